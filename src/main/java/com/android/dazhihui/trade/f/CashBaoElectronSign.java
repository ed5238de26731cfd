/*
 * Shows an agreement from the extras its list screen passed and, on 签署, sends the signing request
 * built from those same extras; the single reply closes the screen. Nothing is typed on this
 * screen.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Signing one agreement of the 元增利 signing lists (12376, 12382): shows the agreement with its
 * prompt, and 签署 sends 12380 with the row's product, company, agreement, sign type, account type
 * and serial. On success the reply's text is shown and the list comes back.
 */
public class CashBaoElectronSign extends TradeScreen {
	/**
	 * Kept from initView because sign reads the row's values from it.
	 */
	private Bundle extras;

	@Override
	public final void initView() {
		extras = getIntent().getExtras();
		failMessage = "　　连接失败，请重试!";
		setContentView(R.layout.trade_form);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(extras.getString("id_protocol"));
		((TextView) findViewById(R.id.form_text)).setText(extras.getString("id_fundcode") + " "
				+ extras.getString("id_fundcompany") + "\n\n" + extras.getString("id_document") + "\n\n"
				+ extras.getString("id_prompttext"));
		// All three inputs are hidden because signing needs no typing.
		findViewById(R.id.form_edit1).setVisibility(View.GONE);
		findViewById(R.id.form_edit2).setVisibility(View.GONE);
		findViewById(R.id.form_edit3).setVisibility(View.GONE);
		Button sign = (Button) findViewById(R.id.form_ok);
		sign.setText("签署");
		sign.setOnClickListener(v -> sign());
	}

	private void sign() {
		// Extras map to fields: id_fundcode 1090, id_fundcompany 1115, id_protocol 1864,
		// id_signtype 1819, id_accounttype 1021, id_callARG 1800.
		PacketReader packet = TradeUtils.createSession("12380").put("1090", extras.getString("id_fundcode"))
				.put("1115", extras.getString("id_fundcompany")).put("1864", extras.getString("id_protocol"))
				.put("1819", extras.getString("id_signtype")).put("1021", extras.getString("id_accounttype"))
				.put("1800", extras.getString("id_callARG"));
		send(packet, 1);
	}

	@Override
	final void onReply(int tag, PacketReader reply) {
		// Only one request is ever sent, so the tag is not checked; the text is shown as a toast
		// because the screen closes at once.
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
