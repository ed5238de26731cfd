/*
 * Forwards a title tap to the host screen's handleTitleClick. A null context is skipped, and any
 * exception, such as one from a context that is not a WindowsManager, is swallowed.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.android.dazhihui.WindowsManager;

/**
 * 标题点击监听类
 *
 */
final class TitleClickListener implements View.OnClickListener {
	final CustomTitle title;

	TitleClickListener(CustomTitle s) {
		this.title = s;
	}

	public final void onClick(View v) {
		if (this.title.context != null) {
			try {
				((WindowsManager) this.title.context).handleTitleClick();
			} catch (Exception e) {
			}
		}
	}
}
