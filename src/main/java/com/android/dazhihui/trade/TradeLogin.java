package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.util.RandomCode;
import com.android.dazhihui.trade.f.CashBaoFields;
import com.android.dazhihui.trade.screens.ExtraFields;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.screens.MarginFields;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.screens.QueryFields;
import com.android.dazhihui.trade.screens.TradeFields;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkTradeMenu;
import com.android.dazhihui.trade.service.CipherUtil;
import com.android.dazhihui.trade.service.DigestUtil;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.trade.stockoptions.StockOptionTables;
import com.android.dazhihui.trade.stockoptions.StockOptionsMenu;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

import java.util.ArrayList;
import java.util.List;

public class TradeLogin extends WindowsManager
{
    public static String loginAccount;
    public static String loginPassword;
    public static boolean registerMode;
    public static String[] names11133;
    public static String[] codes11133;
    public static String[] names11105;
    public static String[] codes11105;
    public static String[] names11147;
    public static String[] codes11147;
    public static String[] names11135;
    public static String[] codes11135;
    public static String[] names11141;
    public static String[] codes11141;
    public static String[] names11143;
    public static String[] codes11143;
    public static String[] names11149;
    public static String[] codes11149;
    public static String[] names11151;
    public static String[] codes11151;
    public static String[] names11125;
    public static String[] codes11125;
    public static String[] names11165;
    public static String[] codes11165;
    public static String[] names11927;
    public static String[] codes11927;
    public static String[] names11917;
    public static String[] codes11917;
    public static String[] names12093;
    public static String[] codes12093;
    public static String[] names12099;
    public static String[] codes12099;
    public static String[] names12097;
    public static String[] codes12097;
    public static String[] names11909;
    public static String[] codes11909;
    public static String[] names11913;
    public static String[] codes11913;
    public static String[] names11907;
    public static String[] codes11907;
    public static String[] names11137;
    public static String[] codes11137;
    public static String[] names12075;
    public static String[] codes12075;
    public static String[] names12519;
    public static String[] codes12519;
    public static String[] names12025;
    public static String[] codes12025;
    public static String[] names11153;
    public static String[] codes11153;
    public static String[] names12133;
    public static String[] codes12133;
    public static String[] names12131;
    public static String[] codes12131;
    public static String[] names12139;
    public static String[] codes12139;
    public static String[] names12143;
    public static String[] codes12143;
    public static String[] names12123;
    public static String[] codes12123;
    public static String[] names12127;
    public static String[] codes12127;
    public static String[] names12029;
    public static String[] codes12029;
    public static String[] names12141;
    public static String[] codes12141;
    public static String[] names12155;
    public static String[] codes12155;
    public static String[] names12153;
    public static String[] codes12153;
    public static String[] names12145;
    public static String[] codes12145;
    public static String[] names12051;
    public static String[] codes12051;
    public static String[] names12147;
    public static String[] codes12147;
    public static String[] names12149;
    public static String[] codes12149;
    public static String[] names12181;
    public static String[] codes12181;
    public static String[] names12253;
    public static String[] codes12253;
    public static String[] names12255;
    public static String[] codes12255;
    public static String[] names12327;
    public static String[] codes12327;
    public static String[] names12323;
    public static String[] codes12323;
    public static String[] names12325;
    public static String[] codes12325;
    public static String[] names12225;
    public static String[] codes12225;
    public static String[] names12227;
    public static String[] codes12227;
    public static String[] names12321;
    public static String[] codes12321;
    static String[] typeCodes;
    private static String[] typeNames;
    static String defaultDepart;
    public static String sessionToken;
    public static int loginState = 0;
    public static String departCode;
    public static final String[] verifyTypeNames = {"验证码", "通讯密码", "动态口令"};
    public static final String[] verifyTypeCodes = {"6", "0", "5"};
    public static int lastLoginState = -1;
    public static boolean protectAccount = false;
    public static boolean rememberAccount = true;
    public static String[][] relatedAccounts = null;
    public static String[] names12557 = {""};
    public static String[] codes12557 = {""};
    public static String[] names12559 = {""};
    public static String[] codes12559 = {""};
    public static String[] names12511 = {""};
    public static String[] codes12511 = {""};
    public static String[] names12523 = {""};
    public static String[] codes12523 = {""};
    public boolean secondLogin;
    private LinearLayout loginTypeLayout;
    private Button tradeButton;
    private Button marginButton;
    EditText departEdit;
    Spinner accountTypeSpinner;
    LinearLayout dropdownLayout;
    EditText accountEdit;
    private ImageView dropdownArrow;
    DropdownMenu dropDownController;
    EditText passwordEdit;
    EditText verifyEdit;
    TextView verifyCodeText;
    private CheckBox protectCheckBox;
    private CheckBox saveCheckBox;
    private Button loginButton;
    Spinner verifyTypeSpinner;
    private int savedAccountCount;
    AccountDbHelper dbHelper;
    String loginType;
    String savedAccount;
    String departName;
    ArrayList tradeAccountNames;
    ArrayList marginAccountNames;
    private byte[] encryptKey;
    private final String[][] accountTypeTable;
    private String[] defaultTypeNames;
    private String[] defaultTypeCodes;
    private boolean pendingQuery;
    private boolean pendingClear;
    public boolean departFixed;
    boolean accountTypeMatched;
    int selectedIndex;
    private int menuType;
    private String clientNo;
    private String clientKey;
    boolean skipVerify;
    
    public TradeLogin() {
        this.accountTypeTable = new String[][] { { "0", "资金帐户" }, { "1", "客户号" }, { "3", "上海A股" }, { "5", "上海B股" }, { "2", "深圳A股" }, { "4", "深圳B股" }, { "9", "A股特别转让" }, { "10", "B股特别转让" }, { "6", "深圳国债" }, { "7", "上海国债" }, { "8", "深圳创业" }, { "50", "其他类别账号" }, { "17", "港股通" } };
        this.defaultTypeNames = new String[] { "资金帐户", "客户号", "上海A股", "上海B股", "深圳A股", "深圳B股", "A股特别转让", "B股特别转让" };
        this.defaultTypeCodes = new String[] { "0", "1", "3", "5", "2", "4", "9", "10" };
        this.pendingQuery = false;
        this.pendingClear = false;
        this.departFixed = false;
        this.accountTypeMatched = false;
        this.selectedIndex = 0;
        this.menuType = 0;
        this.clientNo = "";
        this.clientKey = "";
        this.skipVerify = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public final void initView() {
        this.screenId = 3002;
        this.dbHelper = new AccountDbHelper(this);
        this.dbHelper.close();
        this.tradeAccountNames = new ArrayList();
        this.marginAccountNames = new ArrayList();
        if (AccountDbHelper.clientInfo == null || AccountDbHelper.clientInfo.length == 0 || AccountDbHelper.clientInfo[0].equals("") || AccountDbHelper.clientInfo[1].equals("")) {
            this.gotoLoginView();
            return;
        }
        if (AppConfig2.protectAccountFlag == 0) {
            TradeLogin.protectAccount = false;
        }
        else {
            TradeLogin.protectAccount = true;
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                TradeLogin.departCode = extras.getString("depart");
                TradeLogin.defaultDepart = TradeLogin.departCode;
                this.departName = extras.getString("depart_hz");
                this.loginType = extras.getString("type");
                this.savedAccount = extras.getString("account");
                TradeLogin.loginState = extras.getInt("login_state", 0);
                TradeLogin.registerMode = extras.getBoolean("register", false);
                this.secondLogin = extras.getBoolean("SECOND_LOGIN", false);
            }
            else {
                TradeLogin.departCode = "";
                this.departName = "";
            }
        }
        if (!this.secondLogin) {
            TradeLogin.loginState = 0;
        }
        this.setContentView(R.layout.tradelogin_layout);
        ((CustomTitle)this.findViewById(R.id.custom_title)).setTitle("交易登录");
        (this.loginTypeLayout = (LinearLayout)this.findViewById(R.id.loginType)).setVisibility(View.VISIBLE);
        this.tradeButton = (Button)this.findViewById(R.id.trade);
        this.marginButton = (Button)this.findViewById(R.id.margin);
        this.departEdit = (EditText)this.findViewById(R.id.depart);
        if (this.departName != null && !this.departName.equals("")) {
            this.departEdit.setText(this.departName);
        }
        else {
            this.departEdit.setHint("点击选择营业部");
        }
        this.accountTypeSpinner = (Spinner)this.findViewById(R.id.account_type);
        this.accountTypeSpinner.setOnItemSelectedListener(new AccountTypeSelectedListener(this));
        this.dropdownLayout = (LinearLayout)this.findViewById(R.id.dropdown);
        this.accountEdit = (EditText)this.findViewById(R.id.account);
        this.accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        if (this.savedAccount != null) {
            this.accountEdit.setText(this.savedAccount);
        }
        this.dropdownArrow = (ImageView)this.findViewById(R.id.down_ctrl);
        this.dropDownController = new DropdownMenu(this);
        this.dropDownController.setAnchor(this.dropdownArrow);
        this.dropDownController.setInputListener(new AccountInputListener(this));
        this.dropDownController.setSelectionListener(new AccountSelectionListener(this));
        this.passwordEdit = (EditText)this.findViewById(R.id.pass);
        this.passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
        this.protectCheckBox = (CheckBox)this.findViewById(R.id.protect_account);
        this.saveCheckBox = (CheckBox)this.findViewById(R.id.save_account);
        this.loginButton = (Button)this.findViewById(R.id.login);
        this.tradeButton.setOnClickListener(new TradeButtonClickListener(this));
        this.marginButton.setOnClickListener(new MarginTabClickListener(this));
        this.departEdit.setOnClickListener(new DepartClickListener(this));
        this.protectCheckBox.setOnCheckedChangeListener(new ProtectCheckedListener(this));
        this.saveCheckBox.setOnCheckedChangeListener(new SaveCheckedListener(this));
        if (TradeLogin.rememberAccount) {
            this.saveCheckBox.setChecked(true);
        }
        else {
            this.saveCheckBox.setChecked(false);
        }
        this.dropdownArrow.setOnClickListener(new DropdownArrowClickListener(this));
        if (TradeLogin.loginState == 1) {
            this.findViewById(R.id.verify_layout).setVisibility(View.GONE);
            this.findViewById(R.id.verify_line).setVisibility(View.GONE);
        }
        this.verifyTypeSpinner = (Spinner)this.findViewById(R.id.extendspass_spinner);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.verifyTypeNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.verifyTypeSpinner.setAdapter(arrayAdapter);
        this.verifyTypeSpinner.setOnItemSelectedListener(new VerifyTypeSelectedListener(this));
        this.verifyCodeText = (TextView)this.findViewById(R.id.verify_text);
        this.verifyCodeText.setVisibility(View.INVISIBLE);
        this.verifyEdit = (EditText)this.findViewById(R.id.verify_edit);
        new RandomCode();
        this.verifyCodeText.setText(new StringBuilder(String.valueOf(RandomCode.next())).toString());
        this.refreshVerifyCode();
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        final TaskBar taskBar = (TaskBar)this.findViewById(R.id.mainmenu_btnbar);
        taskBar.setLeftIcon(-1);
        taskBar.setRightIcon(-1);
        if (AccountDbHelper.savedAccounts == null) {
            this.dropdownArrow.setVisibility(View.GONE);
        }
        else {
            this.savedAccountCount = AccountDbHelper.savedAccounts.length;
            if (this.savedAccountCount == 0) {
                this.dropdownArrow.setVisibility(View.GONE);
            }
            else {
                AccountDbHelper.brokerName = "示例金融";
            }
        }
        this.loadAccountLists();
        if (this.secondLogin) {
            this.requestCentralTradeInfo();
        }
        else {
            this.clientNo = AccountDbHelper.clientInfo[0];
            this.clientKey = AccountDbHelper.clientInfo[1];
            this.requestKeyExchange();
        }
    }
    
