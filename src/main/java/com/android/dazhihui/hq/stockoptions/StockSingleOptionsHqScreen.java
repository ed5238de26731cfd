/*
 * Shows a pageable, sortable table of option contracts for one stock code, with a header for that
 * stock's name, price and change. initView reads the code and market index from the intent,
 * configures the table and calls reloadTable, which sends one request of four packets: a table
 * page, the stock's info, its quote and the server time. onResponse parses whichever parts came
 * back, fills TableLayout and, when the page start moved or the table was empty, follows up with
 * sendMainRequest for the visible window. Sorting and scrolling change lastSeqType, sortDirection,
 * startRow and requestCount before calling requestPage, while lastStartRow records the start of
 * the page last applied. Row taps pass the listed codes to MinuteScreen through AppConfig2.
 */
package com.android.dazhihui.hq.stockoptions;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.LayoutRect;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FiveMinuteListScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

import java.util.Vector;

public class StockSingleOptionsHqScreen extends WindowsManager{

	private CustomTitle titleBar;
	private TableLayout tableLayout;
	private BottomButton bottomButtons;
	private TaskBar taskBar;
	private LinearLayout bottomBsLayout;
	TextView buyButton;
	TextView sellButton;

	/**
	 * Header row with the stock's code, name, price and change; it is visible only in portrait.
	 */
	private LinearLayout stockInfoLayout;
	private TextView stockCodeText;
	TextView stockNameText;
	private TextView currentPriceText;
	private TextView changeText;
	private TextView changePercentText;

	/**
	 * Top of the visible display frame, refreshed on each window focus change.
	 */
	private int windowTop;

    DataCache dataCache = null;
    /**
     * Starts as a column id and is turned into a display position by updateColumnOrder. initView
     * sets 2; onSetup and prepareHotKeySetting reset it to 0.
     */
    int seqTableId = 0;

    /**
     * Marks which column indices the table lets the user sort by. The initializer enables only 1,
     * 2, 10 and 12, which are the columns sortByColumn maps to a server sort type.
     */
    boolean columnEnabled[] = new boolean[30];

    /**
     * Its length of 31 sizes every parsed row, so indexes 0 to 30 exist; the 2987 parser puts the
     * contract code at index 30.
     */
    String[] columnHeaders = { "名称", "最新", "涨跌幅", "权类型", "买一价", "卖一价", "昨收", "今开", "最低", "最高",
    		"持仓", "成交额", "成交量", "实值/虚值", "内在价值", "时间价值", "时间值耗损", "溢价率", "风险收益率",
    		"杠杆率", "实际杠杆率", "历史波动率", "隐含波动率", "Delta", "Gamma", "Vega", "Theta", "Rho",  "行权价",
    		"行权日", "代码" };

    /**
     * Display order of columns; slot 0 is always column 0, followed by the ids of the checked hot
     * keys.
     */
    byte[] columnOrder = null;
    int columnCount = 0;
    /**
     * Decimal count and previous close of the stock itself, read from packet 2939 and used to
     * format the 2940 quote.
     */
    private int precision;
    private int prevClose;

	/**
	 * Sent as an int in every 2987 table packet.
	 */
	private int requestKey = 785907679;
	/**
	 * Starts at 3, the sort type that sortByColumn gives column 2, which initView sets as the
	 * initial sort column.
	 */
	private int lastSeqType = 3;
	/**
	 * 0 or 1, written into each table packet and toggled by sortByColumn.
	 */
	private byte sortDirection = 0;
	/**
	 * Number of rows requestPage asks for; while it is 0, requestPage sends nothing. reloadTable
	 * sets it to the page size and requestMoreRows to at most 10.
	 */
	private int requestCount = 0;
	private int totalCount;
	/**
	 * startRow is the first row of the page last requested and lastStartRow the first row of the
	 * page last applied; onResponse compares them to decide how rows are merged.
	 */
	private int startRow = 0;
	private int lastStartRow = 0;
	/**
	 * Comes from the "code" extra and is written into three of the four packets of each request.
	 */
	String stockCode;
	/**
	 * From the "index" extra; 0 picks the first title and makes the table sortable, any other
	 * value picks the second title and disables sorting.
	 */
	private int marketIndex;

	private MenuAdapter menuAdapter = null;

	/**
	 * Written as a byte into every table packet; nothing here changes it.
	 */
	byte requestMode = 2;

	/**
	 * Last key pressed, cleared to 0 in onKeyUp.
	 */
	int keyCode;

    {
    	// Runs for every new instance, before initView hands columnEnabled to the table.
    	columnEnabled[1] = true;
    	columnEnabled[2] = true;
    	columnEnabled[10] = true;
    	columnEnabled[12] = true;
    }

    /**
     * Re-requests the rows the table currently shows, using its first shown row and row count
     * instead of startRow and requestCount. Unlike requestPage it cancels nothing, always passes
     * false to sendWithProgress and stores the request in currentRequest.
     */
    private void sendMainRequest() {
		Packet[] packets = new Packet[4];
		// Table packet fields, in order: constant byte 1, requestKey, the code, sort type, sort
		// direction, requestMode, then the row window as two shorts.
		packets[0] = new Packet(2987);
		packets[0].writeByte(1);
		packets[0].writeInt(requestKey);
		packets[0].writeString(stockCode);
		packets[0].writeByte(lastSeqType);
		packets[0].writeByte(sortDirection);
		packets[0].writeByte(requestMode);
		packets[0].writeShort(tableLayout.getFirstShowRow());
		packets[0].writeShort(tableLayout.getRowCount());
		// Packets 2939 and 2940 carry only the code; onResponse reads the stock's name, precision
		// and previous close from the first and its price from the second.
		packets[1] = new Packet(2939);
		packets[1].writeString(stockCode);
		packets[2] = new Packet(2940);
		packets[2].writeString(stockCode);
		// Has no body; onResponse reads the server clock from its reply.
		packets[3] = new Packet(2963);
		Request request = new Request(packets, screenId);
		sendWithProgress(request, false);
		// This stored request is the one requestPage, requestMoreRows and the 2963 time check
		// later cancel.
		currentRequest = request;
	}

