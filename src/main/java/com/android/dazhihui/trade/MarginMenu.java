package com.android.dazhihui.trade;

import android.app.Activity;
import android.util.Log;
import android.view.Menu;
import android.view.View;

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
import com.android.dazhihui.trade.f.MarColTransfer;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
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

public class MarginMenu extends WindowsManager implements WindowCallback
{
    private String groupNames[];
    private String childNames[][];
    private String extraChildNames[][];
    ArrayList groups;
    private ExpandableMenuAdapter menuAdapter;
    ExpandableListViewEx listView;
    private int accountType;
    static Set openIds;
    private View headerView;
    
    public static void showQuitDialog(Activity context)
    {
        (new android.app.AlertDialog.Builder(context)).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.ifwantmgquit).setPositiveButton(R.string.confirm, new ExitDialogClickListener(context)).setNegativeButton(R.string.cancel, new NoOpDialogClickListener()).show();
    }

    /** The collateral transfer's verify step: confirming asks 12234 for the ordinary account's holder accounts. */
    static void showVerifyDialog(final MarginMenu menu)
    {
        (new android.app.AlertDialog.Builder(menu)).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.margin_verify).setMessage(R.string.margin_verify_ask).setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener()
        {
            public void onClick(android.content.DialogInterface dialog, int which)
            {
                queryCollateralPositions(menu);
            }
        }).setNegativeButton(R.string.cancel, new NoOpDialogClickListener()).show();
    }

    /** Logs in again with the given account (index 0) and market (index 1). */
    static void loginWithAccount(MarginMenu menu, String account[])
    {
        try
        {
            PacketReader packetreader = (new PacketReader("11100")).put("1205", "13").put("21010", TradeLogin.sessionToken).put("1203", AccountDbHelper.clientInfo[0]).put("1016", account[0]).put("1019", account[0]).put("1005", TradeLogin.departCode == null ? "" : TradeLogin.departCode).put("1030", TradeLogin.loginPassword).put("1325", "0,").put("1329", AccountDbHelper.dictVersion).put("1330", "1").put("1021", account[1]).put("1202", "6.41").put("1332", "6").put("1324", "").put("2316", "1").put("1750", "4");
            PacketRecord apacketrecord[] = {new PacketRecord(packetreader.toBytes())};
            menu.sendRequest(new Request(apacketrecord, 21000, 3002), 0);
        }
        catch(Exception exception)
        {
            Log.e("TradeMenu", exception.toString());
            menu.showMessage("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668");
        }
    }

    /** Requests the positions that can be transferred as collateral. */
    static void queryCollateralPositions(MarginMenu menu)
    {
        String account;
        String market;
        if(MarColVerify.useMarginAccount())
        {
            account = MarginData.field1755;
            market = MarginData.field1756 != null ? MarginData.field1756 : "";
        } else
        {
            account = TradeLogin.findAccountByType(1) != null ? TradeLogin.findAccountByType(1)[0] : "";
            market = TradeLogin.findAccountByType(1) != null ? TradeLogin.findAccountByType(1)[1] : "";
        }
        PacketReader packetreader = (new PacketReader("12234")).put("21010", TradeLogin.sessionToken).put("1203", AccountDbHelper.clientInfo[0]).put("1205", "13").put("1207", "0").put("1016", account).put("1019", account).put("1005", "").put("1030", TradeLogin.loginPassword).put("1330", "1").put("1021", market).put("1202", "6.41").put("1750", "2");
        PacketRecord apacketrecord[] = {new PacketRecord(packetreader.toBytes())};
        menu.sendRequest(new Request(apacketrecord, 21000, 3002), 1);
    }
    
    public MarginMenu()
    {
        accountType = 0;
        groupNames = (new String[] {
            "\u62C5\u4FDD\u54C1\u4EA4\u6613", "\u4FE1\u7528\u4EA4\u6613", "\u59D4\u6258\u64A4\u5355", "\u7EFC\u5408\u67E5\u8BE2 ", "\u62C5\u4FDD\u54C1\u5212\u8F6C ", "\u65B0\u80A1\u7533\u8D2D", "\u94F6\u8BC1\u8F6C\u8D26", "\u7CFB\u7EDF\u8BBE\u7F6E", "\u9000\u51FA"
        });
        childNames = (new String[][] {
            new String[] {
                "\u666E\u901A\u4E70\u5165", "\u666E\u901A\u5356\u51FA"
            }, new String[] {
                "\u878D\u8D44\u4E70\u5165", "\u5356\u5238\u8FD8\u6B3E", "\u73B0\u91D1\u8FD8\u6B3E", "\u878D\u5238\u5356\u51FA", "\u4E70\u5238\u8FD8\u5238", "\u73B0\u5238\u8FD8\u5238"
            }, new String[] {
                "\u59D4\u6258\u64A4\u5355"
            }, new String[] {
                "\u8D44\u91D1\u80A1\u4EFD", "\u5F53\u65E5\u59D4\u6258", "\u5386\u53F2\u59D4\u6258", "\u5F53\u65E5\u6210\u4EA4", "\u5386\u53F2\u6210\u4EA4", "\u4FE1\u7528\u8D44\u4EA7\u67E5\u8BE2 ", "\u5408\u7EA6\u67E5\u8BE2 ", "\u6807\u7684\u8BC1\u5238\u67E5\u8BE2 ", 
                "\u62C5\u4FDD\u54C1\u8BC1\u5238\u67E5\u8BE2", "\u8D44\u91D1\u6D41\u6C34", "\u8D1F\u503A\u53D8\u52A8\u6D41\u6C34"
            }, new String[] {
                "\u62C5\u4FDD\u54C1\u5212\u8F6C", "\u62C5\u4FDD\u54C1\u5212\u8F6C\u64A4\u5355", "\u5F53\u65E5\u5212\u8F6C\u59D4\u6258", "\u5212\u8F6C\u6D41\u6C34\u67E5\u8BE2 "
            }, new String[] {
                "\u65B0\u80A1\u7533\u8D2D", "\u914D\u53F7\u67E5\u8BE2", "\u4E2D\u7B7E\u67E5\u8BE2", "\u914D\u552E\u6743\u76CA\u67E5\u8BE2"
            }, new String[] {
                "\u94F6\u884C\u8F6C\u8BC1\u5238", "\u8BC1\u5238\u8F6C\u94F6\u884C", "\u8F6C\u8D26\u67E5\u8BE2", "\u94F6\u884C\u4F59\u989D"
            }, new String[] {
                "\u8D85\u65F6\u4FDD\u62A4 ", "\u4FEE\u6539\u4EA4\u6613\u5BC6\u7801", "\u5207\u6362\u8D26\u53F7"
            }, new String[0]
        });
        extraChildNames = (new String[][] {
            new String[] {
                "\u5408\u7EA6\u67E5\u8BE2 ", "\u878D\u8D44\u8D1F\u503A\u660E\u7EC6", "\u878D\u5238\u8D1F\u503A\u660E\u7EC6"
            }, new String[] {
                "\u6807\u7684\u8BC1\u5238\u67E5\u8BE2 ", "\u53EF\u878D\u8D44\u6807\u7684", "\u53EF\u878D\u5238\u6807\u7684"
            }
        });
    }
    
    @Override
    public final void initView()
    {
        screenId = 3050;
        setContentView(R.layout.trademenu_expand_layout);
        ((CustomTitle)findViewById(R.id.mainmenu_upbar)).setMiddleButtons(new MarginButtonClickListener(this));
        // Without bank transfer support the bank transfer group is removed
        if(!TransferMenu.isTransferEnabled())
        {
            int i1 = 0;
            do
            {
            	if(i1 >= groupNames.length)
                {
                    i1 = -1;
                    break;
                }
                if(groupNames[i1].equals("\u94F6\u8BC1\u8F6C\u8D26"))
                {
                    break;
                }
                i1++;
            } while(true);
            if(i1 != -1)
            {
                String as[] = groupNames;
                String as1[][] = childNames;
                groupNames = null;
                childNames = null;
                groupNames = new String[as.length - 1];
                childNames = new String[as1.length - 1][];
                int i2 = 0;
                do
                {
                    if(i2 >= as.length)
                    {
                        break;
                    }
                    if(i2 != i1)
                    {
                        if(i2 > i1)
                        {
                            groupNames[i2 - 1] = as[i2];
                            childNames[i2 - 1] = as1[i2];
                        } else
                        {
                            groupNames[i2] = as[i2];
                            childNames[i2] = as1[i2];
                        }
                    }
                    i2++;
                } while(true);
            }
        }
        openIds = new HashSet();
        headerView = View.inflate(this, R.layout.ui_custom_parent, null);
        android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutparams);
        listView = (ExpandableListViewEx)findViewById(R.id.listview);
        listView.setHeaderView(headerView);
        groups = new ArrayList();
        menuAdapter = new ExpandableMenuAdapter(this, this, groups);
        listView.setAdapter(menuAdapter);
        listView.setGroupIndicator(null);
        listView.setOnHeaderClickListener(new CollapseGroupClickListener(listView));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(openIds, groups));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnChildClickListener(new MarginChildClickListener(this));
        for(int j = 0; j < groupNames.length; j++)
        {
            MenuGroup menugroup = new MenuGroup(groupNames[j], j);
            groups.add(menugroup);
            if(childNames[j] != null)
            {
                for(int k = 0; k < childNames[j].length; k++)
                {
                    menugroup.addChild(new MenuItem2(childNames[j][k], j * 100 + k));
                }

            }
        }

        listView.expandGroup(0);
        listView.expandGroup(1);
        if(!TradeLoginInfo.isShown && TradeLoginInfo.hasLoginInfo())
        {
            startScreen(TradeLoginInfo.class);
        }
    }
    
    @Override
    public final boolean isChecked(int groupPosition)
    {
        return openIds.contains(Integer.valueOf(groupPosition));
    }

    @Override
    public final void onProgress(int i1)
    {
    }

    @Override
    public final void onPauseScreen()
    {
    }

    @Override
    public final void onStopScreen()
    {
    }

    @Override
    public final void onResponse(Response response)
    {
        PacketRecord apacketrecord[] = response.getRecords();
        if(apacketrecord!=null )
        {
            PacketRecord packetrecord = apacketrecord[0];
            if(response.getRequestId()==0)
            {
                String text = PacketDecoder.decode(apacketrecord[0].getData());
                PacketReader packetreader = PacketReader.parse(packetrecord.getData());
                if(!packetreader.isSuccess())
                {
                    showMessage(packetreader.getMessage());
                    return;
                } else
                {
                    AppConfig2.loginTime = System.currentTimeMillis();
                    AppConfig2.lastActiveTime = System.currentTimeMillis();
                    TradeLogin.sessionToken=packetreader.getString(0, "21010");
                    TradeUtils.setSession((new PacketReader(null)).put("21010", TradeLogin.sessionToken).put("1205", "13").put("1207", packetreader.getString(0, "1207")).put("1203", AccountDbHelper.clientInfo[0]).put("1005", packetreader.getString(0, "1005")).put("1016", packetreader.getString(0, "1016")).put("1030", TradeLogin.loginPassword).put("1750", "4"));
                    TradeUtils.setCalendarTime(packetreader.getString(0, "1215"), packetreader.getString(0, "1216"));
                    accountType = packetreader.getInt(0, "6012");
                    TradeLogin.loginAccount = packetreader.getString(0, "1016");
                    TradeLogin.departCode = packetreader.getString(0, "1005");
                    FundRiskEvaluation2.field1350 = packetreader.getInt(0, "1350");
                    FundRiskEvaluation2.field1671 = packetreader.getInt(0, "1671");
                    FundMenu.field1336 = packetreader.getString(0, "1336");
                    FundMenu.field1322 = packetreader.getString(0, "1322");
                    FundMenu.field1393 = packetreader.getString(0, "1393");
                    FundMenu.field1580 = packetreader.getString(0, "1580");
                    FundMenu.field1337 = packetreader.getString(0, "1337");
                    TransferQuiry.queryMode = packetreader.getString(0, "1403");
                    if(TransferQuiry.queryMode == null)
                    {
                        TransferQuiry.queryMode = "1";
                    }
                    int transferFlag = packetreader.getInt(0, "1563");
                    if(transferFlag != -1 && transferFlag != 0)
                    {
                        if(transferFlag == 1)
                        {
                            TransferMenu.flag1563 = true;
                        }
                    } else
                    {
                        TransferMenu.flag1563 = false;
                    }
                    if(packetreader.getInt(0, "1562") == 0)
                    {
                        TransferMenu.field1562 = 0;
                    } else
                    {
                        TransferMenu.field1562 = 1;
                    }
                    TransferMenu.field1570 = packetreader.getString(0, "1570");
                    StockOptionTables.accountMode = packetreader.getString(0, "1831");
                    MarginData.field1755 = packetreader.getString(0, "1755");
                    MarginData.field1756 = packetreader.getString(0, "1756");
                    StockOptionTables.ordinaryAccount = packetreader.getString(0, "1755");
                    StockOptionTables.ordinaryMarket = packetreader.getString(0, "1756");
                    HistoryQuiry.queryMode = packetreader.getString(0, "1402");
                    if(HistoryQuiry.queryMode == null)
                    {
                        HistoryQuiry.queryMode = "1";
                    }
                    String dictVersion= packetreader.getString(0, "1329");
                    if(dictVersion!= null && !AccountDbHelper.dictVersion.equals(dictVersion))
                    {
                        AccountDbHelper accountdbhelper= new AccountDbHelper(getApplication());
                        accountdbhelper.close();
                        AccountDbHelper.dictVersion = dictVersion;
                        accountdbhelper.save(29);
                        accountdbhelper.close();
                    }
                    String tableFlags= packetreader.getString(0, "1331");
                    if(tableFlags!= null && tableFlags.length() != 0)
                    {
                        // The row count is read from the raw reply's 21000 field
                        int stockCount = 0;
                        int index = text.indexOf("\u000121000=");
                        if(index!= -1)
                        {
                            index += "\u000121000=".length();
                            int start = text.indexOf("\u000121000=", index) + "\u000121000=".length();
                            int end = text.indexOf("\u0001", start);
                            if(end != -1 && end > start)
                            {
                                stockCount = CanvasDraw.toInt(text.substring(start, end).trim());
                            }
                        }
                        String stockTable[][] = new String[stockCount][3];
                        for(int k = 0; k < stockCount; k++)
                        {
                            stockTable[k][0] = packetreader.getString(k + 1, "1021");
                            stockTable[k][1] = packetreader.getString(k + 1, "1019");
                            stockTable[k][2] = packetreader.getString(k + 1, "1394");
                        }

                        TradeUtils.stockTable = stockTable;
                        TradeLogin.registerMode = false;
                        TradeUtils.isReady = true;
            			TradeCounter.count = 0;
                        finishAll();
                        if(accountType == 1)
                        {
                            TradeLogin.lastLoginState = 0;
                            TradeLogin.loginState = 0;
                            startScreen(TradeMenu.class);
                            android.widget.Toast.makeText(this, "\u60A8\u5DF2\u7ECF\u6210\u529F\u5207\u6362\u5230\u666E\u901A\u4EA4\u6613", android.widget.Toast.LENGTH_SHORT).show();
                        } else if(accountType == 3)
                        {
                            TradeLogin.lastLoginState = 2;
                            TradeLogin.loginState = 2;
                            startScreen(StockOptionsMenu.class);
                            android.widget.Toast.makeText(this, "\u60A8\u5DF2\u7ECF\u6210\u529F\u5207\u6362\u5230\u4E2A\u80A1\u671F\u6743\u4EA4\u6613", android.widget.Toast.LENGTH_SHORT).show();
                        }
                        MarColVerify.positionsReady = false;
                        finish();
                        if(accountType == 1 && MarginData.positions != null)
                        {
                        	ArrayList list = new ArrayList();
                        	for(int k = 0; k < stockCount; k++)
                            {
                                MarginPosition marginposition = new MarginPosition();
                                marginposition.field1020 = packetreader.getString(k + 1, "1020");
                                marginposition.account = TradeLogin.loginAccount;
                                marginposition.field1021 = packetreader.getString(k + 1, "1021");
                                marginposition.field1019 = packetreader.getString(k + 1, "1019");
                                marginposition.field1394 = packetreader.getString(k + 1, "1394");
                                marginposition.departCode = TradeLogin.departCode;
                                marginposition.field1059 = "";
                                marginposition.password = TradeLogin.loginPassword;
                                list.add(marginposition);
                            }

                            MarginData.positions=list;
                            MarColVerify.positionsReady = true;
                        }
                    } else
                    {
                        return;
                    }
                }
            } else if(response.getRequestId() == 1)
            {
                PacketDecoder.decode(apacketrecord[0].getData());
                PacketReader packetreader = PacketReader.parse(packetrecord.getData());
                if(!packetreader.isSuccess())
                {
                    showMessage(packetreader.getMessage());
                    return;
                } else
                {
                    int rowCount = packetreader.getRowCount();
                    if(rowCount != 0)
                    {
                    	ArrayList list = new ArrayList();
                        for(int k = 0; k < rowCount; k++)
                        {
                            MarginPosition marginposition = new MarginPosition();
                            marginposition.field1020 = packetreader.getString(k, "1020");
                            marginposition.account = packetreader.getString(k, "1016");
                            marginposition.field1021 = packetreader.getString(k, "1021");
                            marginposition.field1019 = packetreader.getString(k, "1019");
                            marginposition.field1394 = packetreader.getString(k, "1394");
                            marginposition.departCode = packetreader.getString(k, "1005");
                            marginposition.field1059 = packetreader.getString(k, "1059");
                            marginposition.password = TradeLogin.loginPassword;
                            list.add(marginposition);
                        }

                        MarginData.positions=list;
                        MarColVerify.positionsReady = true;
                        startScreen(MarColTransfer.class);
                        return;
                    } else
                    {
                        showMessage("\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\u8BF7\u91CD\u8BD5......");
                        return;
                    }
                }
            }
        }
    }
    
    @Override
    public final void onNetworkError()
    {
    }

    public final void showSwitchAccountDialog()
    {
        (new android.app.AlertDialog.Builder(this)).setIcon(R.drawable.alert_dialog_icon).setTitle("\u4f60\u786e\u5b9a\u66f4\u6362\u8d26\u53f7\uff1f").setPositiveButton(R.string.confirm, new LogoutDialogClickListener(this)).setNegativeButton(R.string.cancel, new CancelDialogClickListener(this)).show();
    }

    /** AccountPass changed the trade password (4097): the session ends and the login returns. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3086 && resultCode == 4097)
            new LogoutDialogClickListener(this).onClick(null, 0);
    }
    
    @Override
    public final void onMenuCreated(Menu menu)
    {
    }
    
}
