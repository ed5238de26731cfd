/*
 * Carries one mode's option lists as three parallel arrays (name, market code, screen id) plus the
 * index shown by default, as OptionDataFactory builds it.
 */
package com.android.dazhihui.util;

/**
 * The lists one mode of the option screen offers: each list's name, its market code (sent in the
 * list request) and the screen id that selects it.
 */
public class OptionData
{
	private final String[] names;
	private final int[] marketCodes;
	private final int[] screenIds;
	private final int defaultIndex;

	/**
	 * The arrays are kept as passed and not checked: entry i of each must describe the same list,
	 * so their lengths must match and defaultIndex must lie within them.
	 */
	public OptionData(String[] names, int[] marketCodes, int[] screenIds, int defaultIndex)
	{
		this.names = names;
		this.marketCodes = marketCodes;
		this.screenIds = screenIds;
		this.defaultIndex = defaultIndex;
	}

	public String[] getNames()
	{
		return names;
	}

	public int[] getMarketCodes()
	{
		return marketCodes;
	}

	public int[] getScreenIds()
	{
		return screenIds;
	}

	/** The list shown when no screen id chooses one. */
	public int getDefaultIndex()
	{
		return defaultIndex;
	}
}
