/*
 * Keeps the menu's shared record of expanded groups in step on collapse: drops the position from
 * selectedGroups, then collapses the matching MenuGroup.
 */
package com.android.dazhihui.trade.stockoptions;

import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;

final class StockOptionsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
   final StockOptionsMenu menu;

   StockOptionsGroupCollapseListener(StockOptionsMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void onGroupCollapse(int groupPosition) {
      if(StockOptionsMenu.selectedGroups.contains(Integer.valueOf(groupPosition))) {
         // Boxing makes removal match by value; on a List, remove(int) would remove by index.
         StockOptionsMenu.selectedGroups.remove(Integer.valueOf(groupPosition));
      }

      ((MenuGroup)this.menu.groups.get(groupPosition)).collapse();
   }
}