    final void gotoLoginView() {
        this.startScreen(LoginView.class);
        this.finish();
    }
    
    @Override
    public final void onStopScreen() {
        if (this.secondLogin) {
            TradeLogin.loginState = TradeLogin.lastLoginState;
        }
    }
    
    @Override
    public final void onNetworkError() {
        if (this.skipVerify) {
            this.skipVerify = false;
        }
    }
    
    final void refreshVerifyCode() {
        new RandomCode();
        final String code = new StringBuilder(String.valueOf(RandomCode.next())).toString();
        this.verifyEdit.setText("");
        this.verifyCodeText.setText(code);
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int accountCount;
        if (TradeLogin.loginState == 0) {
            accountCount = this.tradeAccountNames.size();
        }
        else if (TradeLogin.loginState == 1) {
            accountCount = this.marginAccountNames.size();
        }
        else {
            accountCount = 1;
        }
        final int height = accountCount * this.dropdownLayout.getHeight() + 30;
        final int width = this.dropdownLayout.getWidth();
        int popupHeight;
        if (height < 50) {
            popupHeight = 50;
        }
        else {
            popupHeight = height;
        }
        this.dropDownController.setPopupHeight(popupHeight);
        this.dropDownController.setPopupWidth(width);
    }
    
    private void loadAccountLists() {
        if (AccountDbHelper.savedAccounts != null) {
            final int length = AccountDbHelper.savedAccounts.length;
            this.tradeAccountNames.removeAll(this.tradeAccountNames);
            this.marginAccountNames.removeAll(this.marginAccountNames);
            for (int i = 0; i < length; ++i) {
                final String s = AccountDbHelper.savedAccounts[i][0];
                if (s.equals(String.valueOf(0))) {
                    this.tradeAccountNames.add(AccountDbHelper.savedAccounts[i][2]);
                }
                else if (s.equals(String.valueOf(1))) {
                    this.marginAccountNames.add(AccountDbHelper.savedAccounts[i][2]);
                }
                if (TradeLogin.defaultDepart == null && i == 0) {
                    TradeLogin.defaultDepart = AccountDbHelper.savedAccounts[i][1];
                }
            }
            if (TradeLogin.loginState == 0) {
                this.dropDownController.setItems(this.tradeAccountNames);
            }
            else if (TradeLogin.loginState == 1) {
                this.dropDownController.setItems(this.marginAccountNames);
            }
        }
    }
    
    @Override
    public final void onBackPressed() {
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        this.startScreen(MainMenuScreen.class, bundle);
        this.finish();
    }
    
    @Override
    public final void onMenuCreated(final Menu menu) {
    }
    
    @Override
    public final void onProgress(final int n) {
    }
    
