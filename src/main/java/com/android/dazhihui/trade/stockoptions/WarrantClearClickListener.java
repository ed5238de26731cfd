/*
 * A click listener that empties the StockOptionsWarrant form through the screen it was built with.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class WarrantClearClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantClearClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View v) {
        // This press only calls clearInputs.
        warrant.clearInputs();
    }
}
