/*
 * Date picker callback that copies the chosen end date into the quiry screen's endYear, endMonth
 * and endDay, then calls updateEndDateText to show it.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class QuiryEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StockOptionsQuiry quiry;
    QuiryEndDateSetListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onDateSet(DatePicker dp, int year, int month, int day) {
        this.quiry.endYear = year;
        // DatePicker months run 0 to 11, so March arrives and is stored as 2.
        this.quiry.endMonth = month;
        this.quiry.endDay = day;
        StockOptionsQuiry.updateEndDateText(this.quiry);
    }
}
