/*
 * Places a 港股通 buy or sell order. initView reads the mode and title from the intent, wires the
 * three inputs and the button, then asks for the funds. submit checks that no field is blank,
 * builds the 12640 packet on the holder row ShAndHkTradeMenu found, and sends it with request id
 * 2. onResponse tells the two replies apart by request id: 1 fills the funds line, while 2 shows
 * the result, empties the quantity and asks for the funds again.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * A 港股通 buy or sell ("mark_sell"): code, price and quantity, sent as 12640 (1026 1 buy, 2 sell)
 * on the account's 港股通 holder; the reply is shown. Above the form, this channel's funds (12644).
 */
public class ShAndHkEntrust extends WindowsManager {
	private boolean sell;
	private TextView fundsText;
	private EditText codeEdit;
	private EditText priceEdit;
	private EditText amountEdit;

	@Override
	public final void initView() {
		// mark_sell defaults to false, so an intent without it opens a buy form.
		sell = getIntent().getBooleanExtra("mark_sell", false);
		setContentView(R.layout.shhk_entrust);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getIntent().getStringExtra("mark_name"));
		fundsText = (TextView) findViewById(R.id.form_text);
		codeEdit = (EditText) findViewById(R.id.form_edit1);
		priceEdit = (EditText) findViewById(R.id.form_edit2);
		amountEdit = (EditText) findViewById(R.id.form_edit3);
		codeEdit.setHint("证券代码");
		priceEdit.setHint("委托价格");
		amountEdit.setHint(sell ? "卖出数量" : "买入数量");
		Button ok = (Button) findViewById(R.id.form_ok);
		ok.setText(sell ? "卖出" : "买入");
		ok.setOnClickListener(v -> submit());
		refreshData(false);
	}

	/** Asks this channel's funds again. */
	public void refreshData(boolean progress) {
		sendRequest(progress, new Request(new PacketRecord[] { new PacketRecord(TradeUtils.createSession("12644").toBytes()) },
				21000, screenId), 1);
	}

	private void submit() {
		String code = codeEdit.getText().toString().trim();
		String price = priceEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		if (code.length() == 0 || price.length() == 0 || amount.length() == 0) {
			// The first empty field, in the order code, price, quantity, decides which message is
			// shown; nothing is sent.
			showMessage(code.length() == 0 ? "请输入证券代码" : price.length() == 0 ? "请输入委托价格" : "请输入委托数量");
			return;
		}
		// When no holder row was found, market "17" is sent with an empty account value.
		String[] holder = ShAndHkTradeMenu.holderRow != null ? ShAndHkTradeMenu.holderRow : new String[] { "17", "" };
		// Field 1026 carries 2 for a sell and 1 for a buy; the inputs travel as the trimmed text
		// typed, with no further check here.
		PacketReader packet = TradeUtils.createSession("12640").put("1026", sell ? "2" : "1").put("1021", holder[0])
				.put("1019", holder[1]).put("1036", code).put("1041", price).put("1040", amount);
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(packet.toBytes()) }, 21000, screenId), 2);
	}

	@Override
	public final void onResponse(Response response) {
		// Replies with request id -1369 end here and show nothing.
		if (response.getRequestId() == -1369)
			return;
		// A reply without records means the request failed; the user is told to retry by hand.
		if (response.getRecords() == null) {
			showMessage("　　连接失败，请重试!");
			return;
		}
		// Only the first record is read. A refusal shows the server's message, whichever of the
		// two requests it answers.
		PacketReader reply = PacketReader.parse(response.getRecords()[0].getData());
		if (!reply.isSuccess()) {
			showMessage(reply.getMessage());
		} else if (response.getRequestId() == 1) {
			fundsText.setText(ShAndHkTradeMenu.rowText(reply, 12644));
		} else {
			// Field 1208 of row 0 is shown as the order result. The quantity is then cleared so a
			// repeated press needs a new amount, and the funds are asked again without progress.
			showMessage(reply.getString(0, "1208"));
			amountEdit.setText("");
			refreshData(false);
		}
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
