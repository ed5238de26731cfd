/*
 * A dialog button listener whose click does nothing at all.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
