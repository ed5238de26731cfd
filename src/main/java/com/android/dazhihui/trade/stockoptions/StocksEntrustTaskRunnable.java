package com.android.dazhihui.trade.stockoptions;

final class StocksEntrustTaskRunnable implements Runnable {
    private final String code;
    final StockOptionsWithStocksEntrust entrust;

    StocksEntrustTaskRunnable(StockOptionsWithStocksEntrust entrust, String code) {
        this.entrust = entrust;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shows the message fixed when this runnable was created.
        this.entrust.showMessage(this.code);
    }
}
