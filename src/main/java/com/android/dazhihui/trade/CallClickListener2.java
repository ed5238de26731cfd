/*
 * Reads the second hotline text at click time and passes it to the service screen's dialNumber, so
 * a changed label dials the new number.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The service screen's second call button: calls the second hotline number.
 */
final class CallClickListener2 implements View.OnClickListener {
	final ServiceForYourScreen screen;

	CallClickListener2(ServiceForYourScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View v) {
		ServiceForYourScreen.dialNumber(screen, screen.callText2.getText().toString());
	}
}
