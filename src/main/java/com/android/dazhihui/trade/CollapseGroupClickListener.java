/*
 * Collapses the group that owns the topmost visible row of an ExpandableListView when the attached
 * view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ExpandableListView;

final class CollapseGroupClickListener implements View.OnClickListener {
    final ExpandableListView listView;

    CollapseGroupClickListener(ExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        long flatPos = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
        // A child row of group 2 and the header of group 2 both yield group 2, so either way that
        // group collapses.
        int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
        listView.collapseGroup(groupPos);
    }
}
