/*
 * Exercises the 元增利 cash product screens through the trade helpers inherited from TradeTest. Each
 * screen starts with a Bundle carrying an id_Mark and a name_Mark. Rows are read from its entrust
 * table, and dialogs, toasts and follow-on screens are checked against the server's replies.
 * Several tests change state on the server, then check that a pause and resume, or a tick, brings
 * the list up to date.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.trade.f.CashBaoElectronSign;
import com.android.dazhihui.trade.f.CashBaoHandler;
import com.android.dazhihui.trade.f.CashBaoMenu;
import com.android.dazhihui.trade.f.CashBaoQuirys;
import com.android.dazhihui.trade.f.CashBaoReserve;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The 元增利 cash product: its menu, lists, signing, ending, reservations and settings. */
public class CashBaoTest extends TradeTest
{
	/**
	 * Builds the launch extras; each test pairs an id with the label the product menu shows for
	 * that function.
	 */
	private static Bundle mark(int id, String name)
	{
		Bundle b = new Bundle();
		b.putInt("id_Mark", id);
		b.putString("name_Mark", name);
		return b;
	}

	private static TableLayout table(Activity a)
	{
		return (TableLayout) a.findViewById(R.id.entrustable_tableLayout);
	}

	private static String cell(Activity a, int row, int column)
	{
		// Rows are String arrays; column 3 holds the signed flag on the signing list and the kept
		// amount on the ending list.
		return ((String[]) table(a).getRows().get(row))[column];
	}

