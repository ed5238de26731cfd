/*
 * Closes the login notice screen when its confirm button is tapped; nothing is sent or saved
 * first.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The login notice's confirm button closes it.
 */
final class LoginConfirmListener implements View.OnClickListener {
    final TradeLoginInfo screen;

    LoginConfirmListener(TradeLoginInfo screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
