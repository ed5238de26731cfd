/*
 * Shows, read-only, the text another screen put in the "str" extra, such as the one-field-per-line
 * detail that ThreeMarketTableNew builds. It sends no requests, so its network and menu callbacks
 * are empty.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.shanxizq.dzh.R;

/**
 * The detail of one trade table row: the text its screen built, the "str" extra.
 */
public class TradeText extends WindowsManager
{
	@Override
	public void initView()
	{
		setContentView(R.layout.trade_text);
		((TextView) findViewById(R.id.show)).setText(getIntent().getStringExtra("str"));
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
