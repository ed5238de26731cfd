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
import com.shanxizq.dzh.R;

public class MainMenuTest extends StandInTest
{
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

	@Test
	public void settingIsSavedAndReadBackAtTheNextStart() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		shadowOf(menu).clickMenuItem(0);
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		chooser.getListView().performItemClick(null, 0, 0);
		click(chooser, DialogInterface.BUTTON_POSITIVE);
		AlertDialog setting = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		setting.getListView().performItemClick(null, 2, 2);
		click(setting, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, new DataCache(menu).getInt("INFO_AUTO_SHOW", 0));

		AppConfig.infoAutoShow = 0;
		Robolectric.buildActivity(InitScreen.class).setup();
		assertEquals(1, AppConfig.infoAutoShow);
	}

	@Test
	public void resetRestoresTheDefaultMenu() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		AppConfig.menuItems.remove(0);
		menu.showDialog(4);
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(menu.getResources().getStringArray(R.array.main_menu).length, AppConfig.menuItems.size());
	}

	@Test
	public void backAsksBeforeQuittingAndMenuKeyShowsTheGrid() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(menu.getApplication()).getLatestPopupWindow().isShowing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}
}
