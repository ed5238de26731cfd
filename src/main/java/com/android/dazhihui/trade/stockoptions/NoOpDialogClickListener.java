/*
 * Dialog button handler with an empty onClick, so pressing its button runs no app code.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

/** No-op dialog button handler. */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
