/*
 * Builds the trade menu screen as an expandable list of titled groups with numbered children,
 * leaving out the bank-transfer group when transfer is disabled. Expanded group ids live in the
 * static openIds set, which isChecked reads. Requests go out through sendRequest with ids 0, 1 and
 * 2, and onResponse routes each reply by that id: 0 is the account-switch login sent by
 * switchAccount, 1 the delisting-board agreement query, and 2 its signing. A successful id-0 reply
 * rebuilds the shared trade session and copies many login fields into static fields of other
 * screens. It then calls finishAll, opens the margin or option menu for account types 2 or 3, and
 * finishes this screen.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandableMenuAdapter;
import com.android.dazhihui.adapter.WindowCallback;
import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.menu.MenuItem2;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkTradeMenu;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeMonitor;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.trade.stockoptions.StockOptionTables;
import com.android.dazhihui.trade.stockoptions.StockOptionsMenu;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.shanxizq.dzh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TradeMenu extends WindowsManager implements WindowCallback {
    /**
     * Static so that isChecked and the collapse listener work on the same set; initView replaces
     * it with a new empty set every time it runs.
     */
    static Set openIds;
    private ExpandableMenuAdapter adapter;
    ExpandableListViewEx expandableListView;
    /**
     * The same list object is handed to the adapter and to the collapse listener before it is
     * filled, so both see the MenuGroup entries that initView adds afterwards.
     */
    ArrayList groups;
    private View headerView;
    private String[] groupTitles;
    private String[][] childTitles;
    /**
     * Set from field 6012 of a successful id-0 reply; only 2 (margin) and 3 (options) lead to a
     * new screen.
     */
    private int accountType = 0;
    private boolean requesting = false;
    /**
     * Index i here pairs with row i of subMenuItems, so both arrays must keep the same length and
     * order; the last group has an empty child row.
     */
    private final String[] menuItems = {"委托下单", "委托查询",
            "银证转账", "新股申购",
            "其他业务", "适当性管理",
            "系统设置", "退出"};
    /**
     * Row i lists the children of group i; since child ids are i*100+j, a row must stay under 100
     * entries or ids collide with the next group.
     */
    private final String[][] subMenuItems = {
            {"委托买入", "委托卖出",
                    "委托撤单"},
            {"资金股份", "当日成交",
                    "当日委托", "历史成交",
                    "历史委托", "资金流水"},
            {"银行转证券", "证券转银行",
                    "转账查询", "银行余额",
                    "资金账号明细", "资金归集",
                    "资金调拨", "当日调拨流水",
                    "历史调拨流水"},
            {"新股申购", "配号查询",
                    "中签查询", "配售权益查询"},
            {"开放基金", "场内基金",
                    "实时申赎货币基金",
                    "权证行权", "新三板", "港股通", "元增利"},
            {"风险承受能力测评", "风险信息查询", "退市板开通"},
            {"超时保护 ", "修改交易密码",
                    "切换账号"},
            new String[0]
    };

    @Override
    public final void initView() {
        // Also used as the screen id of the requests built in queryDelistingBoard and
        // signDelistingBoard.
        screenId = 3050;
        setContentView(R.layout.trademenu_expand_layout);
        // 上边导航条
        CustomTitle topBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        topBar.setMiddleButtons(new TradeMenuTitleListener(this));
        // 不支持银证转账时去掉该分组
        if (TransferMenu.isTransferEnabled()){
            groupTitles = menuItems;
            childTitles = subMenuItems;
        }else {
            // Finds the transfer group by its title; if it is at index 2, groups 0 and 1 keep
            // their slots and groups 3 to 7 shift down to 2 to 6, giving 7 groups instead of 8.
            int index=-1;
            for (int i=0;i<menuItems.length;i++) {
                if (menuItems[i].equals("银证转账")) {
                    index = i;
                    break;
                }
            }
            // If the title is not found, the full arrays are used unchanged, the same as when
            // transfer is enabled.
            if (index!=-1){
                groupTitles=new String[menuItems.length-1];
                childTitles=new String[subMenuItems.length-1][];
                for (int i=0;i<menuItems.length;i++) {
                    if (i!=index) {
                        if (i>index) {
                            groupTitles[i-1] = menuItems[i];
                            childTitles[i-1] = subMenuItems[i];
                        } else {
                            groupTitles[i] = menuItems[i];
                            childTitles[i] = subMenuItems[i];
                        }
                    }
                }
            }else{
                groupTitles = menuItems;
                childTitles = subMenuItems;
            }
        }
        openIds = new HashSet();

        headerView = View.inflate(this, R.layout.ui_custom_parent,
                null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        expandableListView =  (ExpandableListViewEx) findViewById(R.id.listview);
        expandableListView.setHeaderView(headerView);
        groups = new ArrayList();
        // this is passed twice: once as the activity and once as the WindowCallback that supplies
        // isChecked.
        adapter = new ExpandableMenuAdapter(this,this,groups);

        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnHeaderClickListener(new CollapseGroupClickListener(expandableListView));

        expandableListView.setOnGroupCollapseListener(new GroupCollapseListener(openIds, groups));

        expandableListView.setOnGroupExpandListener(new TradeMenuGroupExpandListener(this));

        expandableListView.setOnChildClickListener(new TradeMenuChildClickListener(this));

        // 子项编号为 分组序号*100+子项序号
        for (int i = 0; i < groupTitles.length; i++) {
            MenuGroup group = new MenuGroup(groupTitles[i], i);
            groups.add(group);

            // No row in subMenuItems is null; the empty last row yields a group with no children.
            if(childTitles[i]==null)
                continue;

            for (int j = 0; j < childTitles[i].length; j++) {
                MenuItem2 item = new MenuItem2(childTitles[i][j], i*100+j);
                group.addChild(item);
            }
        }

        // Groups 0 and 1 are "委托下单" and "委托查询" in both layouts, because the removable group sits
        // at index 2.
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(1);

        ShAndHkTradeMenu.findHolderRow();

        // The login info screen is only started if it has not been shown yet and hasLoginInfo agrees.
        if(!TradeLoginInfo.isShown) {
            if (TradeLoginInfo.hasLoginInfo()) {
                startScreen(TradeLoginInfo.class);
            }
        }
    }


    @Override
    public final boolean isChecked(int id) {
        // The int id is boxed to Integer for the lookup, so openIds must hold Integer values for
        // any match.
        if (openIds.contains(id)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onProgress(int count) {

    }

    @Override
    public final void onMenuCreated(Menu menu) {

    }

    /** AccountPass changed the trade password (4097): the session ends and the login returns. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3086 && resultCode == 4097) {
            // The logout listener is called directly with a null dialog and button 0, so its
            // onClick must not use its dialog argument.
            new LogoutDialogClickListener(this).onClick(null, 0);
        }
    }

    /**
     * Resets static login state shared by the trade screens; TradeUtils.isReady stays false until
     * a successful id-0 reply in onResponse sets it again.
     */
    public static void clearTradeSession() {
        TradeLogin.lastLoginState = -1;
        TradeUtils.isReady = false;
        TradeMonitor.getInstance().reset();
        TradeUtils.clearState();
    }

    /**
     * 以指定账号重新登录交易，account[0] 为账号，account[1] 为市场类别
     */
    static void switchAccount(TradeMenu menu, String[] account) {
        // Precondition: account holds at least two entries. Any exception while building or
        // sending, including a short array, is logged and shown as a connection failure.
        try {
            // account[0] fills both 1016 and 1019 and account[1] fills 1021; a null departCode is
            // sent as an empty string.
            PacketReader loginSession = new PacketReader("11100").put("1205", "13")
                    .put("21010", TradeLogin.sessionToken).put("1203", AccountDbHelper.clientInfo[0])
                    .put("1016", account[0]).put("1019", account[0])
                    .put("1005", TradeLogin.departCode == null ? "" : TradeLogin.departCode)
                    .put("1030", TradeLogin.loginPassword).put("1325", "0,")
                    .put("1329", AccountDbHelper.dictVersion).put("1330", "1").put("1021", account[1])
                    .put("1202", "6.41").put("1332", "6").put("1324", "")
                    .put("2316", "1").put("1750", "4");
            PacketRecord[] requests = {new PacketRecord(loginSession.toBytes())};
            // Request id 0 routes the reply to the login branch of onResponse.
            menu.sendRequest(new Request(requests, 21000, 3002), 0);
        } catch (Exception e) {
            Log.e("TradeMenu", e.toString());
            menu.showMessage("无法连接到服务器");
        }
    }

    public final void showExitDialog() {
        // The positive button runs ExitDialogClickListener; the negative button does nothing
        // beyond dismissing.
        new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(
                R.string.ifwantwtquit).setPositiveButton(R.string.confirm,
                new ExitDialogClickListener(
                        this)).setNegativeButton(R.string.cancel,
                new NoOpDialogClickListener()).show();
    }

    /**
     * 查询退市板开通协议
     */
    public final void queryDelistingBoard() {
        // Returns without sending while the requesting flag is set; onNetworkError also clears it.
        if (requesting != false) {
            return;
        }
        requesting = true;
        PacketReader packetProcessor = TradeUtils.createSession("12332");
        PacketRecord statusSession = new PacketRecord(packetProcessor.toBytes());
        PacketRecord[] requests = {statusSession};
        // Request id 1 routes the reply to the agreement-dialog branch of onResponse.
        sendRequest(new Request(requests, 21000, this.screenId), 1);
        requesting = false;
    }

    @Override
    public final void onResponse(Response response) {
        PacketRecord[] answers = response.getRecords();
        // With no records the reply is ignored; every branch reads only the first record.
        if (answers == null) {
            return;
        }
        PacketReader packetProcessor;
        PacketRecord answer = answers[0];
        // On success, the text from field 1208 is shown in a dialog whose sign button is handled
        // by DelistingSignListener.
        if (response.getRequestId() == 1) {
            packetProcessor = PacketReader.parse(answer.getData());
            if (!packetProcessor.isSuccess()) {
                String errorMessage = packetProcessor.getMessage();
                showMessage(errorMessage);
            } else {
                String message = packetProcessor.getString(0,
                        "1208");
                new AlertDialog.Builder(this).setMessage(message)
                        .setTitle("退市板开通").setPositiveButton("签署",
                                new DelistingSignListener(this))
                        .setNegativeButton(R.string.cancel,
                                new NoOpDialogClickListener())
                        .show();
            }
        } else if (response.getRequestId() == 2) {
            // Reply to signDelistingBoard: the error message or the text from field 1208 is shown
            // as a message.
            packetProcessor = PacketReader.parse(answer.getData());
            if (!packetProcessor.isSuccess()) {
                String errorMessage = packetProcessor.getMessage();
                showMessage(errorMessage);
                return;
            }
            String content = packetProcessor.getString(0, "1208");
            showMessage(content);
        } else if (response.getRequestId() == 0) {
            int nRes;
            // The decoded text of the same packet is scanned only to find the row count; \001
            // separates fields, so PARAGRAPH_FLAG is 7 characters long.
            String SEGMENT_FLAG = "\001";
            String PARAGRAPH_FLAG = SEGMENT_FLAG + "21000=";
            String content = PacketDecoder.decode(answers[0].getData());
            packetProcessor = PacketReader.parse(answer.getData());
            if (!packetProcessor.isSuccess()) {
                String errorMessage = packetProcessor.getMessage();
                showMessage(errorMessage);
            } else {
                // Login and last-activity times are both set to the moment the successful reply is
                // handled.
                AppConfig2.loginTime = System.currentTimeMillis();
                AppConfig2.lastActiveTime = System.currentTimeMillis();
                TradeLogin.sessionToken = packetProcessor.getString(
                        0, "21010");
                // The session packet takes its token from 21010 and its branch (1005) and account
                // (1016) from this reply, not from the switchAccount request, and setSession
                // stores it for later requests.
                PacketReader statusSession = (new PacketReader(null))
                        .put("21010",
                                TradeLogin.sessionToken)
                        .put("1205", "13")
                        .put(
                                "1207",
                                packetProcessor.getString(
                                        0, "1207"))
                        .put("1203", AccountDbHelper.clientInfo[0])
                        .put(
                                "1005",
                                packetProcessor.getString(
                                        0, "1005"))
                        .put(
                                "1016",
                                packetProcessor.getString(
                                        0, "1016"))
                        .put("1030", TradeLogin.loginPassword)
                        .put("1750", "4");
                TradeUtils.setSession(statusSession);
                TradeUtils.setCalendarTime(packetProcessor.getString(0,
                        "1215"), packetProcessor.getString(0, "1216"));
                accountType = packetProcessor.getInt(0, "6012");
                TradeLogin.loginAccount = packetProcessor.getString(0, "1016");
                TradeLogin.departCode = packetProcessor.getString(0, "1005");
                FundRiskEvaluation2.field1350 = packetProcessor.getInt(0,
                        "1350");
                FundRiskEvaluation2.field1671 = packetProcessor.getInt(0,
                        "1671");
                FundMenu.field1336 = packetProcessor
                        .getString(0, "1336");
                FundMenu.field1322 = packetProcessor
                        .getString(0, "1322");
                FundMenu.field1393 = packetProcessor
                        .getString(0, "1393");
                FundMenu.field1580 = packetProcessor
                        .getString(0, "1580");
                FundMenu.field1337 = packetProcessor
                        .getString(0, "1337");
                TransferQuiry.queryMode = packetProcessor.getString(
                        0, "1403");
                // A missing field 1403 defaults the transfer query mode to "1"; field 1402 is
                // handled the same way below.
                if (TransferQuiry.queryMode == null) {
                    TransferQuiry.queryMode = "1";
                }
                nRes = packetProcessor.getInt(0, "1563");
                // 0 or -1 clears the flag and 1 sets it; any other value leaves the flag as it
                // was.
                if (nRes == 0 || nRes == -1) {
                    TransferMenu.flag1563 = false;
                } else if (nRes == 1) {
                    TransferMenu.flag1563 = true;
                }

                // Only 0 maps to 0; every other value of field 1562 maps to 1.
                if (packetProcessor.getInt(0, "1562") == 0) {
                    TransferMenu.field1562 = 0;
                } else {
                    TransferMenu.field1562 = 1;
                }
                TransferMenu.field1570 = packetProcessor.getString(
                        0, "1570");
                StockOptionTables.accountMode = packetProcessor.getString(0, "1831");
                MarginData.field1755 = packetProcessor.getString(
                        0, "1755");
                MarginData.field1756 = packetProcessor.getString(
                        0, "1756");
                // Fields 1755 and 1756 are stored twice, in MarginData and in StockOptionTables.
                StockOptionTables.ordinaryAccount = packetProcessor.getString(0, "1755");
                StockOptionTables.ordinaryMarket = packetProcessor.getString(0, "1756");
                HistoryQuiry.queryMode = packetProcessor
                        .getString(0, "1402");

                if (HistoryQuiry.queryMode == null) {
                    HistoryQuiry.queryMode = "1";
                }
                String dictVersion = packetProcessor.getString(
                        0, "1329");
                // Runs only when the reply carries a version that differs from the stored one;
                // AccountDbHelper.dictVersion must be non-null here or equals throws.
                if (dictVersion != null
                        && !AccountDbHelper.dictVersion
                        .equals(dictVersion)) {
                    AccountDbHelper accountdb = new AccountDbHelper(
                            getApplication());
                    accountdb.close();
                    AccountDbHelper.dictVersion = dictVersion;
                    accountdb
                            .save(29);
                    accountdb.close();
                }
                String stockData = packetProcessor
                        .getString(0, "1331");
                // With an empty or missing field 1331 the method returns here: the new session is
                // already stored, but stockTable, isReady and the screen switch are skipped.
                if (stockData == null || stockData.length() == 0) {
                    return;
                }

                // 记录条数取自原始报文中第二个 21000= 字段
                int len;
                int begin;
                int next;
                int end;
                // The count is the value of the second "\00121000=" field: for
                // "\00121000=X\00121000=3\001" the second flag ends at len, the text up to the
                // next \001 is "3", and nRes becomes 3; if either flag or the closing \001 is
                // missing, nRes is 0.
                begin = content.indexOf(PARAGRAPH_FLAG);
                if(begin != -1) {
                    begin = begin + PARAGRAPH_FLAG.length();
                    next = content.indexOf(PARAGRAPH_FLAG, begin);
                    // If next is -1, len becomes 6, but the next != -1 test below still forces
                    // nRes to 0.
                    len = next + PARAGRAPH_FLAG.length();
                    end = content
                            .indexOf(SEGMENT_FLAG, len);
                    if (next != -1 && end != -1 && end > len) {
                        nRes = CanvasDraw.toInt(content
                                .substring(len, end).trim());
                    } else {
                        nRes = 0;
                    }
                } else {
                    nRes = 0;
                }

                // Row i reads record i+1, since record 0 holds the login fields; columns 0, 1 and
                // 2 hold fields 1021, 1019 and 1394.
                String[][] stockTable = new String[nRes][3];
                for (int i = 0; i < nRes; i++) {
                    stockTable[i][0] = packetProcessor
                            .getString(i + 1, "1021");
                    stockTable[i][1] = packetProcessor
                            .getString(i + 1, "1019");
                    stockTable[i][2] = packetProcessor
                            .getString(i + 1, "1394");
                }
                // The table and the ready flag are published only after every row is filled, and
                // TradeCounter is reset for the new session.
                TradeUtils.stockTable = stockTable;
                TradeLogin.registerMode = false;
                TradeUtils.isReady = true;
                TradeCounter.count = 0;
                finishAll();
                // Account types other than 2 and 3 open no screen, but finish still closes this
                // one.
                if (accountType == 2) {
                    // 融资融券
                    TradeLogin.loginState = 1;
                    TradeLogin.lastLoginState = 1;
                    startScreen(
                            MarginMenu.class);
                    Toast.makeText(this,
                            "您已经成功切换到融资融券交易", Toast.LENGTH_SHORT).show();
                } else if (accountType == 3) {
                    // 个股期权
                    TradeLogin.loginState = 2;
                    TradeLogin.lastLoginState = 2;
                    startScreen(StockOptionsMenu.class);
                    Toast.makeText(this,
                            "您已经成功切换到个股期权交易", Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            }
        }
    }

    @Override
    public final void onNetworkError() {
        // Clears the guard so a later queryDelistingBoard call can send again.
        requesting = false;
    }

    public final void signDelistingBoard(String orderId) {
        // Sends the agreement id as field 1026 on request id 2, whose reply is shown by the id-2
        // branch of onResponse.
        PacketReader statusSession = TradeUtils.createSession("12334")
                .put(
                        "1026", orderId);
        PacketRecord statusSession2 = new PacketRecord(
                statusSession.toBytes());
        PacketRecord[] requests = {statusSession2};
        sendRequest(new Request(requests, 21000, this.screenId), 2);
    }

    @Override
    public final void onPauseScreen() {

    }

    @Override
    public final void onStopScreen() {

    }

}
