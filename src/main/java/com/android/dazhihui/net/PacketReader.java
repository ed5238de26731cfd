/*
 * Decodes a reply body with a DataInputStream, in the big-endian layout that Packet writes.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the body of one quote reply packet in the order the server wrote it.
 */
public class PacketReader
{
	/**
	 * Reading past the end raises EOFException, which every method rethrows as
	 * IllegalStateException, so a short body fails at the first missing field.
	 */
	private final DataInputStream in;

	public PacketReader(byte[] data)
	{
		in = new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * Unsigned, from 0 to 255.
	 */
	public int readByte()
	{
		try { return in.readUnsignedByte(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Unsigned, from 0 to 65535. Use readSignedShort when the field can be negative.
	 */
	public int readShort()
	{
		try { return in.readUnsignedShort(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public int readSignedShort()
	{
		try { return in.readShort(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public int readInt()
	{
		try { return in.readInt(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Reads a 2-byte length followed by modified UTF-8, matching Packet.writeString.
	 */
	public String readString()
	{
		try { return in.readUTF(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public String[] readStrings()
	{
		// The count is an unsigned short, followed by that many strings. A count of 0 gives an
		// empty array.
		String[] s = new String[readShort()];
		for (int i = 0; i < s.length; i++)
			s[i] = readString();
		return s;
	}
}
