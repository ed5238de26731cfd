package com.android.dazhihui.trade.stockoptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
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
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.TradeCounter;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeLoginInfo;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.TransferMenu;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeMonitor;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.shanxizq.dzh.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class StockOptionsMenu extends WindowsManager implements
		WindowCallback {
	private String[][] menuChildNames;
	private String[] menuGroupNames;
	private int tradeType;
	String category;
	private View headerView; // 自定义Header
	static Set selectedGroups;
	private ExpandableMenuAdapter adapter; // 适配器
	ExpandableListViewEx listView; // 可扩张ListView
	ArrayList groups;

	public StockOptionsMenu() {
		tradeType = 0;
		menuGroupNames = (new String[] { "期权交易", "撤单", "综合查询", "银证转账", "设置" });
		menuChildNames = (new String[][] {
				{ "买入开仓", "卖出开仓", "卖出平仓", "买入平仓", "备兑开仓", "备兑平仓", "证券锁定",
						"证券解锁", "行权" }, { "撤单" },
				{ "期权财产持仓", "当日委托查询", "当日成交查询", "历史委托查询", "历史成交查询" },
				{ "银行转证券", "证券转银行", "转账查询", "银行余额" },
				{ "超时保护", "修改交易密码", "切换账号", "退出" } });
	}

	public static void clearTradeState() {
		TradeLogin.lastLoginState = -1;
		TradeUtils.isReady = false;
		TradeMonitor.getInstance().reset();
		TradeUtils.clearState();
		StockOptionTables.secondVerifyNeeded = true;
	}

	public static void showQuitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.ifwantmgquit)
				.setPositiveButton(R.string.confirm,
						new ActivityFinishClickListener(activity))
				.setNegativeButton(R.string.cancel,
						new NoOpDialogClickListener()).show();
	}

	// Sends the login request for the given account to switch the trade type
	void requestLogin(String[] account) {
		try {
			PacketReader request = new PacketReader("11100").put("1205", "13")
					.put("1203", AccountDbHelper.clientInfo[0]).put("1016", account[0]).put("1019", account[0])
					.put("1005", TradeLogin.departCode == null ? "" : TradeLogin.departCode)
					.put("1030", TradeLogin.loginPassword).put("1325", "0,")
					.put("1329", AccountDbHelper.dictVersion).put("1330", "1").put("1021", account[1])
					.put("1202", "6.41").put("1332", "6").put("1324", "").put("2316", "1").put("1750", "4");
			PacketRecord[] packetRecords = { new PacketRecord(request.toBytes()) };
			sendRequest(new Request(packetRecords, 21000, 3002), 0);
		} catch (Exception e) {
			Log.e("TradeMenu", e.toString());
			showMessage("无法连接到服务器");
		}
	}

	// Requests the holder accounts before opening the entrust screen
	void requestHolderAccounts() {
		String account;
		String market;
		if (StockOptionTables.ordinaryMarket != null && !StockOptionTables.ordinaryMarket.equals("")) {
			account = StockOptionTables.ordinaryAccount;
			market = StockOptionTables.ordinaryMarket;
		} else {
			if (TradeLogin.findAccountByType(1) != null) {
				account = TradeLogin.findAccountByType(1)[0];
			} else {
				account = "";
			}
			if (TradeLogin.findAccountByType(1) != null) {
				market = TradeLogin.findAccountByType(1)[1];
			} else {
				market = "";
			}
		}
		PacketReader request = new PacketReader("12234").put("1205", "13").put("1207", "0")
				.put("21010", TradeLogin.sessionToken).put("1203", AccountDbHelper.clientInfo[0]).put("1005", "18")
				.put("1016", StockOptionTables.ordinaryAccount != null ? StockOptionTables.ordinaryAccount : "")
				.put("1030", TradeLogin.loginPassword).put("1021", market).put("1019", account).put("1330", "1")
				.put("1202", "6.41").put("1750", "2");
		PacketRecord[] packetRecords = { new PacketRecord(request.toBytes()) };
		sendRequest(new Request(packetRecords, 21000, 3002), 1);
	}

	public final void showSwitchAccountDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm,
						new LogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new StockOptionsMenuNoOpClickListener(this)).show();
	}

	/** AccountPass changed the trade password (4097): the session ends and the login returns. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3086 && resultCode == 4097)
			new LogoutConfirmListener(this).onClick(null, 0);
	}

	@Override
	public final void initView() {
		screenId = 3050;
		setContentView(R.layout.trademenu_expand_layout);
		final CustomTitle myCustomTitle;
		(myCustomTitle = (CustomTitle) findViewById(R.id.mainmenu_upbar))
				.setTitle("个股期权");
		myCustomTitle.setMiddleButtons(new MiddleButtonClickListener(this));

		StockOptionsMenu.selectedGroups = new HashSet();
		// 自定义Header
		headerView = View.inflate(this, R.layout.ui_custom_parent, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		listView = (ExpandableListViewEx) findViewById(R.id.listview);
		listView.setHeaderView(headerView);
		groups = new ArrayList();
		adapter = new ExpandableMenuAdapter(this, StockOptionsMenu.this,
				groups);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnHeaderClickListener(new CollapseFirstGroupListener(this));
		listView.setOnGroupCollapseListener(new StockOptionsGroupCollapseListener(this));
		listView.setOnGroupExpandListener(new StockOptionsGroupExpandListener(this));
		listView.setOnChildClickListener(new StockOptionsMenuChildClickListener(this));
		for (int i = 0; i < menuGroupNames.length; i++) {
			MenuGroup menuGroup = new MenuGroup(menuGroupNames[i], i);
			groups.add(menuGroup);
			if (menuChildNames[i] != null) {
				for (int j = 0; j < menuChildNames[i].length; j++) {
					menuGroup
							.addChild(new MenuItem2(menuChildNames[i][j], i * 100 + j));

				}
			}
		}
		listView.expandGroup(0);
		listView.expandGroup(2);
		StockOptionTables.initTables();
		if (!TradeLoginInfo.isShown && TradeLoginInfo.hasLoginInfo()) {
			startScreen(TradeLoginInfo.class);
		}
	}

	@Override
	public final void onResponse(Response response) {
		PacketRecord[] packetRecords = response.getRecords();
		if (packetRecords != null) {
			PacketRecord packetRecord = packetRecords[0];
			if (response.getRequestId() == 0) {
				String packetText = PacketDecoder
						.decode(packetRecords[0].getData());
				PacketReader packetReader = PacketReader.parse(packetRecord
						.getData());
				if (!packetReader.isSuccess()) {
					showMessage(packetReader.getMessage());
				} else {
					AppConfig2.loginTime = System.currentTimeMillis();
					AppConfig2.lastActiveTime = System.currentTimeMillis();
					TradeLogin.sessionToken = packetReader.getString(0, "21010");
					TradeUtils.setSession(new PacketReader(null)
							.put("21010", TradeLogin.sessionToken).put("1205", "13")
							.put("1207", packetReader.getString(0, "1207"))
							.put("1203", AccountDbHelper.clientInfo[0])
							.put("1005", packetReader.getString(0, "1005"))
							.put("1016", packetReader.getString(0, "1016"))
							.put("1030", TradeLogin.loginPassword)
							.put("1750", "4"));
					String calendarDate = packetReader.getString(0, "1215");
					String calendarTime = packetReader.getString(0, "1216");
					TradeUtils.setCalendarTime(calendarDate, calendarTime);
					tradeType = packetReader.getInt(0, "6012");
					TradeLogin.loginAccount = packetReader.getString(0, "1016");
					TradeLogin.departCode = packetReader.getString(0, "1005");
					FundRiskEvaluation2.field1350 = packetReader.getInt(0, "1350");
					FundRiskEvaluation2.field1671 = packetReader.getInt(0,
							"1671");
					FundMenu.field1336 = packetReader.getString(0, "1336");
					FundMenu.field1322 = packetReader.getString(0, "1322");
					FundMenu.field1393 = packetReader.getString(0, "1393");
					FundMenu.field1580 = packetReader.getString(0, "1580");
					FundMenu.field1337 = packetReader.getString(0, "1337");
					TransferQuiry.queryMode = packetReader.getString(0, "1403");

					if (TransferQuiry.queryMode == null)
						TransferQuiry.queryMode = "1";
					int transferPermission = packetReader.getInt(0, "1563");

					switch (transferPermission) {
					case -1:
					case 0: {
						TransferMenu.flag1563 = false;
						break;
					}
					case 1: {
						TransferMenu.flag1563 = true;
					}
					}

					int loginType = packetReader.getInt(0, "1562");
					switch (loginType) {
					case 0: {
						TransferMenu.field1562 = 0;
						break;
					}
					default: {
						TransferMenu.field1562 = 1;
					}
					}

					TransferMenu.field1570 = packetReader.getString(0, "1570");
					MarginData.field1755 = packetReader.getString(0, "1755");
					MarginData.field1756 = packetReader.getString(0, "1756");
					HistoryQuiry.queryMode = packetReader.getString(0, "1402");

					if (HistoryQuiry.queryMode == null)
						HistoryQuiry.queryMode = "1";
					String configVersion = packetReader.getString(0, "1329");
					if ((configVersion != null)
							&& (!AccountDbHelper.dictVersion.equals(configVersion))) {
						AccountDbHelper accountDbHelper = new AccountDbHelper(
								getApplication());
						accountDbHelper.close();
						AccountDbHelper.dictVersion = configVersion;
						accountDbHelper.save(29);
						accountDbHelper.close();
					}
					String accountList = packetReader.getString(0, "1331");
					if ((accountList != null) && (accountList.length() != 0)) {
						// The record count follows the second "21000=" field of the raw packet
						int startPointer = packetText.indexOf("\u000121000=");
						int recordSize;
						if (startPointer != -1) {
							startPointer += 7;
							int valueStart = packetText.indexOf("\u000121000=", startPointer) + 7;
							int endPointer = packetText.indexOf("\u0001", valueStart);
							if (endPointer != -1 && endPointer > valueStart) {
								recordSize = CanvasDraw.toInt(
										packetText.substring(valueStart,
												endPointer).trim());
							} else {
								recordSize = 0;
							}
						} else {
							recordSize = 0;
						}
						if (recordSize < 0) {
							recordSize = 0;
						} else if (recordSize > packetReader.getRowCount()) {
							recordSize = packetReader.getRowCount();
						}
						String[][] stockTable = (String[][]) Array
								.newInstance(String.class, new int[] {
										recordSize, 3 });
						for (int count = 0; count < recordSize; count++) {
							stockTable[count][0] = packetReader.getString(
									count + 1, "1021");
							stockTable[count][1] = packetReader.getString(
									count + 1, "1019");
							stockTable[count][2] = packetReader.getString(
									count + 1, "1394");
						}
						TradeUtils.stockTable = stockTable;
						TradeLogin.registerMode = false;
						TradeUtils.isReady = true;
						TradeCounter.count = 0;
						finishAll();
						if (tradeType == 1) {
							TradeLogin.loginState = 0;
							TradeLogin.lastLoginState = 0;
							startScreen(TradeMenu.class);
							Toast.makeText(this, "您已经成功切换到普通交易",
									Toast.LENGTH_SHORT).show();
						} else if (tradeType == 2) {
							TradeLogin.loginState = 1;
							TradeLogin.lastLoginState = 1;
							startScreen(MarginMenu.class);
							Toast.makeText(this, "您已经成功切换到融资融券交易",
									Toast.LENGTH_SHORT).show();
						}
						finish();
						if ((tradeType == 1)
								&& (MarginData.positions != null)) {
							ArrayList<MarginPosition> holdings = new ArrayList<MarginPosition>();
							for (int i = 0; i < recordSize; i++) {
								MarginPosition position = new MarginPosition();
								position.field1020 = packetReader.getString(i + 1,
										"1020");
								position.account = TradeLogin.loginAccount;
								position.field1021 = packetReader.getString(i + 1,
										"1021");
								position.field1019 = packetReader.getString(i + 1,
										"1019");
								position.field1394 = packetReader.getString(i + 1,
										"1394");
								position.departCode = TradeLogin.departCode;
								position.field1059 = "";
								position.password = TradeLogin.loginPassword;
								holdings.add(position);
							}
							MarginData.positions = holdings;
							MarColVerify.positionsReady = true;
						}
					}
				}
			} else if (response.getRequestId() == 1) {
				PacketReader entrustResponsePacketReader = PacketReader
						.parse(packetRecord.getData());
				if (!entrustResponsePacketReader.isSuccess()) {
					showMessage(entrustResponsePacketReader.getMessage());
					return;
				}
				int entrustCount = entrustResponsePacketReader
						.getRowCount();
				if (entrustCount != 0) {
					ArrayList<MarginPosition> holdings = new ArrayList<MarginPosition>();
					for (int i = 0; i < entrustCount; i++) {
						MarginPosition holding = new MarginPosition();
						holding.field1020 = entrustResponsePacketReader
								.getString(i, "1020");
						holding.account = entrustResponsePacketReader
								.getString(i, "1016");
						holding.field1021 = entrustResponsePacketReader
								.getString(i, "1021");
						holding.field1019 = entrustResponsePacketReader
								.getString(i, "1019");
						holding.field1394 = entrustResponsePacketReader
								.getString(i, "1394");
						holding.departCode = entrustResponsePacketReader
								.getString(i, "1005");
						holding.field1059 = entrustResponsePacketReader
								.getString(i, "1059");
						holding.password = TradeLogin.loginPassword;
						holdings.add(holding);
					}
					MarginData.positions = holdings;
					MarColVerify.positionsReady = true;
					Bundle bundle = new Bundle();
					bundle.putString("category", category);
					startScreen(StockOptionsWithStocksEntrust.class, bundle);
				} else {
					showMessage("网络连接超时请重试......");
				}
			}
		}
	}

	@Override
	public final void onProgress(int menuId) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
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

	@Override
	public final boolean isChecked(int groupPosition) {
		return selectedGroups.contains(groupPosition);
	}
}
