/*
 * Opens the RegionTable branch list from the service screen's branch button, without finishing the
 * service screen.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.trade.f.RegionTable;

/**
 * The service screen's branch (营业部) button: the broker's branches, to log in at one.
 */
final class BranchClickListener implements View.OnClickListener {
	final ServiceForYourScreen screen;

	BranchClickListener(ServiceForYourScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View v) {
		screen.startScreen(RegionTable.class);
	}
}
