/*
 * Passes "1" to the trade menu's delisting-board signing call when the agreement's sign button is
 * pressed; the button index is ignored.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * The "签署" button of the delisting-board agreement: signs it (12334, 1026 = "1", sign).
 */
final class DelistingSignListener implements DialogInterface.OnClickListener {
    final TradeMenu menu;

    DelistingSignListener(TradeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        menu.signDelistingBoard("1");
    }
}
