/*
 * A click on a row's up arrow finds the row's index by its check box text and stores it in the
 * screen's selectedIndex. The adapter then moves that row up, and the screen shows the result.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * A column's up arrow: the column moves one place up. The row is found by the name it holds.
 */
final class MoveUpClickListener implements View.OnClickListener {
    final HotKeySettingAdapter adapter;
    final ItemHolder holder;

    MoveUpClickListener(HotKeySettingAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        adapter.screen.selectedIndex = adapter.indexOf(holder.checkBox.getText().toString());
        adapter.moveUp(adapter.screen.selectedIndex);
        adapter.screen.showMoved();
    }
}
