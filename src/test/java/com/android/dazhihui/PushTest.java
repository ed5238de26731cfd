/*
 * Each test builds a MainMenuScreen, has the server push one message, and checks what the screen
 * does. The checks cover warning screens started with a given type, ids stored in DataCache and
 * AppConfig2, alert dialogs with the pushed text, and a list that still fills after a busy reply.
 * waitFor holds the test until the given condition holds.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockInfoScreen;

import standin.StandInServer.Body;

/** The server's pushes, as the main menu receives them. */
public class PushTest extends StandInTest
{
	private MainMenuScreen menu() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		// A reply means the server holds this client, so its pushes reach it.
		menu.sendHeartbeat();
		// Returns only after the flash index shows text, which the heartbeat's reply brings.
		waitFor(() -> !menu.flashIndex.getText().isEmpty());
		return menu;
	}

	@Test
	public void kickOutShowsItsNoticeAndEndsTheProgram() throws Exception
	{
		MainMenuScreen menu = menu();
		server.push(2907, new Body().writeInt(1));
		// Waiting on isFinishing first makes sure the push was handled before the started intent
		// is read.
		waitFor(menu::isFinishing);
		Intent warn = shadowOf(menu).getNextStartedActivity();
		assertEquals(WarnActivity.class.getName(), warn.getComponent().getClassName());
		assertEquals(10, warn.getIntExtra("type", 0));
	}

	@Test
	public void warningIsShownAndItsIdStored() throws Exception
	{
		MainMenuScreen menu = menu();
		// The pushed int is the id checked in DataCache at the end, and the string is the text
		// WarnActivity must show.
		server.push(2946, new Body().writeInt(77).writeString("系统维护通知"));
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		Intent warn = shadowOf(menu).getNextStartedActivity();
		assertEquals(100, warn.getIntExtra("type", 0));
		// Built from the captured intent so its layout can be checked.
		WarnActivity shown = Robolectric.buildActivity(WarnActivity.class, warn).setup().get();
		assertEquals("系统维护通知", ((TextView) shown.findViewById(com.shanxizq.dzh.R.id.warn_text)).getText().toString());
		assertEquals(77, new DataCache(menu).getInt("WARNING_ID", 0));
	}

	@Test
	public void heartbeatBringsTheFlashIndex() throws Exception
	{
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		// There is no sendHeartbeat here: moving the main looper past refreshSeconds has to bring
		// the flash index text by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(menu.refreshSeconds + 1));
		waitFor(() -> menu.flashIndex.getText().startsWith("上证指数"));
	}

	@Test
	public void commentaryDialogOpensTheListOnMore() throws Exception
	{
		MainMenuScreen menu = menu();
		// Adding a commentary entry on the server has to bring a dialog with its title.
		server.addInfo("收评：两市放量上涨");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("收评：两市放量上涨", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click finish its work before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StockInfoScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stockPondNoticeStoresItsIdAndShowsTheNotice() throws Exception
	{
		MainMenuScreen menu = menu();
		// Only the int and the last string are checked: the int as AppConfig2.stockPondId and
		// STOCKPOND_ID, and the string as the dialog's message.
		server.push(2952, new Body().writeInt(5).writeString("").writeShort(203).writeString("股票池更新"));
		waitFor(() -> AppConfig2.stockPondId == 5);
		assertEquals(5, new DataCache(menu).getInt("STOCKPOND_ID", 0));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("股票池更新", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void busyReplyIsAskedAgain() throws Exception
	{
		MainMenuScreen menu = menu();
		menu.startScreen(StockInfoScreen.class);
		// Set before StockInfoScreen is built, so the request the screen sends on creation is the
		// one that meets the busy reply.
		server.busy(1);
		StockInfoScreen info = Robolectric.buildActivity(StockInfoScreen.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) info.findViewById(com.shanxizq.dzh.R.id.stock_info_list);
		waitFor(() -> list.getAdapter() != null);
		// Passing means the list filled in spite of the busy reply.
		assertTrue(list.getAdapter().getCount() >= 2);
		assertNotNull(list.getAdapter().getItem(0));
	}
}
