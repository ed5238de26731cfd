/*
 * Callback that is given the text of the dropdown row whose delete image was tapped.
 */
package com.android.dazhihui.trade;

/**
 * Told the text of the DropdownMenu row whose delete image was tapped.
 */
interface TextInputListener {
    void onInput(String text);
}
