package com.android.dazhihui.trade.f;

/**
 * The collateral transfers of today (mark_id 12180) and past ones between two dates (12466,
 * mark_history), titled by mark_name: the query screen as it is, with the tables login keeps.
 */
public class MarginExtrasQuirys extends AbstractQuirys
{
}
