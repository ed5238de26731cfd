package com.android.dazhihui.trade.screens;

/**
 * The field tables of the order screens: login registers them and they are kept and looked up
 * as the margin ones are.
 */
public class TradeFields extends MarginFields
{
}
