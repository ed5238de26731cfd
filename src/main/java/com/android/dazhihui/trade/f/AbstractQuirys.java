/*
 * Shows one trade function's rows in a table and fetches them a page at a time. initView reads the
 * function from the extras, or else keeps the markId a subclass preset, then sets up the table and
 * the date fields and asks for the first page. Replies come back through onReply: tag 2 for pages
 * and any other tag for the subclass's own requests. position, count and lastPosition carry the
 * paging state between requestMoreRows, sendRequest and onDataReceived, and refreshData resets all
 * three.
 */
package com.android.dazhihui.trade.f;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.screens.QueryFields;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/**
 * A trade query screen: the rows one trade function answers, shown in a table and asked a page
 * at a time (1206 the first row, 1277 how many; the reply's 1289 the total), past records
 * between two dates (1022, 1023). The function is the "mark_id" extra ("screenId" for
 * HistoryQuiry's callers), the title "mark_name", the date range "mark_history"; subclasses name
 * what differs. A tapped row shows its detail.
 */
public abstract class AbstractQuirys extends TradeScreen
{
	protected int markId;
	/** trade_hold_query where the title's refresh asks again (mode 3). */
	protected int layout = R.layout.trade_query;
	protected boolean history;
	protected TableLayout table;
	protected TextView hintView;
	EditText startEdit, endEdit;
	/** The first row (1206) and the number of rows (1277) of the page asked last. */
	private int position, count;
	/**
	 * The value TradeUtils.showPage returned for the last page, passed back to it with the next
	 * one.
	 */
	private int lastPosition;

