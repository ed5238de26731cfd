/*
 * Runs the main menu: a grid of the entries in AppConfig.menuItems, also shown as a popup on the
 * menu key, where each position maps through AppConfig.menuKeys to the screen it opens. The
 * settings item of the options menu rebuilds and shows dialog 7, whose confirm goes to
 * MainMenuOptionListener. Dialogs 1 to 6 each edit one setting and keep the pending choice in
 * selectedIndex, selectedMessageBox or timeSpinners for those listeners to read. A static instance
 * lets refreshMenu redraw the menu from elsewhere while this screen is up.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.ServiceForYourScreen;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

/**
 * The main menu: its entries open their screens; the options menu holds the settings dialogs
 * (1 to 6, chosen in dialog 7) and quitting; the menu key shows the entries as a grid.
 */
public class MainMenuScreen extends WindowsManager implements AdapterView.OnItemClickListener
{
	/**
	 * Set in initView and cleared in onStopScreen; refreshMenu does nothing while it is null.
	 */
	private static MainMenuScreen instance;
	private GridView grid;
	/** The choice in the open settings dialog, -1 for none. */
	public int selectedIndex = -1;
	/**
	 * The pending choice of dialog 5, kept apart from selectedIndex.
	 */
	public int selectedMessageBox;
	/**
	 * Opened in initView and not closed anywhere in this class.
	 */
	public DataCache prefs;
	/**
	 * The three spinners of dialog 6, in the order rank, minute, K-line; filled each time that
	 * dialog is built.
	 */
	public Spinner[] timeSpinners = new Spinner[3];

	@Override
	public void initView()
	{
		screenId = 1000;
		// instance must be set before refreshMenu below, which reads it and its grid.
		instance = this;
		prefs = new DataCache(this);
		setContentView(R.layout.main_menu_layout);
		setFatherLayout(findViewById(R.id.main_menu_root));
		grid = (GridView) findViewById(R.id.main_menu_grid);
		grid.setOnItemClickListener(this);
		TaskBar taskBar = (TaskBar) findViewById(R.id.main_menu_btnbar);
		taskBar.setLeftIcon(0);
		taskBar.setRightIcon(5);
		// The menu data is reloaded only when the item list is empty, so entries already loaded
		// are kept.
		if (AppConfig.menuItems.isEmpty())
			AppUtil.reloadMenuData();
		refreshMenu();
	}

	/**
	 * TableLayout: a table switched between its modes 1 and 2 (a tap on its first header). The main
	 * menu holds no table whose state follows that, so nothing changes here.
	 */
	public static void onTableModeChanged()
	{
	}

	/** Shows the main menu entries as they stand in AppConfig. */
	public static void refreshMenu()
	{
		if (instance == null)
			return;
		// The grid and the popup get the same labels, so their positions agree with menuKeys in
		// onPopupIndex.
		String[] names = AppConfig.menuItems.toArray(new String[0]);
		instance.grid.setAdapter(new ArrayAdapter<String>(instance, android.R.layout.simple_list_item_1, names));
		instance.setPopup(AppConfig2.screenWidth, 158, new MenuAdapter(instance, 1, names, null));
	}

	/** The home button: the menu entries from the first, the menu-key grid closed. */
	public void showMainMenu()
	{
		hidePopup();
		grid.setSelection(0);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A grid tap and a popup choice share one dispatch by position.
		onPopupIndex(position);
	}

