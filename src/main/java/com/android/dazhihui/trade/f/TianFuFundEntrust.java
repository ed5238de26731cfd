/*
 * start packs the mode and title for a calling screen. initView reuses the generic trade form,
 * hiding its text and second field and labelling the other two by mode. The OK button runs
 * confirm, which checks both fields and shows a dialog; only the dialog's confirm sends the order.
 * An accepted reply is shown, and the amount is cleared while the code is kept.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Subscribing (mode 0, an amount in yuan) or redeeming (mode 1, shares) a money fund in real
 * time: the fund code and the amount, a confirm, then 12340 with 1026 = mode; the reply is shown.
 */
public class TianFuFundEntrust extends TradeScreen {
	/**
	 * 0 subscribes and 1 redeems. It is read once from the extras and sent as 1026.
	 */
	private int mode;
	private EditText codeEdit;
	private EditText amountEdit;

	public static void start(WindowsManager menu, int mode, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		bundle.putString("mark_name", title);
		menu.startScreen(TianFuFundEntrust.class, bundle);
	}

	@Override
	public final void initView() {
		mode = getIntent().getIntExtra("mode", 0);
		failMessage = "　　连接失败，请重试!";
		setContentView(R.layout.trade_form);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getIntent().getStringExtra("mark_name"));
		findViewById(R.id.form_text).setVisibility(View.GONE);
		findViewById(R.id.form_edit2).setVisibility(View.GONE);
		codeEdit = (EditText) findViewById(R.id.form_edit1);
		amountEdit = (EditText) findViewById(R.id.form_edit3);
		codeEdit.setHint("基金代码");
		// The hint also names the field in the empty-field message and in the confirm text.
		amountEdit.setHint(mode == 0 ? "申购金额" : "赎回份额");
		findViewById(R.id.form_ok).setOnClickListener(v -> confirm());
	}

	private void confirm() {
		final String code = codeEdit.getText().toString().trim();
		final String amount = amountEdit.getText().toString().trim();
		// Only blank fields are refused, after trimming. The code is checked first, so with both
		// empty the message asks for the code.
		if (code.length() == 0 || amount.length() == 0) {
			showMessage(code.length() == 0 ? "请输入基金代码" : "请输入" + amountEdit.getHint());
			return;
		}
		new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("mark_name"))
				.setMessage("基金代码：" + code + "\n" + amountEdit.getHint() + "：" + amount + "\n你确认吗？")
				.setPositiveButton(R.string.confirm, (dialog, which) -> {
					// code and amount are the trimmed values captured when OK was pressed; edits
					// made while the dialog is open are not sent.
					send(TradeUtils.createSession("12340").put("1026", mode).put("1090", code).put("1192", amount), 1);
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	final void onReply(int tag, PacketReader reply) {
		// The server's text is 1208 of the first row.
		showMessage(reply.getString(0, "1208"));
		amountEdit.setText("");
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
