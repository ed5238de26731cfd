/*
 * Records each expanded group by adding its position to StockOptionsMenu's static selectedGroups,
 * from which the collapse listener removes it.
 */
package com.android.dazhihui.trade.stockoptions;

import android.widget.ExpandableListView;

final class StockOptionsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
   final StockOptionsMenu menu;

   StockOptionsGroupExpandListener(StockOptionsMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void onGroupExpand(int groupPosition) {
      StockOptionsMenu.selectedGroups.add(Integer.valueOf(groupPosition));
   }
}
