/*
 * Strips the two-letter market prefix from a code for display.
 */
package com.android.dazhihui.util;

/**
 * Codes as shown: a code travels with its two-letter market prefix ("SH600000"), shown without it.
 */
public class StringUtil
{
	public static String convertCode(String code)
	{
		// The code must hold at least two characters; "SH600000" becomes "600000".
		return code.substring(2);
	}
}
