/*
 * Minus button on the warrant screen: lowers the count input by one only when both the name and
 * count inputs are filled.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class WarrantDecrementClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;
    WarrantDecrementClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View view) {
        if (!warrant.nameInput.getText().toString().equals("")
                && !warrant.countInput.getText().toString().equals("")) {
            int n = CanvasDraw.toInt(warrant.countInput.getText().toString());
            // Example: count "3" becomes "2", while "0" stays "0"; if CanvasDraw.toInt yields 0 or
            // less, the text is left unchanged.
            if (n > 0) {
                warrant.countInput.setText(new StringBuilder(String
                        .valueOf(n - 1)).toString());
            }
        }
    }
}
