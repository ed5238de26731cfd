package com.android.dazhihui.trade.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Turns trade text into record bytes and back. An instance writes or reads a binary record (the
 * key exchange, items): big-endian ints, one byte per boolean, strings as u16 length + UTF-8.
 */
public class PacketDecoder
{
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private DataInputStream in;

	public PacketDecoder()
	{
		this(32);
	}

	public PacketDecoder(int capacity)
	{
		bytes = new ByteArrayOutputStream(capacity);
		out = new DataOutputStream(bytes);
	}

	public PacketDecoder(byte[] data)
	{
		in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public void writeBytes(byte[] data)
	{
		bytes.write(data, 0, data.length);
	}

	public void writeInt(int v)
	{
		try
		{
			out.writeInt(v);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void writeString(String s)
	{
		try
		{
			out.writeUTF(s == null ? "" : s);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public byte[] toBytes()
	{
		return bytes.toByteArray();
	}

	/** False when the record ends early. */
	public boolean readBoolean()
	{
		try
		{
			return in.readBoolean();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** n bytes, or zeros where the record ends early. */
	public byte[] readBytes(int n)
	{
		byte[] b = new byte[n];
		try
		{
			in.readFully(b);
		}
		catch (IOException e)
		{
		}
		return b;
	}

	public int readInt()
	{
		try
		{
			return in.readInt();
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	public String readString()
	{
		try
		{
			return in.readUTF();
		}
		catch (IOException e)
		{
			return "";
		}
	}

	public static byte[] encode(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String decode(byte[] data)
	{
		return new String(data, StandardCharsets.UTF_8);
	}

	/** A trade text as the log shows it: its fields separated by '|'. */
	public static String toDebugString(byte[] data)
	{
		return decode(data).replace('\u0001', '|');
	}
}
