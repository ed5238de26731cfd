/*
 * Each SoftInput registers its own SoftInputLayoutListener in the constructor, so every instance
 * watches its own layouts without setup by the screen.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field whose click can wait for the next layout: set clickPending and the click runs
 * once the layout has settled (for example after the soft keyboard opened or closed).
 */
public class SoftInput extends EditText {
    public boolean clickPending;

    public SoftInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new SoftInputLayoutListener(this));
    }
}
