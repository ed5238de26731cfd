/*
 * Selection listener for an AdapterView whose two callbacks are both empty, so picking an item or
 * losing the selection leaves the quiry screen it holds untouched.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;
import android.widget.AdapterView;

/** No-op {@link AdapterView.OnItemSelectedListener}. */
final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final StockOptionsQuiry quiry;

    NoOpItemSelectedListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
