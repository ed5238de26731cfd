/*
 * Static fields shared by every caller; isTransferEnabled only reports flag1563.
 */
package com.android.dazhihui.trade;

/**
 * The bank-transfer settings of the trade login reply: 1563 (transfer on), 1562 (mode 0/1), 1570.
 */
public class TransferMenu
{
	public static boolean flag1563;
	public static int field1562;
	public static String field1570;

	public static boolean isTransferEnabled()
	{
		return flag1563;
	}
}
