/*
 * A single static counter, shared by the whole process.
 */
package com.android.dazhihui.trade;

/**
 * The trade retry counter, set back to 0 by every login.
 */
public class TradeCounter
{
	public static int count;
}
