package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shanxizq.dzh.R;

/**
 * The rows of a plain list menu: one label each, in the TextView R.id.child_tv that the menus'
 * click listeners read back.
 */
public class StringListAdapter extends BaseAdapter
{
	private final Context context;
	private final String[] labels;

	public StringListAdapter(Context context, String[] labels)
	{
		this.context = context;
		this.labels = labels;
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
		View row = convertView != null ? convertView : View.inflate(context, R.layout.trade_list_item, null);
		((TextView) row.findViewById(R.id.child_tv)).setText(labels[position]);
		return row;
	}
}
