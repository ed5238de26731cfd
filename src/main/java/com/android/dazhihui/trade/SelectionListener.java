/*
 * Callback that is given the text of the picked dropdown row.
 */
package com.android.dazhihui.trade;

/**
 * Told which row of a DropdownMenu was picked.
 */
interface SelectionListener {
    void onSelect(String text);
}
