/*
 * On each global layout pass, replays a click that SoftInput marked as pending, then clears the
 * mark so the click fires only once.
 */
package com.android.dazhihui.widget;

import android.view.ViewTreeObserver;

final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SoftInput input;

	SoftInputLayoutListener(SoftInput s) {
		this.input = s;
	}

	public final void onGlobalLayout() {
		if (this.input.clickPending) {
			this.input.performClick();
			this.input.clickPending = false;
		}
	}
}
