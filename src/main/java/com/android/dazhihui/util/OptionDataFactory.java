/*
 * Builds the OptionData of one option-screen mode from string and integer array resources, always
 * with the first list as the default.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.res.Resources;

import com.shanxizq.dzh.R;

/**
 * The option screen's lists by mode, from the app's resources: mode 0 the exchanges' option
 * markets, mode 1 the markets of the underlying securities.
 */
public class OptionDataFactory
{
	public static OptionData create(Context context, int mode)
	{
		Resources res = context.getResources();
		// Only mode 0 picks the option-market arrays; any other value, not just 1, gets the
		// underlying-market arrays. The three arrays of a mode must have matching lengths.
		if (mode == 0)
			return new OptionData(res.getStringArray(R.array.option_markets), res.getIntArray(R.array.option_market_codes),
				res.getIntArray(R.array.option_screen_ids), 0);
		return new OptionData(res.getStringArray(R.array.underlying_markets), res.getIntArray(R.array.underlying_market_codes),
			res.getIntArray(R.array.underlying_screen_ids), 0);
	}
}
