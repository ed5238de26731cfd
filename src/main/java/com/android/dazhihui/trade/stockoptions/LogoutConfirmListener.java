package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.TradeLogin;

/** Positive button handler: clears trade state, finishes screens 3050 and 3002 and returns to the trade login screen. */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final StockOptionsMenu menu;
    LogoutConfirmListener(StockOptionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Trade state is cleared before those screens finish and the login screen starts.
        StockOptionsMenu.clearTradeState();
        StockOptionsMenu.finishById(3050);
        StockOptionsMenu.finishById(3002);
        Intent intent = new Intent();
        intent.setClass(this.menu, TradeLogin.class);
        // The menu finishes after starting TradeLogin, so it does not stay on the back stack.
        this.menu.startActivity(intent);
        this.menu.finish();
    }
}
