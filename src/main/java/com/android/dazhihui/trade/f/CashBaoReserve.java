/*
 * One form serves both cases: with id_Mark 1 the listed row's product and date are filled in and
 * locked, so only the amount can change. submit sends every field, the mark included, and the
 * single reply closes the screen.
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
 * A reserved withdrawal of 元增利: a new one ("id_Mark" 0: product, date, amount) or a new amount
 * for the one listed ("id_Mark" 1, with its id_callARG, id_fundcode and id_DATE). Sent as 12312
 * with 1026 = id_Mark; on success the reply's text is shown and the list comes back.
 */
public class CashBaoReserve extends TradeScreen {
	private int mark;
	private String callArg;
	private EditText codeEdit;
	private EditText dateEdit;
	private EditText amountEdit;

	@Override
	public final void initView() {
		Bundle extras = getIntent().getExtras();
		failMessage = "　　连接失败，请重试!";
		mark = extras.getInt("id_Mark");
		// Defaults to empty so that a new reservation still sends 1800.
		callArg = extras.getString("id_callARG", "");
		setContentView(R.layout.trade_form);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(extras.getString("name_Mark"));
		findViewById(R.id.form_text).setVisibility(View.GONE);
		codeEdit = (EditText) findViewById(R.id.form_edit1);
		dateEdit = (EditText) findViewById(R.id.form_edit2);
		amountEdit = (EditText) findViewById(R.id.form_edit3);
		codeEdit.setHint("产品代码");
		dateEdit.setHint("预约日期");
		amountEdit.setHint("金额");
		// Today's date is the default; a change (mark 1) overwrites it with the listed date.
		dateEdit.setText(TradeUtils.getToday());
		if (mark == 1) {
			codeEdit.setText(extras.getString("id_fundcode"));
			dateEdit.setText(extras.getString("id_DATE"));
			// The fields are disabled rather than hidden, so the row being changed stays visible.
			codeEdit.setEnabled(false);
			dateEdit.setEnabled(false);
		}
		findViewById(R.id.form_ok).setOnClickListener(v -> submit());
	}

	private void submit() {
		// Only the amount is checked; an empty product code or date is sent as it is.
		if (amountEdit.getText().toString().trim().length() == 0) {
			showMessage("请输入金额");
			return;
		}
		// 1026 tells the server which case this is, copying mark unchanged.
		PacketReader packet = TradeUtils.createSession("12312").put("1026", mark)
				.put("1287", dateEdit.getText().toString().trim()).put("1090", codeEdit.getText().toString().trim())
				.put("1192", amountEdit.getText().toString().trim()).put("1800", callArg);
		send(packet, 1);
	}

	@Override
	final void onReply(int tag, PacketReader reply) {
		// Any reply is shown as a toast and the screen closed, which returns to the list.
		showToast(reply.getString(0, "1208"));
		finish();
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
