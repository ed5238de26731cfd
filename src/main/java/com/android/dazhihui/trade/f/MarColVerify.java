/*
 * Holds the collateral transfer's verify flag and tells whether the margin login supplied an
 * ordinary account.
 */
package com.android.dazhihui.trade.f;

/**
 * The collateral transfer's verify state: positionsReady once the holder accounts of the ordinary
 * account (MarginData.positions) are loaded, by the login, an account switch or the verify step
 * (12234); until then 担保品划转 asks to verify first.
 */
public class MarColVerify
{
	public static boolean positionsReady;

	/** The collateral verify names the ordinary account the margin login reply gave (1755, 1756). */
	public static boolean useMarginAccount()
	{
		// True only when field1755 is non-null and non-empty.
		return MarginData.field1755 != null && MarginData.field1755.length() > 0;
	}
}
