/*
 * Returns the 16-byte MD5 of the data, and turns the checked missing-algorithm exception into an
 * IllegalStateException.
 */
package com.android.dazhihui.trade.service;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest of the key exchange: MD5, 16 bytes, the session key.
 */
public class DigestUtil
{
	public static byte[] digest(byte[] data)
	{
		try
		{
			return MessageDigest.getInstance("MD5").digest(data);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
