/*
 * Turns integer-scaled quote values into text and picks rise and fall colours. Every text path
 * goes through formatDecimal, which works on the digits of the absolute value, so a negative
 * number gets a single leading minus.
 */
package com.android.dazhihui.util;

/**
 * Quote numbers as shown. Prices travel as whole numbers scaled by 10 to the power of their
 * decimals (12345 with 3 decimals is 12.345); rates travel in hundredths of a percent.
 */
public class NumberFormatter
{
	/** Rising: red; falling: green; unchanged: white. */
	public static final int UP = 0xFFFF0000, DOWN = 0xFF00FF00, SAME = 0xFFFFFFFF;

	/** The scaled number with its decimals, e.g. (12345, 3) gives "12.345". */
	public static String formatDecimal(int value, int decimals)
	{
		// Widening to long before abs keeps Integer.MIN_VALUE positive.
		StringBuilder s = new StringBuilder(Long.toString(Math.abs((long) value)));
		if (decimals > 0)
		{
			// Zeros are padded until one digit stands before the point: (5, 3) goes from "5" to
			// "0005" and then "0.005".
			while (s.length() <= decimals)
				s.insert(0, '0');
			s.insert(s.length() - decimals, '.');
		}
		if (value < 0)
			s.insert(0, '-');
		return s.toString();
	}

	/** The change from base to value in percent, two decimals, without the % sign. */
	public static String formatChangePercent(int value, int base)
	{
		if (base == 0)
			return "0.00";
		// The change is taken in hundredths of a percent, rounded, then shown with two decimals.
		// (1050, 1000) gives 500, shown as "5.00"; (995, 1000) gives -50, shown as "-0.50".
		return formatDecimal((int) Math.round((value - (double) base) * 10000 / base), 2);
	}

	/** The change from base to value, with the price's decimals. */
	public static String formatChange(int value, int base, int decimals)
	{
		return formatDecimal(value - base, decimals);
	}

	/** The day's range as a percent of the base, two decimals. */
	public static String formatAmplitude(int range, int base)
	{
		// Passing base plus range makes the change equal the range; range 30 on base 1000 gives
		// "3.00".
		return formatChangePercent(base + range, base);
	}

	/** A rate in hundredths, e.g. 125 gives "1.25". */
	public static String formatPercent(int value)
	{
		return formatDecimal(value, 2);
	}

	/** A count as the server sends it, widened for arithmetic. */
	public static long expand(int value)
	{
		return value;
	}

	/** The colour of a value against its base. */
	public static int getColor(int value, int base)
	{
		return value > base ? UP : value < base ? DOWN : SAME;
	}

	/** The colour of a price text against the base price text. */
	public static int getPriceColor(String price, String base)
	{
		double p = CanvasDraw.toDouble(price), b = CanvasDraw.toDouble(base);
		return p > b ? UP : p < b ? DOWN : SAME;
	}
}
