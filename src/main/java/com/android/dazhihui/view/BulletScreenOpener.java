/*
 * Dialog click handler that records the risk warning as shown, opens BulletScreen with a Bundle
 * holding screenId 10, and then finishes the InitScreen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.service.TradeUtils;

final class BulletScreenOpener implements DialogInterface.OnClickListener {
    final InitScreen screen;

    BulletScreenOpener(InitScreen initScreen) {
        this.screen = initScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TradeUtils.markRiskWarningShown((Context) this.screen);
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 10);
        this.screen.startScreen(BulletScreen.class, bundle);
        // finishInit runs after startScreen, so the next screen is requested before the init
        // screen is closed.
        this.screen.finishInit();
    }
}
