/*
 * Holds one dropdown row's text and image views, together with the DropdownAdapter passed at
 * construction.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
    final DropdownAdapter adapter;
    TextView textView;
    ImageView imageView;

    public ListItemHolder(DropdownAdapter dropdownAdapter) {
        adapter = dropdownAdapter;
    }
}
