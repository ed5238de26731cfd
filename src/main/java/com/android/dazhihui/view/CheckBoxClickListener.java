/*
 * Copies a row's check box state into the adapter's checked array and marks that row as the
 * settings screen's selected one.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * A column's check box: whether the column shows. The row is found by the name it holds.
 */
final class CheckBoxClickListener implements View.OnClickListener {
    final HotKeySettingAdapter adapter;
    final ItemHolder holder;

    CheckBoxClickListener(HotKeySettingAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        // The row is looked up by the box's label instead of a stored position, so labels must be
        // unique and present in the adapter.
        int i = adapter.indexOf(holder.checkBox.getText().toString());
        adapter.checked[i] = holder.checkBox.isChecked();
        // selectedIndex is the row that showMoved later scrolls to.
        adapter.screen.selectedIndex = i;
    }
}
