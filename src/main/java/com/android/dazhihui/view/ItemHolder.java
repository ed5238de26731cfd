/*
 * Caches the check box and arrow views of one HotKeySettingAdapter row together with their
 * adapter, so a row's listeners can reach both.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * The views of one row of HotKeySettingAdapter: the column's check box and its up and down arrows.
 */
final class ItemHolder {
    final HotKeySettingAdapter adapter;
    CheckBox checkBox;
    ImageView imageUp;
    ImageView imageDown;

    ItemHolder(HotKeySettingAdapter adapter) {
        this.adapter = adapter;
    }
}
