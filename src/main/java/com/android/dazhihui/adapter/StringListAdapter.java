/*
 * Shows each string of an array in a trade_list_item row, in its child_tv text view.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.shanxizq.dzh.R;

/**
 * The rows of a plain list menu: one label each, in the TextView R.id.child_tv that the menus'
 * click listeners read back.
 */
public class StringListAdapter extends ArrayAdapter<String>
{
	public StringListAdapter(Context context, String[] labels)
	{
		// Resource 0 because getView inflates trade_list_item itself.
		super(context, 0, labels);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row keeps its layout; only the text is replaced.
		View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.trade_list_item, null);
		((TextView) row.findViewById(R.id.child_tv)).setText(getItem(position));
		return row;
	}
}
