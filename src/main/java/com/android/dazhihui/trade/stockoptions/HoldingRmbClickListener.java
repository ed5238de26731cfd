/*
 * On a click, sets StockOptionsPropertyHolding's selectedIndex to 0 before calling requestFunds,
 * then recolours the three tab buttons; the dollar and hk listeners do the same for indexes 1 and
 * 2.
 */
package com.android.dazhihui.trade.stockoptions;

import android.graphics.Color;
import android.view.View;

/** Filter tab click (selectedIndex=0). */
final class HoldingRmbClickListener implements View.OnClickListener {
    final StockOptionsPropertyHolding holding;
    HoldingRmbClickListener(StockOptionsPropertyHolding holding) {
        this.holding = holding;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 goes with rmbButton, which turns red (-65536, Color.RED) while the other two
        // turn white (-1).
        holding.selectedIndex = 0;
        holding.requestFunds();
        holding.rmbButton.setTextColor(Color.RED);
        holding.dollarButton.setTextColor(Color.WHITE);
        holding.hkButton.setTextColor(Color.WHITE);
    }
}