    /**
     * Rebuilds the column order from AppConfig2.optionsHotKeyChecks and optionsHotKeyIds. columnCount includes
     * the name column, so three visible columns give 4. When a visible column's id equals
     * seqTableId, seqTableId becomes that column's display position and the table's sort column is
     * set to it.
     */
    private void updateColumnOrder() {
    	int tempCount = 0;
    	// One slot longer than the checks so slot 0 can hold column 0. With checks {true, false,
    	// true} and ids {5, 7, 9}, columnOrder gets 5 in slot 1 and 9 in slot 2, slot 3 stays 0,
    	// and columnCount is 3.
    	columnOrder = new byte[AppConfig2.optionsHotKeyChecks.length + 1];
    	columnOrder[0] = 0;
    	for (int i = 0; i < AppConfig2.optionsHotKeyChecks.length; i++) {
    		if (AppConfig2.optionsHotKeyChecks[i]) {
    			tempCount++;
    			columnOrder[tempCount] = AppConfig2.optionsHotKeyIds[i];

    			// If no visible column has the current seqTableId, both seqTableId and the table's
    			// selected column stay as they were.
    			if (AppConfig2.optionsHotKeyIds[i] == seqTableId) {
    	    		seqTableId = tempCount;
    	    		tableLayout.setSelectedColumn(seqTableId);
    			}
    		}
    	}
    	columnCount = tempCount + 1;

    	tableLayout.setColumnOrder(columnOrder, columnCount);
    }

    /**
     * Does nothing while requestCount is 0. Otherwise it cancels the running request before
     * sending a new one, so only one page request is pending at a time. The clear flag is passed
     * through to sendWithProgress.
     */
    private void requestPage(boolean clear) {

    	if (requestCount == 0) {
    		return;
    	}

    	// Pushed to the table before sending so the header shows the direction the request asks
    	// for.
    	tableLayout.setSortOrder(sortDirection);

    	// Cancels whatever request currentRequest points to before this one goes out.
    	cancelRequest(currentRequest);
    	Packet[] packets = new Packet[4];
    	packets[0] = new Packet(2987);
    	packets[0].writeByte(1);
    	packets[0].writeInt(requestKey);
    	packets[0].writeString(stockCode);
    	packets[0].writeByte(lastSeqType);
    	packets[0].writeByte(sortDirection);
    	packets[0].writeByte(requestMode);
    	// Unlike sendMainRequest, the window here comes from startRow and requestCount as set by
    	// the caller.
    	packets[0].writeShort(startRow);
    	packets[0].writeShort(requestCount);
    	packets[1] = new Packet(2939);
    	packets[1].writeString(stockCode);
    	packets[2] = new Packet(2940);
    	packets[2].writeString(stockCode);
    	packets[3] = new Packet(2963);
    	Request request = new Request(packets, screenId);
    	sendWithProgress(request, clear);
    }

	@Override
	public final void onSetup() {
		// With seqTableId 0, updateColumnOrder moves the selected column only if a visible hot key
		// has id 0. The table's scroll range, horizontal scroll and load flags are then refreshed
		// for the new columns.
		seqTableId = 0;
    	updateColumnOrder();
    	tableLayout.updateScrollRange();
    	tableLayout.resetScrollX();
    	tableLayout.updateLoadFlags();
	}

	public final void prepareHotKeySetting() {
		// Selects column 0 in the table without rebuilding the order or sending a request.
		seqTableId = 0;
		tableLayout.setSelectedColumn(seqTableId);
	}

    public final void reloadTable() {
    	// Back to the first page at the configured page size; both page starts are zeroed so the
    	// first response counts as a fresh load.
    	requestCount = AppConfig2.pageSize;
    	startRow = 0;
		lastStartRow = 0;
    	tableLayout.clearRows();
    	tableLayout.scrollTo(0, 0);
    	tableLayout.setTitleText("名称");
    	updateColumnOrder();
    	// true is passed to sendWithProgress because the rows were just cleared.
    	requestPage(true);
    }

	@Override
	public final void initView() {
		setContentView(R.layout.options_single_table_layout);
		setFatherLayout(findViewById(R.id.options_single_table_layout));

		titleBar = (CustomTitle) findViewById(R.id.table_upbar);
		tableLayout = (TableLayout) findViewById(R.id.table_tableLayout);
		bottomButtons = (BottomButton) findViewById(R.id.table_button);
		taskBar = (TaskBar) findViewById(R.id.table_btnbar);
		stockInfoLayout = (LinearLayout) findViewById(R.id.ll_stock_info);
		stockNameText = (TextView) findViewById(R.id.tv_stock_name);
		stockCodeText = (TextView) findViewById(R.id.tv_stock_code);
		currentPriceText = (TextView) findViewById(R.id.tv_stock_current_price);
		changeText = (TextView) findViewById(R.id.tv_stock_zd);
		changePercentText = (TextView) findViewById(R.id.tv_stock_zdf);
		bottomBsLayout = (LinearLayout) findViewById(R.id.bottom_bs_layout);
		buyButton = (TextView) findViewById(R.id.buy_btn);
		sellButton = (TextView) findViewById(R.id.sell_btn);

		// A saved screenId is read first, but extras, when present, overwrite it.
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			screenId = extra.getInt("screenId");
			stockCode = extra.getString("code");
			marketIndex = extra.getInt("index");
		}

