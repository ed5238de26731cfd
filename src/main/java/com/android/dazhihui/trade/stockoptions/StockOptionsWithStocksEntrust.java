/*
 * Runs the lock or unlock entrust screen for option underlying securities: the category extra
 * picks the action, a paged position table is fetched, and the user fills in the code and quantity
 * before confirming. Every server reply comes back to onResponse, which branches on the request
 * id: 6 for a position page, 5 for a name lookup, 3 for the available quantity, 4 for a submission
 * and 2 for a name-only reply. A name reply for a six-character code chains straight into the
 * available-quantity query. The account and seat picked by queryPosition are reused by that query
 * and by the submission.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

import java.lang.reflect.Array;

public class StockOptionsWithStocksEntrust extends WindowsManager
{
	/**
	 * Taken from the intent extras; it sets the title and the action type, and it picks the 1026
	 * value of the available-quantity query.
	 */
	private String					category;

	/**
	 * Rows asked for per position request: AppConfig2.tradePageSize at first, then 10 once the
	 * user pages in either direction.
	 */
	private int						pageSize;
	private int						startIndex;
	/**
	 * Start of the previously shown page; each page reply compares it with startIndex to choose
	 * the table's scroll adjustment.
	 */
	private int						lastStartIndex;
	private int						rowCount;
	private int						totalCount;
	private String[][]				tableData;
	private int[][]					tableColors;
	private String[]				headers;
	private String[]				fieldIds;
	private CustomTitle				customTitle;
	private TextView				availableLabel;
	private TextView				countLabel;
	EditText						codeEdit;
	EditText						nameEdit;
	EditText						availableEdit;
	EditText						countEdit;
	private ImageView				subtractImage;
	private ImageView				addImage;
	private Button					clearButton;
	private Button					confirmButton;
	private TableLayout		table;
	/**
	 * Read by requestStockName, confirmEntrust and sendEntrust; while it is null, no name lookup
	 * is sent and confirmation stops with toast type 1.
	 */
	String							stockCode;
	/**
	 * "1" for lock and "2" for unlock, set in initView and sent as field 1026 in both the position
	 * query and the submission.
	 */
	String							actionType;
	/**
	 * Both stay null unless queryPosition ran in accountMode "1" with positions loaded; while
	 * either is null, fields 1755 and 2321 are left out of later requests.
	 */
	String							accountCode;
	String							seatCode;

	public StockOptionsWithStocksEntrust()
	{
		super();
		pageSize = AppConfig2.tradePageSize;
		startIndex = 0;
		lastStartIndex = 0;
		rowCount = 0;
		totalCount = 0;
		tableData = null;
		tableColors = null;
	}

	/**
	 * Empties all four inputs; onResponse calls it on every submission reply that has a head,
	 * whether or not the submission succeeded.
	 */
	final void clearInputs()
	{
		codeEdit.setText("");
		nameEdit.setText("");
		availableEdit.setText("");
		countEdit.setText("");
	}

	/**
	 * Requests one page of positions starting at startIndex with pageSize rows; does nothing while
	 * TradeUtils.stockTable is null.
	 */
	private void queryPosition()
	{
		if (TradeUtils.stockTable != null)
		{
			PacketReader packet = TradeUtils.createSession("12586");
			packet.put("1021", TradeUtils.stockTable[0][0]);
			packet.put("1019", TradeUtils.stockTable[0][1]);
			packet.put("2287", "");
			packet.put("1026", actionType);
			packet.put("1206", startIndex);
			packet.put("1277", pageSize);
			// Account and seat are chosen only in accountMode "1" with a non-empty positions list.
			// Otherwise they stay null, and later requests leave them out.
			if ((StockOptionTables.accountMode.equals("1")) && (MarginData.positions != null) && !MarginData.positions.isEmpty())
			{
				String market = TradeUtils.stockTable[0][0];
				int found = 0;
				int size = MarginData.positions.size();
				int firstMatch = -1;
				// Prefer the entry of this market flagged "1", else its first entry, else the first one
				for (;; ++found)
				{
					if (found >= size)
					{
						found = -1;
						break;
					}
					MarginPosition position = (MarginPosition)MarginData.positions.get(found);
					if (!market.equals(position.field1021))
						continue;
					if ((position.field1394 != null) && (position.field1394.equals("1")))
						break;
					if (firstMatch == -1)
						firstMatch = found;
				}
				if (found == -1)
				{
					if (firstMatch == -1)
						firstMatch = 0;
					found = firstMatch;
				}
				accountCode = ((MarginPosition)MarginData.positions.get(found)).field1019;
				// The seat always comes from the first entry of the list, not from the entry
				// chosen above.
				seatCode = ((MarginPosition)MarginData.positions.get(0)).field1059;
				packet.put("1755", accountCode);
				packet.put("2321", seatCode);
			}
			PacketRecord[] records = new PacketRecord[1];
			records[0] = new PacketRecord(packet.toBytes());
			// The reply is handled in onResponse as request id 6.
			sendRequest(new Request(records, 21000, screenId), 6);
		}
	}

	/**
	 * Gives every row the same colour values, one per column from TradeUtils.resultCode.
	 * tableColors must already be sized rowCount by headers.length.
	 */
	private void fillRowData()
	{
		for (int i = 0; i < rowCount; ++i)
		{
			tableColors[i][0] = TradeUtils.resultCode(0);
			for (int j = 1; j < headers.length; ++j)
				tableColors[i][j] = TradeUtils.resultCode(j);
		}
	}

	/**
	 * Unlike clearInputs, this keeps the code field and clears only the name, available and count
	 * fields.
	 */
	static void clearCountFields(StockOptionsWithStocksEntrust entrust)
	{
		entrust.nameEdit.setText("");
		entrust.availableEdit.setText("");
		entrust.countEdit.setText("");
	}

	/**
	 * Checks run in a fixed order: a missing stockCode shows toast 1, an empty name shows toast 3,
	 * and an empty code or count shows toast 0. Only when all pass is the confirmation dialog
	 * built.
	 */
	static void confirmEntrust(StockOptionsWithStocksEntrust entrust)
	{
		if (entrust.stockCode == null)
		{
			entrust.showToast(1);
			return;
		}
		if ((entrust.stockCode != null) && (entrust.nameEdit.getText().toString().equals("")))
		{
			entrust.showToast(3);
			return;
		}
		if ((entrust.codeEdit.getText().toString().equals("")) || (entrust.countEdit.getText().toString().equals("")))
		{
			entrust.showToast(0);
			return;
		}
		String message = "证券标的:" + entrust.stockCode + "\n";
		message = message + "证券名称:" + entrust.nameEdit.getText().toString() + "\n";
		message = message + "委托数量:" + entrust.countEdit.getText().toString() + "\n";
		// The comparison is numeric. For example, a count of "1500" against an available "1000"
		// appends the over-limit warning, and an empty available field skips the check.
		if ((!entrust.availableEdit.getText().toString().equals(""))
				&& (Float.parseFloat(entrust.countEdit.getText().toString()) > Float.parseFloat(entrust.availableEdit.getText().toString())))
			message = message + "\t\t委托数量大于最大委托，交易可能不成功。";
		message = message + "\t\t是否交易?";
		new AlertDialog.Builder(entrust).setTitle("交易确认").setMessage(message)
				.setPositiveButton(R.string.confirm, new ConfirmDialogClick(entrust))
				.setNegativeButton(R.string.cancel, new NoOpStocksEntrustDialogClick(entrust)).show();
	}

	/**
	 * Submits the lock or unlock for stockCode with the typed quantity; the reply is handled as
	 * request id 4.
	 */
	static void sendEntrust(StockOptionsWithStocksEntrust entrust)
	{
		if (TradeUtils.stockTable != null)
		{
			PacketReader packet = TradeUtils.createSession("12582");
			packet.put("1026", entrust.actionType);
			packet.put("1021", TradeUtils.stockTable[0][0]);
			packet.put("1019", TradeUtils.stockTable[0][1]);
			packet.put("2287", entrust.stockCode);
			packet.put("1040", entrust.countEdit.getText().toString());
			if ((entrust.accountCode != null) && (entrust.seatCode != null))
			{
				packet.put("1755", entrust.accountCode);
				packet.put("2321", entrust.seatCode);
			}
			PacketRecord[] records = new PacketRecord[1];
			records[0] = new PacketRecord(packet.toBytes());
			entrust.sendRequest(false, new Request(records, 21000, entrust.screenId), 4);
		}
	}

	/**
	 * Looks up the security name for stockCode; the id 5 reply fills the name and may chain the
	 * available-quantity query.
	 */
	public final void requestStockName()
	{
		if ((stockCode != null) && (TradeUtils.stockTable != null))
		{
			PacketReader packet = TradeUtils.createSession("11102");
			packet.put("1003", "0");
			packet.put("1036", stockCode);
			PacketRecord[] records = new PacketRecord[1];
			records[0] = new PacketRecord(packet.toBytes());
			sendRequest(false, new Request(records, 21000, screenId), 5);
		}
	}

	@Override
	public final void initView()
	{
		setContentView(R.layout.stockoptions_stocks_entrust);
		customTitle = ((CustomTitle)findViewById(R.id.mainmenu_upbar));
		codeEdit = ((EditText)findViewById(R.id.et_code));
		nameEdit = ((EditText)findViewById(R.id.et_name));
		availableLabel = ((TextView)findViewById(R.id.tv_ava_num));
		availableEdit = ((EditText)findViewById(R.id.et_ava_count));
		countLabel = ((TextView)findViewById(R.id.tv_num));
		countEdit = ((EditText)findViewById(R.id.et_count));
		subtractImage = ((ImageView)findViewById(R.id.count_subtract_img));
		addImage = ((ImageView)findViewById(R.id.count_add_img));
		clearButton = ((Button)findViewById(R.id.btn_clear));
		confirmButton = ((Button)findViewById(R.id.btn_confirm));
		table = ((TableLayout)findViewById(R.id.tableLayout));
		Bundle extras = getIntent().getExtras();
		// A null category matches neither branch below, so the screen is finished.
		category = extras.getString("category");
		if (category != null)
			customTitle.setTitle(category);
		if ("证券锁定".equals(category))
		{
			actionType = "1";
			availableLabel.setText("可锁定数");
			countLabel.setText("锁定数量");
		}
		else if ("证券解锁".equals(category))
		{
			actionType = "2";
			availableLabel.setText("可解锁数");
			countLabel.setText("解锁数量");
		}
		else
		{
			// The rest of initView still runs after finish() is called here.
			finish();
		}
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		headers = StockOptionTables.stockInfoTitles;
		fieldIds = StockOptionTables.stockInfoIds;
		// headers and fieldIds must stay index-aligned, because onResponse and onRowSelected take
		// fieldIds[j] as the field of column j.
		StockOptionTables.reorderContractColumns(headers, fieldIds);
		table.clearRows();
		table.setHeaders(headers);
		table.disableCodeConversion();
		table.setTitleText(headers[0]);
		// This six-character limit matches the length that onResponse requires before it sends the
		// available-quantity query.
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeEdit.addTextChangedListener(new StockCodeWatcher(this));
		subtractImage.setOnClickListener(new LotMinusClick(this));
		addImage.setOnClickListener(new LotPlusClick(this));
		clearButton.setOnClickListener(new ClearClick(this));
		confirmButton.setOnClickListener(new SubmitClick(this));
		// The first page uses startIndex 0 and the configured page size.
		queryPosition();
	}

	@Override
	public final void onProgress(int id)
	{
	}

	@Override
	public final void onMenuCreated(Menu menu)
	{
	}

	@Override
	public final void onResponse(Response response)
	{
		PacketRecord[] records = response.getRecords();
		if (records == null)
		{
			// With no records, only a submission gets a message, telling the user to check today's
			// entrusts because the order may still have been placed. Other request ids fail
			// silently.
			if (response.getRequestId() == 4)
				showMessage("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
		}
		else
		{
			byte[] body = records[0].getData();
			PacketDecoder.decode(body);
			// The body goes through PacketDecoder before the record data is parsed. For every
			// request id, a reply without a head is dropped.
			PacketReader packet = PacketReader.parse(records[0].getData());
			if (packet.getHead() == null)
				return;
			if (response.getRequestId() == 2)
			{
				if (!packet.isSuccess())
				{
					showMessage(packet.getMessage());
					return;
				}
				if (packet.getRowCount() == 0)
					return;
				nameEdit.setText(packet.getString(0, "1037"));
				return;
			}
			if (response.getRequestId() == 3)
			{
				if (!packet.isSuccess())
				{
					showMessage(packet.getMessage());
					return;
				}
				if (packet.getRowCount() == 0)
				{
					// No rows means nothing can be locked or unlocked, so "0" is shown rather than
					// leaving the field blank.
					availableEdit.setText("0");
					return;
				}
				availableEdit.setText(packet.getString(0, "1462"));
				return;
			}
			if (response.getRequestId() == 4)
			{
				// Inputs are cleared before the outcome is known, so a failed submission also
				// needs to be typed in again.
				clearInputs();
				if (packet.isSuccess())
				{
					showMessage("  委托请求提交成功，委托号为：" + packet.getString(0, "1042"));
					return;
				}
				showMessage(packet.getMessage());
				return;
			}
			if (response.getRequestId() == 5)
			{
				if (!packet.isSuccess())
				{
					showMessage(packet.getMessage());
					return;
				}
				if (packet.getRowCount() == 0)
					return;
				// The name is shown even when the code is shorter than six characters, but the
				// available quantity is queried only for a full six-character code.
				nameEdit.setText(packet.getString(0, "1037"));
				String code = codeEdit.getText().toString();
				if ((code.length() != 6) || (TradeUtils.stockTable == null))
					return;
				PacketReader availableQuery = TradeUtils.createSession("12570");
				// The available query sends "8" for lock and "9" for any other category, whereas
				// actionType uses "1" and "2".
				availableQuery.put("1026", category.equals("证券锁定") ? "8" : "9");
				availableQuery.put("1021", TradeUtils.stockTable[0][0]);
				availableQuery.put("1019", TradeUtils.stockTable[0][1]);
				availableQuery.put("2285", "");
				availableQuery.put("1041", "");
				availableQuery.put("1213", "");
				availableQuery.put("2287", code);
				if ((accountCode != null) && (seatCode != null))
				{
					availableQuery.put("1755", accountCode);
					availableQuery.put("2321", seatCode);
				}
				PacketRecord[] queryRecords = new PacketRecord[1];
				queryRecords[0] = new PacketRecord(availableQuery.toBytes());
				sendRequest(false, new Request(queryRecords, 21000, screenId), 3);
				return;
			}
			if (response.getRequestId() == 6)
			{
				if (records == null)
					showMessage("  连接失败，请重试。");
				else if (!packet.isSuccess())
					showMessage(packet.getMessage());
				else
				{
					// An empty page clears the table and shows the no-record text, leaving
					// totalCount and lastStartIndex unchanged.
					rowCount = packet.getRowCount();
					if (rowCount == 0)
					{
						table.clearRows();
						table.setEmptyText("-无记录-");
						table.postInvalidate();
						return;
					}
					tableData = ((String[][])Array.newInstance(String.class, new int[] { rowCount, headers.length }));
					tableColors = ((int[][])Array.newInstance(Integer.TYPE, new int[] { rowCount, headers.length }));
					StringBuilder builder = new StringBuilder();
					if (rowCount > 0)
					{
						totalCount = packet.getInt("1289");
						tableData = ((String[][])Array.newInstance(String.class, new int[] { rowCount, headers.length }));
						for (int k = 0; k < rowCount; ++k)
						{
							for (int j = 0; j < headers.length; ++j)
							{
								try
								{
									// A field missing from the reply, or one that throws while
									// being read, shows as "-" instead of aborting the whole page.
									tableData[k][j] = packet.getString(k, fieldIds[j]).trim();
								}
								catch (Exception e)
								{
									tableData[k][j] = "-";
								}
								String value = tableData[k][j];
								// Column 1021 holds a code that is shown through
								// TradeUtils.getAccountTypeName rather than as raw text.
								if (fieldIds[j].equals("1021"))
									tableData[k][j] = TradeUtils.getAccountTypeName(value);
								builder.append(headers[j]).append(":\t").append(tableData[k][j]).append("\n");
							}
						}
						fillRowData();
						table.setTotalCount(totalCount);
						table.setStartRow(startIndex);
						table.setFieldIds(fieldIds);
						table.setRows(1, tableData, tableColors);
						table.finishRequest();
						table.postInvalidate();
						// Example: moving from start 0 to 50 with at least 50 rows loaded calls
						// adjustAfterAppend, while moving from 50 back to 40 calls
						// adjustAfterPrepend. An unchanged start adjusts nothing.
						if (startIndex != lastStartIndex)
						{
							if (startIndex > lastStartIndex)
							{
								if (table.getRowCount() >= 50)
									table.adjustAfterAppend();
							}
							else
							{
								table.adjustAfterPrepend();
							}
						}
						lastStartIndex = startIndex;
						return;
					}
				}
			}
		}
	}

	@Override
	public final void onPauseScreen()
	{
	}

	@Override
	public final void onStopScreen()
	{
	}

	@Override
	public final void onNetworkError()
	{
		// Network errors arrive off the UI thread, so the message is posted through runOnUiThread.
		runOnUiThread(new StocksEntrustTaskRunnable(this, "请求异常，请检查网络。"));
	}

	@Override
	public final void requestMoreRows(int direction)
	{
		// Direction 2 loads the ten rows above the first shown row, clamped at 0. For example,
		// first shown row 25 gives start 15, and row 7 gives start 0. Nothing happens when the
		// table already starts at 0.
		if (direction == 2)
		{
			if (startIndex != 0)
			{
				cancelRequest(currentRequest);
				pageSize = 10;
				startIndex = table.getFirstShowRow() - pageSize > 0 ? table.getFirstShowRow() - pageSize : 0;
				queryPosition();
			}
			return;
		}
		if (direction == 3)
		{
			if ((table.getRows() == null) || (!table.hasNextPage()))
				return;
			cancelRequest(currentRequest);
			// Direction 3 continues right after the last shown row, so last row 49 gives start 50.
			// The pending request is cancelled first so that an older reply cannot overwrite the
			// page.
			startIndex = (table.getLastShowRow() + 1);
			pageSize = 10;
			queryPosition();
			return;
		}
	}

	@Override
	public final void onRowSelected()
	{
		// Copies the 2287 column of the selected row into the code field; if no column is 2287,
		// the code field is set to an empty string.
		int selected = table.getSelectedRow();
		int count = table.getRowCount();
		if ((selected < 0) || (selected >= count))
			return;
		String[] row = (String[])table.getRows().get(selected);
		String code = "";
		for (int k = 0; k < fieldIds.length; ++k)
		{
			if (fieldIds[k].equals("2287"))
			{
				code = row[k];
				break;
			}
		}
		codeEdit.setText(code);
	}

	/**
	 * Types 0 to 3 each have their own message, and any other value shows the "submitting" text.
	 * Gravity 17 centres the toast, and duration 0 is the short length.
	 */
	public final void showToast(int type)
	{
		if (type == 0)
		{
			Toast toast = Toast.makeText(this, "  股票代码、数量必须填写。", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
			return;
		}
		if (type == 1)
		{
			Toast toast = Toast.makeText(this, "  股票代码必须为完整的6位。", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
			return;
		}
		if (type == 2)
		{
			Toast toast = Toast.makeText(this, "  正在获取数据中，请稍等……", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
			return;
		}
		if (type == 3)
		{
			Toast toast = Toast.makeText(this, "  请输入正确的股票代码。", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
			return;
		}
		Toast toast = Toast.makeText(this, "  委托请求提交中，请稍等……", 0);
		toast.setGravity(17, 0, 0);
		toast.show();
	}
}
