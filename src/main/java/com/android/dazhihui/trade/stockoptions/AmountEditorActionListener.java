/*
 * When the editor action with id 6 fires, fills the entrust screen's can-buy quantity from its
 * available funds and entered price, rounded down to whole lots of 100.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.dazhihui.util.CanvasDraw;

final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    final StockOptionsEntrust entrust;

    AmountEditorActionListener(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6 && this.entrust.canMoneyValueText.getText().toString() != null && !this.entrust.canMoneyValueText.getText().toString().equals("") && this.entrust.availableFunds > 0.0d && CanvasDraw.toDouble(this.entrust.priceInput.getText().toString()) > 0.0d) {
            // Divides funds by price, then by 100, and truncates to whole lots. For example, funds
            // 10000 at price 3.00 give 3333.33 / 100, which truncates to 33 lots and shows as
            // 3300.
            long count = (long) ((this.entrust.availableFunds / CanvasDraw.toDouble(this.entrust.priceInput.getText().toString())) / 100.0d);
            this.entrust.canNumValueText.setText(new StringBuilder().append(count * 100).toString());
            return false;
        }
        return false;
    }
}
