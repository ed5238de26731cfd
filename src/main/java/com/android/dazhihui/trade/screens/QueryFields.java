package com.android.dazhihui.trade.screens;

/**
 * The field tables of the trade queries (funds, holdings, orders, deals, fund flow, transfers,
 * new shares): login registers them and they are kept and looked up as the margin ones are.
 */
public class QueryFields extends MarginFields
{
}
