/*
 * Shows one of six stock-option record lists, chosen by the "screenId" extra, and lets the user
 * act on a selected row. initView picks the column titles, field keys and screen title, and shows
 * either a code search bar (12568), a date range form (12588, 12590) or neither. It then calls
 * requestData, which sends a paged query with tag 2. onResponse turns the reply into cells for
 * tradeTable, and requestMoreRows moves the start position as the user scrolls. Selecting a row
 * does one of three things: it hands a code back to StockOptionsEntrust and closes (12568), it
 * asks to confirm a cancel whose request goes out through cancelEntrust with tag 3 (12574), or it
 * opens a detail text screen. needsRefresh is set by list replies and network errors, and
 * refresh() restarts the list from row 0 when it is set.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import java.util.Calendar;

public class StockOptionsQuiry extends WindowsManager {
    /**
     * Parallel with columnKeys: cell column j is read from the reply under columnKeys[j] and shown
     * under columnTitles[j], so both arrays must keep the same length and order.
     */
    private String[] columnTitles;
    private String[] columnKeys;
    String entrustNo;    
    private String category;
    /**
     * Starts at AppConfig2.tradePageSize for the first load; requestMoreRows drops it to 10 for
     * every later scroll fetch, and it is sent as field "1277".
     */
    private int pageSize = AppConfig2.tradePageSize;
    /**
     * position is the first row index requested, sent as "1206"; lastPosition is the start of the
     * previous successful load, which onResponse compares with it to tell an append from a
     * prepend.
     */
    int position = 0;
    int lastPosition = 0;
    private String startDate;
    private String endDate;
    private TextView startDateView;
    private TextView endDateView;
    private Button queryButton;
    private TableLayout searchTable;
    private LinearLayout codeSearchLayout;
    EditText codeSearchEdit;
    ImageView codeClearImage;
    Button rgouButton;
    Button rguButton;
    String stockCode;
    private CustomTitle titleBar;
    com.android.dazhihui.widget.TableLayout tradeTable;
    LinearLayout searchLayout;
    private byte mode = 1;
    protected boolean autoRefresh = true;
    protected int resultCount = 0;
    protected PacketReader lastResult;
    public String[][] cells = null;
    public int[][] cellStyles = null;
    protected int pageIndex = 0;
    protected int totalCount = 0;
    EditText startDateEdit;
    EditText endDateEdit;
    /**
     * When 0, initView fills the date fields with TradeUtils.getStartDate() and getToday();
     * otherwise the text already in the fields is kept.
     */
    int initFlag = 0;
    /**
     * Date picker seeds; months are zero-based as in Calendar, so updateStartDateText and
     * updateEndDateText add 1 back when writing the text.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    private String titleText;
    public static final String[] CURRENCY_NAMES = {"人民币", "美元", "港币"};
    private Spinner currencySpinner;
    private TableRow currencyRow;
    int pageNo = 1;
    /**
     * Gate for refresh(): set by each tag 2 reply and by network errors, and cleared once
     * refresh() has reissued the query.
     */
    private boolean needsRefresh;
    @Override
    public final void initView() {
        // The extras must be present; a screenId that matches no case leaves columnTitles and
        // titleText unset.
        Bundle extras = getIntent().getExtras();
        screenId = extras.getInt("screenId");
        category = extras.getString("category");     
        switch (screenId) {
        case 12568:
            columnTitles = StockOptionTables.optionListTitles;
            columnKeys = StockOptionTables.optionListIds;
            titleText = "期权代码查询";
            break;
        case 12572:
            columnTitles = StockOptionTables.entrustTitles;
            columnKeys = StockOptionTables.entrustIds;
            titleText = "当日委托查询";
            break;
        case 12574:
            columnTitles = StockOptionTables.entrustQueryTitles;
            columnKeys = StockOptionTables.entrustQueryIds;
            titleText = "撤单查询";
            break;
        case 12576:
            columnTitles = StockOptionTables.dealTitles;
            columnKeys = StockOptionTables.dealIds;
            titleText = "当日成交查询";
            break;
        case 12588:
            columnTitles = StockOptionTables.historyEntrustTitles;
            columnKeys = StockOptionTables.historyEntrustIds;
            titleText = "历史委托查询";
            break;
        case 12590:
            columnTitles = StockOptionTables.dealDetailTitles;
            columnKeys = StockOptionTables.dealDetailIds;
            titleText = "历史成交查询";
            break;
        default:
            break;
        }
        setContentView(R.layout.trade_stockoption_history);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitle(titleText);
        searchLayout = (LinearLayout) findViewById(R.id.historysearch_layout01);
        tradeTable = (com.android.dazhihui.widget.TableLayout) findViewById(R.id.entrustable_tableLayout_h);
        currencyRow = (TableRow) findViewById(R.id.selectCurrency);
        currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CURRENCY_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);
        currencySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(this));
       
        // The reorder runs before setHeaders so the headers shown match the title and key arrays
        // as they stand after the call; its return value is not used.
        tradeTable.clearRows();        
        StockOptionTables.reorderContractColumns(columnTitles, columnKeys);      
        tradeTable.clearRows();        
        tradeTable.setHeaders(columnTitles);        
        tradeTable.disableCodeConversion();        
        tradeTable.setTitleText(columnTitles[0]);
        codeSearchLayout = (LinearLayout) findViewById(R.id.ll_stockoption_search);
        codeSearchEdit = (EditText) findViewById(R.id.et_code_search);
        codeClearImage = (ImageView) findViewById(R.id.img_code_search_clear);
        rgouButton = (Button) findViewById(R.id.btn_type_rgou);
        rguButton = (Button) findViewById(R.id.btn_type_rgu);
        // The first type button starts in the pressed look.
        rgouButton.setBackgroundResource(R.drawable.button_down);
        searchTable = (TableLayout) findViewById(R.id.historysearch_tablelayout01);
        startDateView = (TextView) findViewById(R.id.sd_btn);
        endDateView = (TextView) findViewById(R.id.ed_btn);
        startDateEdit = (EditText) findViewById(R.id.historysearch_et1);
        endDateEdit = (EditText) findViewById(R.id.historysearch_et2);
        queryButton = (Button) findViewById(R.id.historysearch_button1);
        // These three screens list the whole day's records with no filter, so the whole search
        // area is hidden.
        if (screenId == 12572 || screenId == 12576 || screenId == 12574) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            if (screenId == 12568) {
                searchTable.setVisibility(View.GONE);
                codeSearchLayout.setVisibility(View.VISIBLE);
            } else {
                searchTable.setVisibility(View.VISIBLE);
                codeSearchLayout.setVisibility(View.GONE);
            }
           
            // Only the code search screen (12568) wires this bar; the input is cut to 6
            // characters.
            if (codeSearchLayout.getVisibility() == View.VISIBLE) {
                codeSearchEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(6)
                });
                codeSearchEdit.addTextChangedListener(new StockCodeTextWatcher(this));
                codeClearImage.setOnClickListener(new ClearTextClickListener(this));
                rgouButton.setOnClickListener(new SelectTabOneClickListener(this));
                rguButton.setOnClickListener(new SelectTabTwoClickListener(this));
                // For this category the second type button cannot be chosen.
                if (category != null && category.equals("备兑开仓")) {                    
                    rguButton.setEnabled(false);
                }
            }
            if (searchTable.getVisibility() == View.VISIBLE) {
                if (initFlag == 0) {
                    startDate = TradeUtils.getStartDate();
                    endDate = TradeUtils.getToday();
                    startDateEdit.setText(startDate);
                    endDateEdit.setText(endDate);
                } else {
                    startDate = startDateEdit.getText().toString();
                    endDate = endDateEdit.getText().toString();
                }
                startDateEdit.setOnClickListener(new QuiryStartDateClickListener(this));
                endDateEdit.setOnClickListener(new QuiryEndDateClickListener(this));
                queryButton.setOnClickListener(new QuiryDateRangeCheckClickListener(this));
                // The start picker is seeded by slicing the field text: characters 0-3 are the
                // year, 4-5 the month (minus 1 for Calendar) and 6-7 the day, so the text must
                // hold at least 8 digits or parsing throws.
                startYear = Integer.valueOf(startDateEdit.getText().toString().substring(0, 4));
                startMonth = Integer.valueOf(startDateEdit.getText().toString().substring(4, 6)) - 1;
                startDay = Integer.valueOf(startDateEdit.getText().toString().substring(6, 8));
                // The end picker is seeded from the device clock, not from the text in the end
                // date field.
                Calendar calendar = Calendar.getInstance();
                endYear = calendar.get(Calendar.YEAR);
                endMonth = calendar.get(Calendar.MONTH);
                endDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        // Every screen loads its list at once, including the date screens with their default
        // range.
        this.requestData();
    }

    @Override
    public final void onTap(MotionEvent event) {

    }

    @Override
    public final void onResponse(Response response) {
        // Called first so the table leaves its loading state whatever the reply turns out to be.
        tradeTable.finishRequest();
        PacketRecord[] packets = response.getRecords();
        // Replies with this id are ignored entirely, waitingFlag included.
        if (response.getRequestId() == -1369) {
            return;
        }
        if (packets == null) {
            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Tag 2 is the list query sent by requestData.
            if (response.getRequestId() == 2) {
                needsRefresh = true;
                if (packets == null) {
                    Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                PacketReader result = PacketReader.parse(packets[0].getData());
                // Cleared before the success check so a rejected query does not later count as a
                // timeout.
                waitingFlag = false;
                if (!result.isSuccess()) {
                    showMessage(result.getMessage());
                    return;
                }
                resultCount = result.getRowCount();
                // With no rows the table shows an empty marker and returns before cells, totals or
                // positions change.
                if (resultCount == 0) {
                    tradeTable.setEmptyText("-无记录-");
                    tradeTable.postInvalidate();
                    return;
                }
                cells = new String[resultCount][columnTitles.length];
                cellStyles = new int[resultCount][columnTitles.length];
                if (resultCount > 0) {
                    // "1289" holds the total record count, which the table uses to size scrolling
                    // beyond the rows held now.
                    totalCount = result.getInt("1289");
                    cells = new String[resultCount][columnTitles.length];
                    for (int i = 0; i < resultCount; ++i) {
                        for (int j = 0; j < columnTitles.length; j++) {
                            // A missing field or a null value makes getString or trim throw; the
                            // cell then shows "-" instead of failing the whole load.
                            try {
                                cells[i][j] = result.getString(i, columnKeys[j]).trim();
                            } catch (Exception e) {
                                cells[i][j] = "-";
                            }
                        }
                    }
                    lastResult = result;
                    // Styles depend only on the column index, so every row gets the same
                    // per-column look.
                    for (int i = 0; i < resultCount; i++) {
                        cellStyles[i][0] = TradeUtils.resultCode(0);
                        for (int j = 1; j < columnTitles.length; j++) {
                            cellStyles[i][j] = TradeUtils.resultCode(j);
                        }
                    }
                    tradeTable.setTotalCount(totalCount);
                    // The rows are placed at the requested start index, so a page fetched from row
                    // 20 lands at row 20.
                    tradeTable.setStartRow(position);
                    tradeTable.setFieldIds(columnKeys);
                    tradeTable.setRows(1, cells, cellStyles);
                    tradeTable.finishRequest();
                    // Moving forward, for example from lastPosition 0 to position 20, adjusts the
                    // view only once the table holds at least 50 rows; any move backward always
                    // adjusts; reloading the same start adjusts nothing.
                    if (position != lastPosition) {
                        if (position > lastPosition) {
                            if (tradeTable.getRowCount() >= 50) {
                                tradeTable.adjustAfterAppend();
                            }
                        } else {
                            tradeTable.adjustAfterPrepend();
                        }
                    }
                    lastPosition = position;
                }
            }
            // Tag 3 is the reply to cancelEntrust; on success the text under "1208" in row 0 is
            // shown in a dialog.
            if (response.getRequestId() == 3) {
                if (packets == null) {
                    Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                PacketReader result = PacketReader.parse(packets[0].getData());
                if (result.isSuccess()) {
                    new AlertDialog.Builder(this).setMessage(result.getString(0, "1208")).setPositiveButton(R.string.confirm,
                            new QuiryDialogOkListener(this)).setOnCancelListener(new QuiryDialogCancelListener(this)).show();
                } else {
                    showMessage(result.getMessage());
                }
            }
            // Any non-null reply clears the wait, so onNetworkError will not report a timeout for
            // it.
            waitingFlag = false;
        }
    }

    @Override
    public final void onProgress(int menuId) {
        switch (menuId) {
        // This menu item acts like selecting the highlighted row.
        case R.id.bargaintableh_menuitem1:
            onRowSelected();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onMenuCreated(Menu menu) {

    }

    @Override
    public final boolean isTouchEnabled() {
        // Touch is disabled for this screen.
        return false;
    }

    @Override
    public final void requestMoreRows(int id) {
        // Id 2 means scroll toward the top. The new start is the first shown row minus 10, floored
        // at 0: first shown row 25 gives 15, and 6 gives 0. Nothing is fetched when position is
        // already 0.
        if (id == 2) {
            if (position != 0) {
                // currentRequest is cancelled before the new page request is sent.
                cancelRequest(currentRequest);
                pageSize = 10;
                position = tradeTable.getFirstShowRow() - pageSize > 0 ? tradeTable.getFirstShowRow() - pageSize : 0;
                requestData();
            }
        } else if (id == 3 && tradeTable.getRows() != null && tradeTable.hasNextPage()) {
            cancelRequest(currentRequest);
            position = tradeTable.getLastShowRow() + 1;
            pageSize = 10;
            requestData();
        }
        // The flag is set on every call, so a later network error is reported as a timeout.
        waitingFlag = true;
    }

    @Override
    public final void onPauseScreen() {
        // A timeout noted by onNetworkError is shown once here, then cleared.
        if (timeoutFlag) {
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            timeoutFlag = false;
        }
        if (tradeTable != null)
            tradeTable.postInvalidate();
    }

    @Override
    public final void onStopScreen() {

    }

    @Override
    public final void onNetworkError() {
        // An error during a wait becomes a timeout toast on the next pause, and needsRefresh makes
        // the next refresh() reload the list.
        if (waitingFlag) {
            timeoutFlag = true;
            waitingFlag = false;
        }
        if (!needsRefresh) {
            needsRefresh = true;
        }
    }

    @Override
    public final void onRowSelected() {
        int selectRow;
        // Code search screen: the value under "2285" in the selected row becomes
        // StockOptionsEntrust.pendingCode. The screen closes even when there are no rows or
        // nothing is selected inside the bounds.
        if (screenId == 12568) {
            if (resultCount != 0) {
                selectRow = tradeTable.getSelectedRow();
                int total = tradeTable.getRowCount();
                // A selected row outside 0..rowCount-1 means no row is selected, so the screen
                // stays open.
                if (selectRow < 0 || selectRow >= total) {
                    return;
                }
                String[] datas = (String[]) tradeTable.getRows().get(selectRow);
                for (int i = 0; i < columnKeys.length; i++) {
                    if (columnKeys[i].equals("2285")) {
                        StockOptionsEntrust.pendingCode = datas[i];
                        break;
                    }
                }
            }
            finish();
        } else {
            if (resultCount == 0) {
                return;
            }
            selectRow = tradeTable.getSelectedRow();
            int total = tradeTable.getRowCount();
            if (selectRow >= 0 && selectRow < total) {
                String[] datas = (String[]) tradeTable.getRows().get(selectRow);
                // For this screen, fields are matched by key, not by column position, so their
                // order in entrustQueryIds does not matter; fields whose key is missing stay "".
                if (12574 == screenId) {
                    StringBuffer buffer = new StringBuffer();
                    String entrustTime = "";
                    String contractCode = "";
                    String contractName = "";
                    String entrustAmount = "";
                    String entrustPrice = "";
                    String entrustNumber = "";
                    String entrustDirection = "";
                    for (int i = 0; i < columnKeys.length; i++) {
                        if (columnKeys[i].equals("1039")) {
                            entrustTime = datas[i];
                        }
                        if (columnKeys[i].equals("2285")) {
                            contractCode = datas[i];
                        }
                        if (columnKeys[i].equals("2290")) {
                            contractName = datas[i];
                        }
                        if (columnKeys[i].equals("1040")) {
                            entrustAmount = datas[i];
                        }
                        if (columnKeys[i].equals("1041")) {
                            entrustPrice = datas[i];
                        }
                        if (columnKeys[i].equals("1042")) {
                            entrustNumber = datas[i];
                        }
                        if (columnKeys[i].equals("1800")) {
                            // Kept in a field, not a local, because cancelEntrust reads it after
                            // the dialog is confirmed.
                            entrustNo = datas[i];
                        }
                        if (columnKeys[i].equals("1027")) {
                            entrustDirection = datas[i];
                        }
                    }                    
                    buffer.append("委托时间：" + entrustTime).append("\n合约代码：" + contractCode).append("\n合约名称：" + contractName).append(
                            "\n委托数量：" + entrustAmount).append("\n委托价格：" + entrustPrice).append("\n委托编号：" + entrustNumber).append(
                            "\n委托方向：" + entrustDirection).append("\n\t是否撤出？");
                    new AlertDialog.Builder(this).setTitle("交易确认").setMessage(buffer.toString()).setPositiveButton(
                            R.string.confirm, new QuiryDialogClickListener(this)).setNegativeButton(R.string.cancel,
                            new QuiryDialogDeclineListener(this)).show();
                } else {                
                    // The other screens list every column as "title: value", with null shown as
                    // "-". Column 0 gets a fixed label in place of its title, and TradeText shows
                    // the result.
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < datas.length; j++) {
                        String data = datas[j];
                        data = data == null ? "-" : data;
                        if (j == 0) {
                            buffer.append("\n合约编号: ").append(data);
                        } else {
                            buffer.append("\n").append(columnTitles[j]).append(": ").append(data);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("str", buffer.toString());
                    startScreen(TradeText.class, bundle);
                }
            }
        }
    }
    
    /**
     * Builds the query for the current screen. Every case sends position as "1206" and pageSize as
     * "1277"; 12568 also sends stockCode (or "") and pageNo, and the date screens send startDate
     * and endDate. The request goes out with tag 2 so that onResponse handles it as a list.
     */
    final void requestData() {
        PacketReader session = null;
        switch (screenId) {
        case 12568:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("2285", "").put("2287", stockCode == null ? "" : stockCode).put("2288", pageNo).put("1206", position).put("1277", pageSize);
            break;
        case 12572:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("1214", "0").put("2285", "").put("2287", "").put("1026", "").put("1042", "").put("1206", position).put("1277", pageSize);
            break;
        case 12574:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("2285", "").put("2287", "").put("1026", "").put("1042", "").put("1206", position).put("1277", pageSize);
            break;
        case 12576:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("2285", "").put("2287", "").put("1026", "").put("1042", "").put("1206", position).put("1277", pageSize);
            break;
        case 12588:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("1022", startDate).put("1023", endDate).put("1206", position).put("1277", pageSize);
            break;
        case 12590:
            session = TradeUtils.createSession(String.valueOf(screenId));
            session.put("1022", startDate).put("1023", endDate).put("1206", position).put("1277", pageSize);
            break;
        default:
            break;
        }
        PacketRecord[] records = { new PacketRecord(session.toBytes()), };
        sendRequest(new Request(records, 21000, screenId), 2);
    }
    
    /**
     * Both pickers write the chosen date back through these listeners; onCreateDialog ties them to
     * dialog ids 0 and 1.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new QuiryStartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new QuiryEndDateSetListener(this);

    /**
     * 0 and 1 are specific date errors; any other value reports a start date later than the end
     * date.
     */
    public final void showDateError(int msgStatus) {
        if (msgStatus == 0) {
            showMessage("　　起始日期和结束日期都必须填写。");
        } else if (msgStatus == 1) {
            showMessage("　　起始日期、结束日期未填写完整。");
        } else {
            showMessage("　　起始日期,不能比结束日期晚。");
        }
    }

    /**
     * Pads to two digits: 5 gives "05" and 12 stays "12".
     */
    static String padZero(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /**
     * Writes the start date as year, month and day with no separators, month zero-based inside, so
     * startMonth 0 becomes "01".
     */
    static void updateStartDateText(StockOptionsQuiry quiry) {
        quiry.startDateEdit.setText(new StringBuilder().append(padZero(quiry.startYear)).append(padZero(quiry.startMonth + 1)).append(padZero(quiry.startDay)));
    }

    static void updateEndDateText(StockOptionsQuiry quiry) {
        quiry.endDateEdit.setText(new StringBuilder().append(padZero(quiry.endYear)).append(padZero(quiry.endMonth + 1)).append(padZero(quiry.endDay)));
    }

    static void resetPosition(StockOptionsQuiry quiry) {
        quiry.position = 0;
    }

    static void resetLastPosition(StockOptionsQuiry quiry) {
        quiry.lastPosition = 0;
    }

    static void clearEntrustNo(StockOptionsQuiry quiry) {
        quiry.entrustNo = null;
    }

    // 按选中的委托编号发送撤单请求
    static void cancelEntrust(StockOptionsQuiry quiry) {
        // Sends nothing when no order number is kept, for example after clearEntrustNo. The
        // request uses type "12564", carries only the order number under "1800", and its reply
        // comes back with tag 3.
        if (quiry.entrustNo != null) {
            PacketReader session = TradeUtils.createSession("12564");
            session.put("1800", quiry.entrustNo);
            PacketRecord[] records = { new PacketRecord(session.toBytes()) };
            quiry.sendRequest(new Request(records, 21000, quiry.screenId), 3);
        }
    }
    
    /**
     * timeoutFlag is raised by onNetworkError during a wait and consumed by onPauseScreen;
     * waitingFlag marks that a reply is still expected.
     */
    private boolean timeoutFlag = false;
    private boolean waitingFlag = false;

    /**
     * Does nothing unless needsRefresh is set. Otherwise it restarts paging at row 0, clears and
     * rescrolls the table, rereads both date fields and requests again.
     */
    public final void refresh() {
        if (needsRefresh) {
            position = 0;
            lastPosition = 0;
            tradeTable.clearRows();
            tradeTable.resetScroll();
            tradeTable.postInvalidate(); // 刷新表数据
            startDate = startDateEdit.getText().toString();
            endDate = endDateEdit.getText().toString();
            requestData();
            needsRefresh = false;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 opens the start date picker and id 1 the end date picker, each seeded from its
        // fields; any other id returns null.
        Dialog dialog = null;
        switch (id) {
        case 0:
            dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
            ((DatePickerDialog) dialog).setTitle("请选择开始日期");
            break;
        case 1:
            dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
            ((DatePickerDialog) dialog).setTitle("请选择结束日期");
            break;
        }
        return dialog;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key opens the stock search screen and still passes the event to the default
        // handling.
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
        // Touch events on the screen are left unhandled.
        return false;
    }
}
