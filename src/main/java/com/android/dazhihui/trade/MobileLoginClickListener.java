/*
 * Opens MobileLogin with the LoginView's gotoMark under "marktgoto", then finishes the LoginView.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.f.MobileLogin;

final class MobileLoginClickListener implements View.OnClickListener {
    final LoginView loginView;

    MobileLoginClickListener(LoginView lv) {
        loginView = lv;
    }

    @Override
    public final void onClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putInt("marktgoto", loginView.gotoMark);
        loginView.startScreen(MobileLogin.class, bundle);
        // finish runs after startScreen, so the login view closes only once the next screen has
        // been requested.
        loginView.finish();
    }
}
