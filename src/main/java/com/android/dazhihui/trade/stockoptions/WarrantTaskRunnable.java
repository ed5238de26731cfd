package com.android.dazhihui.trade.stockoptions;

/**
 * Shows the message captured at construction, whenever this runnable is executed.
 */
final class WarrantTaskRunnable implements Runnable {
    private final String code;
    final StockOptionsWarrant warrant;

    WarrantTaskRunnable(StockOptionsWarrant warrant, String code) {
        this.warrant = warrant;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.warrant.showMessage(this.code);
    }
}
