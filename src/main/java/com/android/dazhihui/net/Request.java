/*
 * Groups the records, frame type and screen id that ConnectionManager writes into one frame
 * header. The Packet constructors turn each packet into a PacketRecord and set type 0.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.trade.service.PacketRecord;

/**
 * What one screen sends in one frame: quote packets (type 0), trade records (21000), the key
 * exchange (20000) or items (1904).
 */
public class Request
{
	public final PacketRecord[] records;
	public final int type;
	public final int screenId;

	public Request(PacketRecord[] records, int type, int screenId)
	{
		this.records = records;
		this.type = type;
		this.screenId = screenId;
	}

	public Request(Packet[] packets, int screenId)
	{
		this(toRecords(packets), 0, screenId);
	}

	public Request(Packet packet, int screenId)
	{
		this(new Packet[] { packet }, screenId);
	}

	/** A heartbeat: no packets; the reply carries the server's pushes. */
	public Request(int screenId)
	{
		// With no records, the frame length is 14.
		this(new PacketRecord[0], 0, screenId);
	}

	/**
	 * Copies each body now through toBytes, so writes to a packet after construction are not sent.
	 */
	private static PacketRecord[] toRecords(Packet[] packets)
	{
		PacketRecord[] r = new PacketRecord[packets.length];
		for (int i = 0; i < packets.length; i++)
			r[i] = new PacketRecord(packets[i].getType(), packets[i].toBytes());
		return r;
	}
}
