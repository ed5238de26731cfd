/*
 * On a click, sets StockOptionsPropertyHolding's selectedIndex to 1 before calling requestFunds,
 * then recolours the three tab buttons; the rmb and hk listeners do the same for indexes 0 and 2.
 */
package com.android.dazhihui.trade.stockoptions;

import android.graphics.Color;
import android.view.View;

/** Filter tab click (selectedIndex=1). */
final class HoldingDollarClickListener implements View.OnClickListener {
    final StockOptionsPropertyHolding holding;
    HoldingDollarClickListener(StockOptionsPropertyHolding holding) {
        this.holding = holding;
    }

    @Override
    public final void onClick(View v) {
        // Index 1 goes with dollarButton, which turns red (-65536) while rmbButton and hkButton
        // turn white (-1).
        holding.selectedIndex = 1;
        holding.requestFunds();
        holding.dollarButton.setTextColor(Color.RED);
        holding.rmbButton.setTextColor(Color.WHITE);
        holding.hkButton.setTextColor(Color.WHITE);
    }
}
