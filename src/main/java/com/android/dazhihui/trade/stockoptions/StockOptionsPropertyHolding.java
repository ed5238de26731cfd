/*
 * Shows a stock-option account's fund summary and its paged list of position holdings. initView
 * builds a label/value table for the fund fields and calls requestFunds. onResponse fills the
 * values from the main fund account's row and sets needsRefresh, and onPauseScreen then sends the
 * first holdings request once. Holdings replies are turned into per-cell text and colors and
 * handed to the paging table widget, and requestMoreRows later asks for 10-row pages above or
 * below the shown range. onNetworkError marks a timeout that onPauseScreen reports, and tapping a
 * row opens a text screen listing that row's values.
 */
package com.android.dazhihui.trade.stockoptions;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.f.TradeText;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class StockOptionsPropertyHolding extends WindowsManager {

  /** 请求包的结果返回码 */
  protected static final int MACRO_RETURN = -1369;

  /** 资金查询结果 */
  protected static final int FUND_INFO = 2;

  /** 持仓查询结果 */
  protected static final int STOCK_INFO = 3;

  private RelativeLayout leftTitleLayout;

  /**
   * The first request uses the configured page size. requestMoreRows switches it to 10.
   */
  private int pageSize = AppConfig2.tradePageSize;
  /**
   * Row offset of the holdings page being requested, sent as field 1206. It starts at 0 and is
   * moved only by requestMoreRows.
   */
  private int startPos = 0;
  /**
   * Offset of the previous holdings page, compared with startPos after each reply to choose
   * between adjustAfterAppend and adjustAfterPrepend.
   */
  private int lastStartPos = 0;
  private byte mode = 1;

  /**
   * columnNames and fieldKeys are parallel, so column j shows field fieldKeys[j].
   * reorderContractColumns in initView rearranges both arrays together.
   */
  private String[] columnNames = StockOptionTables.positionTitles;
  private String[] fieldKeys = StockOptionTables.positionIds;

  /** 资金标题 */
  private String[] labels =
      StockOptionTables.fundTitles == null
          ? new String[] {"现金资产", "可用资金", "可用保证金", "资金余额", "已用保证金"}
          : StockOptionTables.fundTitles;

  /**
   * Parallel to labels, so fund row i shows field fundIds[i] under labels[i]. initView indexes
   * labels by fundIds' length, so labels must be at least that long.
   */
  private String fundIds[] =
      StockOptionTables.fundIds == null
          ? new String[] {"1642", "1078", "1474", "1077", "1834"}
          : StockOptionTables.fundIds;

  protected boolean active = true;

  private com.android.dazhihui.widget.TableLayout tableLayout;

  private CustomTitle titleBar;
  private boolean requesting;
  /**
   * One value view and one label view per fund id, created in initView and filled by onResponse.
   */
  TextView[] valueViews;
  TextView[] labelViews;
  private TableLayout autoTable;
  /**
   * Row count of the latest holdings reply. onRowSelected treats a nonzero value as data being
   * present.
   */
  private int recordCount;
  protected PacketReader lastResponse;
  protected int fundCount = 0;
  protected int lastPage = 0;
  /**
   * Total holdings rows reported by the server in field 1289, passed to the table for paging.
   */
  protected int rowTotal = 0;

  /**
   * Per-row, per-column text and color, rebuilt from scratch on every holdings reply.
   */
  public String[][] rowData = null;
  public int[][] rowColors = null;
  boolean enabledFlags[] =
      new boolean[] {
        false, true, true, false, false, true, true, false, false, true, true, true, true, true,
        true, true
      };

  int selectedIndex = 0;
  /**
   * Set while a row's 1064 value parses as a number, then reset after that row's colors are
   * written.
   */
  private boolean hasColoredCell = false;
  /**
   * Color chosen from the latest parsed 1064 value. It is shared across rows and not reset when
   * parsing fails.
   */
  int changeColor;
  Button rmbButton;
  Button dollarButton;
  Button hkButton;
  /**
   * needsRefresh and refreshCount together make onPauseScreen send the first holdings request
   * exactly once, after the fund reply.
   */
  private boolean needsRefresh = false;
  private int refreshCount = 0;
  /**
   * timedOut is set by onNetworkError and shown then cleared by onPauseScreen. requestPending is
   * true while a fund or holdings request is outstanding.
   */
  private boolean timedOut = false;
  private boolean requestPending = false;

  @Override
  public final void initView() {
    // Passed as the screen id in every Request this screen sends.
    screenId = 3059;
    setContentView(R.layout.trade_fundstock);
    requesting = false;
    titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
    titleBar.setTitle("期权财产持仓");
    leftTitleLayout = (RelativeLayout) findViewById(R.id.funkstock_left_title);
    leftTitleLayout.setVisibility(View.GONE);
    rmbButton = (Button) findViewById(R.id.funkstock_rmb_button);
    dollarButton = (Button) findViewById(R.id.funkstock_doller_button);
    hkButton = (Button) findViewById(R.id.funkstock_hk_button);

    rmbButton.setOnClickListener(new HoldingRmbClickListener(this));
    dollarButton.setOnClickListener(new HoldingDollarClickListener(this));
    hkButton.setOnClickListener(new HoldingHkClickListener(this));

    tableLayout = (com.android.dazhihui.widget.TableLayout) findViewById(R.id.funkstock_tableLayout);
    tableLayout.clearRows();

    // The columns are reordered before setHeaders so the header order matches the field order used
    // when rows are filled.
    StockOptionTables.reorderContractColumns(columnNames, fieldKeys);
    tableLayout.setHeaders(columnNames);
    tableLayout.disableCodeConversion();
    tableLayout.setTitleText(columnNames[0]);
    // Red marks the RMB button as the selected currency at start, with the other two shown white.
    rmbButton.setTextColor(Color.RED);
    dollarButton.setTextColor(Color.WHITE);
    hkButton.setTextColor(Color.WHITE);

    // 初始化资金表格
    autoTable = (TableLayout) findViewById(R.id.auto_table);
    // Each fund field gets a row holding two left-aligned views: the label text and a value that
    // starts as "--".
    int numInfos = fundIds.length;
    valueViews = new TextView[numInfos];
    labelViews = new TextView[numInfos];
    for (int i = 0; i < numInfos; i++) {
      TextView label = new TextView(this);
      label.setTextColor(getBaseContext().getResources().getColor(R.color.black));
      label.setTextSize(getBaseContext().getResources().getDimension(R.dimen.font_smallest));
      label.setGravity(Gravity.LEFT);
      label.setPadding(10, 5, 10, 5);
      labelViews[i] = label;
      label = new TextView(this);
      label.setTextColor(getBaseContext().getResources().getColor(R.color.black));
      label.setTextSize(getBaseContext().getResources().getDimension(R.dimen.font_smallest));
      label.setGravity(Gravity.LEFT);
      label.setPadding(10, 5, 10, 5);
      valueViews[i] = label;
    }

    TableRow[] autoRows = new TableRow[numInfos];
    for (int i = 0; i < numInfos; i++) {
      autoRows[i] = new TableRow(this);
      TextView label = labelViews[i];
      TextView value = valueViews[i];
      if (label != null) {
        autoRows[i].addView(label);
        label.setText(labels[i]);
      }
      if (value != null) {
        autoRows[i].addView(value);
        value.setText("--");
      }
    }

    for (int i = 0; i < numInfos; i++) {
      autoTable.addView(autoRows[i]);
    }
    // Starts the load chain: funds first, then holdings once onPauseScreen sees the fund reply.
    requestFunds();
  }

  /** 请求持仓 */
  private void requestHoldings() {
    // Holdings request (function 12580). 2285 and 2286 are empty, and the page is described by
    // startPos (1206) and pageSize (1277).
    PacketReader reader =
        TradeUtils.createSession("12580")
            .put("2285", "")
            .put("2286", "") // 固定传空
            .put("1206", startPos) // 起始位置
            .put("1277", pageSize); // 返回记录数

    PacketRecord packet = new PacketRecord(reader.toBytes());
    PacketRecord[] data = new PacketRecord[] {packet};
    sendRequest(false, new Request(data, 21000, screenId), STOCK_INFO);
    // refreshCount is still 0 only for the first call, made from onPauseScreen before it
    // increments the count. The loading toast is therefore shown once and not on later page
    // requests.
    if (refreshCount == 0) {
      Toast toast = Toast.makeText(this, "正在载入信息请等待......", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    // Cleared again by onResponse or by onNetworkError.
    requestPending = true;
  }

  /** 请求资金 */
  public final void requestFunds() {
    // Fund request (function 12578), with selectedIndex sent as a decimal string in field 1028.
    PacketReader reader = TradeUtils.createSession("12578").put("1028", selectedIndex + "");

    PacketRecord packet = new PacketRecord(reader.toBytes());
    PacketRecord[] data = new PacketRecord[] {packet};
    sendRequest(new Request(data, 21000, screenId), FUND_INFO);
    requestPending = true;
  }

  @Override
  public final void onProgress(int requestID) {}

  @Override
  public final void onTap(MotionEvent aEvent) {}

  @Override
  public final void onResponse(Response aResponse) {
    // 处理返回的数据
    PacketRecord[] result = aResponse.getRecords();
    // Replies carrying this id are dropped before any other check.
    if (aResponse.getRequestId() == MACRO_RETURN) {
      return;
    }
    if (result == null) {
      showMessage("　　连接失败，请重试!");
      return;
    } else {
      // 处理资金信息
      if (aResponse.getRequestId() == FUND_INFO) {
        if (result == null) {
          showMessage("　　连接失败，请重试!");
          return;
        }
        PacketReader reader = PacketReader.parse(result[0].getData());
        if (!reader.isSuccess()) {
          showMessage(reader.getMessage());
          // A failed fund reply resets every value to "--" instead of keeping stale figures.
          for (TextView view : valueViews) {
            view.setText("--");
          }
          return;
        } else {
          int count = reader.getRowCount();
          this.fundCount = count;
          int mainIndex = 0;
          // The first row whose field 1415 equals "1" is the main account. For example, flags
          // "0","1","1" give mainIndex 1. With no match, row 0 is used.
          if (count > 0) {
            // 取主资金账号所在行，没有则取第一行
            for (int i = 0; i < count; i++) {
              String mainflag = reader.getString(i, "1415");
              if (mainflag != null) {
                if (mainflag.equals("1")) {
                  mainIndex = i;
                  break;
                }
              }
            }
            // 现金资产、可用资金、可用保证金、资金余额、已用保证金
            int numInfos = fundIds.length;
            for (int i = 0; i < numInfos; i++) {
              String value = reader.getString(mainIndex, fundIds[i]);
              valueViews[i].setTextColor(Color.BLACK);
              valueViews[i].setText(value);
            }
          } else {
            showMessage("没有资金显示");
            for (TextView textView : valueViews) {
              textView.setText("--");
            }
          }
          // Tells onPauseScreen that the first holdings request may now be sent. This flag is set
          // whether or not any fund rows came back.
          needsRefresh = true;
        }
      }
      // 处理持仓
      if (aResponse.getRequestId() == STOCK_INFO) {
        if (result == null) {
          showMessage("　　连接失败，请重试!");
          return;
        }
        PacketReader reader = PacketReader.parse(result[0].getData());
        if (!reader.isSuccess()) {
          showMessage(reader.getMessage());
          return;
        } else {
          // The arrays are allocated before the empty check, so an empty reply still leaves
          // zero-length rowData and rowColors behind.
          recordCount = reader.getRowCount();
          rowData = new String[recordCount][columnNames.length];
          rowColors = new int[recordCount][columnNames.length];
          if (recordCount == 0) {
            tableLayout.setEmptyText("-无记录-");
            tableLayout.postInvalidate();
            return;
          } else if (recordCount > 0) {
            rowTotal = reader.getInt("1289"); // 总行数
            rowData = new String[recordCount][columnNames.length];
            for (int i = 0; i < recordCount; i++) {
              for (int j = 0; j < columnNames.length; j++) {
                // Fields missing from the reply are shown as "--", which also makes the color
                // parse below skip them.
                rowData[i][j] = reader.getString(i, fieldKeys[j]);
                if (rowData[i][j] == null) {
                  rowData[i][j] = "--";
                }
                // Field 1064's sign picks the row color: "0.52" gives red, "-1.3" gives green and
                // "0" gives white. A value that fails to parse leaves hasColoredCell false, so
                // that row falls back to all white.
                if (fieldKeys[j].equals("1064")) {
                  if (!rowData[i][j].equals("--")) {
                    double change;
                    try {
                      change = Double.parseDouble(rowData[i][j]);
                      if (change > 0.000d) {
                        changeColor = Color.RED;
                      } else if (change < 0.000d) {
                        changeColor = Color.GREEN;
                      } else {
                        changeColor = Color.WHITE;
                      }
                      hasColoredCell = true;
                    } catch (NumberFormatException e) {
                      e.printStackTrace();
                    }
                  }
                }
              }
              // A colored row gets yellow in its first column and changeColor in the rest. For
              // example, 1064 = -1.3 gives [YELLOW, GREEN, GREEN, ...].
              if (hasColoredCell) {
                for (int k = 0; k < columnNames.length; k++) {
                  if (k == 0) {
                    rowColors[i][0] = Color.YELLOW;
                  } else {
                    if (changeColor == 0) {
                      changeColor = Color.WHITE;
                    }
                    rowColors[i][k] = changeColor;
                  }
                }
                hasColoredCell = false;
              } else {
                for (int k = 0; k < columnNames.length; k++) {
                  changeColor = Color.WHITE;
                  rowColors[i][k] = changeColor;
                }
              }
            }
            // The parsed reply is kept in lastResponse before the new rows are pushed into the
            // table widget.
            lastResponse = reader;
            tableLayout.setTotalCount(rowTotal);
            tableLayout.setStartRow(startPos);
            tableLayout.setFieldIds(fieldKeys);
            tableLayout.setRows(1, rowData, rowColors);
            tableLayout.finishRequest();
            // A larger offset than last time means the user paged down, and adjustAfterAppend is
            // called only once the table holds at least 50 rows. A smaller offset calls
            // adjustAfterPrepend.
            if (startPos != lastStartPos) {
              if (startPos > lastStartPos) {
                if (tableLayout.getRowCount() >= 50) {
                  tableLayout.adjustAfterAppend();
                }
              } else {
                tableLayout.adjustAfterPrepend();
              }
            }
            lastStartPos = startPos;
          }
        }
      }
      // Reached after any handled reply except the early returns above, which leave both flags as
      // they were.
      requestPending = false;
      requesting = false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent aEvent) {
    // Every touch event is reported as consumed.
    return true;
  }

  @Override
  public final void requestMoreRows(int aAction) {
    // Paging up cancels the outstanding request, then starts 10 rows above the first shown row,
    // clamped at 0. First shown row 25 gives startPos 15, and row 6 gives 0.
    if (aAction == 2) { // 向上翻页
      if (startPos != 0) { // 不是第一页
        cancelRequest(currentRequest);
        pageSize = 10;
        startPos =
            tableLayout.getFirstShowRow() - pageSize > 0
                ? (tableLayout.getFirstShowRow() - pageSize)
                : 0;
        requestHoldings();
      }
    } else if (aAction == 3) { // 向下翻页
      if (tableLayout.getRows() != null) { // 有数据
        if (tableLayout.hasNextPage()) {
          // 不是最后一页
          cancelRequest(currentRequest);
          // Paging down starts right after the last shown row, so a last shown row of 19 requests
          // rows 20 through 29.
          startPos = tableLayout.getLastShowRow() + 1; // 下一页起始
          pageSize = 10;
          requestHoldings();
        }
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      // The search key opens the stock search screen, and the event still goes on to the
      // superclass.
      startScreen(SearchStockScreen.class);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public final boolean isTouchEnabled() {
    return false;
  }

  @Override
  public final void onPauseScreen() {
    // The timeout toast is shown on the first pause after onNetworkError and then cleared.
    if (timedOut) {
      Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      timedOut = false;
    }
    // 资金返回后首次请求持仓
    if (refreshCount == 0 && needsRefresh) {
      requestHoldings();
      needsRefresh = false;
      refreshCount++;
    }
    // The table is repainted on every pause, whether or not a request was sent.
    tableLayout.postInvalidate();
  }

  @Override
  public final void onMenuCreated(Menu aMenu) {}

  @Override
  public final void onStopScreen() {}

  @Override
  public final void onNetworkError() {
    // A timeout counts only while a request is outstanding. The toast itself is shown later, by
    // onPauseScreen.
    if (requestPending) {
      timedOut = true;
      requestPending = false;
    }
  }

  @Override
  public final void onRowSelected() {
    if (recordCount != 0) { // 有数据
      // The selected row must fall inside the table's current rows before any of its data is read.
      int selectrow = tableLayout.getSelectedRow();
      int nLen = tableLayout.getRowCount();
      if (selectrow < 0 || selectrow >= nLen) {
        return;
      }
      if (recordCount != 0) { // 有数据
        int selectRow = tableLayout.getSelectedRow();
        nLen = tableLayout.getRowCount();
        if ((selectRow < 0) || (selectRow >= nLen)) {
          return;
        }
        // Each table row is a String[] of column values in fieldKeys order.
        String[] withdrawValues = (String[]) tableLayout.getRows().get(selectRow);

        StringBuffer buf = new StringBuffer();
        // Builds one line per column. The first column is labeled 合约编号 and the others use their
        // header, with null values shown as "-". For example, ["A1", null] becomes "\n合约编号:
        // A1\n<header 1>: -".
        for (int i = 0; i < withdrawValues.length; i++) {
          String value = withdrawValues[i];
          if (value == null) {
            value = "-";
          }
          if (i == 0) {
            buf.append("\n合约编号: ").append(value);
          } else {
            buf.append("\n").append(columnNames[i]).append(": ").append(value);
          }
        }

        Bundle bundle = new Bundle();
        // The text is passed to TradeText under the key "str".
        bundle.putString("str", buf.toString());
        startScreen(TradeText.class, bundle);
      }
    }
  }
}
