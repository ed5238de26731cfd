/*
 * Builds the screen shown when this device has no trade registration, wiring the register button
 * to MobileLoginClickListener and the exit button to ShowDialogClickListener, both given this
 * screen. It sends no requests, so the WindowsManager callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.Button;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.shanxizq.dzh.R;

/**
 * Shown by the trade login when this device is not registered for trading: register by mobile
 * phone (MobileLogin), or quit.
 */
public class LoginView extends WindowsManager {
    /** Passed to MobileLogin as "marktgoto". */
    int gotoMark;

    @Override
    public void initView() {
        setContentView(R.layout.loginview_layout);
        ((Button) findViewById(R.id.loginview_register)).setOnClickListener(new MobileLoginClickListener(this));
        ((Button) findViewById(R.id.loginview_exit)).setOnClickListener(new ShowDialogClickListener(this));
    }

    @Override
    public void onProgress(int menuId) {
    }

    @Override
    public void onMenuCreated(Menu menu) {
    }

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void onPauseScreen() {
    }

    @Override
    public void onStopScreen() {
    }

    @Override
    public void onNetworkError() {
    }
}
