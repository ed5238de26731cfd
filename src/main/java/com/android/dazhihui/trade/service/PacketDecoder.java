package com.android.dazhihui.trade.service;

import java.nio.charset.StandardCharsets;

/**
 * Turns trade text into record bytes and back.
 */
public class PacketDecoder
{
	public static byte[] encode(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String decode(byte[] data)
	{
		return new String(data, StandardCharsets.UTF_8);
	}
}
