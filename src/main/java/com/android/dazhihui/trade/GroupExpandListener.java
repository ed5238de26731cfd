package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final MarginMenu menu;

    GroupExpandListener(MarginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // The last group works as a quit entry. It is collapsed again at once and the quit dialog
        // is shown. Any other group that expands is recorded in openIds.
        if (groupPosition == menu.groups.size() - 1) {
            menu.listView.collapseGroup(groupPosition);
            MarginMenu.showQuitDialog(menu);
        } else {
            MarginMenu.openIds.add(groupPosition);
        }
    }
}
