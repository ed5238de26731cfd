package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QueryClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    QueryClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Runs the query through doQuery; this listener holds only the screen reference.
        this.entrust.doQuery();
    }
}
