/*
 * Edits one list's column settings: the caller passes names, check states and column ids as
 * extras, HotKeySettingAdapter shows them as rows, and CheckBoxClickListener and the arrows update
 * the adapter and selectedIndex. On confirm the adapter's arrays become AppConfig2's for the list
 * type and are written to DataCache under keys suffixed by that type. The screen that opened this
 * one is then told to rebuild its columns, and this one closes.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.shanxizq.dzh.R;

/**
 * The column settings of a list (the task bar's icon 13): each column checked to show or not and
 * moved up or down. The confirm button stores them in AppConfig2's arrays of the list's type
 * (0 ranking, 1 stock list, 2 my stocks, 3 options), saves them for InitScreen to read back at
 * the next start, and has the list show them.
 */
public class HotKeySettingScreen extends WindowsManager implements View.OnClickListener
{
	/** The row last checked or moved. */
	int selectedIndex;
	private HotKeySettingAdapter adapter;
	private ListView list;
	/**
	 * Taken from the "type" extra; it picks which AppConfig2 arrays are replaced and the digit
	 * appended to each storage key.
	 */
	private int type;
	private WindowsManager caller;

	@Override
	public void initView()
	{
		setContentView(R.layout.hotkey_setting_layout);
		Bundle extras = getIntent().getExtras();
		type = extras.getInt("type");
		// The three extras are parallel arrays, one entry per row, and must be present with equal
		// lengths.
		adapter = new HotKeySettingAdapter(this, extras.getStringArray("hotkey"), extras.getBooleanArray("ishotkeycheck"), extras.getByteArray("hotkeyid"));
		list = (ListView) findViewById(R.id.hotkey_list);
		list.setAdapter(adapter);
		findViewById(R.id.hotkey_save).setOnClickListener(this);
		// This screen joins the open screens after initView, so the last one is the list that opened it.
		caller = AppConfig2.windows.isEmpty() ? null : AppConfig2.windows.lastElement();
	}

	/** After a move: the rows again, the moved one in sight. */
	void showMoved()
	{
		// The redraw comes first, so the list scrolls over the rows in their new order.
		adapter.notifyDataSetChanged();
		list.smoothScrollToPosition(selectedIndex);
	}

	public void onClick(View v)
	{
		// Any type other than 0, 1 and 2 falls through to the option arrays.
		if (type == 0)
		{
			AppConfig2.rankingHotKeys = adapter.names;
			AppConfig2.rankingHotKeyChecks = adapter.checked;
			AppConfig2.rankingHotKeyIds = adapter.kinds;
		}
		else if (type == 1)
		{
			AppConfig2.stockListHotKeys = adapter.names;
			AppConfig2.stockListHotKeyChecks = adapter.checked;
			AppConfig2.stockListHotKeyIds = adapter.kinds;
		}
		else if (type == 2)
		{
			AppConfig2.mineListHotKeys = adapter.names;
			AppConfig2.mineListHotKeyChecks = adapter.checked;
			AppConfig2.mineListHotKeyIds = adapter.kinds;
		}
		else
		{
			AppConfig2.optionsHotKeys = adapter.names;
			AppConfig2.optionsHotKeyChecks = adapter.checked;
			AppConfig2.optionsHotKeyIds = adapter.kinds;
		}
		DataCache db = new DataCache(this);
		// Type 1 writes HOTKEYS1, HOTKEY_CHECKS1 and HOTKEY_IDS1, the keys InitScreen reads back
		// at start.
		db.putArray("HOTKEYS" + type, adapter.names);
		db.putArray("HOTKEY_CHECKS" + type, adapter.checked);
		db.putArray("HOTKEY_IDS" + type, adapter.kinds);
		// The cache is closed before the caller is refreshed and the screen finishes.
		db.close();
		// caller is null when no screen was open; otherwise its onSetup, where MarketListScreen
		// rebuilds its columns, runs before finish.
		if (caller != null)
			caller.onSetup();
		finish();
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
	public void onResponse(Response packet)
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
