/*
 * Collapses the expandable-list group that owns the first visible row, by turning that flat row
 * position into a packed position and taking its group part.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;
import android.widget.ExpandableListView;

final class CollapseFirstGroupListener implements View.OnClickListener {
   final StockOptionsMenu menu;

   CollapseFirstGroupListener(StockOptionsMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void onClick(View view) {
      int groupPosition = ExpandableListView.getPackedPositionGroup(this.menu.listView.getExpandableListPosition(this.menu.listView.getFirstVisiblePosition()));
      this.menu.listView.collapseGroup(groupPosition);
   }
}
