/*
 * Shows a server-sorted, paged list of instruments in a TableLayout. initView takes the screen id,
 * showList looks it up in the list_* resources for the title, icons and first sort, buildColumns
 * picks the columns, and reload asks for the first page. Each reply is decoded in onResponse and
 * placed by showRows, which also stores in currentRequest a request for the rows held, to be sent
 * again on refresh. Scrolling calls requestMoreRows, header taps call sortByColumn, and a row tap
 * hands the codes to MinuteScreen through AppConfig2.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

import java.util.Vector;

/**
 * A market list: the instruments the server lists under this screen's id, a page at a time (2955,
 * the screen id sent as the market), sorted by a header tap, paged by scrolling and refreshed while
 * shown; a row opens its minute chart. The title, the task bar's icons and the first sort come
 * from res/values/quotes.xml by screen id. Each list screen is this class under its own name, with
 * the screen id it shows when its caller gives none.
 */
public class MarketListScreen extends WindowsManager
{
	/**
	 * The 17 column titles; index i here, in SORT_TYPES and in each row built by onResponse refers
	 * to the same column, with the name at 0 and the code at 16.
	 */
	static final String[] HEADERS = { "名称", "最新", "涨幅%", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "振幅%", "涨速%", "换手%", "量比", "委比%", "市盈", "市净", "代码" };
	/** The server's sort type of each column; 0: the column does not sort. */
	static final int[] SORT_TYPES = { 0, 4, 1, 0, 0, 2, 3, 0, 0, 22, 25, 21, 20, 26, 23, 24, 0 };
	/** The optional fields asked for (flag bits 0 and 3 to 7): volume, 量比, 换手, 涨速, 委比, PE and PB. */
	static final int FIELDS = 505;
	/**
	 * Opaque ARGB colours for the cells.
	 */
	static final int WHITE = 0xFFFFFFFF, YELLOW = 0xFFFFFF00, CYAN = 0xFF00FFFF, ORANGE = 0xFFFF9C00;

	TableLayout table;
	TaskBar taskBar;
	/** Which column settings of AppConfig2 the columns follow: 0 ranking, 1 stock list, 2 mine list, -1 none (all). */
	int hotKeys = -1;
	/**
	 * The server sort type sent in each request, taken from SORT_TYPES; 0 when the column does not
	 * sort.
	 */
	int sortType;
	/**
	 * 0 or 1, sent as it is; sortByColumn flips it.
	 */
	int sortOrder;
	/** The first row of the page asked last, and of the page shown last. */
	int start;
	int lastStart;

	@Override
	public void initView()
	{
		Bundle extras = getIntent().getExtras();
		// An extra "screenId" overrides the default each subclass sets in its initializer, which
		// has already run by now.
		if (extras != null)
			screenId = extras.getInt("screenId", screenId);
		setContentView(R.layout.stock_list_layout);
		setFatherLayout(findViewById(R.id.stock_list_layout));
		table = (TableLayout) findViewById(R.id.table_tableLayout);
		taskBar = (TaskBar) findViewById(R.id.table_btnbar);
		table.setHeaders(HEADERS);
		// Columns are marked available only where SORT_TYPES is non-zero.
		boolean[] sortable = new boolean[HEADERS.length];
		for (int i = 0; i < sortable.length; i++)
			sortable[i] = SORT_TYPES[i] != 0;
		table.setColumnAvailable(sortable);
		showList();
	}

	/** Shows the list this screen's id names, from its first row. */
	void showList()
	{
		// list_ids and the list_titles, list_left_icons, list_right_icons and list_sort_types
		// arrays are parallel; the loop has no bound, so screenId must appear in list_ids.
		int[] ids = getResources().getIntArray(R.array.list_ids);
		int i = 0;
		while (ids[i] != screenId)
			i++;
		((CustomTitle) findViewById(R.id.table_upbar)).setTitle(getResources().getStringArray(R.array.list_titles)[i]);
		taskBar.setLeftIcon(getResources().getIntArray(R.array.list_left_icons)[i]);
		taskBar.setRightIcon(getResources().getIntArray(R.array.list_right_icons)[i]);
		sortType = getResources().getIntArray(R.array.list_sort_types)[i];
		// Every list starts in order 0 of the sort type its resource gives.
		sortOrder = 0;
		buildColumns();
		// The scroll goes back to the top before reload clears the rows.
		table.scrollTo(0, 0);
		reload();
	}

