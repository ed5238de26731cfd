/*
 * Cancels an order picked from the list of cancellable orders; paging and reply routing come from
 * AbstractQuirys.
 */
package com.android.dazhihui.trade.f;

import java.util.Arrays;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * Cancelling orders: today's orders that can still be cancelled (11908, its table 11909). A tapped
 * row is confirmed and cancelled (11112 with its order number, 1042); the reply is shown and the
 * list asked again.
 */
public class CancelEntrust extends AbstractQuirys
{
	public CancelEntrust()
	{
		// Preset so initView has a function when no extra names one.
		markId = 11908;
	}

	@Override
	protected String getTitleText()
	{
		return "委托撤单";
	}

	@Override
	protected void onItemSelected(Object row)
	{
		// The order number is the cell at the position of 1042 among the column codes, so the
		// codes and the row cells must line up.
		final String number = ((String[]) row)[Arrays.asList(getColumnCodes(markId)).indexOf("1042")];
		new AlertDialog.Builder(this).setTitle("委托撤单").setMessage("　　确定撤销委托" + number + "吗？")
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						PacketRecord record = new PacketRecord(TradeUtils.createSession("11112").put("1042", number).toBytes());
						// Tag 1 routes the reply to AbstractQuirys.onRowAction, which shows the
						// message and refreshes the list.
						sendRequest(new Request(new PacketRecord[] { record }, 21000, screenId), 1);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
