/*
 * Picks the title and the date-range mode of a shared query screen from the function id passed in;
 * the rest of the query behaviour comes from AbstractQuirys.
 */
package com.android.dazhihui.trade.f;

/**
 * The trade queries that differ only in their function, named by the "screenId" extra: today's
 * and past orders and deals, the fund flow, and the new shares' subscription rights (12556),
 * allotment numbers (12510) and winnings (12522). Past records ask a date range while queryMode
 * (1402 of the login reply, "1" when absent) is "1".
 */
public class HistoryQuiry extends AbstractQuirys
{
	/**
	 * Static, so a value set elsewhere applies to every later query screen.
	 */
	public static String queryMode = "1";
	public static final int TODAY_ORDERS = 11132, TODAY_DEALS = 11134, PAST_ORDERS = 11136, PAST_DEALS = 11140,
			FUND_FLOW = 11142;

	@Override
	public void initView()
	{
		// With the extra missing the id is 0; no case matches, history stays false and the title
		// is null.
		int id = getIntent().getIntExtra("screenId", 0);
		// Must be set before super.initView, which builds the screen. For example, PAST_DEALS with
		// queryMode "0" runs without a date range.
		history = (id == PAST_ORDERS || id == PAST_DEALS || id == FUND_FLOW) && "1".equals(queryMode);
		super.initView();
	}

	@Override
	protected String getTitleText()
	{
		switch (markId)
		{
		case TODAY_ORDERS:
			return "当日委托";
		case TODAY_DEALS:
			return "当日成交";
		case PAST_ORDERS:
			return "历史委托";
		case PAST_DEALS:
			return "历史成交";
		case FUND_FLOW:
			return "资金流水";
		case 12556:
			return "配售权益查询";
		case 12510:
			return "配号查询";
		case 12522:
			return "中签查询";
		// Any function not listed here, including 0, has no title.
		default:
			return null;
		}
	}
}
