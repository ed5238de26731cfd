/*
 * Shows the 港股通 holdings table through AbstractQuirys. Besides the base class's request, it sends
 * a funds request (12644, request id 1), and the first row of that reply becomes the hint text
 * above the table. Column names and codes come from the tables ShAndHkTradeMenu kept, looked up by
 * function id.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.View;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.f.AbstractQuirys;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * The funds (12644, above the table) and holdings (12646) of the 港股通 channel, by this
 * channel's tables; the title's refresh asks both again.
 */
public class ShAndHkCaptialHolding extends AbstractQuirys {
	{
		layout = R.layout.trade_hold_query;
	}

	@Override
	protected void requestData() {
		super.requestData();
		// The funds request is sent after super.requestData, on the same screen id, with request
		// id 1.
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(TradeUtils.createSession("12644").toBytes()) },
				21000, screenId), 1);
	}

	@Override
	protected void onRowAction(String functionCode, PacketReader reader) {
		hintView.setText(ShAndHkTradeMenu.rowText(reader, 12644));
		hintView.setVisibility(View.VISIBLE);
	}

	@Override
	public String[] getColumnNames(int functionId) {
		// getTable reads the table for functionId + 1, so 12646 uses table 12647; it returns null
		// when that table was never registered.
		return ShAndHkTradeMenu.getTable(functionId, 0);
	}

	@Override
	public String[] getColumnCodes(int functionId) {
		return ShAndHkTradeMenu.getTable(functionId, 1);
	}
}
