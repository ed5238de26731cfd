/*
 * Stores a date picked in the dialog on the query screen and refreshes the date text it shows.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ShAndHkDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ShAndHkQuiry outer;

	ShAndHkDateSetListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		outer.year = year;
		// DatePicker months are zero-based, so January arrives here as 0.
		outer.month = month;
		outer.day = dayOfMonth;
		outer.updateDateText();
	}
}
