/*
 * A dialog button listener whose click does nothing; the MarginMenu passed in is stored but never
 * read here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MarginMenu menu;

    CancelDialogClickListener(MarginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
