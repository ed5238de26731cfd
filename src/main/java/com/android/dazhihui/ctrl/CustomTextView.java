/*
 * A plain TextView subclass that adds no behavior of its own.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that acts as a button: the title bar's trade-kind switch and the option order's
 * type field.
 */
public class CustomTextView extends TextView {
    /**
     * This two-argument constructor is the one the framework uses when it inflates the view from
     * an XML layout.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
