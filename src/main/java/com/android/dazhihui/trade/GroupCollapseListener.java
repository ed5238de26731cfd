package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MarginMenu menu;

    GroupCollapseListener(MarginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // Removes the mark that expanding added for this position, then lets the group react to
        // its own collapse.
        if (MarginMenu.disabledIds.contains(groupPosition)) {
            MarginMenu.disabledIds.remove(groupPosition);
        }
        MenuGroup group = (MenuGroup) menu.groups.get(groupPosition);
        group.onCollapse();
    }
}
