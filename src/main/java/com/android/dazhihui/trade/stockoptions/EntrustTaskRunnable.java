package com.android.dazhihui.trade.stockoptions;

final class EntrustTaskRunnable implements Runnable {
    private final String message;
    final StockOptionsEntrust entrust;

    EntrustTaskRunnable(StockOptionsEntrust entrust, String message) {
        this.entrust = entrust;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shows the message captured when this runnable was created.
        this.entrust.showMessage(this.message);
    }
}
