/*
 * On opening, sends one query built from the selected account and shows the text that comes back.
 * initView writes the account's two strings into a record of type 1903 and sends it under request
 * id 1904. onResponse looks only at the first returned record: it shows a failure toast when there
 * are no records, ignores the response when the type is not 1903, and otherwise reads one string
 * into the TextView.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketRecord;
import com.shanxizq.dzh.R;

public class ServiceInfo extends WindowsManager {
	private AccountDbHelper accountStore;
	/**
	 * Static, so the last text received stays available across instances of this screen.
	 */
	private static String queryResult;
	private TextView resultView;

	@Override
	public final void initView() {
		accountStore = new AccountDbHelper(this);
		this.screenId = 3083;
		setContentView(R.layout.trade_text);
		this.resultView = ((TextView) findViewById(R.id.show));
		this.resultView.setTextSize(20.0F);
		this.resultView.setTextColor(Color.WHITE);
		PacketDecoder decoder = new PacketDecoder(32);
		// Uses row selectedAccountIndex of accounts (the phone, then its client number). The index must
		// be inside the array.
		decoder.writeString(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][0]);
		decoder.writeString(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][1]);

		PacketRecord[] arrayOfPacketItem = { new PacketRecord(1903, decoder.toBytes()) };
		this.sendRequest(new Request(arrayOfPacketItem, 1904, screenId), 1904);
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onResponse(Response response) {
		PacketRecord[] items = response.getRecords();
		// A null record array means the read failed, and a centred short toast reports it.
		if (items == null) {
			Toast toast = Toast.makeText(this, "读取失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Only the first record is examined, and any other records are ignored.
			PacketRecord item = items[0];
			if (item.getType() != 1903)
				return;
			PacketDecoder decoder = new PacketDecoder(item.getData());
			queryResult = decoder.readString();
			this.resultView.setText(queryResult);
		}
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
