/*
 * Reads the first hotline text at click time and passes it to the service screen's dialNumber, so
 * a changed label dials the new number.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The service screen's first call button: calls the first hotline number.
 */
final class CallClickListener1 implements View.OnClickListener {
	final ServiceForYourScreen screen;

	CallClickListener1(ServiceForYourScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View v) {
		ServiceForYourScreen.dialNumber(screen, screen.callText1.getText().toString());
	}
}
