/*
 * When a group collapses, removes its position from the openIds set and tells the matching
 * MenuGroup to collapse.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;

import java.util.ArrayList;
import java.util.Set;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final Set openIds;
    final ArrayList groups;

    GroupCollapseListener(Set openIds, ArrayList groups) {
        this.openIds = openIds;
        this.groups = groups;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // The position is boxed to Integer, so contains and remove match by value.
        if (openIds.contains(groupPosition)) {
            openIds.remove(groupPosition);
        }
        MenuGroup group = (MenuGroup) groups.get(groupPosition);
        group.collapse();
    }
}
