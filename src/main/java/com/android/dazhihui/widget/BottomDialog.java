/*
 * Dialog that sits at the bottom of the screen at full display width, using the input method
 * theme.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * 底部弹窗
 *
 */
public final class BottomDialog extends Dialog {
    Activity activity;

    public BottomDialog(Context context) {
        super(context, android.R.style.Theme_InputMethod);
        // The context must be an Activity, because its window manager supplies the display width.
        this.activity = (Activity) context;
        // The constructor shows the dialog, sets gravity, width and flags, then dismisses it, so a
        // new instance starts hidden and callers must call show themselves.
        this.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        this.getWindow().setFlags(0x00000108, 0x00000108);
        this.dismiss();
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
