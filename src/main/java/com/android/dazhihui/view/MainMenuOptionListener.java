/*
 * Dialog button handler whose option code, fixed at construction, picks which MainMenuScreen
 * setting to apply. Options 1, 2, 3, 5 and 6 copy a choice from the screen into a static AppConfig
 * field and save it through the screen's prefs. Option 0 reopens a dialog, and option 4 refreshes
 * the menu. The handler reads the screen's selection fields, so the screen must set them before
 * the button is clicked. A selectedIndex of -1 makes options 0 to 3 do nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppConfig;

final class MainMenuOptionListener implements DialogInterface.OnClickListener {
    final MainMenuScreen screen;
    private final int option;

    MainMenuOptionListener(MainMenuScreen mainMenuScreen, int i) {
        this.screen = mainMenuScreen;
        this.option = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.option) {
            case 0:
                if (this.screen.selectedIndex != -1) {
                    // The dialog is removed before it is shown so that it is built afresh with id
                    // selectedIndex + 1; e.g. selection 2 opens dialog 3.
                    this.screen.removeDialog(this.screen.selectedIndex + 1);
                    this.screen.showDialog(this.screen.selectedIndex + 1);
                    return;
                }
                return;
            case 1:
                if (this.screen.selectedIndex != -1) {
                    // The stored value is the selection minus one, e.g. selection 0 saves -1 and
                    // selection 3 saves 2. Options 2 and 3 use the same offset.
                    AppConfig.infoAutoShow = this.screen.selectedIndex - 1;
                    this.screen.prefs.putInt("INFO_AUTO_SHOW", AppConfig.infoAutoShow);
                    // prefs.close() follows each putInt here and in the cases below, so every
                    // write is closed before the handler returns.
                    this.screen.prefs.close();
                    return;
                }
                return;
            case 2:
                if (this.screen.selectedIndex != -1) {
                    AppConfig.tableF10 = this.screen.selectedIndex - 1;
                    this.screen.prefs.putInt("TABLE_F10", AppConfig.tableF10);
                    this.screen.prefs.close();
                    return;
                }
                return;
            case 3:
                if (this.screen.selectedIndex != -1) {
                    AppConfig.firstView = this.screen.selectedIndex - 1;
                    this.screen.prefs.putInt("FIRST_VIEW", AppConfig.firstView);
                    this.screen.prefs.close();
                    return;
                }
                return;
            case 4:
                this.screen.refreshMenu();
                return;
            case 5:
                // Unlike options 1 to 3, option 5 uses selectedMessageBox with no -1 check and no
                // offset.
                AppConfig.messageBoxChoice = this.screen.selectedMessageBox;
                this.screen.prefs.putInt("MESSAGEBOX_CHOICE", AppConfig.messageBoxChoice);
                this.screen.prefs.close();
                return;
            case 6:
                // Each spinner's selected position is mapped through getTimeValue. The three
                // values are then written one key at a time, and each write is followed by
                // close().
                AppConfig.timeRank = this.screen.getTimeValue(this.screen.timeSpinners[0].getSelectedItemPosition());
                AppConfig.timeMinute = this.screen.getTimeValue(this.screen.timeSpinners[1].getSelectedItemPosition());
                AppConfig.timeKline = this.screen.getTimeValue(this.screen.timeSpinners[2].getSelectedItemPosition());
                this.screen.prefs.putInt("TIME_RANK", AppConfig.timeRank);
                this.screen.prefs.close();
                this.screen.prefs.putInt("TIME_MINUTE", AppConfig.timeMinute);
                this.screen.prefs.close();
                this.screen.prefs.putInt("TIME_KLINE", AppConfig.timeKline);
                this.screen.prefs.close();
                return;
            default:
                return;
        }
    }
}
