/*
 * Dialog click handler that resets the menu. It replaces AppConfig.menuItems and menuKeys with
 * empty vectors, then clears the stored menu data and reloads it through AppUtil.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import java.util.Vector;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.util.AppUtil;

final class MainMenuResetListener implements DialogInterface.OnClickListener {
    final MainMenuScreen screen;

    MainMenuResetListener(MainMenuScreen mainMenuScreen) {
        this.screen = mainMenuScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppConfig.menuItems = new Vector<>();
        AppConfig.menuKeys = new Vector<>();
        AppUtil.clearMenuData();
        AppUtil.reloadMenuData();
    }
}
