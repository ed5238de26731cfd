/*
 * Shows a sortable, pageable quote table, either for exchange-listed options when the static mode
 * is 0 or for underlying stocks linked to options when mode is 1. initView finds the views and
 * calls initScreen, which picks the title, columns and type code for the mode. It then calls
 * reloadData, which resolves stockIndex from screenId and lets requestPage send a window of
 * startPosition and pageSize rows sorted by columnType and sortOrder. onResponse turns 2987 or
 * 2955 replies into string and colour grids for tableLayout, and after a window change it calls
 * sendListRequest for the visible rows. A 2963 reply stores the server time in AppConfig2.
 * Sorting, scrolling and index changes move or reset the window and request again, and row taps
 * open a minute chart or a single-option screen.
 */
package com.android.dazhihui.hq.stockoptions;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.LayoutRect;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.ctrl.ListBinder;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.OptionData;
import com.android.dazhihui.util.OptionDataFactory;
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

/**
 * Its methods share one request window (startPosition, lastStartPosition, pageSize), one sort
 * state (columnType, sortOrder) and one selection (stockIndex, screenId), and each request and
 * reply handler reads or changes these fields.
 */
public class StockOptionsHqScreen
  extends WindowsManager
{
  /**
   * Set by searchByUnderlying and read again in onResponse when a 2987 reply starts with 1, so the
   * code passed to StockSingleOptionsHqScreen has the same prefix as the code that was searched.
   */
  String marketPrefix;
  DataCache tableData = null;
  
  /**
   * Index into the parallel arrays of optionData (market codes, names, screen ids); reloadData
   * sets it, and every list request sends the market code at this index.
   */
  int stockIndex;
  /**
   * Total row count from the latest reply, passed to tableLayout.setTotalCount; it is not the
   * number of rows in that reply.
   */
  private int rowCount;
  /**
   * Holds a column id on its way into buildColumns and a display position afterwards; sortByColumn
   * also stores the tapped position here.
   */
  int currentSeq = 0;
  boolean[] columnFlags = null;
  /**
   * Points at the title array for the current mode; its length sets the width of every row grid
   * that onResponse builds.
   */
  String[] columnTitles = null;
  /**
   * Availability flag per column index for setColumnAvailable in mode 0; the true entries 1, 2, 10
   * and 12 are exactly the indices that sortByColumn maps to a nonzero sort type in mode 0.
   */
  boolean[] optionColumnFlags =
  {
    false, true, true, false, false, false, false, false, false, false, 
    true, false, true, false, false, false, false, false, false, false, 
    false, false, false, false, false, false, false, false, false, false };
  /**
   * Column order matches the indices onResponse fills from a 2987 reply, with the name at 0 and
   * the code at 30.
   */
  String[] optionColumnTitles = { "名称", "最新", "涨跌幅", "权类型", "买一价", "卖一价", "昨收", "今开", "最低", "最高", "持仓", "成交额", "成交量", "实值/虚值", "内在价值", "时间价值", "时间值耗损", "溢价率", "风险收益率", "杠杆率", "实际杠杆率", "历史波动率", "隐含波动率", "Delta", "Gamma", "Vega", "Theta", "Rho", "行权价", "行权日", "代码" };
  
  /**
   * Availability flags for mode 1; the false entries 0, 3, 4, 7 and 8 are the indices that
   * sortByColumn maps to sort type 0 in mode 1, and every true entry maps to a nonzero type.
   */
  boolean[] stockColumnFlags =
  {
    false, true, true, false, false, true, true, false, false, true, 
    true, true, true, true, true, true };
  /**
   * Column order matches the indices onResponse fills from a 2955 reply, with the code last at 16.
   */
  String[] stockColumnTitles = { "名称", "最新", "涨幅%", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "振幅%", "涨速%", "换手%", "量比", "委比%", "市盈", "市净", "代码" };
  /**
   * Built by buildColumns: slot 0 is always 0 and each later slot holds the id of one checked hot
   * key, in check-array order.
   */
  byte[] columnIds = null;
  int columnCount = 0;
  /**
   * Static, so it is set before the screen starts and read by initScreen; reloadData compares it
   * with lastMode to decide whether screenId can be reused.
   */
  public static int mode = 0;
  /**
   * Holds optionTypeCode or stockTypeCode; a mode 0 request writes it as an int and a mode 1
   * request as a short.
   */
  private int currentTypeCode = 0;
  private final int optionTypeCode = 785907679;
  private final int stockTypeCode = 505;
  /**
   * Server sort type sent in every list request; initScreen, sortByColumn and onIndexChanged set
   * it.
   */
  private int columnType = 3;
  /**
   * Sort direction, either 0 or 1; sortByColumn toggles it, and requestPage also pushes it to the
   * table header.
   */
  private byte sortOrder = 0;
  /**
   * Stays 0 until reloadData runs, and requestPage sends nothing while it is 0; requestMoreRows
   * sets it to the size of each scroll load.
   */
  private int pageSize = 0;
  private int startPosition = 0;
  /**
   * Start row of the last reply that was applied; onResponse compares it with startPosition to
   * tell a refresh of the same window from a move.
   */
  private int lastStartPosition = 0;
  private CustomTitle titleBar;
  private TableLayout tableLayout;
  private LinearLayout tableRow2;
  private RelativeLayout searchLayout;
  EditText searchEdit;
  ImageView clearImage;
  private Button searchButton;
  private BottomButton bottomButton;
  private TaskBar taskBar;
  private ListBinder listController;
  private MenuAdapter menuAdapter = null;
  /**
   * Mode in use when reloadData last fell back to the default entry; if mode has changed since
   * then, the saved screenId is ignored.
   */
  private int lastMode = 0;
  private int windowTop;
  private View popupView;
  PopupWindow popupWindow;
  /**
   * Key currently held down; onKeyDown sets it and onKeyUp clears it to 0.
   */
  int keyCode;
  /**
   * Source of the market codes, names, screen ids and default index for the current mode;
   * initScreen creates it.
   */
  private OptionData optionData;
  
  /**
   * This requests the rows currently visible rather than startPosition/pageSize. It is the only
   * place that stores currentRequest, so it is the request that requestPage, requestMoreRows and the
   * trading-hours check cancel.
   */
  private void sendListRequest()
  {
    // The second packet, 2963, comes back as the server time that onResponse checks against
    // trading hours.
    Packet[] reqs = new Packet[2];
    if (mode == 0)
    {
      reqs[0] = new Packet(2987);
      reqs[0].writeByte(2);
      reqs[0].writeInt(currentTypeCode);
      reqs[0].writeShort(optionData.getMarketCodes()[stockIndex]);
      reqs[0].writeByte(columnType);
      reqs[0].writeByte(sortOrder);
      reqs[0].writeByte(2);
      // The fields match those in requestPage, but the start and count here come from the rows the
      // table shows now, not from startPosition and pageSize.
      reqs[0].writeShort(tableLayout.getFirstShowRow());
      reqs[0].writeShort(tableLayout.getRowCount());
      reqs[1] = new Packet(2963);
    }
    else
    {
      // The mode 1 layout drops the two fixed bytes and writes the type code as a short, not an
      // int.
      reqs[0] = new Packet(2955);
      reqs[0].writeShort(optionData.getMarketCodes()[stockIndex]);
      reqs[0].writeShort(currentTypeCode);
      reqs[0].writeByte(columnType);
      reqs[0].writeByte(sortOrder);
      reqs[0].writeShort(tableLayout.getFirstShowRow());
      reqs[0].writeShort(tableLayout.getRowCount());
      reqs[1] = new Packet(2963);
    }
    Request request = new Request(reqs, screenId);
    sendWithProgress(request, false);
    // Stored so that requestPage, requestMoreRows and the trading-hours check can cancel it later.
    this.currentRequest = request;
  }
  
  /**
   * Must run after the views are found, since it configures titleBar, tableLayout and the other
   * bars. It reads screenId from the saved state and then from the intent extras, so extras win
   * when both are present. It then builds optionData for the mode and sets up headers, column
   * flags, layout and the list controller.
   */
  final void initScreen()
  {
    if (savedState != null) {
      screenId = savedState.getInt("screenId");
    }
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      screenId = bundle.getInt("screenId");
    }
    try
    {
      optionData = OptionDataFactory.create(this, mode);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Column id 2 lets buildColumns mark that column as selected when it is one of the checked hot
    // keys.
    currentSeq = 2;
    Bitmap titleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.dtriangle);
    titleBar.setTitleIcon(titleIcon);
    tableLayout.clearRows();
    if (mode == 0)
    {
      titleBar.setTitle("上证所期权");
      // The search bar is shown only for mode 1.
      searchLayout.setVisibility(View.GONE);
      
      // Type 3 is what sortByColumn maps column 2 to in mode 0, so the first page is sorted by the
      // column that currentSeq names.
      columnType = 3;
      
      currentTypeCode = optionTypeCode;
      
      columnTitles = optionColumnTitles;
      columnFlags = optionColumnFlags;
    }
    else if (mode == 1)
    {
      titleBar.setTitle("正股关联");
      searchLayout.setVisibility(View.VISIBLE);
      
      // Type 1 is what sortByColumn maps column 2 to in mode 1, which matches the starting
      // currentSeq of 2.
      columnType = 1;
      
      currentTypeCode = stockTypeCode;
      
      columnTitles = stockColumnTitles;
      columnFlags = stockColumnFlags;
    }
    // In portrait mode 1 the table is moved down 60 pixels and made 60 pixels shorter to leave
    // room for the search bar; onConfigurationChanged repeats the same rule.
    if ((mode == 1) && (screenOrientation == 0))
    {
      RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width, AppConfig2.tableRect.height - 60);
      layoutparam.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y + 60, 0, 0);
      tableLayout.setLayoutParams(layoutparam);
    }
    else
    {
      RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width, AppConfig2.tableRect.height);
      layoutparam.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y, 0, 0);
      tableLayout.setLayoutParams(layoutparam);
    }
    tableLayout.setHeaders(columnTitles);
    tableLayout.setColumnAvailable(columnFlags);
    
    // The list controller shows the option entry names in bottomRect, and reloadData keeps its
    // selection equal to stockIndex.
    listController = new ListBinder(this, optionData.getNames());
    
    listController.attachTo(tableRow2);
    listController.setBounds(AppConfig2.bottomRect);
    listController.show();
    
    taskBar.setLeftIcon(13);
    taskBar.setRightIcon(5);
    // Any orientation other than portrait (0) hides the bottom button, the task bar and the search
    // bar.
    if (screenOrientation != 0)
    {
      bottomButton.setVisibility(View.INVISIBLE);
      taskBar.setVisibility(View.INVISIBLE);
      searchLayout.setVisibility(View.GONE);
    }
    // This adapter feeds the popup that onMenuKey shows.
    menuAdapter = new MenuAdapter(this, 2, AppConfig.menuLabels, AppConfig.menuValues);
  }
  
  /**
   * Builds the visible column order from the hot-key check array of the current mode. For example,
   * with checks {true,false,true}, ids {5,7,9} and currentSeq 9, columnIds becomes {0,5,9},
   * currentSeq becomes 2, column 2 is selected and columnCount is 3.
   */
  private void buildColumns()
  {
    int i = 0;
    
    int j = 0;
    if (mode == 0)
    {
      // One slot larger than the check array because slot 0 is reserved for the fixed first
      // column.
      columnIds = new byte[AppConfig2.optionsHotKeyChecks.length + 1];
      columnIds[0] = 0;
      for (j = 0; j < AppConfig2.optionsHotKeyChecks.length; j++) {
        if (AppConfig2.optionsHotKeyChecks[j])
        {
          columnIds[(++i)] = AppConfig2.optionsHotKeyIds[j];
          // currentSeq holds a column id on entry. When that id is found, currentSeq is replaced
          // by the column's display position i and that column is marked selected.
          if (AppConfig2.optionsHotKeyIds[j] == currentSeq)
          {
            currentSeq = i;
            tableLayout.setSelectedColumn(currentSeq);
          }
        }
      }
    }
    else if (mode == 1)
    {
      columnIds = new byte[AppConfig2.rankingHotKeyChecks.length + 1];
      columnIds[0] = 0;
      for (j = 0; j < AppConfig2.rankingHotKeyChecks.length; j++) {
        if (AppConfig2.rankingHotKeyChecks[j])
        {
          columnIds[(++i)] = AppConfig2.rankingHotKeyIds[j];
          if (AppConfig2.rankingHotKeyIds[j] == currentSeq)
          {
            currentSeq = i;
            tableLayout.setSelectedColumn(currentSeq);
          }
        }
      }
    }
    // Counts slot 0 plus every checked hot key, so it is also the number of valid entries in
    // columnIds.
    columnCount = (i + 1);
    
    tableLayout.setColumnOrder(columnIds, columnCount);
  }
  
  /**
   * A pageSize of 0 means reloadData has not run yet, so nothing is sent. This request is not
   * stored in currentRequest.
   */
  private void requestPage(boolean showBar)
  {
    if (pageSize != 0)
    {
      // The header shows the same direction that goes into the request.
      tableLayout.setSortOrder(sortOrder);
      
      // Cancels the visible-range request last stored by sendListRequest before asking for the new
      // window.
      cancelRequest(currentRequest);
      Packet[] reqs = new Packet[2];
      if (mode == 0)
      {
        reqs[0] = new Packet(2987);
        reqs[0].writeByte(2);
        reqs[0].writeInt(currentTypeCode);
        reqs[0].writeShort(optionData.getMarketCodes()[stockIndex]);
        reqs[0].writeByte(columnType);
        reqs[0].writeByte(sortOrder);
        reqs[0].writeByte(2);
        // Start and count come from the window fields, which reloadData, sortByColumn and
        // requestMoreRows set before calling this.
        reqs[0].writeShort(startPosition);
        reqs[0].writeShort(pageSize);
        reqs[1] = new Packet(2963);
      }
      else
      {
        reqs[0] = new Packet(2955);
        reqs[0].writeShort(optionData.getMarketCodes()[stockIndex]);
        reqs[0].writeShort(currentTypeCode);
        reqs[0].writeByte(columnType);
        reqs[0].writeByte(sortOrder);
        reqs[0].writeShort(startPosition);
        reqs[0].writeShort(pageSize);
        reqs[1] = new Packet(2963);
      }
      Request request = new Request(reqs, screenId);
      // reloadData and sortByColumn pass true to show progress; the scroll loads in
      // requestMoreRows pass false.
      sendWithProgress(request, showBar);
    }
  }
  
  /**
   * Requests the option list for the underlying security typed into the search box.
   */
  static void searchByUnderlying(StockOptionsHqScreen screen)
  {
    // If stockIndex is neither 0 nor 1, marketPrefix keeps whatever value it had before.
    if (screen.stockIndex == 0) {
      screen.marketPrefix = "SH";
    } else if (screen.stockIndex == 1) {
      screen.marketPrefix = "SH";
    }
    // Only one packet is sent, so this reply carries no server-time part. onResponse reads its
    // first int: 0 shows a no-options alert and 1 opens StockSingleOptionsHqScreen.
    Packet[] reqs = { new Packet(2987) };
    reqs[0].writeByte(1);
    reqs[0].writeInt(1);
    // The code is the prefix followed by the typed text, so "SH" and "123456" are sent as
    // "SH123456".
    reqs[0].writeString(new StringBuilder(String.valueOf(screen.marketPrefix)).append(screen.searchEdit.getText().toString()).toString());
    reqs[0].writeByte(3);
    reqs[0].writeByte(0);
    reqs[0].writeByte(2);
    reqs[0].writeShort(0);
    // Asks for at most 10 rows from row 0, sorted by type 3 in order 0.
    reqs[0].writeShort(10);
    screen.sendWithProgress(new Request(reqs, screen.screenId), true);
  }
  
  @Override
  public final void onSetup()
  {
    // With currentSeq at 0, buildColumns marks a column as selected only if a checked hot key has
    // id 0; the scroll range, X scroll and load flags are then refreshed for the new column order.
    currentSeq = 0;
    buildColumns();
    tableLayout.updateScrollRange();
    tableLayout.resetScrollX();
    tableLayout.updateLoadFlags();
  }
  
  @Override
  public final void handleTitleClick()
  {
    // The popup holds the mode list built in initView and takes focus so it can be dismissed.
    popupWindow.setWidth((int)getResources().getDimension(R.dimen.dip180));
    popupWindow.setHeight((int)getResources().getDimension(R.dimen.dip80));
    
    popupWindow.setFocusable(true);
    // The y offset puts the popup just under the title bar.
    popupWindow.showAtLocation(getFatherLayout(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, AppConfig2.titleHeight + windowTop);
    popupWindow.update();
  }
  
  public final void prepareHotKeySetting()
  {
    // Clears both the stored column and the table's highlighted column.
    currentSeq = 0;
    tableLayout.setSelectedColumn(0);
  }
  
  /**
   * Resets the window to the first AppConfig2.pageSize rows, picks the entry to show, updates the
   * header and list selection, rebuilds the columns and requests the first page with a progress
   * bar.
   */
  public final void reloadData()
  {
    pageSize = AppConfig2.pageSize;
    startPosition = 0;
    lastStartPosition = 0;
    tableLayout.clearRows();
    tableLayout.scrollTo(0, 0);
    // A known screenId under an unchanged mode selects the entry with that id; if no entry
    // matches, stockIndex keeps its previous value.
    if ((screenId > 0) && (lastMode == mode))
    {
      for (int i = 0; i < optionData.getScreenIds().length; i++) {
        if (optionData.getScreenIds()[i] == screenId)
        {
          stockIndex = i;
          break;
        }
      }
    }
    else
    {
      // Otherwise the default entry is used, its screen id is adopted, and lastMode records the
      // mode. For example, after a switch from mode 0 to mode 1, lastMode 0 differs from mode 1,
      // so this branch runs.
      stockIndex = optionData.getDefaultIndex();
      screenId = optionData.getScreenIds()[stockIndex];
      lastMode = mode;
    }
    tableLayout.setTitleText(optionData.getNames()[stockIndex]);
    listController.setSelectedIndex(stockIndex);
    // In mode 0 the entry at index 1 is shown without sortable headers.
    if ((mode == 0) && (stockIndex == 1)) {
      tableLayout.setSortable(false);
    } else {
      tableLayout.setSortable(true);
    }
    tableLayout.postInvalidate();
    buildColumns();
    requestPage(true);
  }
  
  /**
   * The order matters: initScreen needs the views found above, and reloadData needs the optionData
   * and listController that initScreen creates.
   */
  @Override
  public final void initView()
  {
    setContentView(R.layout.options_table_layout);
    setFatherLayout(findViewById(R.id.options_table_layout));
    titleBar = ((CustomTitle)findViewById(R.id.table_upbar));
    tableLayout = ((TableLayout)findViewById(R.id.table_tableLayout));
    bottomButton = ((BottomButton)findViewById(R.id.table_button));
    taskBar = ((TaskBar)findViewById(R.id.table_btnbar));
    tableRow2 = ((LinearLayout)findViewById(R.id.table_row_2));
    searchLayout = ((RelativeLayout)findViewById(R.id.rl_search));
    searchEdit = ((EditText)findViewById(R.id.et_search));
    clearImage = ((ImageView)findViewById(R.id.img_search_clear));
    searchButton = ((Button)findViewById(R.id.btn_search));
    initScreen();
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    clearImage.setOnClickListener(new SearchClearClickListener(this));
    searchButton.setOnClickListener(new SearchClickListener(this));
    
    
    popupView = LayoutInflater.from(this).inflate(R.layout.ui_pop_minestocklist, null);
    popupWindow = new PopupWindow(popupView);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    
    ListView PopList = (ListView)popupView.findViewById(R.id.popList);
    
    // Item clicks are handled by PopupItemClickListener.
    String[] popText = { "交易所期权", "正股关联" };
    PopList.setAdapter(new StringListAdapter(this, popText));
    PopList.setOnItemClickListener(new PopupItemClickListener(this));
    reloadData();
  }
  
  @Override
  public final void onProgress(int what) {}
  
  @Override
  public final void onMenuCreated(Menu menu) {}
  
  /**
   * Handles the three payloads independently, since any reply may hold 2987, 2955, 2963 or several
   * of them. Any exception puts startPosition back to the last applied start and still calls
   * finishRequest.
   */
  @Override
  public final void onResponse(Response response)
  {
    try
    {
      byte[] buffer = response.getData(2987);
      if (buffer != null)
      {
        PacketReader packetReader = new PacketReader(buffer);
        // This local variable hides the static mode field. A value of 0 or 1 marks the reply to a
        // search by underlying; any other value is followed by table data.
        int mode = packetReader.readInt();
        if (0 == mode)
        {
          new AlertDialog.Builder(this).setTitle(getString(R.string.warn)).setMessage("您输入的标的证券没有对应的期权列表").setPositiveButton("确定", null).show();
          return;
        }
        if (1 == mode)
        {
          Bundle bundle = new Bundle();
          bundle.putString("code", new StringBuilder(String.valueOf(marketPrefix)).append(searchEdit.getText().toString()).toString());
          bundle.putInt("index", 0);
          startScreen(StockSingleOptionsHqScreen.class, bundle);
          return;
        }
        // After the total come the number of rows in this reply and then one record per row.
        rowCount = packetReader.readShort();
        
        String[][] tableCaches = new String[packetReader.readShort()][columnTitles.length];
        int[][] colorCaches = new int[tableCaches.length][columnTitles.length];
        TableLayout.initialize();
        tableLayout.setTotalCount(rowCount);
        // The loop counts i down, but each row lands at len-1-i, so rows fill in reading order.
        // For example, with 3 rows, i=2 fills row 0 and i=0 fills row 2.
        for (int i = tableCaches.length - 1; i >= 0; i--)
        {
          // Each record starts with the code, which goes to column 30, and then the name, which
          // goes to column 0.
          String stockCode = packetReader.readString();
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][0] = packetReader.readString();
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][0] = -25600;
          // This decimal count formats every price and the exercise price; each ratio field below
          // carries its own decimal byte.
          int decimal = packetReader.readByte();
          // Read only to move the reader forward; dropping any of these reads would shift every
          // later field.
          packetReader.readByte();
          packetReader.readShort();
          int preClose = packetReader.readInt();
          int newPrice = packetReader.readInt();
          int openPrice = packetReader.readInt();
          int topPrice = packetReader.readInt();
          int bottomPrice = packetReader.readInt();
          int amount = packetReader.readInt();
          int volume = packetReader.readInt();
          int implied = packetReader.readInt();
          int impliedDecimal = packetReader.readByte();
          int delt = packetReader.readInt();
          int deltDecimal = packetReader.readByte();
          int gam = packetReader.readInt();
          int gamDecimal = packetReader.readByte();
          int the = packetReader.readInt();
          int theDecimal = packetReader.readByte();
          int veg = packetReader.readInt();
          int vegDecimal = packetReader.readByte();
          int rh = packetReader.readInt();
          int rhDecimal = packetReader.readByte();
          int lev = packetReader.readInt();
          int levDecimal = packetReader.readByte();
          int alev = packetReader.readInt();
          int aLevDecimal = packetReader.readByte();
          int prep = packetReader.readInt();
          int preDecimal = packetReader.readByte();
          int timep = packetReader.readInt();
          int timeDecimal = packetReader.readByte();
          int intrins = packetReader.readInt();
          int instDecimal = packetReader.readByte();
          int times = packetReader.readInt();
          int timeLossDecimal = packetReader.readByte();
          int kind = packetReader.readByte();
          // A kind of 1 gives "实值", 2 gives "虚值", and any other value gives "平值".
          String optionAttr = kind == 1 ? "实值" : kind == 2 ? "虚值" : "平值";
          
          // Two more values that are skipped to keep the reader aligned with the record layout.
          packetReader.readInt();
          packetReader.readByte();
          int exe = packetReader.readInt();
          packetReader.readByte();
          int hisr = packetReader.readInt();
          int hisrDecimal = packetReader.readByte();
          int riskr = packetReader.readInt();
          int riskDecimal = packetReader.readByte();
          // A call byte of 1 shows "买权"; any other value shows "卖权".
          int call = packetReader.readByte();
          int date = packetReader.readInt();
          int buy = packetReader.readInt();
          int sale = packetReader.readInt();
          int inter = packetReader.readInt();
          
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][1] = NumberFormatter.formatDecimal(newPrice, decimal);
          // The latest price is coloured by comparing it with the previous close, and the change
          // percent takes the same colour.
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][1] = NumberFormatter.getColor(newPrice, preClose);
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][2] = NumberFormatter.formatChangePercent(newPrice, preClose);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][2] = colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][1];
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][3] = (call == 1 ? "买权" : "卖权");
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][3] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][4] = NumberFormatter.formatDecimal(buy, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][4] = NumberFormatter.getColor(buy, preClose);
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][5] = NumberFormatter.formatDecimal(sale, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][5] = NumberFormatter.getColor(sale, preClose);
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][6] = NumberFormatter.formatDecimal(preClose, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][6] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][7] = NumberFormatter.formatDecimal(openPrice, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][7] = NumberFormatter.getColor(openPrice, preClose);
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][8] = NumberFormatter.formatDecimal(bottomPrice, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][8] = NumberFormatter.getColor(bottomPrice, preClose);
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][9] = NumberFormatter.formatDecimal(topPrice, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][9] = NumberFormatter.getColor(topPrice, preClose);
          // Open interest is printed as a plain integer with no decimal formatting.
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][10] = new StringBuilder(String.valueOf(inter)).toString();
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][10] = -1;
          // The expanded turnover is multiplied by 10000 before formatting, while volume is
          // formatted without scaling.
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][11] = AppUtil.formatLargeNumber(NumberFormatter.expand(amount) * 10000L);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][11] = -16711681;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][12] = AppUtil.formatLargeNumber(NumberFormatter.expand(volume));
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][12] = -256;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][13] = optionAttr;
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][13] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][14] = NumberFormatter.formatDecimal(intrins, instDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][14] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][15] = NumberFormatter.formatDecimal(timep, timeDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][15] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][16] = NumberFormatter.formatDecimal(times, timeLossDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][16] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][17] = NumberFormatter.formatDecimal(prep, preDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][17] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][18] = NumberFormatter.formatDecimal(riskr, riskDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][18] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][19] = NumberFormatter.formatDecimal(lev, levDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][19] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][20] = NumberFormatter.formatDecimal(alev, aLevDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][20] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][21] = NumberFormatter.formatDecimal(hisr, hisrDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][21] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][22] = NumberFormatter.formatDecimal(implied, impliedDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][22] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][23] = NumberFormatter.formatDecimal(delt, deltDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][23] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][24] = NumberFormatter.formatDecimal(gam, gamDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][24] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][25] = NumberFormatter.formatDecimal(veg, vegDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][25] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][26] = NumberFormatter.formatDecimal(the, theDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][26] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][27] = NumberFormatter.formatDecimal(rh, rhDecimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][27] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][28] = NumberFormatter.formatDecimal(exe, decimal);
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][28] = -1;
          // The exercise date is printed as the raw integer from the reply.
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][29] = new StringBuilder(String.valueOf(date)).toString();
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][29] = -1;
          tableCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][30] = stockCode;
          colorCaches[(0 + Math.abs(i - (tableCaches.length - 1)))][30] = -16711681;
        }
        
        // isFormer is 0 when this reply refreshes the same start and the table already has rows,
        // and 1 otherwise. For example, a scroll from start 0 to start 50 gives 1, while a repeat
        // of start 0 over loaded rows gives 0.
        tableLayout.setStartRow(startPosition);
        int isFormer = 0;
        
        if ((startPosition == lastStartPosition) && (tableLayout.getRowCount() > 0)) {
          isFormer = 0;
        } else {
          isFormer = 1;
        }
        tableLayout.setRows(isFormer, 
          tableCaches, colorCaches);
        tableLayout.finishRequest();
        // After loading rows further down, adjustAfterAppend runs only once the table holds at
        // least 50 rows; after loading rows above, adjustAfterPrepend always runs.
        if (startPosition != lastStartPosition) {
          if (startPosition > lastStartPosition)
          {
            if (tableLayout.getRowCount() >= 50) {
              tableLayout.adjustAfterAppend();
            }
          }
          else {
            tableLayout.adjustAfterPrepend();
          }
        }
        // The next reply is compared with this start.
        lastStartPosition = startPosition;
        // A window change is followed by one sendListRequest for the visible range. Its reply has
        // the same start and existing rows, so it arrives with isFormer 0 and does not send again.
        // An empty page sends none, as its reply would come empty again.
        if (isFormer == 1 && tableCaches.length > 0) {
          sendListRequest();
        }
      }
      // The mode 1 stock list uses a flag word that says which optional fields each record
      // carries; fields that are absent stay 0.
      byte[] data = response.getData(2955);
      if (data != null)
      {
        PacketReader reader = new PacketReader(data);
        reader.readShort();
        // Bit 0 adds a skipped short and the volume, bit 3 the rate, bit 4 the turnover rate, bit
        // 5 the signed rise speed, bit 6 the signed order ratio, and bit 7 the only byte with pe
        // and pb. For example, flag 0x09 reads only the volume and the rate.
        int flag = reader.readShort();
        rowCount = reader.readShort();
        int size = reader.readShort();
        
        String[][] strings = new String[size][columnTitles.length];
        int[][] colors = new int[strings.length][columnTitles.length];
        TableLayout.initialize();
        tableLayout.setTotalCount(rowCount);
        for (int i = strings.length - 1; i >= 0; i--)
        {
          String stockCode = reader.readString();
          strings[(0 + Math.abs(i - (strings.length - 1)))][0] = reader.readString();
          colors[(0 + Math.abs(i - (strings.length - 1)))][0] = -25600;
          int decimal = reader.readByte();
          reader.readByte();
          
          int last = reader.readInt();
          // This int between the previous close and the current price is skipped.
          reader.readInt();
          int cur = reader.readInt();
          int high = reader.readInt();
          int low = reader.readInt();
          int amount = reader.readInt();
          int volume = 0;
          if ((flag >>> 0 & 0x1) != 0)
          {
            reader.readShort();
            volume = reader.readInt();
          }
          int rate = 0;
          if ((flag >>> 3 & 0x1) != 0) {
            rate = reader.readShort();
          }
          int turnoverRate = 0;
          if ((flag >>> 4 & 0x1) != 0) {
            turnoverRate = reader.readShort();
          }
          int riseSpeed = 0;
          if ((flag >>> 5 & 0x1) != 0) {
            riseSpeed = reader.readSignedShort();
          }
          int orderRatio = 0;
          if ((flag >>> 6 & 0x1) != 0) {
            orderRatio = reader.readSignedShort();
          }
          int only = 0;
          if ((flag >>> 7 & 0x1) != 0) {
            only = reader.readByte();
          }
          int pe = 0;
          int pb = 0;
          // Bit 7 also gates pe and pb, so they are read right after only from the same bit.
          if ((flag >>> 7 & 0x1) != 0)
          {
            pe = reader
              .readInt();
            pb = reader
              .readInt();
          }
          strings[(0 + Math.abs(i - (strings.length - 1)))][1] = NumberFormatter.formatDecimal(cur, decimal);
          colors[(0 + Math.abs(i - (strings.length - 1)))][1] = NumberFormatter.getColor(cur, last);
          strings[(0 + Math.abs(i - (strings.length - 1)))][2] = NumberFormatter.formatChangePercent(cur, last);
          colors[(0 + Math.abs(i - (strings.length - 1)))][2] = colors[(0 + Math.abs(i - (strings.length - 1)))][1];
          strings[(0 + Math.abs(i - (strings.length - 1)))][3] = NumberFormatter.formatChange(cur, last, decimal);
          colors[(0 + Math.abs(i - (strings.length - 1)))][3] = colors[(0 + Math.abs(i - (strings.length - 1)))][1];
          strings[(0 + Math.abs(i - (strings.length - 1)))][4] = NumberFormatter.formatDecimal(last, decimal);
          colors[(0 + Math.abs(i - (strings.length - 1)))][4] = -1;
          strings[(0 + Math.abs(i - (strings.length - 1)))][5] = AppUtil.formatLargeNumber(NumberFormatter.expand(volume));
          colors[(0 + Math.abs(i - (strings.length - 1)))][5] = -256;
          strings[(0 + Math.abs(i - (strings.length - 1)))][6] = AppUtil.formatLargeNumber(NumberFormatter.expand(amount) * 10000L);
          colors[(0 + Math.abs(i - (strings.length - 1)))][6] = -16711681;
          strings[(0 + Math.abs(i - (strings.length - 1)))][7] = NumberFormatter.formatDecimal(high, decimal);
          colors[(0 + Math.abs(i - (strings.length - 1)))][7] = NumberFormatter.getColor(high, last);
          strings[(0 + Math.abs(i - (strings.length - 1)))][8] = NumberFormatter.formatDecimal(low, decimal);
          colors[(0 + Math.abs(i - (strings.length - 1)))][8] = NumberFormatter.getColor(low, last);
          // Amplitude is formatted from the high minus the low, relative to the previous close.
          strings[(0 + Math.abs(i - (strings.length - 1)))][9] = NumberFormatter.formatAmplitude(high - low, last);
          colors[(0 + Math.abs(i - (strings.length - 1)))][9] = -1;
          strings[(0 + Math.abs(i - (strings.length - 1)))][10] = NumberFormatter.formatPercent(riseSpeed);
          // Adding 10000 to both sides makes getColor compare the sign of riseSpeed against zero. For
          // example, riseSpeed=-150 becomes 9850 against 10000, and riseSpeed=200 becomes 10200.
          colors[(0 + Math.abs(i - (strings.length - 1)))][10] = NumberFormatter.getColor(10000 + riseSpeed, 10000);
          strings[(0 + Math.abs(i - (strings.length - 1)))][11] = NumberFormatter.formatPercent(turnoverRate);
          colors[(0 + Math.abs(i - (strings.length - 1)))][11] = -256;
          // The rate always uses 2 decimals, not the record's own decimal count.
          strings[(0 + Math.abs(i - (strings.length - 1)))][12] = NumberFormatter.formatDecimal(rate, 2);
          colors[(0 + Math.abs(i - (strings.length - 1)))][12] = -1;
          strings[(0 + Math.abs(i - (strings.length - 1)))][13] = NumberFormatter.formatPercent(orderRatio);
          // The order ratio uses the same 10000 offset as the rise speed, so its colour follows
          // its sign.
          colors[(0 + Math.abs(i - (strings.length - 1)))][13] = NumberFormatter.getColor(10000 + orderRatio, 10000);
          strings[(0 + Math.abs(i - (strings.length - 1)))][14] = NumberFormatter.formatPercent(pe);
          colors[(0 + Math.abs(i - (strings.length - 1)))][14] = -256;
          strings[(0 + Math.abs(i - (strings.length - 1)))][15] = NumberFormatter.formatPercent(pb);
          colors[(0 + Math.abs(i - (strings.length - 1)))][15] = -1;
          // An only byte of 1 replaces the name colour that was set at the start of the record.
          if (only == 1) {
            colors[(0 + Math.abs(i - (strings.length - 1)))][0] = -1;
          }
          strings[(0 + Math.abs(i - (strings.length - 1)))][16] = stockCode;
          colors[(0 + Math.abs(i - (strings.length - 1)))][16] = -16711681;
        }
        
        tableLayout.setStartRow(startPosition);
        int isFormer = 0;
        
        if ((startPosition == lastStartPosition) && (tableLayout.getRowCount() > 0)) {
          isFormer = 0;
        } else {
          isFormer = 1;
        }
        tableLayout.setRows(isFormer, 
          strings, colors);
        tableLayout.finishRequest();
        if (startPosition != lastStartPosition) {
          if (startPosition > lastStartPosition)
          {
            if (tableLayout.getRowCount() >= 50) {
              tableLayout.adjustAfterAppend();
            }
          }
          else {
            tableLayout.adjustAfterPrepend();
          }
        }
        lastStartPosition = startPosition;
        if (isFormer == 1 && strings.length > 0) {
          sendListRequest();
        }
      }
      // Carries the server time: a short and two bytes are skipped before hour, minute and second
      // are stored in AppConfig2.
      data = response.getData(2963);
      if (data != null)
      {
        PacketReader packetReader = new PacketReader(data);
        packetReader.readShort();
        packetReader.readByte();packetReader.readByte();
        AppConfig2.serverHour = packetReader.readByte();
        AppConfig2.serverMinute = packetReader.readByte();
        AppConfig2.serverSecond = packetReader.readByte();
        // Before 9:00 or from 15:30 onward, the stored visible-range request is cancelled. For
        // example, 15:29 keeps it and 15:30 or 8:59 cancels it.
        if ((AppConfig2.serverHour < 9) || (AppConfig2.serverHour > 15) || 
          ((AppConfig2.serverHour == 15) && (AppConfig2.serverMinute >= 30))) {
          cancelRequest(currentRequest);
        }
      }
    }
    catch (Exception localException)
    {
      // Going back to the last applied start keeps later scroll loads working from the window that
      // is actually on screen.
      startPosition = lastStartPosition;
      tableLayout.finishRequest();
      localException.printStackTrace();
    }
  }
  
  @Override
  public final void onPauseScreen() {}
  
  @Override
  public final void onStopScreen() {}
  
  /**
   * Each handled position closes all screens and opens a market list, mostly with a fixed screen
   * id in the bundle. Position 4 does so only when AppUtil.checkPermission(1, this) is true, and
   * positions outside 0 to 6 do nothing.
   */
  @Override
  public final void onPopupIndex(int pos)
  {
    switch (pos)
    {
    case 0: 
      finishAll();
      
      Bundle bundle = new Bundle();
      bundle.putInt("screenId", 1110);
      startScreen(StockListScreen.class, bundle);
      
      break;
    case 1: 
      finishAll();
      
      Bundle bundle1 = new Bundle();
      bundle1.putInt("screenId", 4052);
      startScreen(FiveMinuteListScreen.class, bundle1);
      
      break;
    case 2: 
      finishAll();
      
      Bundle bundle2 = new Bundle();
      bundle2.putInt("screenId", 4100);
      startScreen(FutruesScreen.class, bundle2);
      
      break;
    case 3: 
      finishAll();
      
      Bundle bundle3 = new Bundle();
      bundle3.putInt("screenId", 2601);
      bundle3.putBoolean("isStock", true);
      startScreen(FundListScreen.class, bundle3);
      

      break;
    case 4: 
      if (AppUtil.checkPermission(1, this))
      {
        finishAll();
        
        Bundle bundle5 = new Bundle();
        bundle5.putInt("screenId", 5002);
        startScreen(WorldMarketScreen.class, bundle5);
      }
      break;
    case 5: 
      finishAll();
      
      // This target is started without a bundle.
      startScreen(HKMarketScreen.class);
      
      break;
    case 6: 
      finishAll();
      
      Bundle bundle6 = new Bundle();
      
      bundle6.putInt("screenId", 20013);
      startScreen(BondScreen.class, bundle6);
    }
  }
  
  @Override
  public final void onNetworkError() {}
  
  public final void onMenuKey()
  {
    // The menu popup spans the screen width, is 158 high, and uses the adapter built in
    // initScreen.
    setPopup(AppConfig2.screenWidth, 158, menuAdapter);
    showPopup();
  }
  
  /**
   * Maps the tapped display position to a server sort type for the current mode; positions with no
   * entry sort by type 0. The window is then reset to the top and the first page is requested
   * again.
   */
  @Override
  public final void sortByColumn(int seq)
  {
    AppUtil.log(new StringBuilder("seqtable id = ").append(seq).toString());
    currentSeq = seq;
    
    byte type = 0;
    if (mode == 0) {
      switch (seq)
      {
      case 1: 
        type = 2;
        break;
      case 2: 
        type = 3;
        break;
      case 10: 
        type = 7;
        break;
      case 12: 
        type = 8;
        break;
      case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 11: default: 
        type = 0;
      }
    } else {
      switch (seq)
      {
      case 2: 
        type = 1;break;
      case 5: 
        type = 2;break;
      case 6: 
        type = 3;break;
      case 3: 
        type = 0;break;
      case 4: 
        type = 0;break;
      case 7: 
        type = 0;break;
      case 8: 
        type = 0;break;
      case 1: 
        type = 4;break;
      case 9: 
        type = 22;break;
      case 10: 
        type = 25;break;
      case 11: 
        type = 21;break;
      case 12: 
        type = 20;break;
      case 13: 
        type = 26;break;
      case 14: 
        type = 23;break;
      case 15: 
        type = 24;break;
      default: 
        type = 0;
      }
    }
    // Tapping the same type while the order is 0 switches to 1, and anything else gives 0. For
    // example, in mode 0 with columnType 3, the first tap on column 1 gives type 2 with order 0,
    // the second gives order 1, and the third gives order 0 again.
    sortOrder = ((byte)((type == columnType) && (sortOrder == 0) ? 1 : 0));
    columnType = type;
    // Clearing both starts and the rows makes the reply replace the table, not merge into it.
    startPosition = 0;
    lastStartPosition = 0;
    tableLayout.resetScrollY();
    tableLayout.clearRows();
    tableLayout.setSortOrder(sortOrder);
    requestPage(true);
  }
  
  @Override
  public final void onInitState()
  {
    // Computed only once, when it is still 0: the button height times the screen scale, plus 4.
    // For example, height 40 at scale 1.5 gives 64.
    if (AppConfig2.buttonBarHeight == 0) {
      AppConfig2.buttonBarHeight = ((int)(AppConfig2.buttonRect.height * AppConfig2.screenScale) + 4);
    }
    // The table takes the screen height minus 30% of layoutHeight, the title and, in portrait, the
    // task and button bars. For example, with contentHeight 800, layoutHeight 800, title 50, task
    // bar 60 and button bar 50, the table is 800-240-60-50-50 = 400 high.
    if (screenOrientation == 0) {
      AppConfig2.tableRect = new LayoutRect(0, AppConfig2.titleHeight, 
        AppConfig2.screenWidth, AppConfig2.contentHeight - (AppConfig2.layoutHeight * 30) / 100 - AppConfig2.taskBarHeight - 
        AppConfig2.buttonBarHeight - AppConfig2.titleHeight);
    } else {
      AppConfig2.tableRect = new LayoutRect(0, AppConfig2.titleHeight, 
        AppConfig2.screenWidth, AppConfig2.contentHeight - (AppConfig2.layoutHeight * 30) / 100 - AppConfig2.titleHeight);
    }
    // The list controller area sits right under the table and takes 30% of layoutHeight.
    AppConfig2.bottomRect = new LayoutRect(0, AppConfig2.titleHeight + AppConfig2.tableRect.height, 
      AppConfig2.screenWidth, (AppConfig2.layoutHeight * 30) / 100);
  }
  
  @Override
  public final void onIndexChanged(int index)
  {
    // The new screen id is found again by reloadData, which sets stockIndex from it as long as the
    // mode has not changed. The sort returns to column 2 with the type that initScreen uses for
    // the mode.
    screenId = optionData.getScreenIds()[index];
    currentSeq = 2;
    if (mode == 0) {
      columnType = 3;
    } else if (mode == 1) {
      columnType = 1;
    }
    reloadData();
  }
  
  public final void onBack() {}
  
  /**
   * Direction 2 loads up to 10 rows above the first shown row, and direction 3 loads 10 rows after
   * the last shown row when the table has rows and reports a next page.
   */
  @Override
  public final void requestMoreRows(int dir)
  {
    int scrollPageSize = 10;
    if (dir == 2)
    {
      // At start 0 there is nothing above, so no request is made.
      if (startPosition != 0)
      {
        cancelRequest(currentRequest);
        pageSize = scrollPageSize;
        // The start is clamped at 0 and the size is the gap up to the first shown row. For
        // example, first shown row 25 gives start 15 and size 10, and first shown row 4 gives
        // start 0 and size 4. If the first shown row is 0, the size becomes 0 and requestPage
        // sends nothing.
        startPosition = (tableLayout.getFirstShowRow() - pageSize > 0 ? tableLayout.getFirstShowRow() - 
          pageSize : 0);
        pageSize = tableLayout.getFirstShowRow() - startPosition;
        requestPage(false);
      }
    }
    else if ((dir == 3) && 
      (tableLayout.getRows() != null) && 
      (tableLayout.hasNextPage()))
    {
      cancelRequest(currentRequest);
      // The next rows begin right after the last shown row; for example, last shown row 59 gives
      // start 60.
      startPosition = (tableLayout.getLastShowRow() + 1);
      pageSize = scrollPageSize;
      requestPage(false);
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Android's portrait value 1 becomes 0 and its landscape value 2 becomes 1, the values that
    // the rest of the screen tests.
    screenOrientation = (newConfig.orientation - 1);
    AppUtil.log(new StringBuilder("orientation = ").append(screenOrientation).toString());
    adjustScreenMetrics();
    // The layout rects are recomputed before they are applied to the list controller and the table
    // below.
    onInitState();
    onBeforeInit();
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      bottomButton.setVisibility(View.VISIBLE);
      taskBar.setVisibility(View.VISIBLE);
      // The search bar comes back only in mode 1.
      if (mode == 1) {
        searchLayout.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      bottomButton.setVisibility(View.INVISIBLE);
      taskBar.setVisibility(View.INVISIBLE);
      searchLayout.setVisibility(View.GONE);
    }
    listController.setBounds(AppConfig2.bottomRect);
    if ((mode == 1) && (screenOrientation == 0))
    {
      RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width, AppConfig2.tableRect.height - 60);
      layoutparam.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y + 60, 0, 0);
      tableLayout.setLayoutParams(layoutparam);
    }
    else
    {
      RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(AppConfig2.tableRect.width, AppConfig2.tableRect.height);
      layoutparam.setMargins(AppConfig2.tableRect.x, AppConfig2.tableRect.y, 0, 0);
      tableLayout.setLayoutParams(layoutparam);
    }
    // After the new size is applied, both scroll positions are reset and the scroll range and load
    // flags are recomputed.
    tableLayout.preLayout(AppConfig2.tableRect);
    tableLayout.resetScrollY();
    tableLayout.resetScrollX();
    tableLayout.updateScrollRange();
    tableLayout.updateLoadFlags();
  }
  
  @Override
  public boolean onKeyDown(int keycode, KeyEvent event)
  {
    keyCode = keycode;
    boolean ret = false;
    // Always returns false, so the key is reported as not handled; the search key opens
    // SearchStockScreen.
    switch (keyCode)
    {
    // Back closes this screen only when
    // another screen is on the stack, and otherwise shows dialog 0.
    case KeyEvent.KEYCODE_BACK: 
      if (1 < AppConfig2.windows.size())
      {
        finish();
      }
      else
      {
        showDialog(0);
      }
      break;
    case KeyEvent.KEYCODE_MENU: 
      onMenuKey();
      break;
    case KeyEvent.KEYCODE_SEARCH: 
      startScreen(SearchStockScreen.class);
    }
    return ret;
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    this.keyCode = 0;
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // initScreen reads this back, so a recreated screen shows the same entry.
    outState.putInt("screenId", screenId);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Reports every touch that reaches the activity as handled.
    return true;
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    Rect frame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top of the visible frame is stored so that handleTitleClick can place the popup below the title
    // bar.
    windowTop = frame.top;
  }
  
  /**
   * Does nothing when the table has no codes or the selected row is out of range. In mode 0 it
   * publishes the tapped code, its name from column 0, its index and the list of all loaded codes
   * to AppConfig2 before it opens MinuteScreen. For example, with 3 codes and row 1,
   * currentCodeIndex is 1 and codeList holds 3 codes. In mode 1 it opens
   * StockSingleOptionsHqScreen for the tapped code.
   */
  @Override
  public final void onRowSelected()
  {
    Vector stockCodes = tableLayout.getRowCodes();
    if (stockCodes != null)
    {
      int rowIndex = tableLayout.getSelectedRow();
      int total = stockCodes.size();
      if ((rowIndex < 0) || (rowIndex >= total)) {
        return;
      }
      if (mode == 0)
      {
        AppConfig2.currentCode = ((String) stockCodes.elementAt(rowIndex));
        AppConfig2.currentName = ((String[]) tableLayout.getRows().elementAt(
          rowIndex))[0];
        AppConfig2.currentCodeIndex = rowIndex;
        AppConfig2.codeList = new String[total];
        for (int i = 0; i < stockCodes.size(); i++) {
          AppConfig2.codeList[i] = ((String) stockCodes.elementAt(i));
        }
        startScreen(MinuteScreen.class);
        MinuteScreen.setCaller(this);
      }
      else
      {
        Bundle bundle = new Bundle();
        bundle.putString("code", (String) stockCodes.elementAt(rowIndex));
        bundle.putInt("index", 0);
        startScreen(StockSingleOptionsHqScreen.class, bundle);
      }
    }
  }
  
  /**
   * Puts the summary row's code first and the loaded row codes after it, each one position later.
   * For example, 3 rows give a codeList of 4 with the footer code at index 0, which is also the
   * current index.
   */
  @Override
  public final void onSummaryRowClicked()
  {
    Vector stockCodes = tableLayout.getRowCodes();
    if (stockCodes != null)
    {
      int total = stockCodes.size() + 1;
      AppConfig2.currentCode = tableLayout.getFooterCode();
      AppConfig2.currentName = tableLayout.getFooterValues()[0];
      AppConfig2.currentStockType = 0;
      AppConfig2.currentCodeIndex = 0;
      AppConfig2.codeList = new String[total];
      AppConfig2.codeList[0] = AppConfig2.currentCode;
      for (int i = 1; i < stockCodes.size() + 1; i++) {
        AppConfig2.codeList[i] = ((String) stockCodes.elementAt(i - 1));
      }
      startScreen(MinuteScreen.class);
      MinuteScreen.setCaller(this);
    }
  }
}
