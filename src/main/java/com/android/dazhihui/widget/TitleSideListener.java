/*
 * Forwards side clicks on the title to the host screen's handleTitleClick, but only for the RIGHT
 * position. Other positions are ignored.
 */
package com.android.dazhihui.widget;

import com.android.dazhihui.WindowsManager;

final class TitleSideListener implements SideClickListener {
	final CustomTitle title;

	TitleSideListener(CustomTitle s) {
		this.title = s;
	}

	@Override
	public final void onSideClick(DrawablePosition drawablePosition) {
		if (drawablePosition == DrawablePosition.RIGHT) {
			((WindowsManager) this.title.context).handleTitleClick();
		}
	}
}
