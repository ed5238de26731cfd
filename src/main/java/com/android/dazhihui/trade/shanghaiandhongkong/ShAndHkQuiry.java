/*
 * Lists 港股通 past orders or deals (mark_id 12648 or 12650) between two yyyyMMdd dates, one page at
 * a time. Each date field opens dialog 0 or 1; onPrepareDialog remembers which, and updateDateText
 * writes year, month and day back into that field. sendQuery clears the table and the paging
 * before asking from row 0, and requestMoreRows moves the position and asks again. onResponse
 * stores the page and lets TradeUtils.showPage place it. Error dialogs are kept in errorDialog so
 * that closeDialog can dismiss them.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.Menu;
import android.widget.EditText;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/**
 * The past orders (12648) or deals (12650) of the 港股通 channel between two dates picked in date
 * dialogs (0 the start, 1 the end), a page at a time (1206, 1277; 1289 the total). A failed
 * request offers a retry; a refusal, once confirmed, leaves the table empty.
 */
public class ShAndHkQuiry extends WindowsManager {
	private static final String[] WARNINGS = { "　　请选择起始日期和结束日期。", "　　日期应为yyyyMMdd格式。",
			"　　起始日期不能晚于结束日期。" };
	/** The date the picker set last. */
	int year, month, day;
	EditText startDateEdit, endDateEdit;
	/** Queries asked with the query button. */
	int queryCount;
	TableLayout tableView;
	private int markId;
	/** The date dialog open: 0 the start, 1 the end. */
	private int dateDialog;
	/**
	 * position is the first row the next request asks for (field 1206). lastPosition holds what
	 * showPage returned for the previous page and is passed back to it.
	 */
	private int position, lastPosition;
	/** The last page received; null before one came or after it was cleared. */
	private PacketReader records;
	private AlertDialog errorDialog;

	@Override
	public final void initView() {
		// Without an id in the intent, the screen queries past orders.
		markId = getIntent().getIntExtra("mark_id", 12648);
		setContentView(R.layout.trade_cashbao_quiry);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getIntent().getStringExtra("mark_name"));
		startDateEdit = (EditText) findViewById(R.id.startdate_et);
		endDateEdit = (EditText) findViewById(R.id.enddate_et);
		startDateEdit.setText(TradeUtils.getStartDate());
		endDateEdit.setText(TradeUtils.getToday());
		startDateEdit.setOnClickListener(new ShAndHkFirstDialogClickListener(this));
		endDateEdit.setOnClickListener(new ShAndHkSecondDialogClickListener(this));
		findViewById(R.id.query_btn).setOnClickListener(new ShAndHkQueryClickListener(this));
		tableView = (TableLayout) findViewById(R.id.entrustable_tableLayout);
		tableView.disableCodeConversion();
		// Headers come from the table kept for markId + 1; without that table the view gets no
		// headers and no field ids.
		String[] names = ShAndHkTradeMenu.getTable(markId, 0);
		if (names != null) {
			tableView.setHeaders(names);
			tableView.setTitleText(names[0]);
			tableView.setFieldIds(ShAndHkTradeMenu.getTable(markId, 1));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// One DatePickerDialog serves both ids; its starting date is replaced in onPrepareDialog
		// every time it opens.
		return new DatePickerDialog(this, new ShAndHkDateSetListener(this), 2000, 0, 1);
	}

