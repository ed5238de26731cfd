/*
 * Dialog click handler that first calls finishInit on the InitScreen and then kills the app's own
 * process, so the click exits the whole application.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.os.Process;

final class AppExitListener implements DialogInterface.OnClickListener {
    final InitScreen screen;

    AppExitListener(InitScreen initScreen) {
        this.screen = initScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.screen.finishInit();
        Process.killProcess(Process.myPid());
    }
}
