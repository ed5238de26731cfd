/*
 * Cancel handler for a quiry dialog: empties the trade table, resets its position markers and
 * scroll, queues a redraw, requests fresh data and clears the stored entrust number, the same
 * steps QuiryDialogOkListener runs.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class QuiryDialogCancelListener implements DialogInterface.OnCancelListener {
    final StockOptionsQuiry quiry;
    QuiryDialogCancelListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.quiry.tradeTable.clearRows();
        StockOptionsQuiry.resetPosition(this.quiry);
        StockOptionsQuiry.resetLastPosition(this.quiry);
        this.quiry.tradeTable.resetScroll();
        this.quiry.tradeTable.postInvalidate();
        this.quiry.requestData();
        StockOptionsQuiry.clearEntrustNo(this.quiry);
    }
}