	@Override
	public void initView()
	{
		Intent intent = getIntent();
		// The fallback order is mark_id, then screenId, then the markId a subclass constructor
		// set.
		markId = intent.getIntExtra("mark_id", intent.getIntExtra("screenId", markId));
		history = intent.getBooleanExtra("mark_history", history);
		screenId = markId;
		// layout is read here, so a subclass must set it before this call, e.g. in its
		// constructor.
		setContentView(layout);
		String title = getTitleText();
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(title != null ? title : intent.getStringExtra("mark_name"));
		hintView = (TextView) findViewById(R.id.query_hint);
		String hint = getHintText();
		hintView.setText(hint);
		hintView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
		startEdit = (EditText) findViewById(R.id.query_start);
		endEdit = (EditText) findViewById(R.id.query_end);
		startEdit.setText(TradeUtils.getStartDate());
		endEdit.setText(TradeUtils.getToday());
		findViewById(R.id.query_dates).setVisibility(history ? View.VISIBLE : View.GONE);
		findViewById(R.id.query_btn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				checkDatesAndQuery();
			}
		});
		table = (TableLayout) findViewById(R.id.query_table);
		table.setPagedMode(false);
		table.setSortable(false);
		table.disableCodeConversion();
		// Headers and field ids are set only when names exist; pages are shown only when codes
		// exist (see onDataReceived).
		String[] names = getColumnNames(markId);
		if (names != null)
		{
			table.setHeaders(names);
			table.setFieldIds(getColumnCodes(markId));
		}
		requestData();
	}

	/** The chosen row: its detail, one "name: value" line per column. */
	protected void onItemSelected(Object row)
	{
		String[] cells = (String[]) row;
		String[] names = getColumnNames(markId);
		StringBuilder text = new StringBuilder();
		// Stops at the shorter of the row and the name list; every line begins with a newline, so
		// the text starts with one.
		for (int i = 0; i < cells.length && i < names.length; i++)
			text.append("\n").append(names[i]).append(": ").append(cells[i]);
		Bundle bundle = new Bundle();
		bundle.putString("str", text.toString());
		startScreen(TradeText.class, bundle);
	}

	/** A page of rows arrived: it is added after (or before) the rows held. */
	protected void onDataReceived(PacketReader reader)
	{
		String[] codes = getColumnCodes(markId);
		if (codes != null)
			lastPosition = TradeUtils.showPage(table, reader, codes, position, lastPosition);
	}

	protected void requestData()
	{
		sendRequest();
	}

	/** The column names of this function's table (the login's 1326 definitions). */
	public String[] getColumnNames(int functionId)
	{
		return QueryFields.getNames(functionId);
	}

	/** The reply to another request of this screen: its message, then the rows again. */
	protected void onRowAction(String functionCode, PacketReader reader)
	{
		showMessage(reader.getString(0, "1208"));
		refreshData();
	}

	public String[] getColumnCodes(int functionId)
	{
		return QueryFields.getCodes(functionId);
	}

	/** The title, or null for the "mark_name" extra. */
	protected String getTitleText()
	{
		return null;
	}

	/** A line above the table, or null for none. */
	protected String getHintText()
	{
		return null;
	}

	/** Asks the function's page of rows from the position on (with the dates of past records). */
	protected final void sendRequest()
	{
		PacketReader request = TradeUtils.createSession(String.valueOf(markId)).put("1206", position)
				.put("1277", count > 0 ? count : AppConfig2.tradePageSize);
		if (history)
			request.put("1022", startEdit.getText().toString()).put("1023", endEdit.getText().toString());
		send(request, 2);
	}

	/** Asks the rows again from the first. */
	public void refreshData()
	{
		// Resetting position and count makes the next request start at row 0 with a full page; the
		// rows held are cleared first so the new page is not appended to them.
		position = lastPosition = count = 0;
		table.clearRows();
		table.resetScroll();
		table.postInvalidate();
		requestData();
	}

	/** The query button: the dates must be whole (yyyyMMdd) and the start not after the end. */
	final void checkDatesAndQuery()
	{
		String start = startEdit.getText().toString(), end = endEdit.getText().toString();
		// Both dates must be exactly eight characters; at equal length, yyyyMMdd strings compare
		// in the same order as the dates they hold.
		if (start.length() != 8 || end.length() != 8)
			showMessage("　　起始日期、结束日期未填写完整。");
		else if (start.compareTo(end) > 0)
			showMessage("　　起始日期,不能比结束日期晚。");
		else
			refreshData();
	}

	/** The table wants the page after (3) or before (2) the rows it holds. */
	@Override
	public void requestMoreRows(int appendMode)
	{
		if (appendMode == 3)
		{
			// E.g. with last shown row 19 and page size 10, rows 20 to 29 are asked.
			position = table.getLastShowRow() + 1;
			count = AppConfig2.tradePageSize;
		}
		else
		{
			// The page before stops at row 0 and its count shrinks to fit: first shown row 15 with
			// page size 10 asks rows 5 to 14 (count 10); first shown row 4 asks rows 0 to 3 (count
			// 4).
			position = Math.max(0, table.getFirstShowRow() - AppConfig2.tradePageSize);
			count = table.getFirstShowRow() - position;
		}
		sendRequest();
	}

	@Override
	public void onRowSelected()
	{
		int row = table.getSelectedRow();
		// Ignores a selected index outside the rows held.
		if (row >= 0 && row < table.getRows().size())
			onItemSelected(table.getRows().get(row));
	}

	/** Pushes are not this screen's. */
	@Override
	public void onResponse(Response response)
	{
		// The table's request ends for every response, including those not passed on.
		table.finishRequest();
		if (response.getRequestId() != -1369)
			super.onResponse(response);
	}

	@Override
	void onReply(int tag, PacketReader reader)
	{
		// Tag 2 is the one sendRequest uses; subclasses send their own requests with other tags,
		// e.g. CancelEntrust uses 1.
		if (tag == 2)
			onDataReceived(reader);
		else
			onRowAction(reader.getFunctionCode(), reader);
	}

	@Override
	public void onProgress(int menuId)
	{
	}

	@Override
	public void onMenuCreated(Menu menu)
	{
	}

	@Override
	public void onPauseScreen()
	{
	}

	@Override
	public void onStopScreen()
	{
	}

	@Override
	public void onNetworkError()
	{
	}
}
