/*
 * Reacts to groups opening in the trade menu's expandable list: the last group never stays open
 * and brings up the exit dialog instead, while any other position is added to TradeMenu's static
 * openIds.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

/**
 * Group expansion in the ordinary trade menu: the last group ("退出") closes again and asks to
 * quit; any other group is recorded as open.
 */
final class TradeMenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final TradeMenu menu;

    TradeMenuGroupExpandListener(TradeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        if (groupPosition == menu.groups.size() - 1) {
            menu.expandableListView.collapseGroup(groupPosition);
            menu.showExitDialog();
        } else {
            TradeMenu.openIds.add(groupPosition);
        }
    }
}
