/*
 * Lists the money-market fund actions, and TianFuFundMenuItemListener sends each click to
 * openMenuItem. openMenuItem chooses the target screen by comparing the label text. The two order
 * entries go to TianFuFundEntrust, and the three query entries go to TianFuFundQuirys with a
 * mark_id and optional flags.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.f.TianFuFundQuirys;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class TianFuFundMenu extends WindowsManager {
	private String[] menuItems = { "货币基金申购", "货币基金赎回", "当日委托查询", "历史委托查询", "撤单" };
	private CustomTitle titleBar;

	// Opens the screen that belongs to the chosen menu item
	static void openMenuItem(TianFuFundMenu menu, String item) {
		// The labels are matched by exact text, so these strings must stay identical to the
		// menuItems entries. A label that matches none of them opens nothing.
		if (item.equals("货币基金申购")) {
			// Purchase passes 0 and redemption passes 1, together with the label.
			TianFuFundEntrust.start(menu, 0, item);
		} else if (item.equals("货币基金赎回")) {
			TianFuFundEntrust.start(menu, 1, item);
		} else if (item.equals("当日委托查询")) {
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", 12344);
			bundle.putString("mark_name", item);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		} else if (item.equals("历史委托查询")) {
			Bundle bundle = new Bundle();
			// The history query uses the different id 12346 and adds mark_history set to true.
			bundle.putInt("mark_id", 12346);
			bundle.putString("mark_name", item);
			bundle.putBoolean("mark_history", true);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		} else if (item.equals("撤单")) {
			Bundle bundle = new Bundle();
			// Cancel reuses 12344, the same id as the same-day query, and is told apart only by
			// mark_Cancel set to true.
			bundle.putInt("mark_id", 12344);
			bundle.putString("mark_name", item);
			bundle.putBoolean("mark_Cancel", true);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		}
	}

	@Override
	public final void initView() {
		screenId = 3162;
		setContentView(R.layout.trade_menu);
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitle("实时申赎货币基金");
		listView.setAdapter(new StringListAdapter(this, this.menuItems));
		listView.setOnItemClickListener(new TianFuFundMenuItemListener(this));
	}

	@Override
	public final void onProgress(int progress) {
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
