package com.shanxizq.dzh;

/**
 * The attribute arrays the app's own views read with obtainStyledAttributes (res/values/bars.xml).
 */
public final class StyleableIds {
    /** 0 mode (CustomTitle) or tab row (BottomButton), 1 title, 3 background, 5 right icon, 6 left icon (TaskBar). */
    public static final int[] appAttrIds = { R.attr.barMode, R.attr.barTitle, R.attr.barSpare2, R.attr.barBackground,
            R.attr.barSpare4, R.attr.rightIcon, R.attr.leftIcon };
}
