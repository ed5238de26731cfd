/*
 * Calls showDialog(0) on the LoginView whenever the attached view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    final LoginView loginView;

    ShowDialogClickListener(LoginView lv) {
        loginView = lv;
    }

    @Override
    public final void onClick(View v) {
        loginView.showDialog(0);
    }
}
