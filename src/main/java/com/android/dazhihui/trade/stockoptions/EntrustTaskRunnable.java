package com.android.dazhihui.trade.stockoptions;

final class EntrustTaskRunnable implements Runnable {
    private final String code;
    final StockOptionsEntrust entrust;

    EntrustTaskRunnable(StockOptionsEntrust entrust, String code) {
        this.entrust = entrust;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shows the message captured when this runnable was created.
        this.entrust.showMessage(this.code);
    }
}
