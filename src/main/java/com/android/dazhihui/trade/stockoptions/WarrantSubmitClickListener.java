package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class WarrantSubmitClickListener implements View.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantSubmitClickListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(View v) {
        // Despite the class name, this press only calls clearInputs.
        warrant.clearInputs();
    }
}
