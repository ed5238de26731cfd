package com.android.dazhihui.trade.f;

/**
 * The collateral screen of another issue; here only the flag the trade login sets: the margin
 * positions (MarginData.positions) are loaded.
 */
public class MarColVerify
{
	public static boolean positionsReady;

	/** The collateral verify names the ordinary account the margin login reply gave (1755, 1756). */
	public static boolean useMarginAccount()
	{
		return MarginData.field1755 != null && MarginData.field1755.length() > 0;
	}
}
