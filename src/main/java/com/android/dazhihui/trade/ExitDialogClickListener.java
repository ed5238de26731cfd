package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.f.MarginData;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitDialogClickListener(Activity act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clears MarginData and ends the trade session, then returns to the login screen in place
        // of the activity that was given at construction.
        MarginData.clear();
        TradeMenu.clearTradeSession();
        activity.startActivity(new Intent(activity, TradeLogin.class));
        activity.finish();
    }
}
