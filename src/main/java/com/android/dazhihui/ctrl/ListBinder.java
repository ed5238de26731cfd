/*
 * Fills a LinearLayout with equal-width, click-listening tabs, one per name, and reports each tap
 * to the owning screen by index. attachTo() must be called first, because setBounds, show and
 * setSelectedIndex use the host and tabs it sets up. A tap does not change the highlight; the
 * screen calls setSelectedIndex itself.
 */
package com.android.dazhihui.ctrl;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.LayoutRect;
import com.android.dazhihui.WindowsManager;

/**
 * A row of tabs, one per list name, in a strip of the screen; a tap on tab i tells the screen
 * (onIndexChanged(i)), and the chosen tab is highlighted.
 */
public class ListBinder implements View.OnClickListener
{
	private final WindowsManager screen;
	private final String[] names;
	private LinearLayout host;
	private TextView[] tabs;

	public ListBinder(WindowsManager screen, String[] names)
	{
		this.screen = screen;
		this.names = names;
	}

	/** Puts one tab per name into the strip, in place of what it held. */
	public void attachTo(LinearLayout host)
	{
		this.host = host;
		host.removeAllViews();
		tabs = new TextView[names.length];
		for (int i = 0; i < names.length; i++)
		{
			tabs[i] = new TextView(screen);
			tabs[i].setText(names[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setTextColor(0xFFFFFFFF);
			// The index is stored as the tag and read back in onClick.
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			// Width 0 with weight 1 shares the strip equally. Three tabs in 300 px get 100 px
			// each.
			host.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	/** Places the strip on the screen (its parent is a RelativeLayout). */
	public void setBounds(LayoutRect bounds)
	{
		// Replaces the host's layout params and positions it by its top-left margins. The host's
		// parent must be a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
		params.setMargins(bounds.x, bounds.y, 0, 0);
		host.setLayoutParams(params);
	}

	public void show()
	{
		host.setVisibility(View.VISIBLE);
	}

	/**
	 * An index outside the tabs, such as -1, leaves every tab unhighlighted.
	 */
	public void setSelectedIndex(int index)
	{
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setBackgroundColor(i == index ? 0xFF2060A0 : 0);
	}

	public void onClick(View v)
	{
		// Unboxes the Integer tag that attachTo set.
		screen.onIndexChanged((Integer) v.getTag());
	}
}
