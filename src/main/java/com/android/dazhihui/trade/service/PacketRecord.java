package com.android.dazhihui.trade.service;

/**
 * One typed block of bytes in a frame: a quote packet, a trade text record or a binary item.
 */
public class PacketRecord
{
	private final int type;
	private final byte[] data;

	public PacketRecord(byte[] data)
	{
		this(0, data);
	}

	public PacketRecord(int type, byte[] data)
	{
		this.type = type;
		this.data = data;
	}

	public int getType()
	{
		return type;
	}

	public byte[] getData()
	{
		return data;
	}
}
