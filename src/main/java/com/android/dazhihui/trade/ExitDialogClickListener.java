package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.dazhihui.trade.f.MarginData;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitDialogClickListener(Activity act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clears MarginData first, then finishes the activity that was given at construction.
        MarginData.clear();
        activity.finish();
    }
}
