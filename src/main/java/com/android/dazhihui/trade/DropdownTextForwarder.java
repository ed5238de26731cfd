/*
 * Passes text reported by the dropdown's adapter straight to the DropdownMenu's inputListener,
 * which must already be set.
 */
package com.android.dazhihui.trade;

final class DropdownTextForwarder implements ResultCallback {
    final DropdownMenu dropdown;

    DropdownTextForwarder(DropdownMenu dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onResult(String text) {
        dropdown.inputListener.onInput(text);
    }
}
