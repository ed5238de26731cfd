/*
 * Runs a stock-options exercise screen (titled 行权). It loads a paged list of rows into a table and
 * lets the user fill a contract code by typing it or by picking a row. It then confirms the entry
 * in a dialog and sends an entrust request. Every server reply comes back through onResponse and
 * is routed by the request id given at send time: 2 from queryWarrantPosition, 3 from
 * queryMaxCount, 4 from submitEntrust and 6 from queryWarrantList. The contractCode field is read
 * by the request builders and by the confirm dialog, and startPosition and pageSize carry paging
 * state from requestMoreRows into queryWarrantList.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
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
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

import java.lang.reflect.Array;

public class StockOptionsWarrant extends WindowsManager
{
	/**
	 * Field keys, parallel to columnNames; index j pairs a header with the reply field read into
	 * column j, so both arrays must keep the same length and order.
	 */
	private String[] columnKeys;
	private String[] columnNames;
	/**
	 * Starts at the configured trade page size; requestMoreRows changes it to 10 before each
	 * paging query.
	 */
	private int pageSize = AppConfig2.tradePageSize;
	/**
	 * Offset of the first row asked for in the list query; lastStartPosition keeps the offset of
	 * the page last drawn, so onResponse can tell whether paging moved forward or back.
	 */
	private int startPosition = 0;
	private int lastStartPosition = 0;
	/**
	 * rowCount is the number of rows in the latest list reply, and totalCount is the reply's total
	 * that is handed to the table.
	 */
	private int rowCount = 0;
	private int totalCount = 0;
	/**
	 * Null means no contract is chosen yet: queryWarrantPosition then sends nothing, and
	 * showConfirmDialog stops with hint 1.
	 */
	String contractCode;
	private CustomTitle title;
	private Button clearButton;
	private Button confirmButton;
	private TableLayout tableLayout;
	/**
	 * Rebuilt for each list reply with size rowCount by columnNames.length.
	 */
	private String[][] cellData = null;
	private int[][] cellTypes = null;
	EditText codeInput;
	EditText nameInput;
	EditText priceInput;
	TextView availableCountView;
	EditText countInput;
	private ImageView subtractImage;
	private ImageView addImage;
	EntrustTimeoutThread pollThread;
	/**
	 * rowSelected is set when a table row is picked and cleared when a successful maximum-count
	 * reply arrives.
	 */
	boolean finished = false, rowSelected;

	/** / @NO{初始化控件
	 * @see com.android.dazhihui.WindowsManager#initView() */
	@Override
	public final void initView()
	{
		setContentView(R.layout.stockoptions_warrant);

		this.title = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		this.codeInput = ((EditText) findViewById(R.id.et_code));
		this.nameInput = ((EditText) findViewById(R.id.et_name));
		this.priceInput = ((EditText) findViewById(R.id.et_price));
		this.availableCountView = ((TextView) findViewById(R.id.tv_ava_count));
		this.countInput = ((EditText) findViewById(R.id.et_count));

		this.subtractImage = ((ImageView) findViewById(R.id.count_subtract_img));
		this.addImage = ((ImageView) findViewById(R.id.count_add_img));
		this.clearButton = ((Button) findViewById(R.id.btn_clear));
		this.confirmButton = ((Button) findViewById(R.id.btn_confirm));
		this.tableLayout = ((TableLayout) findViewById(R.id.tableLayout_warrant));

		title.setTitle("行权");
		// Codes are capped at 8 characters, the exact length queryMaxCount needs before it will
		// send.
		codeInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(8) });
		// The watchdog thread is started only while it is not armed. When it times out, onPauseScreen
		// re-queries the maximum count and resets it.
		this.pollThread = new EntrustTimeoutThread(this);
		if (this.pollThread.armed != true)
		{
			this.pollThread.start();
		}
		this.columnNames = StockOptionTables.positionTitles;
		this.columnKeys = StockOptionTables.positionIds;
		// Runs before the headers and the title text are set, so the table shows the arrays in the
		// order this call leaves them.
		StockOptionTables.reorderContractColumns(this.columnNames, this.columnKeys);
		this.tableLayout.clearRows();
		this.tableLayout.setHeaders(this.columnNames);
		this.tableLayout.disableCodeConversion();
		this.tableLayout.setTitleText(this.columnNames[0]);
		this.codeInput.addTextChangedListener(new WarrantCodeTextWatcher(this));
		this.priceInput.addTextChangedListener(new WarrantQuantityTextWatcher(this));
		this.subtractImage.setOnClickListener(new WarrantDecrementClickListener(this));
		this.addImage.setOnClickListener(new WarrantIncrementClickListener(this));
		this.clearButton.setOnClickListener(new WarrantClearClickListener(this));
		this.confirmButton.setOnClickListener(new WarrantConfirmClickListener(this));
		// First list page: offset 0 and the configured page size.
		queryWarrantList();
	}

	/** / @NO{用于菜单列表初始化
	 * @see com.android.dazhihui.WindowsManager#onMenuCreated(android.view.Menu) */
	@Override
	public final void onMenuCreated(Menu menu)
	{

	}

	/** / @NO{请求返回
	 * @see com.android.dazhihui.WindowsManager#onResponse(com.android.dazhihui.net.Response) */
	@Override
	public final void onResponse(Response response)
	{
		PacketRecord[] packets = response.getRecords();
		PacketReader reader;
		// A reply without records only produces a warning for an entrust (id 4), because the order
		// may still have reached the server.
		if (packets == null)
		{
			if (response.getRequestId() == 4)
				showMessage("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
		} else
		{
			PacketDecoder.decode(packets[0].getData());
			reader = PacketReader.parse(packets[0].getData());
			// A reply whose reader has no head is ignored for every request id.
			if (reader.getHead() != null)
			{
				// Contract-info reply: the first row fills the name and price inputs, and an empty
				// result leaves them as they are.
				if (response.getRequestId() == 2)
				{
					if (!reader.isSuccess())
					{
						showMessage(reader.getMessage());
					} else if (reader.getRowCount() != 0)
					{
						nameInput.setText(reader.getString(0, "1037"));
						priceInput.setText(reader.getString(0, "2294"));
					}
				} else if (response.getRequestId() == 3)
				{
					if (!reader.isSuccess())
					{
						showMessage(reader.getMessage());
					} else
					{
						if (reader.getRowCount() == 0)
						{
							availableCountView.setText("0");
						} else
						{
							availableCountView.setText(reader.getString(0, "1462"));
						}
						rowSelected = false;
					}
				} else if (response.getRequestId() == 4)
				{
					clearInputs();
					if (reader.isSuccess())
						showMessage("  委托请求提交成功，委托号为：" + reader.getString(0, "1042"));
					else
						showMessage(reader.getMessage());
				} else if (response.getRequestId() == 6)
				{
					if (packets == null)
					{
						showMessage("  连接失败，请重试。");
					} else if (!reader.isSuccess())
					{
						showMessage(reader.getMessage());
					} else
					{
						// List-page reply; rowCount sizes the cell arrays below.
						rowCount = reader.getRowCount();
						// With no rows the table is emptied and shows a placeholder instead of
						// keeping stale rows.
						if (rowCount == 0)
						{
							tableLayout.clearRows();
							tableLayout.setEmptyText("-无记录-");
							tableLayout.postInvalidate();
						} else
						{
							this.cellData = ((String[][]) Array.newInstance(String.class, new int[]
							{ this.rowCount, this.columnNames.length }));
							this.cellTypes = ((int[][]) Array.newInstance(Integer.TYPE, new int[]
							{ this.rowCount, this.columnNames.length }));

							StringBuilder details = new StringBuilder();
							if (rowCount > 0)
							{
								this.totalCount = reader.getInt("1289");
								this.cellData = ((String[][]) Array.newInstance(String.class, new int[]
								{ this.rowCount, this.columnNames.length }));
								for (int i = 0; i < rowCount; i++)
									for (int j = 0; j < columnNames.length; j++)
									{
										try
										{
											// A missing field or a null value falls into the catch
											// block, so the cell shows "-" instead of aborting the
											// whole page.
											cellData[i][j] = reader.getString(i, this.columnKeys[j]).trim();
										} catch (Exception e)
										{
											cellData[i][j] = "-";
										}
										String value = cellData[i][j];
										// Cells in the column keyed 1021 are replaced by the name
										// that TradeUtils.getAccountTypeName returns for them.
										if (columnKeys[j].equals("1021"))
											cellData[i][j] = TradeUtils.getAccountTypeName(value);
										details.append(columnNames[j]).append(":\t")
												.append(cellData[i][j]).append(
														"\n");
									}
								fillCellTypes();
								tableLayout.setTotalCount(totalCount);
								tableLayout.setStartRow(startPosition);
								tableLayout.setFieldIds(columnKeys);
								tableLayout.setRows(1, cellData, cellTypes);
								tableLayout.finishRequest();
								tableLayout.postInvalidate();
								// Keeps the scroll position steady after paging. For example, if
								// lastStartPosition is 0 and startPosition is 10, the page moved
								// forward and is adjusted only once the table holds at least 50
								// rows; moving back always adjusts; an unchanged offset does
								// nothing.
								if (startPosition != lastStartPosition)
									if (startPosition > lastStartPosition)
									{
										if (tableLayout.getRowCount() >= 50)
											tableLayout.adjustAfterAppend();
									} else
									{
										tableLayout.adjustAfterPrepend();
									}
								lastStartPosition = startPosition;
							}
						}
					}
				}
			}
		}
	}

	/** / @NO{空闲
	 * @see com.android.dazhihui.WindowsManager#onProgress(int) */
	@Override
	public final void onProgress(int menuId)
	{

	}

	/** / @NO{超时后重新查询最大可用数量
	 * @see com.android.dazhihui.WindowsManager#onPauseScreen() */
	@Override
	public final void onPauseScreen()
	{
		// Runs only after the watchdog has flagged a timeout; resetting ticks, armed and timedOut
		// lets the next timeout trigger another query.
		if ((pollThread != null) && (pollThread.timedOut))
		{
			queryMaxCount();
			pollThread.ticks = 0;
			pollThread.armed = false;
			pollThread.timedOut = false;
		}
	}

	/** @see com.android.dazhihui.WindowsManager#onStopScreen() */
	@Override
	public final void onStopScreen()
	{
		finished = true;
	}

	/** / @NO{网络连接异常
	 * @see com.android.dazhihui.WindowsManager#onNetworkError() */
	@Override
	public final void onNetworkError()
	{
		// The message is posted through runOnUiThread, so the runnable runs on the UI thread
		// whichever thread reports the error.
		runOnUiThread(new WarrantTaskRunnable(this, "请求异常，请检查网络。"));
	}

	/** / @NO{表格翻页
	 * @see com.android.dazhihui.WindowsManager#requestMoreRows(int) */
	@Override
	public final void requestMoreRows(int direction)
	{
		// Direction 2 pages backward. For example, a first shown row of 25 gives an offset of 15,
		// while a first shown row of 4 clamps to 0. When already at offset 0, nothing is sent.
		if (direction == 2)
		{
			if (startPosition != 0)
			{
				// Cancelling the pending request stops an older page from arriving after the one
				// asked for here.
				cancelRequest(currentRequest);
				pageSize = 10;
				startPosition = tableLayout.getFirstShowRow() - pageSize > 0 ? tableLayout.getFirstShowRow() - pageSize
						: 0;
				queryWarrantList();
			}
		} else if (direction == 3)
		{
			// Direction 3 pages forward from the row after the last one shown; for example, a last
			// shown row of 19 gives an offset of 20.
			if (tableLayout.getRows() != null && tableLayout.hasNextPage())
			{
				cancelRequest(currentRequest);
				startPosition = tableLayout.getLastShowRow() + 1;
				pageSize = 10;
				queryWarrantList();
			}
		}
	}

	/** / @NO{查询行权指令} */
	private void queryWarrantList()
	{
		// Carries the current startPosition and pageSize, so callers must set both before calling.
		PacketReader reader = TradeUtils.createSession("12580").put("2285", "").put(
				"2286", "0").put("1206", startPosition).put("1277", pageSize);
		PacketRecord[] records =
		{ new PacketRecord(reader.toBytes()) };
		Request request = new Request(records, 21000, screenId);
		sendRequest(request, 6);
	}

	/** / @NO{合约信息查询指令} */
	public final void queryWarrantPosition()
	{
		// Without a contract code or a loaded stockTable this sends nothing; otherwise it uses the
		// first entry of stockTable.
		if (contractCode != null && TradeUtils.stockTable != null)
		{
			PacketReader reader = TradeUtils.createSession("12566").put("2285", contractCode)
					.put("1021", TradeUtils.stockTable[0][0]);
			PacketRecord[] records =
			{ new PacketRecord(reader.toBytes()) };
			Request request = new Request(records, 21000, screenId);
			sendRequest(false, request, 2);
		}
	}

	/** / @NO{最大可用数量指令} */
	public final void queryMaxCount()
	{
		// Only an input of exactly 8 characters sends the query. The price is sent as typed, even
		// if it is empty.
		if (codeInput.getText().toString().length() == 8)
		{
			PacketReader reader = TradeUtils.createSession("12570").put("1026", "7").put(
					"1021", TradeUtils.stockTable[0][0]).put("1019", TradeUtils.stockTable[0][1])
					.put("2285", contractCode)
					.put("1041", priceInput.getText().toString()).put("1213", "")
					.put("2287", "");
			PacketRecord[] records =
			{ new PacketRecord(reader.toBytes()) };
			Request request = new Request(records, 21000, screenId);
			sendRequest(false, request, 3);
		}
	}

	/** / @NO{单元格填色} */
	private void fillCellTypes()
	{
		// The type of each cell depends only on its column index j, so every row gets the same
		// types.
		for (int i = 0; i < this.rowCount; i++)
			for (int j = 0; j < this.columnNames.length; j++)
			{
				if (j == 0)
					cellTypes[i][j] = TradeUtils.resultCode(j);
				else
				{
					cellTypes[i][j] = TradeUtils.resultCode(j);
				}
			}
	}

	/** / @NO{清空所有数据} */
	final void clearInputs()
	{
		// Unlike clearDetailInputs, this also clears the code input.
		codeInput.setText("");
		nameInput.setText("");
		priceInput.setText("");
		availableCountView.setText("");
		countInput.setText("");
	}

	/** / @NO{标记表格行已选中} */
	static void markRowSelected(StockOptionsWarrant warrant)
	{
		// Static, so code that holds a screen reference can set the flag without a method on the
		// instance.
		warrant.rowSelected = true;
	}

	/** / @NO{清空合约名称、价格、可行权量和数量} */
	static void clearDetailInputs(StockOptionsWarrant warrant)
	{
		// Leaves the code input untouched, so the typed code stays on screen.
		warrant.nameInput.setText("");
		warrant.priceInput.setText("");
		warrant.availableCountView.setText("");
		warrant.countInput.setText("");
	}

	/** / @NO{校验输入并弹出交易确认对话框} */
	static void showConfirmDialog(StockOptionsWarrant warrant)
	{
		// The checks run in a fixed order: no contract gives hint 1, an empty name (contract info
		// not loaded) gives hint 3, and then any empty code, price or count gives hint 0.
		if (warrant.contractCode == null)
		{
			warrant.showHint(1);
			return;
		}
		if (warrant.contractCode != null && warrant.nameInput.getText().toString().equals(""))
		{
			warrant.showHint(3);
			return;
		} else if (warrant.codeInput.getText().toString().equals("")
				|| warrant.priceInput.getText().toString().equals("")
				|| warrant.countInput.getText().toString().equals(""))
		{
			warrant.showHint(0);
			return;
		}
		String message = "合约编号:" + warrant.contractCode + "\n";
		message = message + "合约名称:" + warrant.nameInput.getText().toString() + "\n";
		message = message + "行权价格:" + warrant.priceInput.getText().toString() + "\n";
		message = message + "委托数量:" + warrant.countInput.getText().toString() + "\n";
		// The warning is added only when an available count is shown; for example, a count of 200
		// against 100 available adds it, while an empty available field skips the comparison.
		if (!warrant.availableCountView.getText().toString().equals("")
				&& Float.parseFloat(warrant.countInput.getText().toString()) > Float
						.parseFloat(warrant.availableCountView.getText().toString()))
		{
			message = message + "\t\t委托数量大于可行权量，交易可能不成功。";
		}
		message = message + "\t\t是否交易?";
		new AlertDialog.Builder(warrant).setTitle("交易确认").setMessage(message)
				.setPositiveButton(R.string.confirm, new WarrantDialogOkListener(warrant))
				.setNegativeButton(R.string.cancel, new WarrantDialogNoOpListener(warrant)).show();
	}

	/** / @NO{提交行权委托} */
	static void submitEntrust(StockOptionsWarrant warrant)
	{
		// Sends nothing when stockTable is not loaded. Price and count go out as typed text, and
		// the reply is routed as id 4.
		if (TradeUtils.stockTable != null)
		{
			PacketReader reader = TradeUtils.createSession("12562").put("1019", TradeUtils.stockTable[0][1])
					.put("1021", TradeUtils.stockTable[0][0]).put("2285", warrant.contractCode)
					.put("1041", warrant.priceInput.getText().toString())
					.put("1040", warrant.countInput.getText().toString());
			PacketRecord[] records =
			{ new PacketRecord(reader.toBytes()) };
			Request request = new Request(records, 21000, warrant.screenId);
			warrant.sendRequest(false, request, 4);
		}
	}

	/** / @NO{提示对话框
	 * @param hintType 提示类型
	 *            0-合约代码、价格、数量不能为空
	 *            1-合约代码不合法
	 *            2-正在获取数据中
	 *            3-请输入正确的合约编码
	 *            其它-委托请求提交中*/
	public final void showHint(int hintType)
	{
		// Each case shows a short toast centred on the screen; any value not listed falls to the
		// default message.
		switch (hintType)
		{
		case 0:
		{
			Toast toast = Toast.makeText(this, "  合约代码、价格、数量必须填写。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		case 1:
		{
			Toast toast = Toast.makeText(this, "  合约代码必须为完整的8位。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		case 2:
		{
			Toast toast = Toast.makeText(this, "  正在获取数据中，请稍等……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		case 3:
		{
			Toast toast = Toast.makeText(this, "  请输入正确的合约编码。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		default:
		{
			Toast toast = Toast.makeText(this, "  委托请求提交中，请稍等……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		}
	}

	/** / @NO{表格行选中} */
	@Override
	public final void onRowSelected()
	{
		int row = tableLayout.getSelectedRow();
		// Ignores a selection outside the rows the table holds, such as -1.
		if (row < 0 || row >= tableLayout.getRowCount())
			return;
		String[] cells = (String[]) tableLayout.getRows().get(row);
		// Copies the cell from the column keyed 2285 into the code input; setText also fires the
		// code watcher registered in initView. If no column has that key, the code input is
		// cleared, and rowSelected is set either way.
		for (int idx = 0; idx < columnKeys.length; idx++)
		{
			if (columnKeys[idx].equals("2285"))
			{
				codeInput.setText(cells[idx]);
				rowSelected = true;
				return;
			}
		}
		codeInput.setText("");
		rowSelected = true;
		return;
	}
}
