/*
 * A single query the adapter makes for every group row it draws, to pick the open or closed arrow.
 */
package com.android.dazhihui.adapter;

/**
 * What a menu screen tells its ExpandableMenuAdapter: whether the group at this position is open.
 */
public interface WindowCallback
{
	boolean isChecked(int groupPosition);
}
