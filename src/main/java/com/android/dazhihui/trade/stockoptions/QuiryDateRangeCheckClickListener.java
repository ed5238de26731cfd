package com.android.dazhihui.trade.stockoptions;

import android.view.View;

/**
 * Date-range "check" button click. Validates start/end date strings in the
 * quiry activity: if either is empty, shows error 0; if either is not 8
 * characters long, shows error 1; if {@code start.compareTo(end) > 0},
 * shows error 2; otherwise refreshes the list and increments
 * {@code initFlag}.
 */
final class QuiryDateRangeCheckClickListener implements View.OnClickListener {
    final StockOptionsQuiry quiry;

    QuiryDateRangeCheckClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(View v) {
        // The empty check runs first, so an empty field gives error 0 even though its length is
        // also not 8.
        if (quiry.startDateEdit.getText().toString().length() == 0 ||
                quiry.endDateEdit.getText().toString().length() == 0) {
            quiry.showDateError(0);
        } else if (quiry.startDateEdit.getText().toString().length() == 8 &&
                quiry.endDateEdit.getText().toString().length() == 8) {
            // With both strings 8 characters long, compareTo compares them character by character;
            // equal dates pass.
            if (quiry.startDateEdit.getText().toString()
                    .compareTo(quiry.endDateEdit.getText().toString()) > 0) {
                quiry.showDateError(2);
            } else {
                quiry.refresh();
                // initFlag is incremented here, so after a check it can exceed 1.
                quiry.initFlag = quiry.initFlag + 1;
            }
        } else {
            quiry.showDateError(1);
        }
    }
}