	/** The columns the settings show (all but the code when the list has none), the name first; the sort column marked. */
	void buildColumns()
	{
		// order[0] stays 0, so the name column always comes first; count is the next free slot.
		byte[] order = new byte[HEADERS.length];
		int count = 1;
		// Any hotKeys other than 0 and 1 reads the mine-list arrays; with hotKeys below 0 they are
		// read but not used.
		boolean[] shown = hotKeys == 0 ? AppConfig2.rankingHotKeyChecks : hotKeys == 1 ? AppConfig2.stockListHotKeyChecks : AppConfig2.mineListHotKeyChecks;
		byte[] ids = hotKeys == 0 ? AppConfig2.rankingHotKeyIds : hotKeys == 1 ? AppConfig2.stockListHotKeyIds : AppConfig2.mineListHotKeyIds;
		// With no settings, i runs 0 to 14 and adds columns 1 to 15, leaving out the code at 16;
		// with settings, each checked row adds its column id, which must index HEADERS.
		for (int i = 0; i < (hotKeys < 0 ? HEADERS.length - 2 : shown.length); i++)
			if (hotKeys < 0 || shown[i])
				order[count++] = hotKeys < 0 ? (byte) (i + 1) : ids[i];
		// The sort mark starts on position 0 and moves to the last shown column whose sort type
		// matches; if that column is hidden, the mark stays on the name. Example: sortType 1 with
		// the default columns marks position 2, 涨幅%.
		table.setSelectedColumn(0);
		for (int k = 1; k < count; k++)
			if (sortType != 0 && SORT_TYPES[order[k]] == sortType)
				table.setSelectedColumn(k);
		// Only the first count entries are passed.
		table.setColumnOrder(java.util.Arrays.copyOf(order, count), count);
	}

	/** Asks for the first page again, in the current order. */
	void reload()
	{
		// Both starts go to 0 and the rows are cleared, so showRows treats the reply as a fresh
		// page.
		start = 0;
		lastStart = 0;
		table.clearRows();
		table.setSortOrder(sortOrder);
		// The refresh request for the previous order is cancelled before the new first page is
		// sent.
		cancelRequest(currentRequest);
		sendWithProgress(listRequest(0, AppConfig2.pageSize), true);
	}

	/** The request for count rows from the row first. */
	Request listRequest(int first, int count)
	{
		// Layout: screen id, field flags, sort type, sort order, first row, row count; for example
		// first 0, count pageSize, sortType 1 and order 1 ask for the top page by 涨幅% in order 1.
		Packet p = new Packet(2955);
		p.writeShort(screenId);
		p.writeShort(FIELDS);
		p.writeByte(sortType);
		p.writeByte(sortOrder);
		p.writeShort(first);
		p.writeShort(count);
		return new Request(p, screenId);
	}

	@Override
	public void onResponse(Response response)
	{
		byte[] data = response.getData(2955);
		// A reply holding no 2955 data is ignored.
		if (data == null)
			return;
		PacketReader r = new PacketReader(data);
		// The header is a skipped short, the flags of the fields present, the total row count,
		// then the number of rows in this reply.
		r.readShort();
		int flag = r.readShort();
		int total = r.readShort();
		String[][] rows = new String[r.readShort()][];
		int[][] colors = new int[rows.length][];
		for (int i = 0; i < rows.length; i++)
		{
			String code = r.readString();
			String name = r.readString();
			// dec goes to each price formatter along with the raw integer.
			int dec = r.readByte();
			r.readByte();
			int close = r.readInt();
			r.readInt();
			int cur = r.readInt(), high = r.readInt(), low = r.readInt(), amount = r.readInt();
			// Fields the flags leave out stay 0. The reads must follow the reply's flags, not
			// FIELDS, in this fixed order, or every later value in the packet shifts.
			int volume = 0, ratio = 0, turnover = 0, speed = 0, commission = 0, mark = 0, pe = 0, pb = 0;
			// Bit 0: a skipped short and the volume; bits 3 to 6: 量比, 换手, 涨速 and 委比, the last two
			// signed; bit 7: a mark byte, PE and PB.
			if ((flag & 1) != 0)
			{
				r.readShort();
				volume = r.readInt();
			}
			if ((flag & 8) != 0)
				ratio = r.readShort();
			if ((flag & 16) != 0)
				turnover = r.readShort();
			if ((flag & 32) != 0)
				speed = r.readSignedShort();
			if ((flag & 64) != 0)
				commission = r.readSignedShort();
			if ((flag & 128) != 0)
			{
				mark = r.readByte();
				pe = r.readInt();
				pb = r.readInt();
			}
			// One colour, from the latest price against the previous close, serves 最新, 涨幅 and 涨跌.
			int color = NumberFormatter.getColor(cur, close);
			// Cells follow HEADERS order. The amount is widened to long before the multiply by
			// 10000, because 500000 × 10000 = 5,000,000,000 would overflow an int.
			rows[i] = new String[] { name, NumberFormatter.formatDecimal(cur, dec), NumberFormatter.formatChangePercent(cur, close),
				NumberFormatter.formatChange(cur, close, dec), NumberFormatter.formatDecimal(close, dec), AppUtil.formatLargeNumber(volume),
				AppUtil.formatLargeNumber(amount * 10000L), NumberFormatter.formatDecimal(high, dec), NumberFormatter.formatDecimal(low, dec),
				NumberFormatter.formatAmplitude(high - low, close), NumberFormatter.formatPercent(speed), NumberFormatter.formatPercent(turnover),
				NumberFormatter.formatDecimal(ratio, 2), NumberFormatter.formatPercent(commission), NumberFormatter.formatPercent(pe),
				NumberFormatter.formatPercent(pb), code };
			// The colours parallel the cells: the name is white when mark is 1 and orange
			// otherwise, high and low are coloured against the close, 涨速 and 委比 against 0.
			colors[i] = new int[] { mark == 1 ? WHITE : ORANGE, color, color, color, WHITE, YELLOW, CYAN, NumberFormatter.getColor(high, close),
				NumberFormatter.getColor(low, close), WHITE, NumberFormatter.getColor(speed, 0), YELLOW, WHITE, NumberFormatter.getColor(commission, 0),
				YELLOW, WHITE, CYAN };
		}
		showRows(total, rows, colors);
	}

