/*
 * Builds a request body in memory, big-endian, through a DataOutputStream. Request copies the
 * bytes out with toBytes().
 */
package com.android.dazhihui.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One quote request packet: its type and a body written field by field.
 */
public class Packet
{
	private final int type;
	/**
	 * Held in memory, so the IOException paths below are not expected in practice; they are
	 * rethrown unchecked.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bytes);

	public Packet(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Only the low 8 bits are written: 300 becomes 44.
	 */
	public void writeByte(int v)
	{
		try { out.writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Only the low 16 bits are written.
	 */
	public void writeShort(int v)
	{
		try { out.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void writeInt(int v)
	{
		try { out.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void writeString(String s)
	{
		// Uses a 2-byte length followed by modified UTF-8. Null is written as a zero-length
		// string, which PacketReader.readString reads back as "".
		try { out.writeUTF(s == null ? "" : s); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public byte[] toBytes()
	{
		// Returns a fresh copy each call, so later writes do not change bytes already taken.
		return bytes.toByteArray();
	}

	/** Drops the body once a Request has copied it. */
	public void release()
	{
		// After this, toBytes() is empty and the packet can be refilled.
		bytes.reset();
	}
}
