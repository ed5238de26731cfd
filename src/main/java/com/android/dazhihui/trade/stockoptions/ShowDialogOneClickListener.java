package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class ShowDialogOneClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;
    ShowDialogOneClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        // Shows dialog 1.
        quiry.showDialog(1);
    }
}
