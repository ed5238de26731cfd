/*
 * Validates the entrust inputs before showing the confirm dialog. An empty field shows toast 0 and
 * a code that is not 8 characters long shows toast 1; only input that passes both checks reaches
 * showConfirmDialog.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class OrderValidateClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    OrderValidateClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Limit mode also requires a price; market mode checks only code and count, because
        // ModeSwitchWatcher puts a fixed label in the price box there.
        if (!this.entrust.isMarketMode()) {
            if (this.entrust.codeEdit.getText().length() == 0 || this.entrust.priceInput.getText().length() == 0 || this.entrust.countInput.getText().length() == 0) {
                this.entrust.showToast(0);
                return;
            } else if (this.entrust.codeEdit.getText().length() != 8) {
                this.entrust.showToast(1);
                return;
            }
        } else if (this.entrust.codeEdit.getText().length() == 0 || this.entrust.countInput.getText().length() == 0) {
            this.entrust.showToast(0);
            return;
        } else if (this.entrust.codeEdit.getText().length() != 8) {
            this.entrust.showToast(1);
            return;
        }
        StockOptionsEntrust.showConfirmDialog(this.entrust);
    }
}
