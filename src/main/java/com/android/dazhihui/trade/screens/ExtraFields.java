package com.android.dazhihui.trade.screens;

/**
 * The field tables of the money-fund queries (12344, 12346): login asks for them by
 * getTableId and they are kept and looked up as the margin ones are.
 */
public class ExtraFields extends MarginFields
{
}
