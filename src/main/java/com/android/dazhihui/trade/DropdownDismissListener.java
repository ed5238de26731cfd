/*
 * Refreshes the anchor's arrow icon whenever the DropdownMenu's popup closes, whatever closed it,
 * such as an outside touch.
 */
package com.android.dazhihui.trade;

import android.widget.PopupWindow;

final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final DropdownMenu dropdown;

    DropdownDismissListener(DropdownMenu dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onDismiss() {
        dropdown.updateArrow();
    }
}
