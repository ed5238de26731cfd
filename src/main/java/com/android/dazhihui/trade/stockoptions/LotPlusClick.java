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
        // A resolved stock name is required before the count can change.
        if (!this.entrust.nameInput.getText().toString().equals("")) {
            if (!this.entrust.countInput.getText().toString().equals("")) {
                // Adds one lot of 100, so 300 becomes 400; an empty field starts at 100.
                int count = CanvasDraw.toInt(this.entrust.countInput.getText().toString());
                this.entrust.countInput.setText(new StringBuilder().append(count + 100).toString());
                return;
            }
            this.entrust.countInput.setText("100");
        }
    }
}