		// Column id 2 pairs with the initial lastSeqType of 3; updateColumnOrder, run from
		// reloadTable, turns it into a display position.
		seqTableId = 2;
		titleBar.setTitle(marketIndex == 0 ? "上证期权" : "股指期权");
		tableLayout.clearRows();
		tableLayout.setHeaders(columnHeaders);
		tableLayout.setColumnAvailable(columnEnabled);
		tableLayout.setSortable(marketIndex == 0);

		// In portrait the table is 60 shorter and starts 60 lower than tableRect, e.g. height 500
		// at y 50 becomes 440 at margin 110. The bottom layout keeps its width, takes bottomRect's
		// height and sits above the task bar.
		if (screenOrientation == 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width,
					AppConfig2.tableRect.height - 60);
			layoutParams.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y + 60, 0, 0);
			tableLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams bsLayoutParams = (RelativeLayout.LayoutParams) bottomBsLayout.getLayoutParams();
			RelativeLayout.LayoutParams bsLayoutParams2 = new RelativeLayout.LayoutParams(
					bsLayoutParams.width, AppConfig2.bottomRect.height);
			bsLayoutParams2.addRule(RelativeLayout.ABOVE, taskBar.getId());
			bottomBsLayout.setLayoutParams(bsLayoutParams2);
		} else {
			// In landscape the table fills tableRect exactly and the bottom layout is pinned to
			// the parent's bottom, since the task bar is made invisible below.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					AppConfig2.tableRect.width, AppConfig2.tableRect.height);
			layoutParams.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y, 0, 0);
			tableLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams bsLayoutParams = (RelativeLayout.LayoutParams) bottomBsLayout.getLayoutParams();
			RelativeLayout.LayoutParams bsLayoutParams2 = new RelativeLayout.LayoutParams(
					bsLayoutParams.width, AppConfig2.bottomRect.height);
			bsLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBsLayout.setLayoutParams(bsLayoutParams2);
		}

		taskBar.setLeftIcon(13);
		taskBar.setRightIcon(5);
		// INVISIBLE keeps the space of the buttons and task bar, while GONE removes the stock
		// header from layout.
		if (screenOrientation != 0) {
			bottomButtons.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
			stockInfoLayout.setVisibility(View.GONE);
		}

		// Used by onMenuPressed to fill the popup.
		menuAdapter = new MenuAdapter(this, 2, AppConfig.menuLabels, AppConfig.menuValues);
		// One listener serves the name, the code and both trade buttons.
		OptionsClickListener optionsClickListener = new OptionsClickListener(this);
		stockNameText.setOnClickListener(optionsClickListener);
		stockCodeText.setOnClickListener(optionsClickListener);
		buyButton.setOnClickListener(optionsClickListener);
		sellButton.setOnClickListener(optionsClickListener);

		// Runs last because it sends the first request and reads the table set up above.
		reloadTable();
	}

	@Override
	public final void onProgress(int selectState) {}

	@Override
	public final void onMenuCreated(Menu menu) {}

	@Override
	public final void onResponse(Response response) {
		// Each packet is parsed only if present, in the order 2939, 2940, 2987, 2955, 2963. Reads
		// advance the reader, so the discarded reads hold the byte layout and must stay in place.
		try {
			byte[] bytes = response.getData(2939);
			if (bytes != null) {
				PacketReader reader = new PacketReader(bytes);
				String stockCode = reader.readString();
				String stockName = reader.readString();
				reader.readByte();
				// Stored in fields because the 2940 block below, in this or a later response,
				// formats with them.
				precision = reader.readByte();
				reader.readShort();
				prevClose = reader.readInt();

				// Drops the first two characters of the returned code; a code shorter than two
				// characters throws and lands in the catch block, skipping every later part.
				stockCodeText.setText(stockCode.substring(2));
				stockNameText.setText(stockName);
			}

			bytes = response.getData(2940);
			if (bytes != null) {
				PacketReader reader = new PacketReader(bytes);
				reader.readByte();
				int currentPrice = reader.readInt();
				int color = NumberFormatter.getColor(currentPrice, prevClose);
				// "+" is added whenever the price is at or above prevClose, e.g. 1050 against
				// 1000, and also for no change.
				String colorPrefix = currentPrice - prevClose >= 0 ? "+" : "";

				currentPriceText.setText(NumberFormatter.formatDecimal(currentPrice, precision));
				currentPriceText.setTextColor(color);
				currentPriceText.getPaint().setFakeBoldText(true);

				changeText.setText(colorPrefix + NumberFormatter.formatChange(currentPrice, prevClose, precision));
				changeText.setTextColor(color);
				changeText.getPaint().setFakeBoldText(true);

				changePercentText.setText(colorPrefix + NumberFormatter.formatChangePercent(currentPrice, prevClose) + "%");
				changePercentText.setTextColor(color);
				changePercentText.getPaint().setFakeBoldText(true);
			}

			bytes = response.getData(2987);
			if (bytes != null) {
				PacketReader reader = new PacketReader(bytes);
				reader.readInt();
				// Total rows on the server, passed to the table for its scroll range.
				totalCount = reader.readShort();

				int size = reader.readShort();
				// Every row has all 31 columns, indexes 0 to 30.
				String[][] tableContent = new String[size][columnHeaders.length];
				int[][] tableColor = new int[size][columnHeaders.length];
				int lastIndex = size - 1;

				int priceDecimal;
				TableLayout.initialize();
				tableLayout.setTotalCount(totalCount);

				// i counts down while Math.abs(i - lastIndex) counts up, so rows are stored in
				// arrival order: with size 3, i of 2, 1, 0 fill rows 0, 1, 2.
				for (int i = lastIndex; i >= 0; i--) {
					String code = reader.readString();
					String name = reader.readString();
					tableContent[Math.abs(i - lastIndex) + 0][0] = name;
					tableColor[Math.abs(i - lastIndex) + 0][0] = 0xffff9c00;

					priceDecimal = reader.readByte();
					reader.readByte();
					reader.readShort();
					// This per-row prevClose shadows the field, which keeps the underlying stock's
					// value.
					int prevClose = reader.readInt();
					int lastPrice = reader.readInt();
					int openPrice = reader.readInt();
					int maxPrice = reader.readInt();
					int minPrice = reader.readInt();
					int amount = reader.readInt();
					int volume = reader.readInt();
					int impliedVolatility = reader.readInt();
					// Each metric is followed by its own decimal-count byte, which is passed to
					// formatDecimal for that column. The strike price uses the row's priceDecimal
					// instead, and the byte after it is discarded.
					int impliedVolatilityDecimal = reader.readByte();
					int delta = reader.readInt();
					int deltaDecimal = reader.readByte();
					int gamma = reader.readInt();
					int gammaDecimal = reader.readByte();
					int theta = reader.readInt();
					int thetaDecimal = reader.readByte();
					int vega = reader.readInt();
					int vegaDecimal = reader.readByte();
					int rho = reader.readInt();
					int rhoDecimal = reader.readByte();
					int leverage = reader.readInt();
					int leverageDecimal = reader.readByte();
					int realLeverage = reader.readInt();
					int realLeverageDecimal = reader.readByte();
					int premiumRate = reader.readInt();
					int premiumRateDecimal = reader.readByte();
					int timeValue = reader.readInt();
					int timeValueDecimal = reader.readByte();
					int intrinsicValue = reader.readInt();
					int intrinsicValueDecimal = reader.readByte();
					int timeDecay = reader.readInt();
					int timeDecayDecimal = reader.readByte();
					// 1 and 2 pick the first two moneyness labels; any other value picks the
					// third.
					int moneyness = reader.readByte();
					// An int and a byte that are read and dropped.
					reader.readInt();
					reader.readByte();
					int strikePrice = reader.readInt();
					reader.readByte();
					int historicalVolatility = reader.readInt();
					int historicalVolatilityDecimal = reader.readByte();
					int riskReturnRate = reader.readInt();
					int riskReturnRateDecimal = reader.readByte();
					int optionType = reader.readByte();
					int exerciseDate = reader.readInt();
					int buyPrice = reader.readInt();
					int sellPrice = reader.readInt();
					int openInterest = reader.readInt();
					tableContent[Math.abs(i - lastIndex) + 0][1] = NumberFormatter.formatDecimal(lastPrice, priceDecimal);
					// Price cells are coloured by comparing with the row's own previous close.
					tableColor[Math.abs(i - lastIndex) + 0][1] = NumberFormatter.getColor(lastPrice, prevClose);

					tableContent[Math.abs(i - lastIndex) + 0][2] = NumberFormatter.formatChangePercent(lastPrice, prevClose);
					tableColor[Math.abs(i - lastIndex) + 0][2] = tableColor[Math.abs(i - lastIndex) + 0][1];

					// 1 picks the first type label; any other value picks the second.
					tableContent[Math.abs(i - lastIndex) + 0][3] = optionType == 1 ? "买权" : "卖权";
					tableColor[Math.abs(i - lastIndex) + 0][3] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][4] = NumberFormatter.formatDecimal(buyPrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][4] = NumberFormatter.getColor(buyPrice, prevClose);
					tableContent[Math.abs(i - lastIndex) + 0][5] = NumberFormatter.formatDecimal(sellPrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][5] = NumberFormatter.getColor(sellPrice, prevClose);
					tableContent[Math.abs(i - lastIndex) + 0][6] = NumberFormatter.formatDecimal(prevClose, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][6] = 0xffffffff;
					tableContent[Math.abs(i - lastIndex) + 0][7] = NumberFormatter.formatDecimal(openPrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][7] = NumberFormatter.getColor(openPrice, prevClose);

					tableContent[Math.abs(i - lastIndex) + 0][8] = NumberFormatter.formatDecimal(minPrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][8] = NumberFormatter.getColor(minPrice, prevClose);
					tableContent[Math.abs(i - lastIndex) + 0][9] = NumberFormatter.formatDecimal(maxPrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][9] = NumberFormatter.getColor(maxPrice, prevClose);
					// Open interest is shown as a raw integer with no decimal formatting.
					tableContent[Math.abs(i - lastIndex) + 0][10] = openInterest + "";
					tableColor[Math.abs(i - lastIndex) + 0][10] = 0xffffffff;
					// The 10000L factor makes the product a long before it is formatted.
					tableContent[Math.abs(i - lastIndex) + 0][11] = AppUtil.formatLargeNumber(NumberFormatter.expand(amount) * 10000L);
					tableColor[Math.abs(i - lastIndex) + 0][11] = 0xff00ffff;
					tableContent[Math.abs(i - lastIndex) + 0][12] = AppUtil.formatLargeNumber(NumberFormatter.expand(volume));
					tableColor[Math.abs(i - lastIndex) + 0][12] = 0xffffff00;

					tableContent[Math.abs(i - lastIndex) + 0][13] = moneyness == 1 ? "实值" : moneyness == 2 ? "虚值" : "平值";
					tableColor[Math.abs(i - lastIndex) + 0][13] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][14] = NumberFormatter.formatDecimal(intrinsicValue, intrinsicValueDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][14] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][15] = NumberFormatter.formatDecimal(timeValue, timeValueDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][15] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][16] = NumberFormatter.formatDecimal(timeDecay, timeDecayDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][16] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][17] = NumberFormatter.formatDecimal(premiumRate, premiumRateDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][17] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][18] = NumberFormatter.formatDecimal(riskReturnRate, riskReturnRateDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][18] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][19] = NumberFormatter.formatDecimal(leverage, leverageDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][19] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][20] = NumberFormatter.formatDecimal(realLeverage, realLeverageDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][20] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][21] = NumberFormatter.formatDecimal(historicalVolatility, historicalVolatilityDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][21] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][22] = NumberFormatter.formatDecimal(impliedVolatility, impliedVolatilityDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][22] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][23] = NumberFormatter.formatDecimal(delta, deltaDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][23] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][24] = NumberFormatter.formatDecimal(gamma, gammaDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][24] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][25] = NumberFormatter.formatDecimal(vega, vegaDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][25] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][26] = NumberFormatter.formatDecimal(theta, thetaDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][26] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][27] = NumberFormatter.formatDecimal(rho, rhoDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][27] = 0xffffffff;

					// The strike uses the row's priceDecimal; the decimal byte read after it is
					// not used.
					tableContent[Math.abs(i - lastIndex) + 0][28] = NumberFormatter.formatDecimal(strikePrice, priceDecimal);
					tableColor[Math.abs(i - lastIndex) + 0][28] = 0xffffffff;

					// The exercise date is shown as the raw int the server sent.
					tableContent[Math.abs(i - lastIndex) + 0][29] = exerciseDate + "";
					tableColor[Math.abs(i - lastIndex) + 0][29] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][30] = code;
					tableColor[Math.abs(i - lastIndex) + 0][30] = 0xff00ffff;
				}

				// The start row is set before setRows so the new rows are placed from startRow.
				tableLayout.setStartRow(startRow);
				int appendIndex = 0;
				// appendIndex becomes 1 when the page start moved or the table holds no rows. In
				// that case sendMainRequest follows, re-requesting the table's current window, unless
				// the page held no rows. A response for the same start with rows already present is
				// applied with 0.
				if (startRow != lastStartRow || tableLayout.getRowCount() <= 0) {
					appendIndex = 1;
				}
				tableLayout.setRows(appendIndex, tableContent, tableColor);
				tableLayout.finishRequest();
				// Moving forward calls adjustAfterAppend only once the table holds at least 50
				// rows; moving backward always calls adjustAfterPrepend.
				if (startRow != lastStartRow) {
					if (startRow > lastStartRow) {
						if (tableLayout.getRowCount() >= 50) {
							tableLayout.adjustAfterAppend();
						}
					} else {
						tableLayout.adjustAfterPrepend();
					}
				}
				// Recording the applied start here is what makes the next response for the same
				// start count as a refresh.
				lastStartRow = startRow;

				if (appendIndex == 1 && size > 0) {
					sendMainRequest();
				}
			}

			// A second table layout that fills only columns 0 to 16, leaving the rest of each
			// 31-wide row null.
			bytes = response.getData(2955);
			if (bytes != null) {
				PacketReader reader = new PacketReader(bytes);
				reader.readShort();
				// Bit flags that choose which optional fields each row carries.
				int flag = reader.readShort();
				totalCount = reader.readShort();

				int size = reader.readShort();
				String[][] tableContent = new String[size][columnHeaders.length];
				int[][] color = new int[size][columnHeaders.length];
				int lastIndex = size - 1;

				int priceDecimal;
				TableLayout.initialize();
				tableLayout.setTotalCount(totalCount);

				for (int i = lastIndex; i >= 0; i--) {
					String code = reader.readString();
					String name = reader.readString();
					tableContent[Math.abs(i - lastIndex) + 0][0] = name;
					color[Math.abs(i - lastIndex) + 0][0] = 0xffff9c00;

					priceDecimal = reader.readByte();
					reader.readByte();
					int prevClose = reader.readInt();
					// An int between the previous close and the current price that is skipped.
					reader.readInt();

					int currentPrice = reader.readInt();
					int highPrice = reader.readInt();
					int lowPrice = reader.readInt();
					int turnover = reader.readInt();

					// optional fields are present only when their bit in flag is set
					int volume = 0;
					// E.g. flag 0x21 sets bits 0 and 5, so each row reads a short and the volume,
					// then a signed rate; ratio, turnover rate, second rate, isNew, pe and pb stay
					// 0.
					if ((flag >>> 0 & 1) != 0) {
						reader.readShort();
						volume = reader.readInt();
					}

					int ratio = 0;
					if ((flag >>> 3 & 1) != 0) {
						ratio = reader.readShort();
					}

					int turnoverRate = 0;
					if ((flag >>> 4 & 1) != 0) {
						turnoverRate = reader.readShort();
					}

					int rate = 0;
					if ((flag >>> 5 & 1) != 0) {
						rate = reader.readSignedShort();
					}

					int secondRate = 0;
					if ((flag >>> 6 & 1) != 0) {
						secondRate = reader.readSignedShort();
					}

					int isNew = 0;
					if ((flag >>> 7 & 1) != 0) {
						isNew = reader.readByte();
					}

					int pe = 0;
					int pb = 0;
					if ((flag >>> 7 & 1) != 0) {
						pe = reader.readInt();
						pb = reader.readInt();
					}

					tableContent[Math.abs(i - lastIndex) + 0][1] = NumberFormatter.formatDecimal(currentPrice, priceDecimal);
					color[Math.abs(i - lastIndex) + 0][1] = NumberFormatter.getColor(currentPrice, prevClose);

					tableContent[Math.abs(i - lastIndex) + 0][2] = NumberFormatter.formatChangePercent(currentPrice, prevClose);
					color[Math.abs(i - lastIndex) + 0][2] = color[Math.abs(i - lastIndex) + 0][1];

					tableContent[Math.abs(i - lastIndex)][3] = NumberFormatter.formatChange(currentPrice, prevClose, priceDecimal);
					color[Math.abs(i - lastIndex) + 0][3] = color[Math.abs(i - lastIndex) + 0][1];
					tableContent[Math.abs(i - lastIndex) + 0][4] = NumberFormatter.formatDecimal(prevClose, priceDecimal);
					color[Math.abs(i - lastIndex) + 0][4] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][5] = AppUtil.formatLargeNumber(NumberFormatter.expand(volume));
					color[Math.abs(i - lastIndex) + 0][5] = 0xffffff00;
					tableContent[Math.abs(i - lastIndex) + 0][6] = AppUtil.formatLargeNumber(NumberFormatter.expand(turnover) * 10000L);
					color[Math.abs(i - lastIndex) + 0][6] = 0xff00ffff;

					tableContent[Math.abs(i - lastIndex) + 0][7] = NumberFormatter.formatDecimal(highPrice, priceDecimal);
					color[Math.abs(i - lastIndex) + 0][7] = NumberFormatter.getColor(highPrice, prevClose);
					tableContent[Math.abs(i - lastIndex) + 0][8] = NumberFormatter.formatDecimal(lowPrice, priceDecimal);
					color[Math.abs(i - lastIndex) + 0][8] = NumberFormatter.getColor(lowPrice, prevClose);

					// Amplitude comes from the day's high minus low, relative to prevClose.
					tableContent[Math.abs(i - lastIndex) + 0][9] = NumberFormatter.formatAmplitude(highPrice - lowPrice, prevClose);
					color[Math.abs(i - lastIndex) + 0][9] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][10] = NumberFormatter.formatPercent(rate);
					// The rate is shifted onto a base of 10000 for colouring, so 250 compares
					// 10250 with 10000 and -250 compares 9750 with 10000.
					color[Math.abs(i - lastIndex) + 0][10] = NumberFormatter.getColor(rate + 10000, 10000);
					tableContent[Math.abs(i - lastIndex) + 0][11] = NumberFormatter.formatPercent(turnoverRate);
					color[Math.abs(i - lastIndex) + 0][11] = 0xffffff00;

					// The ratio is always shown with two decimals.
					tableContent[Math.abs(i - lastIndex) + 0][12] = NumberFormatter.formatDecimal(ratio, 2);
					color[Math.abs(i - lastIndex) + 0][12] = 0xffffffff;

					tableContent[Math.abs(i - lastIndex) + 0][13] = NumberFormatter.formatPercent(secondRate);
					color[Math.abs(i - lastIndex) + 0][13] = NumberFormatter.getColor(secondRate + 10000, 10000);

					tableContent[Math.abs(i - lastIndex) + 0][14] = NumberFormatter.formatPercent(pe);
					color[Math.abs(i - lastIndex) + 0][14] = 0xffffff00;
					tableContent[Math.abs(i - lastIndex) + 0][15] = NumberFormatter.formatPercent(pb);
					color[Math.abs(i - lastIndex) + 0][15] = 0xffffffff;

					// A row flagged as new gets a white name instead of the default name colour.
					if (isNew == 1) {
						color[Math.abs(i - lastIndex) + 0][0] = 0xffffffff;
					}

					// In this layout the code sits at index 16 instead of 30.
					tableContent[Math.abs(i - lastIndex) + 0][16] = code;
					color[Math.abs(i - lastIndex) + 0][16] = 0xff00ffff;
				}

				tableLayout.setStartRow(startRow);

				int appendIndex = 0;
				// Same merge rule as in the 2987 block: 1 when the start moved or the table is
				// empty, otherwise 0.
				if (startRow != lastStartRow || tableLayout.getRowCount() <= 0) {
					appendIndex = 1;
				}
				tableLayout.setRows(appendIndex, tableContent, color);
				tableLayout.finishRequest();
				if (startRow != lastStartRow) {
					if (startRow > lastStartRow) {

						if (tableLayout.getRowCount() >= 50) {
							tableLayout.adjustAfterAppend();
						}
					} else {
						tableLayout.adjustAfterPrepend();
					}
				}
				lastStartRow = startRow;

				// As in the 2987 block, a non-empty page applied with appendIndex 1 is followed by
				// a request for the visible window.
				if (appendIndex == 1 && size > 0) {
					sendMainRequest();
				}
			}

			bytes = response.getData(2963);
			if (bytes != null) {
				PacketReader reader = new PacketReader(bytes);
				reader.readShort();
				reader.readByte();
				reader.readByte();
				// The clock is kept in AppConfig2, where other code can read it.
				AppConfig2.serverHour = reader.readByte();
				AppConfig2.serverMinute = reader.readByte();
				AppConfig2.serverSecond = reader.readByte();

				// stop the auto refresh outside 9:00 - 15:30
				if (AppConfig2.serverHour < 9
						|| AppConfig2.serverHour > 15
						|| (AppConfig2.serverHour == 15 && AppConfig2.serverMinute >= 30)) {
					// Cancels the stored request: 15:29 keeps it, while 15:30 and 8:59 cancel it.
					cancelRequest(currentRequest);
				}
			}
		} catch (Exception e) {
			// The page start is restored to the last applied page so the next page action starts
			// from what is shown. finishRequest is called here too, so a failed parse ends the
			// load the same way a successful one does.
			startRow = lastStartRow;
			tableLayout.finishRequest();
			e.printStackTrace();
		}
	}

	@Override
	public final void onPauseScreen() {}

	@Override
	public final void onStopScreen() {}

	/**
	 * Indexes 0 to 6 each open another market screen, most with a screenId extra. Index 4 opens
	 * only when AppUtil.checkPermission(1, this) passes. Index 5 sends no extras. Any other index is
	 * ignored.
	 */
	@Override
	public final void onPopupIndex(int index) {
		switch (index) {
		case 0:
			finishAll();
			Bundle ashareBundle = new Bundle();
			ashareBundle.putInt("screenId", 1110);
			startScreen(StockListScreen.class, ashareBundle);
			break;
		case 1:
			finishAll();
			Bundle wuDangBundle = new Bundle();
			wuDangBundle.putInt("screenId", 4052);
			startScreen(FiveMinuteListScreen.class, wuDangBundle);
			break;
		case 2:
			finishAll();
			Bundle futruesBundle = new Bundle();
			futruesBundle.putInt("screenId", 4100);
			startScreen(FutruesScreen.class, futruesBundle);
			break;
		case 3:
			finishAll();
			Bundle fundBundle = new Bundle();
			fundBundle.putInt("screenId", 2601);
			fundBundle.putBoolean("isStock", true);
			startScreen(FundListScreen.class, fundBundle);
			break;
		case 4:
			// If the check fails, the screen stays open and nothing else is started.
			if (AppUtil.checkPermission(1, this)) {
				finishAll();
				Bundle worldBundle = new Bundle();
				worldBundle.putInt("screenId", 5002);
				startScreen(WorldMarketScreen.class, worldBundle);
			}
			break;
		case 5:
			finishAll();
			startScreen(HKMarketScreen.class);
			break;
		case 6:
			finishAll();
			Bundle bondBundle = new Bundle();
			bondBundle.putInt("screenId", 20013);
			startScreen(BondScreen.class, bondBundle);
			break;
		}
	}

	@Override
	public final void onNetworkError() {}

	public final void onMenuPressed() {
		// The popup spans the full screen width, is 158 tall and is filled from menuAdapter.
		setPopup(AppConfig2.screenWidth, 158, menuAdapter);
		showPopup();
	}

	@Override
	public final void sortByColumn(int seqTableId) {
		AppUtil.log("seqtable id = " + seqTableId);
		this.seqTableId = seqTableId;
		int seqType = 0;
		// Only columns 1, 2, 10 and 12 map to server sort types, 2, 3, 7 and 8; any other column
		// maps to 0.
		switch (seqTableId) {
		case 1:
			seqType = 2;
			break;
		case 2:
			seqType = 3;
			break;
		case 10:
			seqType = 7;
			break;
		case 12:
			seqType = 8;
			break;
		default:
			seqType = 0;
			break;
		}

		// A new sort type, or a direction already at 1, gives 0; the same type at 0 gives 1. After
		// initView, tapping column 2 gives type 3 with direction 1, a second tap gives 0, and
		// tapping column 1 gives type 2 with 0.
		sortDirection = seqType != lastSeqType || sortDirection != 0 ? (byte) 0 : 1;
		lastSeqType = seqType;
		// Paging restarts at row 0, but requestCount is kept, so after a scroll the request asks
		// for 10 rows rather than a full page.
		startRow = 0;
		lastStartRow = 0;
		tableLayout.resetScrollY();
		tableLayout.clearRows();
		tableLayout.setSortOrder(sortDirection);
		requestPage(true);
	}

	@Override
	public final void onInitState() {
		// The button bar height is computed only while it is still 0. With a height of 40 and
		// density 1.5 it becomes 64.
		if (AppConfig2.buttonBarHeight == 0) {
			AppConfig2.buttonBarHeight = (int) (AppConfig2.buttonRect.height * AppConfig2.screenScale) + 4;
		}
		// The bottom area is 30% of layoutHeight, so 800 gives 240. Portrait also subtracts the
		// bottom buttons and the task bar from the table height. The bottom rect starts right
		// below the table.
		if (screenOrientation == 0) {
			AppConfig2.tableRect = new LayoutRect(0, AppConfig2.titleHeight,
					AppConfig2.screenWidth, AppConfig2.contentHeight
							- (AppConfig2.layoutHeight * 30) / 100 - AppConfig2.taskBarHeight
							- AppConfig2.buttonBarHeight - AppConfig2.titleHeight);
		} else {
			AppConfig2.tableRect = new LayoutRect(0, AppConfig2.titleHeight,
					AppConfig2.screenWidth, AppConfig2.contentHeight
							- (AppConfig2.layoutHeight * 30) / 100
							- AppConfig2.titleHeight);
		}
		// The bottom rect starts where the table ends; with titleHeight 60, contentHeight 1100,
		// layoutHeight 800, task bar 50 and button bar 64, the portrait table is 686 tall and the
		// bottom rect starts at 746 with height 240.
		AppConfig2.bottomRect = new LayoutRect(0, AppConfig2.titleHeight + AppConfig2.tableRect.height,
				AppConfig2.screenWidth, (AppConfig2.layoutHeight * 30) / 100);
	}

	/**
	 * Does nothing here; refreshing is driven by the requests and responses above.
	 */
	public final void onRefresh() {}

	// action 2 loads the previous page, action 3 the next one
	@Override
	public final void requestMoreRows(int action) {
		if (action == 2) {
			// At row 0 there is nothing above to load.
			if (startRow == 0) {
				return;
			}
			cancelRequest(currentRequest);
			// The previous page is the up to 10 rows before the first shown row: first row 25
			// gives start 15 and 10 rows, first row 6 gives start 0 and 6 rows.
			requestCount = 10;
			startRow = (tableLayout.getFirstShowRow() - requestCount) > 0 ? tableLayout
					.getFirstShowRow() - requestCount : 0;
			// When the first shown row is already 0 this gives 0 rows, so requestPage returns
			// without sending, although the earlier request was already cancelled.
			requestCount = tableLayout.getFirstShowRow() - startRow;
			requestPage(false);
		} else if (action == 3) {
			// The next page starts right after the last shown row. Nothing is requested when there
			// is no row data or hasNextPage is false. Both directions fetch 10 rows instead of the
			// page size.
			if ((tableLayout.getRows() == null) || !tableLayout.hasNextPage()) {
				return;
			}
			cancelRequest(currentRequest);
			// With row 29 the last one shown, the next page starts at 30.
			startRow = tableLayout.getLastShowRow() + 1;
			requestCount = 10;
			requestPage(false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so portrait gives 0 and
		// landscape 1. onInitState must run before the layout params below, which read the
		// new tableRect.
		screenOrientation = newConfig.orientation - 1;
		AppUtil.log("orientation = " + screenOrientation);
		adjustScreenMetrics();
		onInitState();
		onBeforeInit();

		// Same split as in initView: portrait shows the buttons, task bar and stock header;
		// landscape hides them.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomButtons.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
			stockInfoLayout.setVisibility(View.VISIBLE);
		} else {
			bottomButtons.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
			stockInfoLayout.setVisibility(View.GONE);
		}

		// Rebuilds the same layout params as initView from the tableRect and bottomRect just
		// recomputed.
		if (screenOrientation == 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width,
					AppConfig2.tableRect.height - 60);
			layoutParams.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y + 60, 0, 0);
			tableLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams bsLayoutParams = (RelativeLayout.LayoutParams) bottomBsLayout.getLayoutParams();
			RelativeLayout.LayoutParams bsLayoutParams2 = new RelativeLayout.LayoutParams(
					bsLayoutParams.width, AppConfig2.bottomRect.height);
			bsLayoutParams2.addRule(RelativeLayout.ABOVE, taskBar.getId());
			bottomBsLayout.setLayoutParams(bsLayoutParams2);
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					AppConfig2.tableRect.width, AppConfig2.tableRect.height);
			layoutParams.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y, 0, 0);
			tableLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams bsLayoutParams = (RelativeLayout.LayoutParams) bottomBsLayout.getLayoutParams();
			RelativeLayout.LayoutParams bsLayoutParams2 = new RelativeLayout.LayoutParams(
					bsLayoutParams.width, AppConfig2.bottomRect.height);
			bsLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBsLayout.setLayoutParams(bsLayoutParams2);
		}
		// The table is laid out again for the new rect with both scroll offsets reset before the
		// scroll range and load flags are refreshed.
		tableLayout.preLayout(AppConfig2.tableRect);
		tableLayout.resetScrollY();
		tableLayout.resetScrollX();
		tableLayout.updateScrollRange();
		tableLayout.updateLoadFlags();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With at most one window open, Back shows dialog 0 instead of closing the screen.
			if (AppConfig2.windows.size() <= 1) {
				showDialog(0);
			} else {
				finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			onMenuPressed();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			startScreen(SearchStockScreen.class);
			break;
		}

		// Returns false for every key, including the three handled above.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in initView when the screen is rebuilt, unless extras override it.
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event that reaches the activity itself.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Only the top edge of the visible frame is kept.
		windowTop = frame.top;
	}
	@Override
	public final void onRowSelected() {
		Vector tempHqId = tableLayout.getRowCodes();
		if (tempHqId != null) {
			int tempIndex = tableLayout.getSelectedRow();
			int tempCount = tempHqId.size();
			// The selected row must lie within the row codes, otherwise nothing happens.
			if ((tempIndex >= 0) && (tempIndex < tempCount)) {
				AppConfig2.currentCode = ((String) tempHqId.elementAt(tempIndex));
				// The name comes from column 0 of the selected row's content.
				AppConfig2.currentName = ((String[]) tableLayout.getRows()
						.elementAt(tempIndex))[0];

				AppConfig2.currentCodeIndex = tempIndex;
				// The full list is copied so MinuteScreen can move between codes; with 3 codes and
				// row 1 selected, currentCodeIndex is 1 and codeList holds all 3.
				AppConfig2.codeList = new String[tempCount];
				for (int i = 0; i < tempHqId.size(); i++) {
					AppConfig2.codeList[i] = ((String) tempHqId.elementAt(i));
				}
				// setCaller runs after startScreen and hands MinuteScreen this screen.
				startScreen(MinuteScreen.class);
				MinuteScreen.setCaller(this);
			}
		}
	}

	@Override
	public final void onSummaryRowClicked() {
		Vector tempHqId = tableLayout.getRowCodes();
		if (tempHqId != null) {
			// One more slot than the rows, for the footer's code.
			int tempCount = tempHqId.size() + 1;

			// The footer's code and first value become the current code and name, at index 0 of
			// the list.
			AppConfig2.currentCode = tableLayout.getFooterCode();
			AppConfig2.currentName = tableLayout.getFooterValues()[0];

			AppConfig2.currentStockType = 0;
			AppConfig2.currentCodeIndex = 0;
			AppConfig2.codeList = new String[tempCount];
			AppConfig2.codeList[0] = AppConfig2.currentCode;
			// Row codes shift down one slot: with 3 rows, codeList has 4 entries, the footer at 0
			// and the rows at 1 to 3.
			for (int i = 1; i < tempHqId.size() + 1; i++) {
				AppConfig2.codeList[i] = ((String) tempHqId.elementAt(i - 1));
			}
			startScreen(MinuteScreen.class);
			MinuteScreen.setCaller(this);
		}
	}
}
