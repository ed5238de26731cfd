/*
 * Gives subclasses one send, which wraps a request's bytes in a single record. It also gives one
 * onResponse, which sorts every reply into no records, refusal or acceptance before a subclass
 * sees it. Subclasses set failMessage in initView and tell their requests apart by the tag given
 * to send, which comes back as the response's request id.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;

/**
 * A screen that sends trade text (21000) and reads the first record of each reply (quote replies,
 * tagged -1369, are passed over): a failed
 * request shows failMessage (else the usual toast), a refusal its message; an accepted reply goes
 * to onReply with the tag it was sent with.
 */
public abstract class TradeScreen extends WindowsManager
{
	/** What a failed request shows as a message; null shows the usual toast instead. */
	String failMessage;

	void send(PacketReader request, int tag)
	{
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(request.toBytes()) }, 21000, screenId), tag);
	}

	@Override
	public void onResponse(Response response)
	{
		if (response.getRequestId() == -1369)
			return;
		PacketRecord[] records = response.getRecords();
		if (records == null)
		{
			if (failMessage == null)
				showToast("　　连接失败，请重试!");
			else
				showMessage(failMessage);
			return;
		}
		// Only the first record is parsed; any further records in the response are ignored.
		PacketReader reply = PacketReader.parse(records[0].getData());
		if (!reply.isSuccess())
			showMessage(reply.getMessage());
		else
			onReply(response.getRequestId(), reply);
	}

	/** An accepted reply to the request sent with this tag. */
	abstract void onReply(int tag, PacketReader reply);
}
