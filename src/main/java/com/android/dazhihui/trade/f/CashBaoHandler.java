/*
 * A one-field form for the two 元增利 settings: the function id from the extras decides the field's
 * hint and the field the value is sent as. The reply's text is shown and the screen stays open.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * The 元增利 settings of one value: the cash kept back from the product (12308, amount 1192) and
 * the contract's product (12304, product code 1090). Sends the value and shows the reply.
 */
public class CashBaoHandler extends TradeScreen {
	private int functionId;
	private EditText input;

	/**
	 * Packs the function id and the title the way initView reads them back.
	 */
	static void openScreen(CashBaoMenu menu, int functionId, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("id_Mark", functionId);
		bundle.putString("name_Mark", title);
		menu.startScreen(CashBaoHandler.class, bundle);
	}

	@Override
	public final void initView() {
		Bundle extras = getIntent().getExtras();
		functionId = extras.getInt("id_Mark");
		failMessage = "　　连接失败，请重试!";
		setContentView(R.layout.trade_form);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(extras.getString("name_Mark"));
		input = (EditText) findViewById(R.id.form_edit1);
		// Any id other than 12308 is treated as the product-code setting.
		input.setHint(functionId == 12308 ? "保留额度" : "产品代码");
		findViewById(R.id.form_edit2).setVisibility(View.GONE);
		findViewById(R.id.form_edit3).setVisibility(View.GONE);
		findViewById(R.id.form_ok).setOnClickListener(v -> submit());
	}

	private void submit() {
		String value = input.getText().toString().trim();
		if (value.length() == 0) {
			// The hint doubles as the field's name in the message, e.g. 请输入保留额度.
			showMessage("请输入" + input.getHint());
			return;
		}
		// E.g. 12308 with the value 500 sends 1192=500; 12304 with a code sends 1090 with that
		// code.
		send(TradeUtils.createSession(String.valueOf(functionId)).put(functionId == 12308 ? "1192" : "1090", value), 1);
	}

	@Override
	final void onReply(int tag, PacketReader reply) {
		// Unlike the other 元增利 forms, this screen is not closed after the reply.
		showMessage(reply.getString(0, "1208"));
	}

	@Override
	public final void onProgress(int menuId) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onPauseScreen() {
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
	}
}