	@Test
	public void theTradeMenuOpensTheProduct() throws Exception
	{
		TradeMenu trade = start(TradeMenu.class, null).get();
		// Group 4, child 6 is the product entry; the group is expanded first because only children
		// of an expanded group have a flat list position.
		trade.expandableListView.expandGroup(4);
		trade.expandableListView.performItemClick(null, trade.expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, 6)), 0);
		assertEquals("元增利", title(follow(trade, CashBaoMenu.class)));
	}

	@Test
	public void eachEntryOpensItsScreenTitledByItsLabel() throws Exception
	{
		// One screen class per menu entry, in list order: entries 0 to 2 and 5 are lists, 3 and 4
		// are setting forms.
		List<Class<? extends Activity>> screens = Arrays.asList(CashBaoQuirys.class, CashBaoQuirys.class, CashBaoQuirys.class,
				CashBaoHandler.class, CashBaoHandler.class, CashBaoQuirys.class);
		CashBaoMenu menu = start(CashBaoMenu.class, null).get();
		ListView list = (ListView) menu.findViewById(R.id.TradeMenu_ListView);
		for (int i = 0; i < screens.size(); i++)
		{
			click(list, i);
			// Each screen's title must equal the label of the entry that opened it.
			assertEquals(list.getItemAtPosition(i), title(follow(menu, screens.get(i))));
		}
	}

	@Test
	public void signingIsSentAndTheListThenShowsItSigned() throws Exception
	{
		ActivityController<CashBaoQuirys> screen = start(CashBaoQuirys.class, mark(12376, "电子签名约定书"));
		CashBaoQuirys list = screen.get();
		waitFor(() -> table(list).getRowCount() == 1);
		tap(table(list), 0);
		// An unsigned row offers a 签署 button; after signing, the same tap only reports that the
		// row is already signed.
		assertEquals("签署", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(DialogInterface.BUTTON_POSITIVE);
		CashBaoElectronSign sign = follow(list, CashBaoElectronSign.class);
		assertTrue(((TextView) sign.findViewById(R.id.form_text)).getText().toString().contains("电子签名与书面签名具有同等效力"));
		sign.findViewById(R.id.form_ok).performClick();
		waitFor(sign::isFinishing);
		assertEquals("元增利业务电子签名约定书签署成功", ShadowToast.getTextOfLatestToast());
		// Pause then resume makes the list ask the server again, and the row now carries 1 in
		// column 3.
		screen.pause().resume();
		waitFor(() -> table(list).getRowCount() == 1 && "1".equals(cell(list, 0, 3)));
		tap(table(list), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("\t\t已签署", message());
	}

	@Test
	public void endingTheContractSendsItAndTheListIsAskedAgain() throws Exception
	{
		// Logs in as 30001, whose list shows one contract row to end.
		login("30001");
		CashBaoQuirys list = start(CashBaoQuirys.class, mark(12300, "元增利解约")).get();
		waitFor(() -> table(list).getRowCount() == 1);
		tap(table(list), 0);
		assertEquals("元增利解约", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message().endsWith("已解约"));
		// tick and a short pump give the list's next request time to return, here with no rows.
		tick();
		pump(300);
		assertEquals(0, table(list).getRowCount());
	}

	@Test
	public void aReservationIsAddedChangedAndCancelled() throws Exception
	{
		ActivityController<CashBaoQuirys> screen = start(CashBaoQuirys.class, mark(12314, "元增利预约取款"));
		CashBaoQuirys list = screen.get();
		// Button01 opens an empty reservation form; the menu's modify entry opens the same form
		// filled in from the tapped row.
		list.findViewById(R.id.Button01).performClick();
		CashBaoReserve add = follow(list, CashBaoReserve.class);
		type(add, R.id.form_edit1, "880001");
		type(add, R.id.form_edit3, "300");
		add.findViewById(R.id.form_ok).performClick();
		waitFor(add::isFinishing);
		screen.pause().resume();
		// The amount comes back with two decimals, so 300 is shown as 300.00.
		waitFor(() -> table(list).getRowCount() == 1 && "300.00".equals(cell(list, 0, 2)));

		tap(table(list), 0);
		shadowOf(list).clickMenuItem(R.id.menu_modify);
		CashBaoReserve change = follow(list, CashBaoReserve.class);
		assertEquals("880001", ((EditText) change.findViewById(R.id.form_edit1)).getText().toString());
		type(change, R.id.form_edit3, "450");
		change.findViewById(R.id.form_ok).performClick();
		waitFor(change::isFinishing);
		screen.pause().resume();
		waitFor(() -> table(list).getRowCount() == 1 && "450.00".equals(cell(list, 0, 2)));

		tap(table(list), 0);
		shadowOf(list).clickMenuItem(R.id.menu_cancel);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("预约已撤销", message());
		tick();
		pump(300);
		assertEquals(0, table(list).getRowCount());
	}

	@Test
	public void reservationsArePagedAndChosenByTheDates() throws Exception
	{
		login("30001");
		// A page size of two splits the three reservations over two pages; finally puts back 20 so
		// other tests get full pages.
		AppConfig2.tradePageSize = 2;
		try
		{
			CashBaoQuirys list = start(CashBaoQuirys.class, mark(12314, "元增利预约取款")).get();
			waitFor(() -> table(list).getRowCount() == 2 && table(list).hasNextPage());
			// Asks for the next page, which adds the third row.
			list.requestMoreRows(3);
			waitFor(() -> table(list).getRowCount() == 3);

			list.findViewById(R.id.startdate_et).performClick();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 1, 1);
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals("20250201", ((EditText) list.findViewById(R.id.startdate_et)).getText().toString());
			type(list, R.id.enddate_et, "20250331");
			list.findViewById(R.id.query_btn).performClick();
			// Narrowed by the two dates, the list holds two rows and offers no further page.
			waitFor(() -> table(list).getRowCount() == 2 && "20250210".equals(cell(list, 0, 0)) && !table(list).hasNextPage());

			type(list, R.id.enddate_et, "20250101");
			list.findViewById(R.id.query_btn).performClick();
			// An end date earlier than the start date is refused with a message.
			assertEquals("开始日期不能晚于结束日期", message());
		}
		finally
		{
			AppConfig2.tradePageSize = 20;
		}
	}

	@Test
	public void theKeptBackAmountAndThePlanAreSet() throws Exception
	{
		CashBaoHandler keep = start(CashBaoHandler.class, mark(12308, "资金保留额度设置")).get();
		keep.findViewById(R.id.form_ok).performClick();
		// An empty amount is refused; 2000 is accepted and echoed with two decimals.
		assertEquals("请输入保留额度", message());
		type(keep, R.id.form_edit1, "2000");
		keep.findViewById(R.id.form_ok).performClick();
		assertEquals("保留额度已设为2000.00", message());

		CashBaoHandler plan = start(CashBaoHandler.class, mark(12304, "元增利合约修改")).get();
		type(plan, R.id.form_edit1, "999999");
		plan.findViewById(R.id.form_ok).performClick();
		// An unknown product code is refused; 880002 moves the contract to product 2.
		assertEquals("产品代码不存在", message());
		type(plan, R.id.form_edit1, "880002");
		plan.findViewById(R.id.form_ok).performClick();
		assertEquals("合约已改为元增利2号", message());

		// The ending list then shows both settings: the new product code in column 0 and the kept
		// amount in column 3.
		CashBaoQuirys list = start(CashBaoQuirys.class, mark(12300, "元增利解约")).get();
		waitFor(() -> table(list).getRowCount() == 1);
		assertEquals("880002", cell(list, 0, 0));
		assertEquals("2000.00", cell(list, 0, 3));
	}
}
