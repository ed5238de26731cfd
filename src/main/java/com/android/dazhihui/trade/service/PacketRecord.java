/*
 * Pairs a record type with its payload and gives the framing code static helpers: random keys and
 * ints from one SecureRandom, string encoding through PacketDecoder, and a process-wide session
 * key and key id. setSessionKey sets the key and id, and clearAll resets them. The payload array
 * is kept as given, not copied.
 */
package com.android.dazhihui.trade.service;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * One typed block of bytes in a frame: a quote packet, a trade text record or a binary item.
 * Its statics serve the key exchange (record type 13): the client's random key, and the session
 * key and key id the exchange agrees on. Records stay plain after it.
 */
public class PacketRecord
{
	private static final SecureRandom random = new SecureRandom();
	private static byte[] sessionKey;
	private static int keyId;
	private final int type;
	private final byte[] data;

	public PacketRecord(byte[] data)
	{
		// Type 0 is the default for records built from bytes alone, as the 港股通 screens build their
		// session packets.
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

	/** 16 random bytes: the client's part of the session key. */
	public static byte[] generateKey()
	{
		byte[] key = new byte[16];
		random.nextBytes(key);
		return key;
	}

	public static int nextInt()
	{
		return random.nextInt();
	}

	/** The string as u16 length + UTF-8, as PacketDecoder.writeString writes it. */
	public static byte[] toBytes(String s)
	{
		// A fresh PacketDecoder is used for each call, so the result holds only this one string.
		PacketDecoder d = new PacketDecoder();
		d.writeString(s);
		return d.toBytes();
	}

	public static boolean bytesEqual(byte[] a, byte[] b)
	{
		return Arrays.equals(a, b);
	}

	public static void setSessionKey(byte[] key, int id)
	{
		// These are statics, so one key and id serve every record and screen until clearAll runs;
		// the key array is kept by reference.
		sessionKey = key;
		keyId = id;
	}

	/** Forgets the session key. */
	public static void clearAll()
	{
		sessionKey = null;
		keyId = 0;
	}
}
