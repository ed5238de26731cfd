/*
 * Click handler that passes each press to StockOptionsSecondVerify.submitVerify with the verify
 * screen it was built with; the clicked view is not consulted.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class SecondVerifyClickListener implements View.OnClickListener {
    final StockOptionsSecondVerify verify;
    SecondVerifyClickListener(StockOptionsSecondVerify verify) {
        this.verify = verify;
    }

    @Override
    public final void onClick(View view) {
        StockOptionsSecondVerify.submitVerify(this.verify);
    }
}
