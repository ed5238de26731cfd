package com.android.dazhihui.trade.stockoptions;

/**
 * Shows the message captured at construction, whenever this runnable is executed.
 */
final class WarrantTaskRunnable implements Runnable {
    private final String message;
    final StockOptionsWarrant warrant;

    WarrantTaskRunnable(StockOptionsWarrant warrant, String message) {
        this.warrant = warrant;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.warrant.showMessage(this.message);
    }
}
