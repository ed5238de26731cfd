/*
 * On a click, sets StockOptionsPropertyHolding's selectedIndex to 2 before calling requestFunds,
 * then recolours the three tab buttons; the rmb and dollar listeners do the same for indexes 0 and
 * 1.
 */
package com.android.dazhihui.trade.stockoptions;

import android.graphics.Color;
import android.view.View;

/** Filter tab click (selectedIndex=2). */
final class HoldingHkClickListener implements View.OnClickListener {
    final StockOptionsPropertyHolding holding;
    HoldingHkClickListener(StockOptionsPropertyHolding holding) {
        this.holding = holding;
    }

    @Override
    public final void onClick(View v) {
        // Index 2 goes with hkButton, which turns red (-65536) while rmbButton and dollarButton
        // turn white (-1).
        holding.selectedIndex = 2;
        holding.requestFunds();
        holding.hkButton.setTextColor(Color.RED);
        holding.rmbButton.setTextColor(Color.WHITE);
        holding.dollarButton.setTextColor(Color.WHITE);
    }
}
