/*
 * WebView client that shows the shared AppConfig.webLoader when a page starts loading and hides it
 * when loading finishes, logging each event. Alongside InitScreenChromeClient's progress updates,
 * it drives that same loader.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.util.AppUtil;

final class InitScreenWebViewClient extends WebViewClient {
    final InitScreen screen;

    InitScreenWebViewClient(InitScreen initScreen) {
        this.screen = initScreen;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        AppUtil.log("end ");
        AppConfig.webLoader.hide();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        AppUtil.log("start ");
        AppConfig.webLoader.show();
    }
}
