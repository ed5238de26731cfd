/*
 * Supplies AbstractQuirys with the money-fund field tables by looking them up per function in
 * ExtraFields. In cancel mode the hint asks for a tap. A tapped row's order number is taken from
 * the column whose code is 1042, confirmed, and sent as 12348 with tag 3; without cancel mode a
 * tap keeps the base behaviour.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.screens.ExtraFields;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

import java.util.Arrays;

/**
 * The money-fund orders: today's (12344) and past ones (12346, between two dates), with the
 * field tables login keeps in ExtraFields. With "mark_Cancel" a tapped order is cancelled
 * (12348 with its order number 1042) after a confirm, and the list is asked again.
 */
public class TianFuFundQuirys extends AbstractQuirys {

	@Override
	public String[] getColumnNames(int functionId) {
		// Null until login has registered the table for this function.
		return ExtraFields.getNames(functionId);
	}

	@Override
	public String[] getColumnCodes(int functionId) {
		return ExtraFields.getCodes(functionId);
	}

	@Override
	protected String getHintText() {
		return getIntent().getBooleanExtra("mark_Cancel", false) ? "点击要撤销的委托" : null;
	}

	@Override
	protected void onItemSelected(Object row) {
		if (!getIntent().getBooleanExtra("mark_Cancel", false)) {
			super.onItemSelected(row);
			return;
		}
		// The column is found by field code, so its position follows whatever table was
		// registered.
		final String order = ((String[]) row)[Arrays.asList(getColumnCodes(markId)).indexOf("1042")];
		new AlertDialog.Builder(this).setTitle("撤单").setMessage("撤销委托" + order + "，你确认吗？")
				.setPositiveButton(R.string.confirm, (dialog, which) -> sendRequest(new Request(new PacketRecord[] {
						new PacketRecord(TradeUtils.createSession("12348").put("1042", order).toBytes()) }, 21000, screenId), 3))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
