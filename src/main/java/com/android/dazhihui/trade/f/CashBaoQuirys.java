/*
 * Lists the records of one function code, passed in as "id_Mark", in a paged table and acts on the
 * chosen row. initView picks column titles and field keys for that code from CashBaoFields and
 * wires the date pickers and the query button. sendQueryRequest sends the code with a page offset,
 * page size and the two date texts as request 2, and onResponse turns the reply into cellValues,
 * cellStyles and callArgs for the table. Row taps lead, by code, to a confirm dialog, an options
 * menu or a detail text screen. Confirmed actions go out from submitConfirmed as request 1;
 * success clears the table and sets needsRequery. onResume clears the table and queries again each
 * time the screen returns.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class CashBaoQuirys extends WindowsManager {

	/**
	 * Set by getSelectedRow from callArgs at the selected index; submitConfirmed reads it for code
	 * 12300 right after the dialog built by showConfirmDialog.
	 */
	String selectedCallArg;
	private CustomTitle titleBar;

	private com.android.dazhihui.widget.TableLayout tradeTable;
	
	/**
	 * Last successful list reply that had rows, indexed by the table's selected row to get every
	 * field of a record, including fields not shown as columns. Null until the first such reply.
	 */
	protected PacketReader tradeResult;
	
	private int pageSize = AppConfig2.tradePageSize;
	/**
	 * Offset sent as field "1206"; lastPageStart keeps the offset of the previous filled reply so
	 * onResponse can tell an appended page from a prepended one.
	 */
	private int pageStart = 0;
	private int lastPageStart = 0;

	private byte pageType = 1;

	private String[] columnTitles;
	private String[] columnKeys;

	protected boolean autoRefresh = true;

	protected int recordCount = 0;
	protected int lastRow = 0;
	protected int totalRows = 0;

	public String[][] cellValues = null;
	public int[][] cellStyles = null;

	private int pendingCode = 0;
	/**
	 * Set after a successful action reply and consumed by onPauseScreen, which sends the list
	 * query once and clears it.
	 */
	private boolean needsRequery = false;

	/**
	 * Field "1800" of each row in the last reply, parallel to the table rows; an empty string
	 * where the field is missing.
	 */
	private String[] callArgs;

	private boolean isHistory = false;

	private String markName;
	/**
	 * Picker values for the two dates, with the month counted from 0 as Calendar and DatePicker
	 * give it.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	EditText startDateEdit;
	EditText endDateEdit;
	private Button queryButton;
	private TableLayout selectTable;
	
	private Button newButton;
	/**
	 * Function code from the extras; it stays 0 when there are no extras, which takes the default
	 * branches of both switches.
	 */
	int markId; 


	@Override
	public final void initView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			markId = extras.getInt("id_Mark");
			markName = extras.getString("name_Mark");		
			isHistory = extras.getBoolean("History_Mark", false);
		}
		String[] name;
		// Codes not listed here, for example 12304, get null and then the one-column fallback
		// below.
		switch (markId) {
			case 12292:
				name = CashBaoFields.TITLES_12292;
				break;
			case 12294:
				name = CashBaoFields.TITLES_12294;
				break;		
			case 12298:
				name = CashBaoFields.TITLES_12298;
				break;		
			case 12300:
				name = CashBaoFields.TITLES_12300;
				break;
			case 12302:
				name = CashBaoFields.TITLES_12302;
				break;		
			case 12310:
				name = CashBaoFields.TITLES_12310;
				break;
			case 12314:
				name = CashBaoFields.TITLES_12314;
				break;
			case 12316:
				name = CashBaoFields.TITLES_12316;
				break;
			case 12318:
				name = CashBaoFields.TITLES_12318;
				break;
			case 12376:
				name = CashBaoFields.TITLES_12376;
				break;
			case 12382:
				name = CashBaoFields.TITLES_12382;
				break;
			default:
				name = null;
				break;
		}
		// The fallback keeps at least one title, since setTitleText reads columnTitles[0] and the
		// row loops index by column.
		if (name == null) {
			this.columnTitles = new String[] { "证券代码*" };
		} else {
			this.columnTitles = name;
		}
		String[] key;
		// This switch must give each code a key array that lines up with its title array, because
		// showConfirmDialog and onResponse read both with the same index.
		switch (markId) {
			case 12292:
				key = CashBaoFields.KEYS_12292;
				break;
			case 12294:
				key = CashBaoFields.KEYS_12294;
				break;	
			case 12298:
				key = CashBaoFields.KEYS_12298;
				break;		
			case 12300:
				key = CashBaoFields.KEYS_12300;
				break;
			case 12302:
				key = CashBaoFields.KEYS_12302;
				break;		
			case 12310:
				key = CashBaoFields.KEYS_12310;
				break;
			case 12314:
				key = CashBaoFields.KEYS_12314;
				break;		
			case 12316:
				key = CashBaoFields.KEYS_12316;
				break;		
			case 12318:
				key = CashBaoFields.KEYS_12318;
				break;		
			case 12376:
				key = CashBaoFields.KEYS_12376;
				break;		
			case 12382:
				key = CashBaoFields.KEYS_12382;
				break;
			default:
				key = null;
				break;
		}
		if (key == null) {
			this.columnKeys = new String[] { "1036" };
		} else {
			this.columnKeys = key;
		}	
		setContentView(R.layout.trade_cashbao_quiry);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitle(markName);
		selectTable = (TableLayout) findViewById(R.id.history_select);
		startDateEdit = (EditText) findViewById(R.id.startdate_et);
		endDateEdit = (EditText) findViewById(R.id.enddate_et);
		queryButton = (Button) findViewById(R.id.query_btn);
		tradeTable = (com.android.dazhihui.widget.TableLayout) findViewById(R.id.entrustable_tableLayout);
		tradeTable.setHeaders(columnTitles);
		tradeTable.disableCodeConversion();
		tradeTable.setTitleText(columnTitles[0]);
		tradeTable.postInvalidate();	
		// Both dates start at today. The edit texts change only after a pick, so until then the
		// query sends their current text.
		Calendar today = Calendar.getInstance();
		startYear = endYear = today.get(Calendar.YEAR);
		startMonth = endMonth = today.get(Calendar.MONTH);
		startDay = endDay = today.get(Calendar.DAY_OF_MONTH);
		// Dialog ids 0 and 1 are the ones onCreateDialog builds.
		startDateEdit.setOnClickListener(v -> showDialog(0));
		endDateEdit.setOnClickListener(v -> showDialog(1));
		// Resetting the table and both offsets makes the reply a fresh first page, not an appended
		// or prepended one.
		queryButton.setOnClickListener(v -> {
			tradeTable.clearRows();
			pageStart = lastPageStart = 0;
			sendQueryRequest();
		});
		
		newButton = (Button) findViewById(R.id.Button01);
		// Only code 12314 shows the extra button; for other codes its visibility stays as the
		// layout sets it.
		if(markId == 12314){
			newButton.setVisibility(View.VISIBLE);
			newButton.setText("新增预约");			
			newButton.setOnClickListener(new  NewReserveClickListener());
		}
	}
	class  NewReserveClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			openNewReserve();
		}
		
	}

	/**
	 * Passes 0 as "id_Mark", where the modify path in onProgress passes 1, so CashBaoReserve gets
	 * the two cases apart.
	 */
	private void openNewReserve() {
		Bundle bundle = new Bundle();
		bundle.putInt("id_Mark", 0);
		bundle.putString("name_Mark", "新增预约取款");
		startScreen(CashBaoReserve.class, bundle);
	}
	

	@Override
	public final void onRowSelected() {
		String[] row = null;
		switch (markId) {
			case 12300:
			case 12376:
			case 12382:
				showConfirmDialog();
				break;
			case 12314:
				openOptionsMenu();
				break;
			default:
				 row = getSelectedRow();
			if (row != null) {
				StringBuffer detailText = new StringBuffer();
				// The loop runs over the row's length and indexes columnTitles with it. For titles
				// A, B and row ["1", null] the text is "\nA: 1\nB: -".
				for (int i = 0; i < row.length; ++i) {
					String text = row[i];
					if (text == null)
						text = "-";
					detailText.append("\n").append(this.columnTitles[i])
							.append(": ").append(text);
				}

				Bundle extras = new Bundle();
				extras.putString("str", detailText.toString());
				startScreen(TradeText.class, extras);
			}			
			
		}
	}

	@Override
	public final boolean isTouchEnabled() {
		return false;
	}

	@Override
	public final void onProgress(int which) {
		// Only code 12314 inflates a menu in onMenuCreated, so other codes never reach these
		// branches.
		if (markId == 12314) {
			switch (which) {
			case R.id.menu_modify:
			{
				// The full record comes from tradeResult by the table's selected index. With no
				// reply yet or an empty record, a message is shown and nothing opens.
				Hashtable<String, String> select = tradeResult == null ? null : tradeResult.getRow(tradeTable.getSelectedRow());
				if (select == null || select.isEmpty()) {
					showMessage("-无记录-");
					return;
				}
				String date = AppUtil.toSafeString(select
						.get("1287"));
				String callArg = AppUtil.toSafeString(select
						.get("1800"));
				String fundcode = AppUtil.toSafeString(select
						.get("1090"));
				select.get("1186");
				Bundle extras = new Bundle();
				extras.putString("id_callARG", callArg);
				extras.putString("id_fundcode", fundcode);
				extras.putString("id_DATE", date);

				// A value of 1 marks the modify path for CashBaoReserve, and the date, fund code
				// and "1800" values fill its form.
				extras.putInt("id_Mark", 1);
				extras.putString("name_Mark", "修改金额");
				startScreen(CashBaoReserve.class, extras);
			}
			break;
			case R.id.menu_cancel:
			{
				Hashtable<String, String> record = tradeResult == null ? null : tradeResult.getRow(tradeTable.getSelectedRow());
				if (record == null || record.isEmpty()) {
					showMessage("-无记录-");
					return;
				}
				// Cancel reuses the confirm dialog; for code 12314 its button and the matching
				// branch in submitConfirmed send the cancel request.
				showConfirmDialog();
			}
			break;
			}
		}
	}

	@Override
	public final void onMenuCreated(Menu menu) {
		if (markId == 12314) {
			super.inflateMenu(R.menu.trade_cashbao_reserve,
					menu);
		}		
	}

	/**
	 * Returns null when the last reply had no records or the selected index is outside the table.
	 * Its side effect sets selectedCallArg: with three call args and row 5, it becomes "".
	 */
	private String[] getSelectedRow() {
		if (recordCount == 0)
			return null;
		int row = tradeTable.getSelectedRow();
		if (row < 0 || row >= tradeTable.getRowCount())
			return null;
		Vector<String[]> displayRows = tradeTable.getRows();
		this.selectedCallArg = (callArgs != null && callArgs.length > row) ? callArgs[row]
				: "";
		return displayRows.get(row);
	}

	private void showConfirmDialog() {
		String[] row = getSelectedRow();
		if (row == null)
			return;
		StringBuilder detail = new StringBuilder();
		HashMap<String, String> data = new HashMap<String, String>();
		// Runs once per key, so each key's index must also be valid in columnTitles and in the
		// shown row. data is filled but not read afterwards in this method.
		for (int i = 0, n = this.columnKeys.length; i < n; ++i) {
			detail.append(this.columnTitles[i]).append(":\t").append(row[i])
					.append("\n");
			data.put(this.columnKeys[i], row[i]);
		}
		detail.append("你确认吗？");

		String title;
		// Code 12300 uses the screen's own name as title; every other code uses the same fixed
		// title.
		switch (markId) {
		case 12300:
			title = markName;			
			break;
		case 12376:
		case 12382:
			title = "详细信息";
			break;
		default:
			title = "详细信息";
		}

		String buttonName;
		switch (markId) {
		case 12300:
			buttonName = markName;
			break;
		case 12314:
			buttonName = "撤销";
			break;
		case 12376:
		case 12382:
			buttonName = "签署";
			break;
		default:
			buttonName = "解约";
		}
		// The listener gets the reply's full record rather than the shown cells, so
		// submitConfirmed can read fields that have no column.
		Hashtable<String, String> record = tradeResult.getRow(tradeTable.getSelectedRow());
		
		String message = detail.toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(buttonName, new ConfirmClickListener(record))
				.setNegativeButton(R.string.cancel, new CancelClickListener())
						.show();
	}

	class CancelClickListener implements DialogInterface.OnClickListener {
		CancelClickListener() {
		}

		public final void onClick(DialogInterface dialog, int which) {
		}
	}

	class ConfirmClickListener implements DialogInterface.OnClickListener {
		Hashtable<String, String> inParams;

		ConfirmClickListener(Hashtable<String, String> pData) {
			this.inParams = pData;
		}

		public final void onClick(DialogInterface dialog, int which) {
			submitConfirmed(inParams);
		}
	}

	// Sends the request or opens the screen that the confirmed record calls for
	private void submitConfirmed(Object selected) {
		switch (markId) {
		case 12300: {
			Hashtable record = (Hashtable) selected;
			// Function 12306 takes "1042" and "1090" from the record, but "1800" from
			// selectedCallArg, which getSelectedRow set while the dialog was built.
			String function = String.valueOf(12306);
			String fundCode = AppUtil.toSafeString((String) record.get("1090"));
			String callArg = AppUtil.toSafeString(selectedCallArg);
			String value1042 = AppUtil.toSafeString((String) record.get("1042"));
			PacketReader packet = TradeUtils.createSession(function).put("1042", value1042)
					.put("1090", fundCode).put("1800", callArg);
			PacketRecord[] records = { new PacketRecord(packet.toBytes()) };
			sendRequest(new Request(records, 21000, screenId), 1);
			break;
		}
		case 12314: {
			Hashtable record = (Hashtable) selected;
			// Function 12312 repeats the record's date, fund code and the "1192", "1186" and
			// "1800" fields, and adds field "1026" with the fixed value "2".
			String function = String.valueOf(12312);
			String value1192 = AppUtil.toSafeString((String) record.get("1192"));
			String fundCode = AppUtil.toSafeString((String) record.get("1090"));
			String callArg = AppUtil.toSafeString((String) record.get("1800"));
			String date = AppUtil.toSafeString((String) record.get("1287"));
			String value1186 = AppUtil.toSafeString((String) record.get("1186"));
			PacketReader packet = TradeUtils.createSession(function).put("1026", "2").put("1287", date)
					.put("1192", value1192).put("1090", fundCode).put("1186", value1186).put("1800", callArg);
			PacketRecord[] records = { new PacketRecord(packet.toBytes()) };
			sendRequest(new Request(records, 21000, screenId), 1);
			break;
		}
		case 12376:
		case 12382: {
			Hashtable record = (Hashtable) selected;
			// The flow stops with a message when "1863" equals "1" or "1871" equals "0". Otherwise
			// the record's fields and markId go to CashBaoElectronSign in the bundle.
			if (AppUtil.toSafeString((String) record.get("1863")).equals("1")) {
				showMessage("\t\t已签署");
				break;
			}
			if (AppUtil.toSafeString((String) record.get("1871")).equals("0")) {
				showMessage("不允许签约");
				break;
			}
			String accountType = AppUtil.toSafeString((String) record.get("1021"));
			record.get("1862");
			record.get("1043");
			String signType = AppUtil.toSafeString((String) record.get("1819"));
			String fundCode = AppUtil.toSafeString((String) record.get("1090"));
			String fundCompany = AppUtil.toSafeString((String) record.get("1115"));
			String protocol = AppUtil.toSafeString((String) record.get("1864"));
			String promptText = AppUtil.toSafeString((String) record.get("1865"));
			record.get("1866");
			String document = AppUtil.toSafeString((String) record.get("1867"));
			String callArg = AppUtil.toSafeString((String) record.get("1800"));
			Bundle bundle = new Bundle();
			bundle.putInt("id_Mark", markId);
			bundle.putString("id_fundcode", fundCode);
			bundle.putString("id_fundcompany", fundCompany);
			bundle.putString("id_document", document);
			bundle.putString("id_callARG", callArg);
			bundle.putString("id_protocol", protocol);
			bundle.putString("id_prompttext", promptText);
			bundle.putString("id_signtype", signType);
			bundle.putString("id_accounttype", accountType);
			startScreen(CashBaoElectronSign.class, bundle);
			break;
		}
		default:
			break;
		}
	}

	private void sendQueryRequest() {
			// The function code is markId itself, and withMarkParams adds per-code fields. The
			// dates are sent as the edit texts, in the year-then-MMDD form that the date listeners
			// write.
			PacketReader session = withMarkParams(TradeUtils.createSession(String.valueOf(markId))).put("1206", pageStart)
					.put("1277", pageSize).put("1022", startDateEdit.getText().toString()).put("1023", endDateEdit.getText().toString());
			PacketRecord[] records = { new PacketRecord(session.toBytes()) };
			sendRequest(new Request(records, 21000, screenId), 2);
	}
	
    /**
     * Only code 12376 gets field "1026" set to "0"; every other code gets the packet back
     * unchanged.
     */
    protected PacketReader withMarkParams(PacketReader packet){
  	  switch (markId) {
      case 12376:
    	packet.put("1026", "0");
      	return packet;    	  
  	  default:
  		return packet;
      }
    }

    @Override public final void onTap(MotionEvent event) {
    }

	@Override
	public final void onResponse(Response result) {
		// Called first so the table leaves its loading state even when the reply fails below.
		this.tradeTable.finishRequest();
		PacketRecord[] records = result.getRecords();
		// A reply with id -1369 skips everything below, including the reset of requestPending.
		if (result.getRequestId() != -1369) {
			if (records == null) {
				showMessage("　　连接失败，请重试!");
				return ;
			}
			// On success the table is cleared and needsRequery is set, so the list reloads on the
			// next onPauseScreen.
			if (result.getRequestId() == 1) {
				if (records == null) {
					showMessage("　　连接失败，请重试!");
					return ;
				}
				PacketReader packet = PacketReader.parse(records[0].getData());
				if (packet.isSuccess()) {
					packet.getFunctionCode().equals(String.valueOf(12313));
					showMessage(packet.getString(0, "1208"));
					this.tradeTable.clearRows();
					this.tradeTable.postInvalidate();
					this.needsRequery = true;
				} else {
					showMessage(packet.getMessage());
				}
			}
			if (result.getRequestId() == 2) {
				this.hasLoaded = true;
				if (records == null) {
					showMessage("　　连接失败，请重试!");
					return;
				}
				PacketRecord responsePacket = records[0];
				Log.e("CashBaoQuirys", PacketDecoder.toDebugString(responsePacket.getData()));
				PacketReader packet = PacketReader.parse(responsePacket.getData());
				if (!packet.isSuccess()) {
					showMessage(packet.getMessage());
					return;
				}
				// With zero rows the table shows the empty text and the method returns;
				// tradeResult and callArgs are not replaced on this path.
				this.recordCount = packet.getRowCount();
				if (this.recordCount == 0) {
					tradeTable.clearRows();
					tradeTable.setEmptyText("-无记录-");
					tradeTable.postInvalidate();
					return;
				}
				this.cellValues = new String[this.recordCount][this.columnTitles.length];
				this.cellStyles = new int[this.recordCount][this.columnTitles.length];
				if (this.recordCount > 0) {
					// Field "1289" of the reply is the total row count; setTotalCount passes it to
					// the table.
					this.totalRows = packet.getInt("1289");
					this.callArgs = new String[this.recordCount];
					this.cellValues = new String[this.recordCount][this.columnTitles.length];
					for (int i = 0; i < this.recordCount; ++i) {
						for (int j = 0; j < this.columnTitles.length; ++j) {
							// A missing field makes getString(...).trim() throw, and the cell then
							// shows "-".
							try {
								this.cellValues[i][j] = packet.getString(i,
										this.columnKeys[j]).trim();
							} catch (Exception e) {
								this.cellValues[i][j] = "-";
							}
							try {
								this.callArgs[i] = packet.getString(i, "1800").trim();
							} catch (Exception e) {
								this.callArgs[i] = "";
							}
						}
					}
					this.tradeResult = packet;
					for (int i = 0; i < this.recordCount; ++i) {
						// Each column gets the style TradeUtils.resultCode returns for its index,
						// the same for every row.
						this.cellStyles[i][0] = TradeUtils.resultCode(0);
						for (int j = 1; j < this.columnTitles.length; ++j) {
							this.cellStyles[i][j] = TradeUtils.resultCode(j);
						}
					}
					this.tradeTable.setTotalCount(totalRows);
					this.tradeTable.setStartRow(this.pageStart);
					this.tradeTable.setFieldIds(this.columnKeys);
					this.tradeTable.setRows(1, this.cellValues,
							this.cellStyles);
					this.tradeTable.postInvalidate();
					// A larger offset means a later page was appended, and the table adjusts only
					// once it holds 50 or more rows. A smaller offset means an earlier page was
					// prepended, and it always adjusts. Equal offsets, as on a fresh query, adjust
					// nothing.
					if (this.pageStart != this.lastPageStart) {
						if (this.pageStart > this.lastPageStart) {
							if (this.tradeTable.getRowCount() >= 50)
								this.tradeTable.adjustAfterAppend();
						} else {
							this.tradeTable.adjustAfterPrepend();
						}
					}
					this.lastPageStart = this.pageStart;
				}
			}
			this.requestPending = false;
		}
	}

	@Override
	public final void onPauseScreen() {
		if (this.tradeTable != null)
			this.tradeTable.postInvalidate();
		if (this.needsRequery) {
			sendQueryRequest();
			this.needsRequery = false;
		}
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
		// Clearing both flags means a failed request leaves neither a pending state nor the screen
		// marked as not yet loaded.
		if (this.requestPending)
			this.requestPending = false;
		if (!this.hasLoaded)
			this.hasLoaded = true;
	}

	
	@Override
	public final void requestMoreRows(int which) {
		if (which == 2) {
			if (this.pageStart != 0) {
				this.cancelRequest(currentRequest);
				this.pageSize = 10;
				this.pageStart = this.tradeTable.getFirstShowRow() - this.pageSize > 0 ? this.tradeTable.getFirstShowRow()
						- this.pageSize
						: 0;
				sendQueryRequest();
			}
		} else if (which == 3) {
			if (this.tradeTable.getRows() != null
					&& this.tradeTable.hasNextPage()) {
				this.cancelRequest(currentRequest);
				this.pageStart = this.tradeTable.getLastShowRow() + 1;
				this.pageSize = 10;
				sendQueryRequest();
			}
		}
		// Set for every call, including calls that send nothing.
		requestPending = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = new DatePickerDialog(this,
					this.startDateListener, this.startYear,
					this.startMonth, this.startDay);
			dialog.setTitle("请选择开始日期");
			break;
		case 1:
			dialog = new DatePickerDialog(this, this.endDateListener,
					this.endYear, this.endMonth, this.endDay);
			dialog.setTitle("请选择结束日期");
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener();
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener();
	private boolean requestPending = false;
	private boolean hasLoaded;

	class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
		StartDateSetListener() {
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			CashBaoQuirys.this.startYear = year;
			CashBaoQuirys.this.startMonth = month;
			CashBaoQuirys.this.startDay = day;
			updateStartDate();
		}

	}

	private class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
		private EndDateSetListener() {
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			CashBaoQuirys.this.endYear = year;
			CashBaoQuirys.this.endMonth = month;
			CashBaoQuirys.this.endDay = day;
			updateEndDate();
		}
	}

	// The picker's month starts at 0, the shown date at 1
	private void updateStartDate() {
		// Month 0 and day 5 become "01" and "05", written after the year with no separators.
		startDateEdit.setText(new StringBuilder().append(padTwoDigits(startYear))
				.append(padTwoDigits(startMonth + 1)).append(padTwoDigits(startDay)));
	}

	private void updateEndDate() {
		endDateEdit.setText(new StringBuilder().append(padTwoDigits(endYear))
				.append(padTwoDigits(endMonth + 1)).append(padTwoDigits(endDay)));
	}

	/**
	 * Numbers 10 and up come back as they are; smaller ones get a leading zero, so 7 gives "07".
	 */
	static String padTwoDigits(int input) {
		if (input >= 10) {
			return String.valueOf(input);
		}
		return "0" + String.valueOf(input);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens the stock search, and the key still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			startScreen(SearchStockScreen.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A failure while resetting the table is only logged, and the query is sent either way.
		try {
			tradeTable.clearRows();
			tradeTable.resetScroll();
			this.tradeTable.postInvalidate();
		} catch (Exception e) {
			Log.e("CashBaoQuirys", e.toString());
		}
		sendQueryRequest();
	}
}
