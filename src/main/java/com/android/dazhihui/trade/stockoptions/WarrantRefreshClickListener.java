package com.android.dazhihui.trade.stockoptions;

import android.view.View;

/** Refresh press: reloads the warrant list. */
final class WarrantRefreshClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantRefreshClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to refreshWarrantList.
        StockOptionsWarrant.refreshWarrantList(warrant);
    }
}