	/**
	 * Shows a page: added before or after the rows held when it starts elsewhere, else in their
	 * place (a refresh). The rows then held are asked again every refreshSeconds.
	 */
	void showRows(int total, String[][] rows, int[][] colors)
	{
		table.setTotalCount(total);
		table.setStartRow(start);
		// Mode 1 when the page starts at a new row or the table is empty, as after reload; mode 0
		// when a refresh returns the same start over rows already held.
		table.setRows(start != lastStart || table.getRowCount() == 0 ? 1 : 0, rows, colors);
		table.finishRequest();
		// The table shifts its view after an append only once it holds 50 or more rows, and after
		// every prepend.
		if (start > lastStart && table.getRowCount() >= 50)
			table.adjustAfterAppend();
		else if (start < lastStart)
			table.adjustAfterPrepend();
		// Recording the start makes the next reply for the same page replace rows instead of
		// adding them.
		lastStart = start;
		// The refresh request covers exactly the rows held, from the first shown one; with no
		// rows, currentRequest is left as it was.
		if (table.getRowCount() > 0)
			currentRequest = listRequest(table.getFirstShowRow(), table.getRowCount());
	}

	/** 3: the rows after those held; 2: those before them. */
	@Override
	public void requestMoreRows(int direction)
	{
		// Pages of 10: direction 3 asks from the row after the last held; otherwise up to 10 rows
		// before the first, stopping at row 0, so a first shown row of 4 gives start 0 and count
		// 4.
		int count = 10;
		if (direction == 3)
			start = table.getLastShowRow() + 1;
		else
		{
			start = Math.max(table.getFirstShowRow() - count, 0);
			count = table.getFirstShowRow() - start;
		}
		// The pending refresh request is cancelled before the page request is sent.
		cancelRequest(currentRequest);
		sendWithProgress(listRequest(start, count), false);
	}

	/** A header tap: that column's order, or the other way round when it is the order already. */
	@Override
	public void sortByColumn(int column)
	{
		// Example: tapping 涨幅% (type 1) while it is sorted in order 0 gives order 1; tapping it
		// again gives 0, and a different column always starts at 0.
		sortOrder = SORT_TYPES[column] == sortType && sortOrder == 0 ? 1 : 0;
		sortType = SORT_TYPES[column];
		// The vertical scroll is reset because reload replaces every row.
		table.resetScrollY();
		reload();
	}

	@Override
	public void onRowSelected()
	{
		Vector codes = table.getRowCodes();
		int row = table.getSelectedRow();
		// A selection outside the held codes is ignored.
		if (row < 0 || row >= codes.size())
			return;
		// The codes of all held rows, the chosen index, its code and its name (cell 0 of the row)
		// are published in AppConfig2 for MinuteScreen.
		AppConfig2.codeList = (String[]) codes.toArray(new String[0]);
		AppConfig2.currentCodeIndex = row;
		AppConfig2.currentCode = AppConfig2.codeList[row];
		AppConfig2.currentName = ((String[]) table.getRows().elementAt(row))[0];
		startScreen(MinuteScreen.class);
		// setCaller runs after startScreen and gives MinuteScreen this list as its caller.
		MinuteScreen.setCaller(this);
	}

	/** The column settings changed. */
	@Override
	public void onSetup()
	{
		// Called from HotKeySettingScreen's confirm; only the columns and scroll state change, and
		// no new request is sent.
		buildColumns();
		table.updateScrollRange();
		table.resetScrollX();
		table.updateLoadFlags();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The search key opens SearchStockScreen; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			startScreen(SearchStockScreen.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
		// The table's pending request is ended, as showRows would end it, before the error toast.
		table.finishRequest();
		showToast(getString(R.string.net_error));
	}
}
