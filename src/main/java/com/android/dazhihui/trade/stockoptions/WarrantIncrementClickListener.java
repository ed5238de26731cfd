/*
 * Plus button on the warrant screen: when the name input is filled, it adds one to the count
 * input, or sets the count to 1 if it is empty.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class WarrantIncrementClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;
    WarrantIncrementClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View view) {
        // With an empty name input, the press is ignored.
        if (!warrant.nameInput.getText().toString().equals("")) {
            if (!warrant.countInput.getText().toString().equals("")) {
                // Example: "4" becomes "5"; there is no upper limit here, unlike the minus button,
                // which stops at 0.
                int n = CanvasDraw.toInt(warrant.countInput.getText().toString());
                warrant.countInput.setText(
                        new StringBuilder(String.valueOf(n + 1)).toString());
            } else {
                warrant.countInput.setText("1");
            }
        }
    }
}
