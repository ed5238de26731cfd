/*
 * A click on a row's down arrow finds the row's index by its check box text and stores it in the
 * screen's selectedIndex. The adapter then moves that row down, and the screen shows the result.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * A column's down arrow: the column moves one place down. The row is found by the name it holds.
 */
final class MoveDownClickListener implements View.OnClickListener {
    final HotKeySettingAdapter adapter;
    final ItemHolder holder;

    MoveDownClickListener(HotKeySettingAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        adapter.screen.selectedIndex = adapter.indexOf(holder.checkBox.getText().toString());
        adapter.moveDown(adapter.screen.selectedIndex);
        adapter.screen.showMoved();
    }
}
