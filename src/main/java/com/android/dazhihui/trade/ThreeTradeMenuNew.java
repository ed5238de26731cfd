/*
 * Shows the nine 新三板 trade actions as a numbered list. It works like ThreeTradeMenu, but with two
 * extra mutual-confirmation entries and listener arguments 81 and "83,84". Only Back is handled,
 * and it closes the screen.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Numbered menu for the 新三板 board. Item clicks go to ThreeTradeMenuItemListener.
 */
public class ThreeTradeMenuNew extends WindowsManager {
	private String[] menuItems = { "限价买入", "限价卖出", "定价买入", "定价卖出", "成交确认买入","成交确认卖出", "互报成交确认买入","互报成交确认卖出","定价申报行情"};
	private CustomTitle titleBar;

	@Override
	public final void initView() {
		// ThreeTradeMenu uses the same value, 3130, so this number alone does not tell the two
		// menus apart.
		screenId = 3130;
		setContentView(R.layout.trademenu_layout);
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitle("新三板");
		for(int i = 0;i<menuItems.length;i++)
		{
			// For example, the ninth label becomes "9.定价申报行情". The prefix is added again if
			// initView runs twice on the same instance.
			menuItems[i] = (i+1)+"."+menuItems[i];
		}
		listView.setAdapter(new StringListAdapter(this, this.menuItems));
		listView.setOnItemClickListener(new ThreeTradeMenuItemListener(this, 81, "83,84"));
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
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)      
				{    
				   case KeyEvent.KEYCODE_BACK:                  
					   finish();
	                   break;            
				}
	 // The method reports every key as not handled, including Back after it has called finish.
	 return false;  
	}
}
