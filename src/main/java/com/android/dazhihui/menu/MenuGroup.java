/*
 * A titled, ordered list of MenuItem2 entries plus a fixed position, which ExpandableMenuAdapter
 * reports as the group id.
 */
package com.android.dazhihui.menu;

import java.util.ArrayList;

/**
 * One group of a trade menu (an ExpandableListView group): its title, its place in the menu and
 * its entries.
 */
public class MenuGroup
{
	private final String title;
	private final int position;
	private final ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

	public MenuGroup(String title, int position)
	{
		this.title = title;
		this.position = position;
	}

	public void addChild(MenuItem2 item)
	{
		// Entries keep the order in which they are added, and duplicates are kept.
		items.add(item);
	}

	public MenuItem2 getItem(int index)
	{
		// An index outside 0 to getChildCount()-1 throws IndexOutOfBoundsException.
		return items.get(index);
	}

	public int getChildCount()
	{
		return items.size();
	}

	public String getTitle()
	{
		return title;
	}

	public int getPosition()
	{
		return position;
	}

	/** The menu's collapse listener calls this when the list closes the group; a group keeps no open state of its own. */
	public void collapse()
	{
	}
}
