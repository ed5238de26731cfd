/*
 * Callback that receives the DrawablePosition of a side click.
 */
package com.android.dazhihui.widget;

/**
 * 边线点击监听器
 *
 */
public interface SideClickListener {
	public abstract void onSideClick(DrawablePosition drawablePosition);
}
