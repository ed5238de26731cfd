/*
 * Reuses MinuteScreen whole and changes only the title resource it reports.
 */
package com.android.dazhihui.view;

import com.shanxizq.dzh.R;

/**
 * The K-line screen of the code on show: the minute screen under the K-line title. The server
 * offers no K-line data, so no chart is drawn.
 */
public class KlineScreen extends MinuteScreen
{
	/**
	 * titleId is the only hook overridden; all data handling stays in MinuteScreen.
	 */
	@Override
	int titleId()
	{
		return R.string.kline_title;
	}
}
