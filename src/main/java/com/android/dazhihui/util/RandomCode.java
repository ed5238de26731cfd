/*
 * Draws the four-digit local verification code from one shared Random.
 */
package com.android.dazhihui.util;

import java.util.Random;

/**
 * The local verification code the trade login shows and asks the user to type: 4 random digits.
 */
public class RandomCode
{
	private static final Random random = new Random();

	public static int next()
	{
		// nextInt(9000) gives 0 to 8999, so the result runs from 1000 to 9999: a draw of 234
		// yields 1234, always four digits.
		return 1000 + random.nextInt(9000);
	}
}
