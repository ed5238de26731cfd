/*
 * Click handler that raises the stock entrust quantity by 100 once a stock name is shown; with no
 * name it does nothing.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class LotPlusClick implements View.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    LotPlusClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.nameEdit.getText().toString().equals("")) {
            // An empty quantity starts at 100 rather than being parsed; otherwise 300 becomes 400.
            if (!this.entrust.countEdit.getText().toString().equals("")) {
                int count = CanvasDraw.toInt(this.entrust.countEdit.getText().toString());
                this.entrust.countEdit.setText(new StringBuilder().append(count + 100).toString());
                return;
            }
            this.entrust.countEdit.setText("100");
        }
    }
}
