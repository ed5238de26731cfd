/*
 * Chrome client that logs each page-load progress value and forwards it, as a percentage from 0 to
 * 100, to the shared AppConfig.webLoader.
 */
package com.android.dazhihui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.util.AppUtil;

final class InitScreenChromeClient extends WebChromeClient {
    final InitScreen screen;

    InitScreenChromeClient(InitScreen initScreen) {
        this.screen = initScreen;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        AppUtil.log("progress= " + i);
        AppConfig.webLoader.setProgress(i);
    }
}
