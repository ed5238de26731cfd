/*
 * Sends a second verification for a stock-options account and, on success, moves on to the entrust
 * screen. initView fills the disabled account field from StockOptionTables.ordinaryAccount and
 * hooks the confirm button. submitVerify checks both fields and sends request 3002 with tag 0.
 * onResponse turns each returned row into a MarginPosition that carries the typed password, stores
 * the list, clears the verify-needed flag and replaces this screen.
 */
package com.android.dazhihui.trade.stockoptions;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

import java.util.ArrayList;

/**
 * Second verification step for stock options. On success, the returned rows and the entered
 * password are kept in MarginData.positions (the holder accounts the lock screen chooses from), and the entrust screen opens in place of this one.
 */
public class StockOptionsSecondVerify extends WindowsManager {    
    EditText accountEdit;
    EditText passwordEdit;
    private Button confirmButton;
    private String category;   
    private CustomTitle titleBar;

    /**
     * Both fields must be non-empty. The account field is disabled and prefilled in init, so only
     * the password comes from the user. Null static values are sent as "".
     * AccountDbHelper.clientInfo must hold at least one entry. The reply arrives with tag 0.
     */
    static void submitVerify(StockOptionsSecondVerify verify) {
        if (!verify.accountEdit.getText().toString().equals("") && !verify.passwordEdit.getText().toString().equals("")) {
            // Request type "12234" mixes fixed literal fields with the login session token, the
            // first client info entry, the stored account and market, and the typed password.
            PacketReader session = new PacketReader("12234").put("1205", "13")
                    .put("1207", "0").put("21010", TradeLogin.sessionToken).put("1203", AccountDbHelper.clientInfo[0])
                    .put("1005", "18").put("1016", StockOptionTables.ordinaryAccount != null ? StockOptionTables.ordinaryAccount : "")
                    .put("1030", verify.passwordEdit.getText().toString())
                    .put("1021", StockOptionTables.ordinaryMarket != null ? StockOptionTables.ordinaryMarket : "")
                    .put("1019", verify.accountEdit.getText().toString()).put("1330", "1")
                    .put("1202", "6.41").put("1750", "2");
            PacketRecord[] records = { new PacketRecord(session.toBytes()) };
            verify.sendRequest(new Request(records, 21000, 3002), 0);
        } else {
            Toast toast = Toast.makeText(verify, "  账号跟密码必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public final void initView() {
        setContentView(R.layout.stockoptions_second_verify_layout);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_passwords);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        Bundle extra = getIntent().getExtras();
        // The extras must be present; category, when given, sets the title and is passed on to the
        // entrust screen.
        category = extra.getString("category");
        if (category != null) {
            titleBar.setTitle(category);
        }
        accountEdit.setEnabled(false);
        accountEdit.setText(StockOptionTables.ordinaryAccount != null ? StockOptionTables.ordinaryAccount : "");        
        confirmButton.setOnClickListener(new SecondVerifyClickListener(this));
    }

    @Override
    public final void onProgress(int menuId) {

    }

    @Override
    public final void onMenuCreated(Menu menu) {

    }

    @Override
    public final void onResponse(Response response) {
        PacketRecord[] packets = response.getRecords();
        // With no records, only a tag 0 reply is reported as a connection error; the screen stays
        // open so the user can retry.
        if (packets == null) {
            if (response.getRequestId() == 0) {
                showMessage("　　网络连接异常..");
            }
            return;
        } else if (response.getRequestId() == 0) {
            // The bytes are decoded and then parsed again; only the parsed result is used here.
            PacketDecoder.decode(packets[0].getData());
            PacketReader result = PacketReader.parse(packets[0].getData());
            if (!result.isSuccess()) {
                showMessage(result.getMessage());
            } else {
                int length = result.getRowCount();
                // A successful reply with no rows is treated as a timeout and nothing is stored.
                if (length == 0) {
                    showMessage("网络连接超时请重试......");
                } else {
                    ArrayList<MarginPosition> list = new ArrayList<MarginPosition>();
                    for (int i = 0; i < length; i++) {
                        MarginPosition item = new MarginPosition();
                        item.field1020 = result.getString(i, "1020");
                        item.account = result.getString(i, "1016");
                        item.field1021 = result.getString(i, "1021");
                        item.field1019 = result.getString(i, "1019");
                        item.field1394 = result.getString(i, "1394");
                        item.departCode = result.getString(i, "1005");
                        item.field1059 = result.getString(i, "1059");
                        // Every row keeps the same typed password, since one verification covers
                        // all returned accounts.
                        item.password = passwordEdit.getText().toString();
                        list.add(item);
                    }
                    MarginData.positions = list;
                    // Cleared only on this success path; a failed or empty reply leaves it
                    // unchanged.
                    StockOptionTables.secondVerifyNeeded = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("category", category);
                    startScreen(StockOptionsWithStocksEntrust.class, bundle);
                    // Closing this screen right after opening the next keeps it out of the back
                    // stack.
                    finish();
                }
            }
        }
    }

    @Override
    public final void onPauseScreen() {

    }

    @Override
    public final void onStopScreen() {

    }

    @Override
    public final void onNetworkError() {

    }

}