	/** Opens the dialog at the date its field shows and remembers which field it sets. */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		dateDialog = id;
		String date = (id == 0 ? startDateEdit : endDateEdit).getText().toString();
		// A field whose text is not 8 characters opens the picker at today. Otherwise the text is
		// split at 4 and 6, and the month is made 0-based as the picker expects.
		if (date.length() != 8)
			date = TradeUtils.getToday();
		((DatePickerDialog) dialog).updateDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
				Integer.parseInt(date.substring(6)));
		dialog.setTitle(id == 0 ? "请选择开始日期" : "请选择结束日期");
	}

	/**
	 * Writes the picked date into the field whose dialog was prepared last. The 0-based month is
	 * turned back into 01–12, and every part is zero-padded to yyyyMMdd.
	 */
	void updateDateText() {
		(dateDialog == 0 ? startDateEdit : endDateEdit).setText(String.format("%04d%02d%02d", year, month + 1, day));
	}

	/**
	 * which indexes WARNINGS: 0 for missing dates, 1 for a wrong format, 2 for a start after the
	 * end.
	 */
	void showWarning(int which) {
		showMessage(WARNINGS[which]);
	}

	/** Asks the first page of the dates shown. */
	void sendQuery() {
		// Clearing the rows and the paging before ask makes a new query start from row 0 with an
		// empty table.
		tableView.clearRows();
		tableView.resetScroll();
		resetPaging();
		ask();
	}

	/**
	 * The position is not reset, so a retry asks for the same page that failed.
	 */
	void retryQuery() {
		closeDialog();
		ask();
	}

	void closeDialog() {
		if (errorDialog != null)
			errorDialog.dismiss();
		errorDialog = null;
	}

	void clearRecords() {
		records = null;
	}

	void resetPaging() {
		position = lastPosition = 0;
	}

	/**
	 * Zeroes the query count and ends the table's pending request.
	 */
	void resetState() {
		queryCount = 0;
		tableView.finishRequest();
	}

	private void ask() {
		// The dates travel as the fields' text with no check here; 1206 is the start row and 1277
		// the page size.
		PacketReader request = TradeUtils.createSession(String.valueOf(markId)).put("1022", startDateEdit.getText().toString())
				.put("1023", endDateEdit.getText().toString()).put("1206", position).put("1277", AppConfig2.tradePageSize);
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(request.toBytes()) }, 21000, screenId), 2);
	}

	/** The table wants the page after (3) or before (2) the rows it holds. */
	@Override
	public void requestMoreRows(int appendMode) {
		// Before any page has arrived, or after clearRecords, the table's requests for more rows
		// are ignored.
		if (records == null)
			return;
		// With a page size of 20 and rows 40–59 shown, mode 3 asks from row 60 and mode 2 from row
		// 20. Near the top, the start is clamped at 0.
		position = appendMode == 3 ? tableView.getLastShowRow() + 1
				: Math.max(0, tableView.getFirstShowRow() - AppConfig2.tradePageSize);
		ask();
	}

	@Override
	public final void onResponse(Response response) {
		// finishRequest runs before any check, so the table leaves its loading state whatever the
		// reply.
		tableView.finishRequest();
		if (response.getRequestId() == -1369)
			return;
		if (response.getRecords() == null) {
			// The retry dialog is kept in errorDialog so that retryQuery and closeDialog can
			// dismiss it.
			errorDialog = new AlertDialog.Builder(this).setMessage("　　连接失败，请重试!")
					.setPositiveButton("重试", new ShAndHkDialogOkListener(this))
					.setNegativeButton(R.string.cancel, new ShAndHkDialogDismissListener(this)).show();
			return;
		}
		PacketReader reply = PacketReader.parse(response.getRecords()[0].getData());
		if (!reply.isSuccess()) {
			// A refusal shows the server's message; confirm and cancel each go to their own
			// listener.
			errorDialog = new AlertDialog.Builder(this).setMessage(reply.getMessage())
					.setPositiveButton(R.string.confirm, new ShAndHkDialogConfirmListener(this))
					.setOnCancelListener(new ShAndHkDialogCancelListener(this)).show();
			return;
		}
		// records is set only on success, and that is what lets requestMoreRows page further.
		records = reply;
		lastPosition = TradeUtils.showPage(tableView, reply, ShAndHkTradeMenu.getTable(markId, 1), position, lastPosition);
	}

	@Override
	public final void onProgress(int menuId) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onPauseScreen() {
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
	}
}
