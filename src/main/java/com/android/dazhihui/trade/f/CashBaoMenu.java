/*
 * Shows a titled list of fixed labels and sends each tapped label to a screen for it. The list's
 * click listener is built with this screen, and openMenuItem maps the label to a function code.
 * Four labels open a query screen through CashBaoFields.openQuery, and two open a form through
 * CashBaoHandler.openScreen. The network and lifecycle callbacks are empty, since the menu sends
 * no requests of its own.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class CashBaoMenu extends WindowsManager {
	private CustomTitle titleBar;

	/**
	 * Array order is display order. Each label must equal, character for character, a string
	 * tested in openMenuItem, or tapping it does nothing.
	 */
	private String[] menuItems = {
			"电子签名约定书", 
			"集合资产管理计划电子合同", 
			"元增利解约", 
			"资金保留额度设置", 
			"元增利合约修改", 
			"元增利预约取款",
			};

	// Opens the screen that belongs to the chosen menu entry
	static void openMenuItem(CashBaoMenu menu, String item) {
		// Labels are matched with equals in a chain, so a label found in no branch falls through
		// with no screen and no message.
		if (item.equals("电子签名约定书")) {
			CashBaoFields.openQuery(menu, 12376, item);
		} else if (item.equals("集合资产管理计划电子合同")) {
			CashBaoFields.openQuery(menu, 12382, item);
		} else if (item.equals("元增利解约")) {
			CashBaoFields.openQuery(menu, 12300, item);
		} else if (item.equals("资金保留额度设置")) {
			CashBaoHandler.openScreen(menu, 12308, item);
		} else if (item.equals("元增利合约修改")) {
			CashBaoHandler.openScreen(menu, 12304, item);
		} else if (item.equals("元增利预约取款")) {
			CashBaoFields.openQuery(menu, 12314, item);
		}
	}

	@Override
	public final void initView() {
		setContentView(R.layout.trade_menu);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitle("元增利");
		ListView list = (ListView) findViewById(R.id.TradeMenu_ListView);
		list.setAdapter(new StringListAdapter(this, menuItems));
		list.setOnItemClickListener(new MenuItemClickListener(this));
	}

	@Override
	public final void onProgress(int id) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onResponse(Response result) {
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
