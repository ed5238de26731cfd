/*
 * Shows the 港股通 menu and holds this channel's static state. findHolderRow picks the holder row
 * with market "17" from TradeUtils.stockTable. appendTables adds the four table ids to the 1325
 * list of a request, and registerTable keeps the names and codes when those ids come back. The
 * order, funds and query screens read these tables through getTable and rowText. selectMenuItem
 * maps a picked item to its screen and intent extras.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * The 港股通 (Shanghai–Hong Kong) menu: buy, sell, funds and holdings, past orders and deals.
 * It also keeps this channel's field tables from login (funds 12645, holdings 12647, orders
 * 12649, deals 12651) and the account's 港股通 holder row.
 */
public class ShAndHkTradeMenu extends WindowsManager {
	/** The account's 港股通 holder row (1021 "17", 1019, 1394) of this session, or null. */
	public static String[] holderRow;
	private static final String[] TABLE_IDS = { "12645", "12647", "12649", "12651" };
	/**
	 * Keyed by table id; each value holds the column names at index 0 and the field codes at index
	 * 1.
	 */
	private static final Hashtable<String, String[][]> tables = new Hashtable<String, String[][]>();
	private String[] menuItems = { "港股通买入", "港股通卖出", "资金股份", "历史委托", "历史成交" };

	/** Finds the 港股通 holder row among the login's holder accounts. */
	public static void findHolderRow() {
		// holderRow is reset first, so a session without a 港股通 holder leaves it null; when several
		// rows have "17", the last one wins.
		holderRow = null;
		if (TradeUtils.stockTable != null)
			for (String[] holder : TradeUtils.stockTable)
				if ("17".equals(holder[0]))
					holderRow = holder;
	}

	static void selectMenuItem(ShAndHkTradeMenu menu, String item) {
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", item);
		// Both entrust items open the same screen, and mark_sell tells them apart.
		if (item.equals("港股通买入") || item.equals("港股通卖出")) {
			bundle.putBoolean("mark_sell", item.equals("港股通卖出"));
			menu.startScreen(ShAndHkEntrust.class, bundle);
		} else if (item.equals("资金股份")) {
			// Funds and holdings use function 12646, whose table is 12647.
			bundle.putInt("mark_id", 12646);
			menu.startScreen(ShAndHkCaptialHolding.class, bundle);
		} else {
			// Any other item is a query: 历史委托 gives orders, and every other item gives deals.
			bundle.putInt("mark_id", item.equals("历史委托") ? 12648 : 12650);
			menu.startScreen(ShAndHkQuiry.class, bundle);
		}
	}

	/** Keeps a table login received when it is one of this channel's. */
	public static void registerTable(String tableId, String[] names, String[] codes) {
		// Ids outside TABLE_IDS are dropped, and a repeated id replaces the earlier pair.
		if (Arrays.asList(TABLE_IDS).contains(tableId))
			tables.put(tableId, new String[][] { names, codes });
	}

	/** Adds this channel's tables to the list login asks for (1325: count, then the ids). */
	public static PacketReader appendTables(PacketReader request) {
		// 1325 must be "count,id,..." with at least one comma. The count grows by 4 and the ids
		// are appended, so "2,100,101" becomes "6,100,101,12645,12647,12649,12651".
		String list = request.get("1325");
		int comma = list.indexOf(",");
		request.put("1325", (Integer.parseInt(list.substring(0, comma)) + TABLE_IDS.length) + list.substring(comma) + ","
				+ String.join(",", TABLE_IDS));
		return request;
	}

	/** The column names (0) or field codes (1) of function functionId's table, or null. */
	static String[] getTable(int functionId, int part) {
		// A function id is one below its table id: 12644 reads 12645, 12646 reads 12647, 12648
		// reads 12649, and 12650 reads 12651.
		String[][] table = tables.get(String.valueOf(functionId + 1));
		return table == null ? null : table[part];
	}

	/** Row 0 of a reply of function functionId as "name：value" pairs, by its table. */
	static String rowText(PacketReader reply, int functionId) {
		String[] names = getTable(functionId, 0), codes = getTable(functionId, 1);
		StringBuilder text = new StringBuilder();
		// A missing table gives an empty string. Each pair is written as the name, a full-width
		// colon, the value from row 0 and two spaces, and codes must be at least as long as names.
		for (int i = 0; names != null && i < names.length; i++)
			text.append(names[i]).append("：").append(reply.getString(0, codes[i])).append("  ");
		return text.toString();
	}

	@Override
	public final void initView() {
		setContentView(R.layout.trade_menu);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("港股通");
		ListView list = (ListView) findViewById(R.id.TradeMenu_ListView);
		list.setAdapter(new StringListAdapter(this, menuItems));
		list.setOnItemClickListener(new ShAndHkTradeMenuItemClickListener(this, (byte) 0));
	}

	@Override
	public final void onProgress(int menuId) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onResponse(Response response) {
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
