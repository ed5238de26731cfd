/*
 * Click handler that lowers the entrust count by one, stopping at 0; an empty field is left
 * unchanged.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class CountDecrementClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    CountDecrementClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.entrust.countInput.getText().toString() != null && !this.entrust.countInput.getText().toString().equals("")) {
            int count = CanvasDraw.toInt(this.entrust.countInput.getText().toString());
            // Counts of 0 or below are left as they stand, so a step never writes -1.
            if (count > 0) {
                this.entrust.countInput.setText(new StringBuilder().append(count - 1).toString());
            }
        }
    }
}
