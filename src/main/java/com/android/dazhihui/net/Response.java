/*
 * Pairs a reply's records and status with the request that caused it, so a screen can tell which
 * call the reply answers and resend it.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.trade.service.PacketRecord;

/**
 * The reply to one Request, or a push (tag -1369). No records means the request failed.
 */
public class Response
{
	public int status;
	/** The records of the request, for a resend. */
	public PacketRecord[] requestRecords;
	private final PacketRecord[] records;
	private final int tag;
	private final int requestType;

	public Response(Request request, int tag, int status, PacketRecord[] records)
	{
		// Null for a push, which has no request, and then requestType is 0.
		this.requestRecords = request == null ? null : request.records;
		this.requestType = request == null ? 0 : request.type;
		this.tag = tag;
		this.status = status;
		this.records = records;
	}

	public PacketRecord[] getRecords()
	{
		return records;
	}

	/** The body of the reply packet of this type, or null. */
	public byte[] getData(int type)
	{
		// Returns the first match only, and also null when the reply failed with no records.
		if (records != null)
			for (PacketRecord r : records)
				if (r.getType() == type)
					return r.getData();
		return null;
	}

	public int getRequestId()
	{
		return tag;
	}

	/** The type of the request, for a resend. */
	public int getRequestType()
	{
		return requestType;
	}
}
