/*
 * A click listener that asks its StockOptionsQuiry screen to show dialog 1; the start-date
 * listener asks for dialog 0 the same way.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QuiryEndDateClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;
    QuiryEndDateClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        // Shows dialog 1.
        quiry.showDialog(1);
    }
}
