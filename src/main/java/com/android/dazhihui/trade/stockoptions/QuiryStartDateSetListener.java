/*
 * Date picker callback that copies the chosen start date into the quiry screen's startYear,
 * startMonth and startDay, then calls updateStartDateText to show it.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class QuiryStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StockOptionsQuiry quiry;
    QuiryStartDateSetListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onDateSet(DatePicker dp, int year, int month, int day) {
        this.quiry.startYear = year;
        // DatePicker months run 0 to 11, so March arrives and is stored as 2.
        this.quiry.startMonth = month;
        this.quiry.startDay = day;
        StockOptionsQuiry.updateStartDateText(this.quiry);
    }
}
