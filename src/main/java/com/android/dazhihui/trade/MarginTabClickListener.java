/*
 * Switches the trade login to its margin-trading tab through selectMarginTab whenever the tab is
 * tapped.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The trade login's margin-trading tab.
 */
final class MarginTabClickListener implements View.OnClickListener {
    final TradeLogin login;

    MarginTabClickListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.selectMarginTab();
    }
}
