/*
 * Dialog button handler for StockOptionsMenu; pressing a button wired to it runs no app code,
 * though it holds the menu it was built with.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

/** No-op dialog button handler for StockOptionsMenu. */
final class StockOptionsMenuNoOpClickListener implements DialogInterface.OnClickListener {
    final StockOptionsMenu menu;
    StockOptionsMenuNoOpClickListener(StockOptionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
