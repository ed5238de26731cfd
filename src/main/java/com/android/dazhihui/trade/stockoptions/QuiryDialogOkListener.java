/*
 * Button handler that empties the trade table, rewinds its position markers and scroll, queues a
 * redraw, asks for data again and clears the entrust number; QuiryDialogCancelListener runs the
 * same steps on cancel.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class QuiryDialogOkListener implements DialogInterface.OnClickListener {
    final StockOptionsQuiry quiry;
    QuiryDialogOkListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.quiry.tradeTable.clearRows();
        StockOptionsQuiry.resetPosition(this.quiry);
        StockOptionsQuiry.resetLastPosition(this.quiry);
        this.quiry.tradeTable.resetScroll();
        this.quiry.tradeTable.postInvalidate();
        this.quiry.requestData();
        StockOptionsQuiry.clearEntrustNo(this.quiry);
    }
}
