/*
 * Logs out of trading when the dialog button is pressed. Margin data, the ready flag, the monitor
 * and the session state are cleared, two windows are closed by id, and then the login screen
 * replaces the current window.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.service.TradeMonitor;
import com.android.dazhihui.trade.service.TradeUtils;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final WindowsManager menu;

    LogoutDialogClickListener(WindowsManager menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarginData.clear();
        TradeUtils.isReady = false;
        TradeMonitor.getInstance().stop();
        TradeUtils.clearState();
        WindowsManager.finishById(3050);
        WindowsManager.finishById(3002);
        // menu serves as the Context here, and it is finished only after the login activity has
        // been started.
        Intent intent = new Intent();
        intent.setClass(menu, TradeLogin.class);
        menu.startActivity(intent);
        menu.finish();
    }
}
