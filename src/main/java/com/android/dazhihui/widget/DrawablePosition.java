/*
 * Declared in the order in which TextView's getCompoundDrawables returns its drawables.
 */
package com.android.dazhihui.widget;

/**
 * The side of a TextView that holds a compound drawable, as CompoundDrawablesTextView reports a tap on it.
 */
public enum DrawablePosition {
    LEFT, TOP, RIGHT, BOTTOM
}
