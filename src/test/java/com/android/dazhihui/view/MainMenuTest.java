/*
 * Exercises the main menu screen: the grid entries, the settings dialogs reached through the
 * options menu, the task-bar icons, the reset dialog, and the menu and back keys. Settings are
 * kept through DataCache, and one test starts InitScreen afterwards to check which screen the
 * stored first-view choice opens.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

public class MainMenuTest extends StandInTest
{
	/**
	 * Idling the main looper after the click runs the dialog's handler and anything it posts
	 * before the next assertion.
	 */
	private static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void entryOpensItsScreen() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.main_menu_grid);
		grid.performItemClick(null, 0, 0);
		assertEquals(StockInfoScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** 设置, the setting at this place, its item (none for -1), and 确定 on both. */
	private static void set(MainMenuScreen menu, int setting, int item)
	{
		// Options-menu item 0 opens the list of settings. Each step takes the latest alert, so the
		// second lookup gets the dialog that confirming the first one opened.
		shadowOf(menu).clickMenuItem(0);
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		chooser.getListView().performItemClick(null, setting, setting);
		click(chooser, DialogInterface.BUTTON_POSITIVE);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (item >= 0)
			dialog.getListView().performItemClick(null, item, item);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void reopenedSettingKeepsItsStoredChoiceAndTheFirstViewOpensAtTheNextStart() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		set(menu, 0, 1);
		set(menu, 0, -1);
		// After item 1 is chosen and the dialog is reopened and confirmed untouched, the stored
		// INFO_AUTO_SHOW must be 0. The -1 default would mean nothing was stored.
		assertEquals(0, new DataCache(menu).getInt("INFO_AUTO_SHOW", -1));

		set(menu, 2, 2);
		DataCache db = new DataCache(menu);
		db.put("USER_ID", "12");
		db.close();
		TradeUtils.markRiskWarningShown(menu);
		AppConfig.firstView = -1;
		InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
		AppConfig.firstView = -1;
		assertEquals(StockMineListScreen.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void taskBarIconsOpenMyStocksAndRefreshTheMenu() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		// Task-bar icons are found by view id: 0 opens my stocks. After AppUtil.clearMenuData, id
		// 5 refreshes the grid, which then has no entries.
		menu.findViewById(0).performClick();
		assertEquals(StockMineListScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		AppUtil.clearMenuData();
		menu.findViewById(5).performClick();
		assertEquals(0, ((GridView) menu.findViewById(R.id.main_menu_grid)).getAdapter().getCount());
	}

	@Test
	public void resetRestoresTheDefaultMenu() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		// With one item removed, the neutral button of dialog 4 must restore as many items as
		// R.array.main_menu holds.
		AppConfig.menuItems.remove(0);
		menu.showDialog(4);
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(menu.getResources().getStringArray(R.array.main_menu).length, AppConfig.menuItems.size());
	}

	@Test
	public void backAsksBeforeQuittingAndMenuKeyShowsTheGrid() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		// The menu key shows a popup window; the back key shows a confirmation, and only its
		// positive button finishes the screen.
		menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(menu.getApplication()).getLatestPopupWindow().isShowing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}
}
