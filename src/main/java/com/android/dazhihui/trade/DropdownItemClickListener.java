/*
 * Turns a row click in the dropdown list into a selection: the row's string goes to the selection
 * listener, and then the popup closes.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final DropdownMenu dropdown;

    DropdownItemClickListener(DropdownMenu dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String selected = (String) dropdown.items.get(position);
        dropdown.selectionListener.onSelect(selected);
        // This calls PopupWindow.dismiss directly, which fires DropdownDismissListener and resets
        // the arrow.
        dropdown.popupWindow.dismiss();
    }
}
