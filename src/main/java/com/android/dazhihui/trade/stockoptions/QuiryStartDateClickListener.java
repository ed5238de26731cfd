/*
 * A click listener that asks its StockOptionsQuiry screen to show dialog 0; the end-date listener
 * asks for dialog 1 the same way.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QuiryStartDateClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;
    QuiryStartDateClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        // Shows dialog 0.
        quiry.showDialog(0);
    }
}
