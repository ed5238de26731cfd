package com.android.dazhihui.trade.stockoptions;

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
        holding.rmbButton.setTextColor(-65536);
        holding.dollarButton.setTextColor(-1);
        holding.hkButton.setTextColor(-1);
    }
}
