/*
 * Click handler for the first tab: shows rgouButton pressed and rguButton raised, and reloads the
 * list only when pageNo changes to 1.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.shanxizq.dzh.R;

final class SelectTabOneClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;
    SelectTabOneClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        quiry.rgouButton.setBackgroundResource(R.drawable.button_down);
        quiry.rguButton.setBackgroundResource(R.drawable.button_up);
        // Tapping the tab already on page 1 repaints the buttons but skips the refresh.
        if (quiry.pageNo != 1) {
            quiry.pageNo = 1;
            quiry.refresh();
        }
    }
}
