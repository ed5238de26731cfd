/*
 * Shows the fixed time-out choices as a single-choice list with the saved one checked. A tap
 * stores the minutes in DataCache, passes them to TradeMonitor, starts the protection and closes
 * the screen. Labels, checks and stored values all come from MINUTES by the same index.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.service.TradeMonitor;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * The time-out protection (超时保护): how many minutes without a key or touch end the trade
 * session. The choice is saved ("PROTECT_TIME") and the protection started.
 */
public class ProtectorForm extends WindowsManager
{
	/**
	 * These are the only values offered. A saved value outside this array leaves no row checked.
	 */
	static final int[] MINUTES = { 5, 10, 15, 30, 60 };

	@Override
	public void initView()
	{
		setContentView(R.layout.trademenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("超时保护");
		String[] labels = new String[MINUTES.length];
		// Defaults to 10 when nothing has been saved, which checks the second row.
		int saved = new DataCache(this).getInt("PROTECT_TIME", 10);
		for (int i = 0; i < MINUTES.length; i++)
			labels[i] = MINUTES[i] + "分钟";
		final ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
		for (int i = 0; i < MINUTES.length; i++)
			listView.setItemChecked(i, MINUTES[i] == saved);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				DataCache cache = new DataCache(ProtectorForm.this);
				cache.putInt("PROTECT_TIME", MINUTES[position]);
				// The choice is stored before the monitor is changed, so the next opening of this
				// screen checks the new value.
				cache.close();
				TradeMonitor.getInstance().setTimeout(MINUTES[position]);
				startProtector();
				showToast("超时保护：" + MINUTES[position] + "分钟");
				finish();
			}
		});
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
