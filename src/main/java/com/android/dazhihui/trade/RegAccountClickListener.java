/*
 * Opens MobileLogin from the service screen's register link so the phone can be registered for
 * trading.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.trade.f.MobileLogin;

/**
 * The service screen's register link (注册账号): registers this phone for trading.
 */
final class RegAccountClickListener implements View.OnClickListener {
	final ServiceForYourScreen screen;

	RegAccountClickListener(ServiceForYourScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View v) {
		screen.startScreen(MobileLogin.class);
	}
}
