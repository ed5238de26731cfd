/*
 * Dialog button handler that resets the trade state kept in StockOptionsMenu, then closes the
 * activity passed in, whatever dialog or button fired it.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.Activity;
import android.content.DialogInterface;

/** Clears static trade state and finishes the host activity. */
final class ActivityFinishClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StockOptionsMenu.clearTradeState();
        activity.finish();
    }
}
