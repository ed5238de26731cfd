package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of the menu-key grid: a label, with its icon above it when the style is 2.
 */
public class MenuAdapter extends BaseAdapter
{
	private final Context context;
	private final int style;
	private final String[] labels;
	private final int[] icons;

	public MenuAdapter(Context context, int style, String[] labels, int[] icons)
	{
		this.context = context;
		this.style = style;
		this.labels = labels;
		this.icons = icons;
	}

	public int getCount()
	{
		return labels.length;
	}

	public Object getItem(int position)
	{
		return labels[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(android.view.Gravity.CENTER);
		cell.setText(labels[position]);
		cell.setCompoundDrawablesWithIntrinsicBounds(0, style == 2 ? icons[position] : 0, 0, 0);
		return cell;
	}
}
