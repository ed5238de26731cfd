package com.android.dazhihui.trade.stockoptions;

import android.util.Log;

final class EntrustTimeoutThread extends Thread {
    public int ticks = 0;
    public boolean armed = false;
    public boolean timedOut = false;
    final StockOptionsWarrant warrant;

    EntrustTimeoutThread(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    // Ticks every 500 ms until the warrant screen finishes; once armed, the fourth tick marks a timeout.
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        while (!this.warrant.finished) {
            // Equality, not >=: if armed only after the count passes 4, this check never fires
            // unless ticks is set back.
            if (this.armed && this.ticks == 4) {
                this.timedOut = true;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                Log.e("EntrustNew", e.toString());
            }
            // Counts 500 ms ticks, not seconds, and keeps counting after timedOut is set.
            this.ticks++;
        }
    }
}
