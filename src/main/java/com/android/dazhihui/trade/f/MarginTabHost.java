/*
 * Builds a row of radio tabs, each mapped to a query function. Switching tabs swaps the table's
 * headers and field codes and refreshes. Subclasses replace tabs, tabNames and title before
 * initView.
 */
package com.android.dazhihui.trade.f;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.shanxizq.dzh.R;

/**
 * The credit assets: tabs above the query table, each asking its own function; here the credit
 * account's assets and debts (12096) and its holdings (12098).
 */
public class MarginTabHost extends AbstractQuirys
{
	/**
	 * tabs and tabNames must line up by index.
	 */
	protected int[] tabs = { MarginQuirys.ASSETS, MarginQuirys.HOLDINGS };
	protected int tabNames = R.array.margin_asset_tabs;
	protected int title = R.string.margin_assets_title;

	@Override
	public void initView()
	{
		// Set before super.initView so the first load uses the first tab.
		markId = tabs[0];
		super.initView();
		RadioGroup group = new RadioGroup(this);
		group.setOrientation(LinearLayout.HORIZONTAL);
		String[] names = getResources().getStringArray(tabNames);
		for (int i = 0; i < tabs.length; i++)
		{
			RadioButton tab = new RadioButton(this);
			// The ids start at 1, and the listener maps them back: id 2 gives tabs[1].
			tab.setId(i + 1);
			tab.setText(names[i]);
			group.addView(tab);
		}
		// Checked before the listener is attached, so the first tab does not trigger an extra
		// refresh.
		group.check(1);
		group.setOnCheckedChangeListener((g, id) -> {
			markId = tabs[id - 1];
			table.setHeaders(getColumnNames(markId));
			table.setFieldIds(getColumnCodes(markId));
			refreshData();
		});
		((ViewGroup) hintView.getParent()).addView(group, 1);
	}

	@Override
	protected String getTitleText()
	{
		return getString(title);
	}
}
