/*
 * Click handler that raises the entrust count by one, starting from 1 when the field is empty.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class CountIncrementClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    CountIncrementClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // An empty field skips parsing and becomes 1; otherwise the parsed count plus one is
        // written back, so 5 becomes 6.
        if (!this.entrust.countInput.getText().toString().equals("")) {
            int count = CanvasDraw.toInt(this.entrust.countInput.getText().toString());
            this.entrust.countInput.setText(new StringBuilder().append(count + 1).toString());
            return;
        }
        this.entrust.countInput.setText("1");
    }
}