	/** Opens the entry at this place of the menu. */
	@Override
	public void onPopupIndex(int index)
	{
		// The position becomes an entry key through menuKeys, which must stay parallel to
		// menuItems; a key outside 0 to 4 opens nothing.
		switch (AppConfig.menuKeys.get(index))
		{
		case 0:
			startScreen(StockInfoScreen.class);
			break;
		case 1:
			startScreen(StockOptionsHqScreen.class);
			break;
		case 2:
			startScreen(StockListScreen.class);
			break;
		case 3:
			startScreen(TradeLogin.class);
			break;
		case 4:
			startScreen(ServiceForYourScreen.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back does not leave: it shows dialog 0, which this class does not build, so the base
		// class's onCreateDialog supplies it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showDialog(0);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// The menu key shows the popup of entries; returning true consumes the key.
			showPopup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public int getTimeValue(int position)
	{
		// Maps a spinner position to its value in time_values; the position must lie inside that
		// array.
		return getResources().getIntArray(R.array.time_values)[position];
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Every dialog shares a builder whose cancel button only closes it.
		AlertDialog.Builder b = new AlertDialog.Builder(this).setNegativeButton(R.string.cancel, null);
		// The shared listener only records the choice; nothing is applied until the confirm
		// button's MainMenuOptionListener runs.
		DialogInterface.OnClickListener select = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				selectedIndex = which;
			}
		};
		// titles[n] names settings dialog n + 1, the same list that dialog 7 offers.
		String[] titles = getResources().getStringArray(R.array.settings);
		switch (id)
		{
		case 7:
			// Starting at -1 means nothing is chosen, matching the list's unchecked start.
			selectedIndex = -1;
			return b.setTitle(R.string.settings).setSingleChoiceItems(R.array.settings, -1, select)
				.setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, 0)).create();
		case 1:
		case 2:
		case 3:
			int[] lists = { R.array.info_auto_show, R.array.table_f10, R.array.first_view };
			int[] values = { AppConfig.infoAutoShow, AppConfig.tableF10, AppConfig.firstView };
			// Stored values are one below list positions: firstView 1 checks item 2, the
			// StockMineListScreen entry of FIRST_SCREENS.
			selectedIndex = values[id - 1] + 1;
			return b.setTitle(titles[id - 1]).setSingleChoiceItems(lists[id - 1], selectedIndex, select)
				.setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, id)).create();
		case 4:
			// Its refresh button goes to MainMenuOptionListener and its reset button to
			// MainMenuResetListener.
			return b.setTitle(titles[3]).setMessage(R.string.menu_refresh_ask)
				.setPositiveButton(R.string.menu_refresh, new MainMenuOptionListener(this, 4))
				.setNeutralButton(R.string.menu_reset, new MainMenuResetListener(this)).create();
		case 5:
			// The saved choice is copied in, so cancelling leaves messageBoxChoice unchanged.
			selectedMessageBox = AppConfig.messageBoxChoice;
			return b.setTitle(titles[4]).setSingleChoiceItems(R.array.message_box, selectedMessageBox, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					selectedMessageBox = which;
				}
			}).setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, 5)).create();
		case 6:
			View v = getLayoutInflater().inflate(R.layout.time_settings_layout, null);
			int[] ids = { R.id.time_rank, R.id.time_minute, R.id.time_kline };
			int[] times = { AppConfig.timeRank, AppConfig.timeMinute, AppConfig.timeKline };
			int[] choices = getResources().getIntArray(R.array.time_values);
			for (int i = 0; i < 3; i++)
			{
				timeSpinners[i] = (Spinner) v.findViewById(ids[i]);
				// Each spinner moves to the position whose value equals the saved time; a saved
				// value missing from time_values leaves the spinner where it was.
				for (int k = 0; k < choices.length; k++)
					if (choices[k] == times[i])
						timeSpinners[i].setSelection(k);
			}
			return b.setTitle(titles[5]).setView(v).setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, 6)).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void onProgress(int menuId)
	{
		// Removing dialog 7 makes Android call onCreateDialog again instead of reusing the cached
		// dialog, so selectedIndex resets to -1 and the old choice is cleared.
		removeDialog(7);
		// Item 0 (settings) shows dialog 7; any other item, quit included, shows dialog 0, as the
		// back key does.
		showDialog(menuId == 0 ? 7 : 0);
	}

	@Override
	public void onMenuCreated(Menu menu)
	{
		menu.add(0, 0, 0, R.string.settings);
		menu.add(0, 1, 1, R.string.quit);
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
		// Only the current instance clears it, so an older main menu stopping does not clear a
		// newer one.
		if (instance == this)
			instance = null;
	}

	@Override
	public void onNetworkError()
	{
		showToast(getString(R.string.net_error));
	}
}
