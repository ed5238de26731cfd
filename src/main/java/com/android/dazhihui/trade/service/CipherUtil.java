/*
 * Has one static decrypt that returns null instead of throwing. For example, 20 bytes of data,
 * which is not a whole number of 16-byte blocks under NoPadding, gives null.
 */
package com.android.dazhihui.trade.service;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The block cipher of the key exchange: AES-128 in ECB mode without padding.
 */
public class CipherUtil
{
	/** data decrypted with the 16-byte key; null when it cannot be. */
	public static byte[] decrypt(byte[] data, byte[] key)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
