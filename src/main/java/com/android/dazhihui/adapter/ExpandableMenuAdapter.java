/*
 * Adapts a list of MenuGroup objects to an ExpandableListView. The groups and their MenuItem2
 * entries give counts, titles and ids. Group rows reuse the ui_custom_parent layout, and entry
 * rows the trade_list_item layout that StringListAdapter also uses. The open or closed arrow is
 * decided by the menu screen through WindowCallback, not by the list's own isExpanded flag.
 */
package com.android.dazhihui.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.menu.MenuGroup;
import com.shanxizq.dzh.R;

/**
 * The groups and entries of a trade menu for its ExpandableListView: a group row (ui_custom_parent,
 * also the pinned header) shows the title and an arrow that is open when the menu says the group
 * is; an entry row shows its title.
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter
{
	private final Context context;
	private final WindowCallback callback;
	/**
	 * Raw list. Every element must be a MenuGroup, or the casts below throw.
	 */
	private final ArrayList groups;

	public ExpandableMenuAdapter(Context context, WindowCallback callback, ArrayList groups)
	{
		this.context = context;
		this.callback = callback;
		this.groups = groups;
	}

	public int getGroupCount()
	{
		return groups.size();
	}

	public int getChildrenCount(int groupPosition)
	{
		return ((MenuGroup) groups.get(groupPosition)).getChildCount();
	}

	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return ((MenuGroup) groups.get(groupPosition)).getItem(childPosition);
	}

	public long getGroupId(int groupPosition)
	{
		// The id is the group's own stored position, not its index in the list.
		return ((MenuGroup) groups.get(groupPosition)).getPosition();
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		// The child id is the entry's own id, not its index.
		return ((MenuGroup) groups.get(groupPosition)).getItem(childPosition).getId();
	}

	/**
	 * False, so the list does not rely on these ids to keep selection or expansion across data
	 * changes.
	 */
	public boolean hasStableIds()
	{
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as is. Both its title and its arrow are rewritten every time,
		// so no stale state carries over.
		View row = convertView != null ? convertView : View.inflate(context, R.layout.ui_custom_parent, null);
		((TextView) row.findViewById(R.id.group_title)).setText(((MenuGroup) groups.get(groupPosition)).getTitle());
		((ImageView) row.findViewById(R.id.group_arrow)).setImageResource(callback.isChecked(groupPosition) ? R.drawable.group_open : R.drawable.group_closed);
		return row;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View row = convertView != null ? convertView : View.inflate(context, R.layout.trade_list_item, null);
		((TextView) row.findViewById(R.id.child_tv)).setText(((MenuGroup) groups.get(groupPosition)).getItem(childPosition).getTitle());
		return row;
	}

	/**
	 * Every entry accepts clicks, so the child click listener always fires.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
