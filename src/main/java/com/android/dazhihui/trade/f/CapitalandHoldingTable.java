package com.android.dazhihui.trade.f;

/**
 * Funds and holdings under the name the title bar's refresh also knows; HoldQuiry does the work.
 */
public class CapitalandHoldingTable extends HoldQuiry
{
}
