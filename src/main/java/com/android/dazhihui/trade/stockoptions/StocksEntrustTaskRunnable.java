package com.android.dazhihui.trade.stockoptions;

final class StocksEntrustTaskRunnable implements Runnable {
    private final String message;
    final StockOptionsWithStocksEntrust entrust;

    StocksEntrustTaskRunnable(StockOptionsWithStocksEntrust entrust, String message) {
        this.entrust = entrust;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shows the message fixed when this runnable was created.
        this.entrust.showMessage(this.message);
    }
}
