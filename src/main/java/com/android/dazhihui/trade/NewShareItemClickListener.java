/*
 * Routes a click in NewShareMenu's list by the title at that position. It opens either the
 * new-share order screen or one of three HistoryQuiry screens chosen by screenId. Nothing opens
 * unless TradeUtils reports stock entries.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.NewShareEntrust;
import com.android.dazhihui.trade.service.TradeUtils;

final class NewShareItemClickListener implements AdapterView.OnItemClickListener {
    final NewShareMenu menu;

    NewShareItemClickListener(NewShareMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no stock entries a warning is shown and the click ends here, whichever row was
        // picked.
        if (!TradeUtils.hasStockEntries()) {
            TradeUtils.showWarning(menu);
            return;
        }

        // position indexes menuItems directly, so the array must be in the order shown. A title
        // that matches none of the four does nothing.
        if (menu.menuItems[position].equals("新股申购")) {
            menu.startScreen(NewShareEntrust.class);
        } else if (menu.menuItems[position].equals("配售权益查询")) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 12556);
            menu.startScreen(HistoryQuiry.class, bundle);
        } else if (menu.menuItems[position].equals("配号查询")) {
            Bundle bundle = new Bundle();
            // The same ids as MarginChildClickListener: their tables (12511, 12523) are the ones
            // the login keeps for the new shares.
            bundle.putInt("screenId", 12510);
            menu.startScreen(HistoryQuiry.class, bundle);
        } else if (menu.menuItems[position].equals("中签查询")) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 12522);
            menu.startScreen(HistoryQuiry.class, bundle);
        }
    }
}
