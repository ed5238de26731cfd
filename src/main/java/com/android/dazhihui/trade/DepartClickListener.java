/*
 * Opens the branch list and finishes this login at once, so the login shown after a branch is
 * picked is a new screen, not this one.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.trade.f.RegionTable;

/**
 * The trade login's branch field: opens the branch list, which comes back to a new trade login
 * with the branch chosen.
 */
final class DepartClickListener implements View.OnClickListener {
    final TradeLogin login;

    DepartClickListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.startScreen(RegionTable.class);
        login.finish();
    }
}
