/*
 * An immutable title and id pair; ExpandableMenuAdapter uses the id as the child id.
 */
package com.android.dazhihui.menu;

/**
 * One entry of a trade menu group: its title and its id (group * 100 + place in the group).
 */
public class MenuItem2
{
	private final String title;
	private final int id;

	public MenuItem2(String title, int id)
	{
		this.title = title;
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public int getId()
	{
		return id;
	}
}
