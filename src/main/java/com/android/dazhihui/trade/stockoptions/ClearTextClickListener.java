/*
 * Click handler that empties the quiry screen's code search field; any text watcher on that field
 * then sees empty text.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;

    ClearTextClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        quiry.codeSearchEdit.setText("");
    }
}