    @Override
    public final void onPauseScreen() {
        if (this.pendingQuery) {
            final String typeCode = this.getAccountTypeCode(this.accountTypeSpinner.getSelectedItem().toString());
            final PacketReader request = new PacketReader("13006").put("2002", AccountDbHelper.clientInfo[0])
                    .put("2007", AccountDbHelper.clientInfo[1]).put("1021", typeCode)
                    .put("1016", this.savedAccount == null ? TradeLogin.loginAccount : this.savedAccount)
                    .put("1019", this.savedAccount == null ? TradeLogin.loginAccount : this.savedAccount)
                    .put("1005", TradeLogin.departCode);
            this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(request.toBytes()) }, 21000, this.screenId), 2);
            this.pendingQuery = false;
        }
        if (this.pendingClear) {
            TradeLogin.names11133 = null;
            TradeLogin.codes11133 = null;
            TradeLogin.names11105 = null;
            TradeLogin.codes11105 = null;
            TradeLogin.names11147 = null;
            TradeLogin.codes11147 = null;
            TradeLogin.names11135 = null;
            TradeLogin.codes11135 = null;
            TradeLogin.names11141 = null;
            TradeLogin.codes11141 = null;
            TradeLogin.names11143 = null;
            TradeLogin.codes11143 = null;
            TradeLogin.names11149 = null;
            TradeLogin.codes11149 = null;
            TradeLogin.names11151 = null;
            TradeLogin.codes11151 = null;
            TradeLogin.names11165 = null;
            TradeLogin.codes11165 = null;
            TradeLogin.names11125 = null;
            TradeLogin.codes11125 = null;
            TradeLogin.names11927 = null;
            TradeLogin.codes11927 = null;
            TradeLogin.names11917 = null;
            TradeLogin.codes11917 = null;
            TradeLogin.names11909 = null;
            TradeLogin.codes11909 = null;
            TradeLogin.names11913 = null;
            TradeLogin.codes11913 = null;
            TradeLogin.names12093 = null;
            TradeLogin.codes12093 = null;
            TradeLogin.names12097 = null;
            TradeLogin.codes12097 = null;
            TradeLogin.names12099 = null;
            TradeLogin.codes12099 = null;
            TradeLogin.names11907 = null;
            TradeLogin.codes11907 = null;
            TradeLogin.names11137 = null;
            TradeLogin.codes11137 = null;
            TradeLogin.names12075 = null;
            TradeLogin.codes12075 = null;
            TradeLogin.names12519 = null;
            TradeLogin.codes12519 = null;
            TradeLogin.names12025 = null;
            TradeLogin.codes12025 = null;
            final PacketReader request = TradeUtils.createSession("12064").put("1325",
                    "21,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,");
            this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(request.toBytes()) }, 21000, this.screenId), 3);
            this.pendingClear = false;
        }
    }
    
    @Override
    public final void onResponse(final Response response) {
        final PacketRecord[] records = response.getRecords();
        if (response.getRequestId() == -1369) {
            return;
        }
        if (records == null) {
            if (response.getRequestId() == 0) {
                this.showMessage("　　连接失败，请重试!");
                TradeUtils.setSession(null);
            }
            return;
        }
        if (response.getRequestId() == 4) {
            PacketDecoder.decode(records[0].getData());
            final PacketReader reader = PacketReader.parse(records[0].getData());
            if (!reader.isSuccess()) {
                this.showMessage(reader.getMessage());
                TradeLogin.typeCodes = new String[this.defaultTypeCodes.length];
                TradeLogin.typeNames = new String[this.defaultTypeNames.length];
                TradeLogin.typeCodes = this.defaultTypeCodes;
                TradeLogin.typeNames = this.defaultTypeNames;
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.typeNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.accountTypeSpinner.setAdapter(arrayAdapter);
                return;
            }
            final int rowCount = reader.getRowCount();
            TradeLogin.typeCodes = new String[rowCount];
            TradeLogin.typeNames = new String[rowCount];
            for (int i = 0; i < rowCount; ++i) {
                TradeLogin.typeCodes[i] = reader.getString(i, "1021");
                TradeLogin.typeNames[i] = this.getAccountTypeName(TradeLogin.typeCodes[i]);
            }
            final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.typeNames);
            arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.accountTypeSpinner.setAdapter(arrayAdapter2);
            if (TradeLogin.registerMode) {
                this.resetRegisterForm();
            }
            else if (TradeLogin.loginState == 1) {
                this.selectMarginTab();
            }
            else if (TradeLogin.loginState == 0) {
                this.selectTradeTab();
            }
        }
        if (response.getRequestId() == 5) {
            final String text = PacketDecoder.decode(records[0].getData());
            if (!PacketReader.parse(records[0].getData()).isSuccess()) {
                final Toast toast = Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            AppConfig2.centralTradeFlag = null;
            AppConfig2.centralDepartCode = null;
            final int index = text.indexOf("\u000132003=");
            if (index != -1) {
                final int index2 = text.indexOf("\u0001", index + 5 + 2);
                if (index2 != -1 && index2 > index + 5 + 2) {
                    AppConfig2.centralTradeFlag = text.substring(index + 5 + 2, index2).trim();
                }
            }
            final int index3 = text.indexOf("\u000132002=");
            if (index3 != -1) {
                final int index4 = text.indexOf("\u0001", index3 + 5 + 2);
                if (index4 != -1 && index4 > index3 + 5 + 2) {
                    AppConfig2.centralDepartCode = text.substring(index3 + 5 + 2, index4).trim();
                }
            }
            if (AppConfig2.centralTradeFlag == null || !AppConfig2.centralTradeFlag.equals("1")) {
                this.departEdit.setText(null);
                this.departEdit.setHint("点击选择营业部");
                this.departEdit.setClickable(true);
                this.departFixed = false;
            }
            else {
                if (AppConfig2.centralDepartCode == null) {
                    AppConfig2.centralDepartCode = "";
                }
                TradeLogin.departCode = AppConfig2.centralDepartCode;
                TradeLogin.defaultDepart = AppConfig2.centralDepartCode;
                this.departName = "示例金融集中交易";
                this.departEdit.setText(this.departName);
                this.departEdit.setClickable(false);
                this.departEdit.setOnClickListener(null);
                this.departFixed = true;
            }
            if (this.skipVerify) {
                this.skipVerify = false;
                return;
            }
            this.requestDepartList();
        }
        else if (response.getRequestId() == 6) {
            final PacketDecoder packetDecoder = new PacketDecoder(records[0].getData());
            final boolean ok = packetDecoder.readBoolean();
            final byte[] checkBytes = packetDecoder.readBytes(16);
            final byte[] cipherBytes = packetDecoder.readBytes(16);
            final int keyId = packetDecoder.readInt();
            if (!ok) {
                this.showErrorDialog("　　验证失败，请重新注册。");
            }
            else {
                final byte[] bytes = this.clientKey.getBytes();
                final byte[] array = new byte[checkBytes.length + bytes.length + this.encryptKey.length];
                System.arraycopy(checkBytes, 0, array, 0, checkBytes.length);
                System.arraycopy(bytes, 0, array, checkBytes.length, bytes.length);
                System.arraycopy(this.encryptKey, 0, array, checkBytes.length + bytes.length, this.encryptKey.length);
                final byte[] keyHash = DigestUtil.digest(array);
                if (!PacketRecord.bytesEqual(checkBytes, CipherUtil.decrypt(cipherBytes, keyHash))) {
                    this.showErrorDialog("　　验证失败，请重新注册。");
                }
                else {
                    PacketRecord.setSessionKey(keyHash, keyId);
                    if (TradeLogin.typeCodes == null || TradeLogin.typeNames == null || AppConfig2.centralTradeFlag == null) {
                        if (!TradeLogin.registerMode) {
                            this.requestCentralTradeInfo();
                        }
                        else {
                            this.requestDepartList();
                        }
                    }
                    else {
                        final ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.typeNames);
                        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        this.accountTypeSpinner.setAdapter(arrayAdapter3);
                        if (AppConfig2.centralTradeFlag == null || !AppConfig2.centralTradeFlag.equals("1")) {
                            this.departEdit.setHint("点击选择营业部");
                            this.departEdit.setClickable(true);
                            this.departFixed = false;
                        }
                        else {
                            this.departName = "示例金融集中交易";
                            this.departEdit.setText(this.departName);
                            this.departEdit.setClickable(false);
                            this.departEdit.setOnClickListener(null);
                            this.departFixed = true;
                        }
                        if (TradeLogin.loginState == 1) {
                            this.selectMarginTab();
                        }
                        else {
                            this.selectTradeTab();
                        }
                    }
                }
            }
        }
        else if (response.getRequestId() == 0) {
            final String text = PacketDecoder.decode(records[0].getData());
            final PacketReader reader = PacketReader.parse(records[0].getData());
            if (!reader.isSuccess()) {
                this.showMessage(reader.getMessage());
                return;
            }
            AppConfig2.loginTime = System.currentTimeMillis();
            AppConfig2.lastActiveTime = System.currentTimeMillis();
            if (this.secondLogin) {
                this.secondLogin = false;
                lastStarted.finish();
            }
            TradeLogin.sessionToken = reader.getString(0, "21010");
            TradeUtils.setSession(new PacketReader(null).put("21010", TradeLogin.sessionToken).put("1205", "13").put("1207", reader.getString(0, "1207")).put("1203", AccountDbHelper.clientInfo[0]).put("1005", reader.getString(0, "1005")).put("1016", reader.getString(0, "1016")).put("1030", this.passwordEdit.getText().toString()).put("1750", "4"));
            TradeUtils.setCalendarTime(reader.getString(0, "1215"), reader.getString(0, "1216"));
            // The login notice (1208), shown once after this login when the server has one.
            TradeLoginInfo.loginInfo = reader.getString(0, "1208") == null ? null : new String[][] { { reader.getString(0, "1208") } };
            TradeLoginInfo.isShown = false;
            this.menuType = reader.getInt(0, "6012");
            TradeLogin.loginAccount = this.accountEdit.getText().toString();
            TradeLogin.loginPassword = this.passwordEdit.getText().toString();
            TradeLogin.departCode = reader.getString(0, "1005");
            TradeLogin.relatedAccounts = null;
            final String accountListText = reader.getString(0, "6011");
            if (accountListText != null) {
                final String[] split = accountListText.split("\\,");
                if (split.length > 0) {
                    final int accountCount = boundedCount(Integer.parseInt(split[0]), (split.length - 1) / 3);
                    TradeLogin.relatedAccounts = new String[accountCount + 1][3];
                    final String string = this.accountEdit.getText().toString();
                    final String typeCode = this.getAccountTypeCode(this.accountTypeSpinner.getSelectedItem().toString());
                    for (int i = 0; i < accountCount + 1; ++i) {
                        if (i == 0) {
                            TradeLogin.relatedAccounts[0][0] = string;
                            TradeLogin.relatedAccounts[0][1] = typeCode;
                            TradeLogin.relatedAccounts[0][2] = new StringBuilder(String.valueOf(this.menuType)).toString();
                        }
                        else {
                            TradeLogin.relatedAccounts[i][0] = split[(i - 1) * 3 + 1];
                            TradeLogin.relatedAccounts[i][1] = split[(i - 1) * 3 + 2];
                            TradeLogin.relatedAccounts[i][2] = split[(i - 1) * 3 + 3];
                        }
                    }
                }
            }
            FundRiskEvaluation2.field1350 = reader.getInt(0, "1350");
            FundRiskEvaluation2.field1671 = reader.getInt(0, "1671");
            FundMenu.field1336 = reader.getString(0, "1336");
            FundMenu.field1322 = reader.getString(0, "1322");
            FundMenu.field1393 = reader.getString(0, "1393");
            FundMenu.field1580 = reader.getString(0, "1580");
            FundMenu.field1337 = reader.getString(0, "1337");
            TransferQuiry.queryMode = reader.getString(0, "1403");
            if (TransferQuiry.queryMode == null) {
                TransferQuiry.queryMode = "1";
            }
            final int transferFlag = reader.getInt(0, "1563");
            if (transferFlag != -1 && transferFlag != 0) {
                if (transferFlag == 1) {
                    TransferMenu.flag1563 = true;
                }
            }
            else {
                TransferMenu.flag1563 = false;
            }
            final int transferMode = reader.getInt(0, "1562");
            if (transferMode == 0) {
                TransferMenu.field1562 = 0;
            }
            else {
                TransferMenu.field1562 = 1;
            }
            TransferMenu.field1570 = reader.getString(0, "1570");
            StockOptionTables.accountMode = reader.getString(0, "1831");
            MarginData.field1755 = reader.getString(0, "1755");
            MarginData.field1756 = reader.getString(0, "1756");
            StockOptionTables.ordinaryAccount = reader.getString(0, "1755");
            StockOptionTables.ordinaryMarket = reader.getString(0, "1756");
            HistoryQuiry.queryMode = reader.getString(0, "1402");
            if (HistoryQuiry.queryMode == null) {
                HistoryQuiry.queryMode = "1";
            }
            final String dictVersion = reader.getString(0, "1329");
            if (dictVersion != null && !AccountDbHelper.dictVersion.equals(dictVersion)) {
                final AccountDbHelper accountDbHelper = new AccountDbHelper(this.getApplication());
                accountDbHelper.close();
                AccountDbHelper.dictVersion = dictVersion;
                accountDbHelper.save(29);
                accountDbHelper.close();
            }
            final String tableFlags = reader.getString(0, "1331");
            int stockCount = 0;
            if (tableFlags == null || tableFlags.length() == 0) {
                this.pendingClear = true;
                // The holder accounts are kept now; the 12064 reply registers the tables and enters.
                TradeUtils.stockTable = new String[Math.max(0, reader.getRowCount() - 1)][];
                for (int k = 0; k < TradeUtils.stockTable.length; ++k) {
                    TradeUtils.stockTable[k] = new String[] { reader.getString(k + 1, "1021"), reader.getString(k + 1, "1019"), reader.getString(k + 1, "1394") };
                }
            }
            else {
                // The second flag tells whether the server sent fresh field tables or the cached ones are used.
                if (!tableFlags.substring(1, 2).equals("1")) {
                    for (int j = 0; j < AccountDbHelper.tableIds.length; ++j) {
                        final String tableId = AccountDbHelper.tableIds[j];
                        final String[] names = AccountDbHelper.tableNames[j];
                        final String[] codes = AccountDbHelper.tableCodes[j];
                        if (tableId.equals("11133")) {
                            TradeLogin.names11133 = names;
                            TradeLogin.codes11133 = codes;
                        }
                        else if (tableId.equals("11105")) {
                            TradeLogin.names11105 = names;
                            TradeLogin.codes11105 = codes;
                        }
                        else if (tableId.equals("11147")) {
                            TradeLogin.names11147 = names;
                            TradeLogin.codes11147 = codes;
                        }
                        else if (tableId.equals("11135")) {
                            TradeLogin.names11135 = names;
                            TradeLogin.codes11135 = codes;
                        }
                        else if (tableId.equals("11141")) {
                            TradeLogin.names11141 = names;
                            TradeLogin.codes11141 = codes;
                        }
                        else if (tableId.equals("11143")) {
                            TradeLogin.names11143 = names;
                            TradeLogin.codes11143 = codes;
                        }
                        else if (tableId.equals("11149")) {
                            TradeLogin.names11149 = names;
                            TradeLogin.codes11149 = codes;
                        }
                        else if (tableId.equals("11151")) {
                            TradeLogin.names11151 = names;
                            TradeLogin.codes11151 = codes;
                        }
                        else if (tableId.equals("11165")) {
                            TradeLogin.names11165 = names;
                            TradeLogin.codes11165 = codes;
                        }
                        else if (tableId.equals("11125")) {
                            TradeLogin.names11125 = names;
                            TradeLogin.codes11125 = codes;
                        }
                        else if (tableId.equals("11927")) {
                            TradeLogin.names11927 = names;
                            TradeLogin.codes11927 = codes;
                        }
                        else if (tableId.equals("11917")) {
                            TradeLogin.names11917 = names;
                            TradeLogin.codes11917 = codes;
                        }
                        else if (tableId.equals("12093")) {
                            TradeLogin.names12093 = names;
                            TradeLogin.codes12093 = codes;
                        }
                        else if (tableId.equals("12097")) {
                            TradeLogin.names12097 = names;
                            TradeLogin.codes12097 = codes;
                        }
                        else if (tableId.equals("12099")) {
                            TradeLogin.names12099 = names;
                            TradeLogin.codes12099 = codes;
                        }
                        else if (tableId.equals("11909")) {
                            TradeLogin.names11909 = names;
                            TradeLogin.codes11909 = codes;
                        }
                        else if (tableId.equals("11913")) {
                            TradeLogin.names11913 = names;
                            TradeLogin.codes11913 = codes;
                        }
                        else if (tableId.equals("11907")) {
                            TradeLogin.names11907 = names;
                            TradeLogin.codes11907 = codes;
                        }
                        else if (tableId.equals("11137")) {
                            TradeLogin.names11137 = names;
                            TradeLogin.codes11137 = codes;
                        }
                        else if (tableId.equals("12075")) {
                            TradeLogin.names12075 = names;
                            TradeLogin.codes12075 = codes;
                        }
                        else if (tableId.equals("12519")) {
                            TradeLogin.names12519 = names;
                            TradeLogin.codes12519 = codes;
                        }
                        else if (tableId.equals("12025")) {
                            TradeLogin.names12025 = names;
                            TradeLogin.codes12025 = codes;
                        }
                        else if (tableId.equals("11153")) {
                            TradeLogin.names11153 = names;
                            TradeLogin.codes11153 = codes;
                        }
                        else if (tableId.equals("12133")) {
                            TradeLogin.names12133 = names;
                            TradeLogin.codes12133 = codes;
                        }
                        else if (tableId.equals("12131")) {
                            TradeLogin.names12131 = names;
                            TradeLogin.codes12131 = codes;
                        }
                        else if (tableId.equals("12139")) {
                            TradeLogin.names12139 = names;
                            TradeLogin.codes12139 = codes;
                        }
                        else if (tableId.equals("12143")) {
                            TradeLogin.names12143 = names;
                            TradeLogin.codes12143 = codes;
                        }
                        else if (tableId.equals("12123")) {
                            TradeLogin.names12123 = names;
                            TradeLogin.codes12123 = codes;
                        }
                        else if (tableId.equals("12127")) {
                            TradeLogin.names12127 = names;
                            TradeLogin.codes12127 = codes;
                        }
                        else if (tableId.equals("12029")) {
                            TradeLogin.names12029 = names;
                            TradeLogin.codes12029 = codes;
                        }
                        else if (tableId.equals("12141")) {
                            TradeLogin.names12141 = names;
                            TradeLogin.codes12141 = codes;
                        }
                        else if (tableId.equals("12155")) {
                            TradeLogin.names12155 = names;
                            TradeLogin.codes12155 = codes;
                        }
                        else if (tableId.equals("12153")) {
                            TradeLogin.names12153 = names;
                            TradeLogin.codes12153 = codes;
                        }
                        else if (tableId.equals("12145")) {
                            TradeLogin.names12145 = names;
                            TradeLogin.codes12145 = codes;
                        }
                        else if (tableId.equals("12051")) {
                            TradeLogin.names12051 = names;
                            TradeLogin.codes12051 = codes;
                        }
                        else if (tableId.equals("12147")) {
                            TradeLogin.names12147 = names;
                            TradeLogin.codes12147 = codes;
                        }
                        else if (tableId.equals("12149")) {
                            TradeLogin.names12149 = names;
                            TradeLogin.codes12149 = codes;
                        }
                        else if (tableId.equals("12181")) {
                            TradeLogin.names12181 = names;
                            TradeLogin.codes12181 = codes;
                        }
                        else if (tableId.equals("12253")) {
                            TradeLogin.names12253 = names;
                            TradeLogin.codes12253 = codes;
                        }
                        else if (tableId.equals("12255")) {
                            TradeLogin.names12255 = names;
                            TradeLogin.codes12255 = codes;
                        }
                        else if (tableId.equals("12327")) {
                            TradeLogin.names12327 = names;
                            TradeLogin.codes12327 = codes;
                        }
                        else if (tableId.equals("12323")) {
                            TradeLogin.names12323 = names;
                            TradeLogin.codes12323 = codes;
                        }
                        else if (tableId.equals("12325")) {
                            TradeLogin.names12325 = names;
                            TradeLogin.codes12325 = codes;
                        }
                        else if (tableId.equals("12225")) {
                            TradeLogin.names12225 = names;
                            TradeLogin.codes12225 = codes;
                        }
                        else if (tableId.equals("12227")) {
                            TradeLogin.names12227 = names;
                            TradeLogin.codes12227 = codes;
                        }
                        else if (tableId.equals("12321")) {
                            TradeLogin.names12321 = names;
                            TradeLogin.codes12321 = codes;
                        }
                        else if (tableId.equals("12557")) {
                            TradeLogin.names12557 = names;
                            TradeLogin.codes12557 = codes;
                        }
                        else if (tableId.equals("12559")) {
                            TradeLogin.names12559 = names;
                            TradeLogin.codes12559 = codes;
                        }
                        else if (tableId.equals("12511")) {
                            TradeLogin.names12511 = names;
                            TradeLogin.codes12511 = codes;
                        }
                        else if (tableId.equals("12523")) {
                            TradeLogin.names12523 = names;
                            TradeLogin.codes12523 = codes;
                        }
                        TradeFields.registerTable(tableId, names, codes);
                        CashBaoFields.registerTable(tableId, names, codes);
                        QueryFields.registerTable(tableId, names, codes);
                        ExtraFields.registerTable(tableId, names, codes);
                        RiskInformation.registerTable(tableId, names, codes);
                        MarginFields.registerTable(tableId, names, codes);
                        StockOptionTables.registerTable(tableId, names, codes);
                        ShAndHkTradeMenu.registerTable(tableId, names, codes);
                    }
                    // The stock account count is the value of the second "21000=" field.
                    final int index = text.indexOf("\u000121000=");
                    if (index != -1) {
                        final int n3 = index + 5 + 2;
                        final int index2 = text.indexOf("\u000121000=", n3);
                        final int n4 = index2 + 5 + 2;
                        final int index3 = text.indexOf("\u0001", n4);
                        if (index3 != -1 && index3 > n4) {
                            stockCount = CanvasDraw.toInt(text.substring(n4, index3).trim());
                        }
                    }
                    stockCount = boundedCount(stockCount, reader.getRowCount() - 1);
                    final String[][] stockTable = new String[stockCount][3];
                    for (int k = 0; k < stockCount; ++k) {
                        stockTable[k][0] = reader.getString(k + 1, "1021");
                        stockTable[k][1] = reader.getString(k + 1, "1019");
                        stockTable[k][2] = reader.getString(k + 1, "1394");
                    }
                    TradeUtils.stockTable = stockTable;
                    this.saveAccountAndEnter();
                }
                else {
                    final int index4 = text.indexOf("\u000121000=");
                    if (index4 != -1) {
                        final int n6 = index4 + 5 + 2;
                        final int index5 = text.indexOf("\u000121000=", n6);
                        final int n7 = index5 + 5 + 2;
                        final int index6 = text.indexOf("\u0001", n7);
                        if (index6 != -1 && index6 > n7) {
                            stockCount = CanvasDraw.toInt(text.substring(n7, index6).trim());
                        }
                    }
                    stockCount = boundedCount(stockCount, reader.getRowCount() - 1);
                    final int tableCount = Math.max(0, reader.getRowCount() - stockCount - 1);
                    AccountDbHelper.tableIds = new String[tableCount];
                    AccountDbHelper.tableNames = new String[tableCount][];
                    AccountDbHelper.tableCodes = new String[tableCount][];
                    for (int l = 0; l < tableCount; ++l) {
                        final String tableText = reader.getString(l + stockCount + 1, "1326");
                        final int index7 = tableText.indexOf(",");
                        final String tableId = tableText.substring(0, index7);
                        final String rest = tableText.substring(index7 + 1);
                        final int index8 = rest.indexOf(",");
                        final int fieldCount = boundedCount(Integer.parseInt(rest.substring(0, index8)), rest.length() - index8 - 1);
                        String fields = rest.substring(index8 + 1);
                        final String[] names = new String[fieldCount];
                        final String[] codes = new String[fieldCount];
                        for (int m = 0; m < fieldCount; ++m) {
                            final int index9 = fields.indexOf("=");
                            final int index10 = fields.indexOf(":");
                            final int index11 = fields.indexOf(",");
                            names[m] = "";
                            codes[m] = "";
                            final String code = fields.substring(0, index9);
                            names[m] = normalizeText(fields.substring(index9 + 1, index10));
                            codes[m] = code;
                            fields = fields.substring(index11 + 1);
                        }
                        if (tableId.equals("11133")) {
                            TradeLogin.names11133 = names;
                            TradeLogin.codes11133 = codes;
                        }
                        else if (tableId.equals("11105")) {
                            TradeLogin.names11105 = names;
                            TradeLogin.codes11105 = codes;
                        }
                        else if (tableId.equals("11147")) {
                            TradeLogin.names11147 = names;
                            TradeLogin.codes11147 = codes;
                        }
                        else if (tableId.equals("11135")) {
                            TradeLogin.names11135 = names;
                            TradeLogin.codes11135 = codes;
                        }
                        else if (tableId.equals("11141")) {
                            TradeLogin.names11141 = names;
                            TradeLogin.codes11141 = codes;
                        }
                        else if (tableId.equals("11143")) {
                            TradeLogin.names11143 = names;
                            TradeLogin.codes11143 = codes;
                        }
                        else if (tableId.equals("11149")) {
                            TradeLogin.names11149 = names;
                            TradeLogin.codes11149 = codes;
                        }
                        else if (tableId.equals("11151")) {
                            TradeLogin.names11151 = names;
                            TradeLogin.codes11151 = codes;
                        }
                        else if (tableId.equals("11165")) {
                            TradeLogin.names11165 = names;
                            TradeLogin.codes11165 = codes;
                        }
                        else if (tableId.equals("11125")) {
                            TradeLogin.names11125 = names;
                            TradeLogin.codes11125 = codes;
                        }
                        else if (tableId.equals("11927")) {
                            TradeLogin.names11927 = names;
                            TradeLogin.codes11927 = codes;
                        }
                        else if (tableId.equals("11917")) {
                            TradeLogin.names11917 = names;
                            TradeLogin.codes11917 = codes;
                        }
                        else if (tableId.equals("12093")) {
                            TradeLogin.names12093 = names;
                            TradeLogin.codes12093 = codes;
                        }
                        else if (tableId.equals("12097")) {
                            TradeLogin.names12097 = names;
                            TradeLogin.codes12097 = codes;
                        }
                        else if (tableId.equals("12099")) {
                            TradeLogin.names12099 = names;
                            TradeLogin.codes12099 = codes;
                        }
                        else if (tableId.equals("11909")) {
                            TradeLogin.names11909 = names;
                            TradeLogin.codes11909 = codes;
                        }
                        else if (tableId.equals("11913")) {
                            TradeLogin.names11913 = names;
                            TradeLogin.codes11913 = codes;
                        }
                        else if (tableId.equals("11907")) {
                            TradeLogin.names11907 = names;
                            TradeLogin.codes11907 = codes;
                        }
                        else if (tableId.equals("11137")) {
                            TradeLogin.names11137 = names;
                            TradeLogin.codes11137 = codes;
                        }
                        else if (tableId.equals("12075")) {
                            TradeLogin.names12075 = names;
                            TradeLogin.codes12075 = codes;
                        }
                        else if (tableId.equals("12519")) {
                            TradeLogin.names12519 = names;
                            TradeLogin.codes12519 = codes;
                        }
                        else if (tableId.equals("12025")) {
                            TradeLogin.names12025 = names;
                            TradeLogin.codes12025 = codes;
                        }
                        else if (tableId.equals("11153")) {
                            TradeLogin.names11153 = names;
                            TradeLogin.codes11153 = codes;
                        }
                        else if (tableId.equals("12133")) {
                            TradeLogin.names12133 = names;
                            TradeLogin.codes12133 = codes;
                        }
                        else if (tableId.equals("12131")) {
                            TradeLogin.names12131 = names;
                            TradeLogin.codes12131 = codes;
                        }
                        else if (tableId.equals("12139")) {
                            TradeLogin.names12139 = names;
                            TradeLogin.codes12139 = codes;
                        }
                        else if (tableId.equals("12143")) {
                            TradeLogin.names12143 = names;
                            TradeLogin.codes12143 = codes;
                        }
                        else if (tableId.equals("12123")) {
                            TradeLogin.names12123 = names;
                            TradeLogin.codes12123 = codes;
                        }
                        else if (tableId.equals("12127")) {
                            TradeLogin.names12127 = names;
                            TradeLogin.codes12127 = codes;
                        }
                        else if (tableId.equals("12029")) {
                            TradeLogin.names12029 = names;
                            TradeLogin.codes12029 = codes;
                        }
                        else if (tableId.equals("12141")) {
                            TradeLogin.names12141 = names;
                            TradeLogin.codes12141 = codes;
                        }
                        else if (tableId.equals("12155")) {
                            TradeLogin.names12155 = names;
                            TradeLogin.codes12155 = codes;
                        }
                        else if (tableId.equals("12153")) {
                            TradeLogin.names12153 = names;
                            TradeLogin.codes12153 = codes;
                        }
                        else if (tableId.equals("12145")) {
                            TradeLogin.names12145 = names;
                            TradeLogin.codes12145 = codes;
                        }
                        else if (tableId.equals("12051")) {
                            TradeLogin.names12051 = names;
                            TradeLogin.codes12051 = codes;
                        }
                        else if (tableId.equals("12147")) {
                            TradeLogin.names12147 = names;
                            TradeLogin.codes12147 = codes;
                        }
                        else if (tableId.equals("12149")) {
                            TradeLogin.names12149 = names;
                            TradeLogin.codes12149 = codes;
                        }
                        else if (tableId.equals("12181")) {
                            TradeLogin.names12181 = names;
                            TradeLogin.codes12181 = codes;
                        }
                        else if (tableId.equals("12253")) {
                            TradeLogin.names12253 = names;
                            TradeLogin.codes12253 = codes;
                        }
                        else if (tableId.equals("12255")) {
                            TradeLogin.names12255 = names;
                            TradeLogin.codes12255 = codes;
                        }
                        else if (tableId.equals("12327")) {
                            TradeLogin.names12327 = names;
                            TradeLogin.codes12327 = codes;
                        }
                        else if (tableId.equals("12323")) {
                            TradeLogin.names12323 = names;
                            TradeLogin.codes12323 = codes;
                        }
                        else if (tableId.equals("12325")) {
                            TradeLogin.names12325 = names;
                            TradeLogin.codes12325 = codes;
                        }
                        else if (tableId.equals("12225")) {
                            TradeLogin.names12225 = names;
                            TradeLogin.codes12225 = codes;
                        }
                        else if (tableId.equals("12227")) {
                            TradeLogin.names12227 = names;
                            TradeLogin.codes12227 = codes;
                        }
                        else if (tableId.equals("12321")) {
                            TradeLogin.names12321 = names;
                            TradeLogin.codes12321 = codes;
                        }
                        else if (tableId.equals("12557")) {
                            TradeLogin.names12557 = names;
                            TradeLogin.codes12557 = codes;
                        }
                        else if (tableId.equals("12559")) {
                            TradeLogin.names12559 = names;
                            TradeLogin.codes12559 = codes;
                        }
                        else if (tableId.equals("12511")) {
                            TradeLogin.names12511 = names;
                            TradeLogin.codes12511 = codes;
                        }
                        else if (tableId.equals("12523")) {
                            TradeLogin.names12523 = names;
                            TradeLogin.codes12523 = codes;
                        }
                        TradeFields.registerTable(tableId, names, codes);
                        CashBaoFields.registerTable(tableId, names, codes);
                        QueryFields.registerTable(tableId, names, codes);
                        ExtraFields.registerTable(tableId, names, codes);
                        RiskInformation.registerTable(tableId, names, codes);
                        MarginFields.registerTable(tableId, names, codes);
                        StockOptionTables.registerTable(tableId, names, codes);
                        ShAndHkTradeMenu.registerTable(tableId, names, codes);
                        AccountDbHelper.tableIds[l] = tableId;
                        AccountDbHelper.tableNames[l] = names;
                        AccountDbHelper.tableCodes[l] = codes;
                    }
                    this.dbHelper.save(30);
                    this.dbHelper.close();
                    this.dbHelper.save(31);
                    this.dbHelper.close();
                    this.dbHelper.save(32);
                    this.dbHelper.close();
                    final String[][] stockTable = new String[stockCount][3];
                    for (int n10 = 0; n10 < stockCount; ++n10) {
                        stockTable[n10][0] = reader.getString(n10 + 1, "1021");
                        stockTable[n10][1] = reader.getString(n10 + 1, "1019");
                        stockTable[n10][2] = reader.getString(n10 + 1, "1394");
                    }
                    TradeUtils.stockTable = stockTable;
                    this.saveAccountAndEnter();
                }
                if (this.menuType == 1 && (findAccountByType(2) != null || findAccountByType(3) != null)) {
                    final ArrayList<MarginPosition> positions = new ArrayList<MarginPosition>();
                    for (int n11 = 0; n11 < stockCount; ++n11) {
                        final MarginPosition marginPosition = new MarginPosition();
                        marginPosition.field1020 = reader.getString(n11 + 1, "1020");
                        marginPosition.account = TradeLogin.loginAccount;
                        marginPosition.field1021 = reader.getString(n11 + 1, "1021");
                        marginPosition.field1019 = reader.getString(n11 + 1, "1019");
                        marginPosition.field1394 = reader.getString(n11 + 1, "1394");
                        marginPosition.departCode = TradeLogin.departCode;
                        marginPosition.field1059 = "";
                        marginPosition.password = TradeLogin.loginPassword;
                        positions.add(marginPosition);
                    }
                    MarginData.positions = positions;
                    MarColVerify.positionsReady = true;
                    return;
                }
                MarginData.positions = null;
                MarColVerify.positionsReady = false;
            }
        }
        else if (response.getRequestId() == 9) {
            PacketDecoder.decode(records[0].getData());
            final PacketReader reader = PacketReader.parse(records[0].getData());
            if (!reader.isSuccess()) {
                this.showMessage(reader.getMessage());
                return;
            }
            final int rowCount = reader.getRowCount();
            if (rowCount == 0) {
                this.showMessage("网络连接超时请重试......");
                return;
            }
            AppConfig2.loginTime = System.currentTimeMillis();
            AppConfig2.lastActiveTime = System.currentTimeMillis();
            if (this.secondLogin) {
                this.secondLogin = false;
                lastStarted.finish();
            }
            MarColVerify.positionsReady = true;
            TradeLogin.loginAccount = this.accountEdit.getText().toString();
            TradeLogin.loginPassword = this.passwordEdit.getText().toString();
            TradeLogin.departCode = reader.getString(0, "1005");
            TradeUtils.setSessionValue("1005", reader.getString(0, "1005"));
            TradeUtils.setSessionValue("1016", reader.getString(0, "1016"));
            TradeUtils.setSessionValue("1030", this.passwordEdit.getText().toString());
            final String[][] stockTable = new String[rowCount][3];
            for (int l2 = 0; l2 < rowCount; ++l2) {
                stockTable[l2][0] = reader.getString(l2, "1021");
                stockTable[l2][1] = reader.getString(l2, "1019");
                stockTable[l2][2] = reader.getString(l2, "1394");
            }
            TradeUtils.stockTable = stockTable;
            this.saveAccountAndEnter();
        }
        else if (response.getRequestId() == 3) {
            PacketDecoder.decode(records[0].getData());
            final PacketReader reader = PacketReader.parse(records[0].getData());
            if (!reader.isSuccess()) {
                this.showMessage(reader.getMessage());
                return;
            }
            for (int rowCount = reader.getRowCount(), n12 = 0; n12 < rowCount; ++n12) {
                final String tableText = reader.getString(n12, "1326");
                final int index12 = tableText.indexOf(",");
                final String tableId = tableText.substring(0, index12);
                final String rest = tableText.substring(index12 + 1);
                final int index13 = rest.indexOf(",");
                final int fieldCount = boundedCount(Integer.parseInt(rest.substring(0, index13)), rest.length() - index13 - 1);
                String fields = rest.substring(index13 + 1);
                final String[] names = new String[fieldCount];
                final String[] codes = new String[fieldCount];
                for (int n13 = 0; n13 < fieldCount; ++n13) {
                    final int index14 = fields.indexOf("=");
                    final int index15 = fields.indexOf(":");
                    final int index16 = fields.indexOf(",");
                    names[n13] = "";
                    codes[n13] = "";
                    final String code = fields.substring(0, index14);
                    names[n13] = normalizeText(fields.substring(index14 + 1, index15));
                    codes[n13] = code;
                    fields = fields.substring(index16 + 1);
                }
                if (tableId.equals("11133")) {
                    TradeLogin.names11133 = names;
                    TradeLogin.codes11133 = codes;
                }
                else if (tableId.equals("11105")) {
                    TradeLogin.names11105 = names;
                    TradeLogin.codes11105 = codes;
                }
                else if (tableId.equals("11147")) {
                    TradeLogin.names11147 = names;
                    TradeLogin.codes11147 = codes;
                }
                else if (tableId.equals("11135")) {
                    TradeLogin.names11135 = names;
                    TradeLogin.codes11135 = codes;
                }
                else if (tableId.equals("11141")) {
                    TradeLogin.names11141 = names;
                    TradeLogin.codes11141 = codes;
                }
                else if (tableId.equals("11143")) {
                    TradeLogin.names11143 = names;
                    TradeLogin.codes11143 = codes;
                }
                else if (tableId.equals("11149")) {
                    TradeLogin.names11149 = names;
                    TradeLogin.codes11149 = codes;
                }
                else if (tableId.equals("11151")) {
                    TradeLogin.names11151 = names;
                    TradeLogin.codes11151 = codes;
                }
                else if (tableId.equals("11165")) {
                    TradeLogin.names11165 = names;
                    TradeLogin.codes11165 = codes;
                }
                else if (tableId.equals("11125")) {
                    TradeLogin.names11125 = names;
                    TradeLogin.codes11125 = codes;
                }
                else if (tableId.equals("11927")) {
                    TradeLogin.names11927 = names;
                    TradeLogin.codes11927 = codes;
                }
                else if (tableId.equals("11917")) {
                    TradeLogin.names11917 = names;
                    TradeLogin.codes11917 = codes;
                }
                else if (tableId.equals("11909")) {
                    TradeLogin.names11909 = names;
                    TradeLogin.codes11909 = codes;
                }
                else if (tableId.equals("11913")) {
                    TradeLogin.names11913 = names;
                    TradeLogin.codes11913 = codes;
                }
                else if (tableId.equals("11907")) {
                    TradeLogin.names11907 = names;
                    TradeLogin.codes11907 = codes;
                }
                else if (tableId.equals("11137")) {
                    TradeLogin.names11137 = names;
                    TradeLogin.codes11137 = codes;
                }
                else if (tableId.equals("12075")) {
                    TradeLogin.names12075 = names;
                    TradeLogin.codes12075 = codes;
                }
                else if (tableId.equals("12519")) {
                    TradeLogin.names12519 = names;
                    TradeLogin.codes12519 = codes;
                }
                else if (tableId.equals("12025")) {
                    TradeLogin.names12025 = names;
                    TradeLogin.codes12025 = codes;
                }
                else if (tableId.equals("11153")) {
                    TradeLogin.names11153 = names;
                    TradeLogin.codes11153 = codes;
                }
                else if (tableId.equals("12133")) {
                    TradeLogin.names12133 = names;
                    TradeLogin.codes12133 = codes;
                }
                else if (tableId.equals("12131")) {
                    TradeLogin.names12131 = names;
                    TradeLogin.codes12131 = codes;
                }
                else if (tableId.equals("12139")) {
                    TradeLogin.names12139 = names;
                    TradeLogin.codes12139 = codes;
                }
                else if (tableId.equals("12143")) {
                    TradeLogin.names12143 = names;
                    TradeLogin.codes12143 = codes;
                }
                else if (tableId.equals("12123")) {
                    TradeLogin.names12123 = names;
                    TradeLogin.codes12123 = codes;
                }
                else if (tableId.equals("12127")) {
                    TradeLogin.names12127 = names;
                    TradeLogin.codes12127 = codes;
                }
                else if (tableId.equals("12029")) {
                    TradeLogin.names12029 = names;
                    TradeLogin.codes12029 = codes;
                }
                else if (tableId.equals("12141")) {
                    TradeLogin.names12141 = names;
                    TradeLogin.codes12141 = codes;
                }
                else if (tableId.equals("12155")) {
                    TradeLogin.names12155 = names;
                    TradeLogin.codes12155 = codes;
                }
                else if (tableId.equals("12153")) {
                    TradeLogin.names12153 = names;
                    TradeLogin.codes12153 = codes;
                }
                else if (tableId.equals("12145")) {
                    TradeLogin.names12145 = names;
                    TradeLogin.codes12145 = codes;
                }
                else if (tableId.equals("12051")) {
                    TradeLogin.names12051 = names;
                    TradeLogin.codes12051 = codes;
                }
                else if (tableId.equals("12147")) {
                    TradeLogin.names12147 = names;
                    TradeLogin.codes12147 = codes;
                }
                else if (tableId.equals("12149")) {
                    TradeLogin.names12149 = names;
                    TradeLogin.codes12149 = codes;
                }
                else if (tableId.equals("12181")) {
                    TradeLogin.names12181 = names;
                    TradeLogin.codes12181 = codes;
                }
                else if (tableId.equals("12253")) {
                    TradeLogin.names12253 = names;
                    TradeLogin.codes12253 = codes;
                }
                else if (tableId.equals("12255")) {
                    TradeLogin.names12255 = names;
                    TradeLogin.codes12255 = codes;
                }
                else if (tableId.equals("12327")) {
                    TradeLogin.names12327 = names;
                    TradeLogin.codes12327 = codes;
                }
                else if (tableId.equals("12323")) {
                    TradeLogin.names12323 = names;
                    TradeLogin.codes12323 = codes;
                }
                else if (tableId.equals("12325")) {
                    TradeLogin.names12325 = names;
                    TradeLogin.codes12325 = codes;
                }
                else if (tableId.equals("12225")) {
                    TradeLogin.names12225 = names;
                    TradeLogin.codes12225 = codes;
                }
                else if (tableId.equals("12227")) {
                    TradeLogin.names12227 = names;
                    TradeLogin.codes12227 = codes;
                }
                else if (tableId.equals("12321")) {
                    TradeLogin.names12321 = names;
                    TradeLogin.codes12321 = codes;
                }
                else if (tableId.equals("12557")) {
                    TradeLogin.names12557 = names;
                    TradeLogin.codes12557 = codes;
                }
                else if (tableId.equals("12559")) {
                    TradeLogin.names12559 = names;
                    TradeLogin.codes12559 = codes;
                }
                else if (tableId.equals("12511")) {
                    TradeLogin.names12511 = names;
                    TradeLogin.codes12511 = codes;
                }
                else if (tableId.equals("12523")) {
                    TradeLogin.names12523 = names;
                    TradeLogin.codes12523 = codes;
                }
                TradeFields.registerTable(tableId, names, codes);
                CashBaoFields.registerTable(tableId, names, codes);
                QueryFields.registerTable(tableId, names, codes);
                ExtraFields.registerTable(tableId, names, codes);
                RiskInformation.registerTable(tableId, names, codes);
                MarginFields.registerTable(tableId, names, codes);
            }
            this.saveAccountAndEnter();
        }
        else {
            if (response.getRequestId() != 2) {
                return;
            }
            PacketDecoder.decode(records[0].getData());
            final PacketReader reader = PacketReader.parse(records[0].getData());
            if (!reader.isSuccess()) {
                this.showMessage(reader.getMessage());
                TradeUtils.setSession(null);
                return;
            }
            this.saveAccountAndEnter();
        }
    }
    
    public final void clearVerifyInput() {
        if (this.verifyEdit != null && this.verifyEdit.isShown()) {
            this.verifyEdit.setText("");
        }
    }
    
    private void resetRegisterForm() {
        this.departEdit.setText(this.departName);
        this.accountEdit.setText("");
        this.accountTypeSpinner.setSelection(0);
        this.passwordEdit.setText("");
        this.loadAccountLists();
        TradeLogin.registerMode = false;
    }
    
    final void selectTradeTab() {
        this.clearInputs();
        this.refreshVerifyCode();
        this.tradeButton.setBackgroundResource(R.drawable.button_down);
        this.tradeButton.setPadding(10, 10, 10, 10);
        this.tradeButton.setClickable(false);
        this.marginButton.setBackgroundResource(R.drawable.button_up);
        this.marginButton.setPadding(10, 10, 10, 10);
        this.marginButton.setClickable(true);
        this.fillFormByType(0);
        this.dropDownController.setItems(this.tradeAccountNames);
        TradeLogin.loginState = 0;
    }
    
    final void selectMarginTab() {
        this.clearInputs();
        this.refreshVerifyCode();
        this.marginButton.setBackgroundResource(R.drawable.button_down);
        this.marginButton.setPadding(10, 10, 10, 10);
        this.marginButton.setClickable(false);
        this.tradeButton.setBackgroundResource(R.drawable.button_up);
        this.tradeButton.setPadding(10, 10, 10, 10);
        this.tradeButton.setClickable(true);
        this.fillFormByType(1);
        this.dropDownController.setItems(this.marginAccountNames);
        TradeLogin.loginState = 1;
    }
    
    private void clearInputs() {
        this.accountEdit.setText("");
        this.accountTypeSpinner.setSelection(0);
        this.passwordEdit.setText("");
    }
    
    private void requestDepartList() {
        this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(new PacketReader("12010").put("1205", "13").put("1208", "0").toBytes()) }, 21000, this.screenId), 4);
    }
    
    private void requestKeyExchange() {
        TradeUtils.clearState();
        this.encryptKey = PacketRecord.generateKey();
        final PacketDecoder packetDecoder = new PacketDecoder();
        packetDecoder.writeBytes(PacketRecord.toBytes("示例金融"));
        packetDecoder.writeInt(0);
        packetDecoder.writeBytes(PacketRecord.toBytes(this.clientNo));
        packetDecoder.writeBytes(this.encryptKey);
        final int n = PacketRecord.nextInt();
        int n2 = 2139062143;
        try {
            // Split into bytes and replace every zero byte by 1 before reassembling.
            final byte[] array = { (byte)(n & 0xFF), (byte)((0xFF00 & n) >> 8), (byte)((0xFF0000 & n) >> 16), (byte)((n & ~0xFFFFFF) >> 24) };
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == 0) {
                    array[i] = 1;
                }
            }
            n2 = array[0] & 0xFF | array[1] << 8 & 0xFF00 | array[2] << 16 & 0xFF0000 | array[3] << 24 & ~0xFFFFFF;
        }
        catch (Exception ex) {
        }
        packetDecoder.writeInt(n2);
        this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(13, packetDecoder.toBytes()) }, 20000, 3034), 6);
    }
    
    private void saveAccountAndEnter() {
        if (TradeLogin.rememberAccount) {
            if (AccountDbHelper.savedAccounts != null) {
                boolean found = false;
                for (int i = 0; i < AccountDbHelper.savedAccounts.length; ++i) {
                    if (String.valueOf(TradeLogin.loginState).equals(AccountDbHelper.savedAccounts[i][0]) && this.accountEdit.getText().toString().equals(AccountDbHelper.savedAccounts[i][2])) {
                        final String state = AccountDbHelper.savedAccounts[i][0];
                        final String account = AccountDbHelper.savedAccounts[i][2];
                        final AccountDbHelper dbHelper = new AccountDbHelper(this);
                        dbHelper.close();
                        // Move the matching account to the front of the list.
                        final String[][] accounts = new String[AccountDbHelper.savedAccounts.length][3];
                        for (int j = 0; j < accounts.length; ++j) {
                            if (state == null && AccountDbHelper.savedAccounts[j][0] == null) {
                                if (account == null || !account.equals(AccountDbHelper.savedAccounts[j][2])) {
                                    continue;
                                }
                                accounts[0] = AccountDbHelper.savedAccounts[j];
                                break;
                            }
                            else {
                                if (!state.equals(AccountDbHelper.savedAccounts[j][0]) || !account.equals(AccountDbHelper.savedAccounts[j][2])) {
                                    continue;
                                }
                                accounts[0] = AccountDbHelper.savedAccounts[j];
                            }
                        }
                        int n = 1;
                        for (int k = 0; k < accounts.length; ++k) {
                            if (state == null || !state.equals(AccountDbHelper.savedAccounts[k][0]) || !account.equals(AccountDbHelper.savedAccounts[k][2])) {
                                accounts[n] = AccountDbHelper.savedAccounts[k];
                                ++n;
                            }
                        }
                        AccountDbHelper.savedAccounts = accounts;
                        dbHelper.save(39);
                        dbHelper.close();
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    final AccountDbHelper dbHelper2 = new AccountDbHelper(this);
                    dbHelper2.close();
                    final List list = new ArrayList();
                    for (int l = 0; l < AccountDbHelper.savedAccounts.length; ++l) {
                        list.add(AccountDbHelper.savedAccounts[l]);
                    }
                    AccountDbHelper.savedAccounts = new String[list.size() + 1][6];
                    for (int n2 = 0; n2 < list.size() + 1; ++n2) {
                        if (n2 == 0) {
                            if (TradeLogin.loginState == 0) {
                                AccountDbHelper.savedAccounts[0][0] = String.valueOf(0);
                            }
                            else if (TradeLogin.loginState == 1) {
                                AccountDbHelper.savedAccounts[0][0] = String.valueOf(1);
                            }
                            AccountDbHelper.savedAccounts[0][1] = TradeLogin.departCode;
                            AccountDbHelper.savedAccounts[0][2] = this.accountEdit.getText().toString();
                            final String typeName = this.accountTypeSpinner.getSelectedItem().toString();
                            final String typeCode = this.getAccountTypeCode(typeName);
                            this.departName = this.departEdit.getText().toString();
                            AccountDbHelper.savedAccounts[0][3] = typeCode;
                            AccountDbHelper.savedAccounts[0][4] = this.departName;
                            AccountDbHelper.savedAccounts[0][5] = typeName;
                        }
                        else {
                            AccountDbHelper.savedAccounts[n2] = (String[])list.get(n2 - 1);
                        }
                    }
                    dbHelper2.save(39);
                    dbHelper2.close();
                }
            }
            else {
                final AccountDbHelper dbHelper3 = new AccountDbHelper(this);
                dbHelper3.close();
                AccountDbHelper.savedAccounts = new String[1][6];
                if (TradeLogin.loginState == 0) {
                    AccountDbHelper.savedAccounts[0][0] = String.valueOf(0);
                }
                else if (TradeLogin.loginState == 1) {
                    AccountDbHelper.savedAccounts[0][0] = String.valueOf(1);
                }
                AccountDbHelper.savedAccounts[0][1] = TradeLogin.departCode;
                AccountDbHelper.savedAccounts[0][2] = this.accountEdit.getText().toString();
                final String typeName = this.accountTypeSpinner.getSelectedItem().toString();
                final String typeCode = this.getAccountTypeCode(typeName);
                this.departName = this.departEdit.getText().toString();
                AccountDbHelper.savedAccounts[0][3] = typeCode;
                AccountDbHelper.savedAccounts[0][4] = this.departName;
                AccountDbHelper.savedAccounts[0][5] = typeName;
                dbHelper3.save(39);
                dbHelper3.close();
            }
        }
        if (TradeLogin.protectAccount) {
            AppConfig2.protectAccountFlag = 1;
        }
        else {
            AppConfig2.protectAccountFlag = 0;
        }
        final DataCache dataCache = new DataCache(this);
        dataCache.putInt("IS_PROTECT_ACCOUNT", AppConfig2.protectAccountFlag);
        dataCache.close();
        TradeLogin.registerMode = false;
        TradeUtils.isReady = true;
        StockOptionTables.secondVerifyNeeded = true;
        this.startProtector();
        TradeCounter.count = 0;
        this.onStopScreen();
        if (this.menuType == 2) {
            TradeLogin.loginState = 1;
            TradeLogin.lastLoginState = 1;
            this.startScreen(MarginMenu.class);
        }
        else if (this.menuType == 1) {
            TradeLogin.loginState = 0;
            TradeLogin.lastLoginState = 0;
            this.startScreen(TradeMenu.class);
        }
        else if (this.menuType == 3) {
            TradeLogin.loginState = 2;
            TradeLogin.lastLoginState = 2;
            this.startScreen(StockOptionsMenu.class);
        }
        this.finish();
    }
    
    void fillAccountPrefix(final String s) {
        if (s.equals("上海A股")) {
            if (TradeLogin.loginState == 1) {
                this.accountEdit.setText("E");
            }
            else {
                this.accountEdit.setText("A");
            }
            this.accountEdit.setSelection(1);
        }
        else if (s.equals("上海B股")) {
            this.accountEdit.setText("C");
            this.accountEdit.setSelection(1);
        }
    }
    
    void confirmDeleteAccount(final String s) {
        int n = 0;
        final String[][] remaining = new String[AccountDbHelper.savedAccounts.length - 1][6];
        String typeName = "";
        for (int i = 0; i < AccountDbHelper.savedAccounts.length; ++i) {
            if (s.equals(AccountDbHelper.savedAccounts[i][2]) && String.valueOf(TradeLogin.loginState).equals(AccountDbHelper.savedAccounts[i][0])) {
                typeName = AccountDbHelper.savedAccounts[i][5];
            }
            else {
                remaining[n] = AccountDbHelper.savedAccounts[i];
                ++n;
            }
        }
        final String shown = TradeLogin.protectAccount ? TradeUtils.maskMiddle(s) : s;
        new AlertDialog.Builder(this).setTitle("删除帐号")
                .setMessage("是否删除" + typeName + "--" + shown)
                .setPositiveButton("确定", new DeleteAccountListener(this, remaining)).setNegativeButton("取消", null).show();
    }
    
    void updateDepartEdit() {
        if (this.departFixed) {
            this.departEdit.setText(this.departName);
            this.departEdit.setClickable(false);
            this.departEdit.setOnClickListener(null);
        }
        else {
            this.departEdit.setText("");
            this.departEdit.setClickable(true);
            this.departEdit.setHint("点击选择营业部");
            this.departEdit.setOnClickListener(new DepartClickListener(this));
        }
    }
    
    boolean checkVerifyInput() {
        if (this.verifyEdit.isShown()) {
            final String input = this.verifyEdit.getText().toString();
            final String verifyType = TradeLogin.verifyTypeNames[this.verifyTypeSpinner.getSelectedItemPosition()];
            if (input.equals("")) {
                this.showMessage("请输入" + verifyType);
                return false;
            }
            if (verifyType.equals("验证码") && !input.equals(this.verifyCodeText.getText().toString())) {
                this.showMessage("请输入正确的验证码");
                return false;
            }
        }
        return true;
    }
    
    boolean checkDepart() {
        if (this.departEdit.getText().toString().equals("")) {
            this.showMessage("请点击选择营业部");
            return false;
        }
        return true;
    }
    
    void sendLoginRequest() {
        try {
            final String account = this.accountEdit.getText().toString();
            TradeLogin.loginPassword = this.passwordEdit.getText().toString();
            final String typeCode = this.getAccountTypeCode(this.accountTypeSpinner.getSelectedItem().toString());
            final String verifyInput = this.verifyEdit.getText().toString();
            final String verifyType = TradeLogin.verifyTypeCodes[this.verifyTypeSpinner.getSelectedItemPosition()];
            final String verifyValue = verifyType.equals("6") ? "" : verifyInput;
            final PacketReader request = new PacketReader("11100").put("1205", "13")
                    .put("1203", AccountDbHelper.clientInfo[0]).put("1016", this.savedAccount == null ? account : this.savedAccount)
                    .put("1019", this.savedAccount != null ? this.savedAccount : account)
                    .put("1005", TradeLogin.departCode == null ? "" : TradeLogin.departCode).put("1030", TradeLogin.loginPassword)
                    .put("1325",
                    "65,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,11153,12133,12131,12139,12143,12123,12127,12029,12141,11125,12155,12153,12145,12051,12147,12149,12093,12097,12099,12181,12253,12255,12327,12323,12325,12225,12227,12321,12557,12511,12523,12559,12519,12569,12573,12575,12577,12579,12581,12587,12589,12591,12593,11125")
                    .put("1329", AccountDbHelper.dictVersion).put("1330", "1").put("1021", typeCode).put("1202", "6.41")
                    .put("1332", verifyType).put("1324", verifyValue).put("1750", "4");
            // Append two more table ids to the "1325" list and raise its leading count by 2.
            final String tables = request.get("1325");
            final int comma = tables.indexOf(",");
            final String count = tables.substring(0, comma);
            final StringBuilder builder = new StringBuilder();
            final StringBuilder extra = new StringBuilder();
            extra.append(ExtraFields.getTableId(12344)).append(",");
            final StringBuilder extraTables = extra.append(ExtraFields.getTableId(12346));
            final int tableCount = Integer.valueOf(count);
            final String rest = tables.substring(comma + 1, tables.length());
            builder.append(tableCount + 2).append(",");
            builder.append(rest).append(",");
            request.put("1325", builder.append(extraTables).toString());
            final PacketReader riskRequest = RiskInformation.appendTables(request);
            final String riskTables = riskRequest.get("1325");
            final int comma2 = riskTables.indexOf(",");
            final String count2 = riskTables.substring(0, comma2);
            final StringBuilder builder2 = new StringBuilder();
            final StringBuilder marginExtra = new StringBuilder();
            marginExtra.append(MarginFields.getTableId(12180)).append(",");
            final StringBuilder marginTables = marginExtra.append(MarginFields.getTableId(12466));
            final int tableCount2 = Integer.valueOf(count2);
            final String rest2 = riskTables.substring(comma2 + 1, riskTables.length());
            builder2.append(tableCount2 + 2).append(",");
            builder2.append(rest2).append(",");
            riskRequest.put("1325", builder2.append(marginTables).toString());
            final PacketReader hkRequest = ShAndHkTradeMenu.appendTables(riskRequest);
            this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(hkRequest.toBytes()) }, 21000, 3002), 0);
        }
        catch (Exception e) {
            Log.e("TradeLogin", e.toString());
            this.showMessage("无法连接到服务器");
        }
    }
    
    void setSkipVerify() {
        this.skipVerify = true;
    }
    
    void reloadAccountLists() {
        final int length = AccountDbHelper.savedAccounts.length;
        this.tradeAccountNames.removeAll(this.tradeAccountNames);
        this.marginAccountNames.removeAll(this.marginAccountNames);
        for (int i = 0; i < length; ++i) {
            final String s = AccountDbHelper.savedAccounts[i][0];
            if (s.equals(String.valueOf(0))) {
                this.tradeAccountNames.add(AccountDbHelper.savedAccounts[i][2]);
            }
            else if (s.equals(String.valueOf(1))) {
                this.marginAccountNames.add(AccountDbHelper.savedAccounts[i][2]);
            }
        }
        if (TradeLogin.loginState == 0) {
            this.dropDownController.setItems(this.tradeAccountNames);
        }
        else if (TradeLogin.loginState == 1) {
            this.dropDownController.setItems(this.marginAccountNames);
        }
        this.requestCentralTradeInfo();
        this.accountEdit.setText(null);
    }
    
    public final String getAccountTypeCode(final String s) {
        for (int i = 0; i < this.accountTypeTable.length; ++i) {
            if (this.accountTypeTable[i][0].equals(s) || this.accountTypeTable[i][1].equals(s)) {
                return this.accountTypeTable[i][0];
            }
        }
        return "无";
    }
    
    private String getAccountTypeName(final String s) {
        for (int i = 0; i < this.accountTypeTable.length; ++i) {
            if (this.accountTypeTable[i][0].equals(s) || this.accountTypeTable[i][1].equals(s)) {
                return this.accountTypeTable[i][1];
            }
        }
        return "无";
    }
    
    public final void requestCentralTradeInfo() {
        this.sendRequest(new Request(new PacketRecord[] { new PacketRecord(new PacketReader("13008").put("2000", "").put("2002", AccountDbHelper.clientInfo[0]).put("2007", AccountDbHelper.clientInfo[1]).put("32003", "-1").toBytes()) }, 21000, 3034), 5);
    }
    
    private void showErrorDialog(final String s) {
        new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(s).setPositiveButton(R.string.confirm, new ErrorPositiveListener(this)).setOnCancelListener(new ErrorCancelListener(this)).show();
    }
    
    public static String[] findAccountByType(final int n) {
        if (TradeLogin.relatedAccounts != null) {
            for (int length = TradeLogin.relatedAccounts.length, i = 0; i < length; ++i) {
                if (TradeLogin.relatedAccounts[i][2].equals(new StringBuilder(String.valueOf(n)).toString())) {
                    return TradeLogin.relatedAccounts[i];
                }
            }
        }
        return null;
    }
    
    private static int boundedCount(final int count, final int max) {
        return Math.max(0, Math.min(count, max));
    }
    
    private static String normalizeText(final String s) {
        return s.trim().replaceAll("\\r\\n", "").replaceAll("\\t", "").replace(" ", "");
    }
    
    private void fillFormByType(final int n) {
        if (AccountDbHelper.savedAccounts != null && !TradeLogin.registerMode) {
            this.loadAccountLists();
            for (int length = AccountDbHelper.savedAccounts.length, i = 0; i < length; ++i) {
                if (AccountDbHelper.savedAccounts[i][0].equals(String.valueOf(n))) {
                    final String s = AccountDbHelper.savedAccounts[i][2];
                    if (TradeLogin.protectAccount) {
                        this.accountEdit.setText(s);
                        this.accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        this.protectCheckBox.setChecked(true);
                    }
                    else {
                        this.accountEdit.setText(s);
                    }
                    final String s2 = AccountDbHelper.savedAccounts[i][3];
                    if (TradeLogin.typeCodes != null) {
                        for (int length2 = TradeLogin.typeCodes.length, j = 0; j < length2; ++j) {
                            if (s2.equals(TradeLogin.typeCodes[j])) {
                                this.accountTypeSpinner.setSelection(j);
                                this.accountTypeMatched = true;
                                break;
                            }
                        }
                    }
                    final String s3 = AccountDbHelper.savedAccounts[i][4];
                    this.departEdit.setText(s3);
                    TradeLogin.departCode = AccountDbHelper.savedAccounts[i][1];
                    break;
                }
            }
        }
    }
}
