/*
 * Shows the account's funds as text lines above the holdings table, fetching both on each refresh.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.screens.QueryFields;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * Funds and holdings: the account's funds (11104) above the table of what it holds (11146).
 */
public class HoldQuiry extends AbstractQuirys
{
	public HoldQuiry()
	{
		// The table's function; the funds come from a separate request in requestData.
		markId = 11146;
		layout = R.layout.trade_hold_query;
	}

	@Override
	protected String getTitleText()
	{
		return "资金股份";
	}

	@Override
	protected void requestData()
	{
		// The funds request goes out with tag 3, ahead of the inherited table request.
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(TradeUtils.createSession("11104").toBytes()) }, 21000, screenId), 3);
		sendRequest();
	}

	/** The funds: one "name: value" line per field of their table. */
	@Override
	protected void onRowAction(String functionCode, PacketReader reader)
	{
		// Names and codes are paired by index. When codes is null the loop never runs and the hint
		// shows empty text.
		String[] names = QueryFields.getNames(11104), codes = QueryFields.getCodes(11104);
		StringBuilder text = new StringBuilder();
		for (int i = 0; codes != null && i < codes.length; i++)
			text.append(i == 0 ? "" : "\n").append(names[i]).append(": ").append(reader.getString(0, codes[i]));
		hintView.setText(text);
		hintView.setVisibility(android.view.View.VISIBLE);
	}
}
