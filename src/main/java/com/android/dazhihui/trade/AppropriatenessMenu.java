/*
 * Shows a two-entry list for appropriateness management, with row clicks handled by
 * AppropriatenessItemClickListener, which is given this screen. The remaining WindowsManager
 * callbacks are empty because the screen itself sends no requests and shows no menu.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * The appropriateness menu (适当性管理): the risk evaluation and the risk information query.
 */
public class AppropriatenessMenu extends WindowsManager
{
	/**
	 * The number prefix is part of each label as displayed.
	 */
	private final String[] menuItems = { "1.风险承受能力测评", "2.风险信息查询" };

	@Override
	public void initView()
	{
		setContentView(R.layout.trademenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("适当性管理");
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		listView.setAdapter(new StringListAdapter(this, menuItems));
		listView.setOnItemClickListener(new AppropriatenessItemClickListener(this));
	}

	@Override
	public void onProgress(int menuId)
	{
	}

	@Override
	public void onMenuCreated(Menu menu)
	{
	}

	@Override
	public void onResponse(Response response)
	{
	}

	@Override
	public void onPauseScreen()
	{
	}

	@Override
	public void onStopScreen()
	{
	}

	@Override
	public void onNetworkError()
	{
	}
}
