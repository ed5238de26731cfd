/*
 * Builds one centered TextView per label for a grid. Style 2 puts the icon from the same index in
 * icons above the text.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The cells of the menu-key grid: a label, with its icon above it when the style is 2.
 */
public class MenuAdapter extends ArrayAdapter<String>
{
	private final int style;
	private final int[] icons;

	public MenuAdapter(Context context, int style, String[] labels, int[] icons)
	{
		// Resource 0 is passed because getView builds its own views and never uses the adapter's
		// layout.
		super(context, 0, labels);
		this.style = style;
		this.icons = icons;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a TextView is reused; any other recycled view is replaced.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		cell.setGravity(android.view.Gravity.CENTER);
		cell.setText(getItem(position));
		// Passing 0 clears the top drawable, so a recycled cell loses an icon it showed before. In
		// style 2, icons must be at least as long as the labels.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, style == 2 ? icons[position] : 0, 0, 0);
		return cell;
	}
}
