/*
 * Hands each confirm press to the static StockOptionsWarrant.showConfirmDialog, passing the screen
 * it was built with; the listener keeps no state of its own.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

/** Confirm press: checks the inputs and asks for confirmation. */
final class WarrantConfirmClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantConfirmClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to showConfirmDialog.
        StockOptionsWarrant.showConfirmDialog(warrant);
    }
}
