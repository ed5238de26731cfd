/*
 * Logs in before each test as credit account 20001 through the real login screen, then drives the
 * margin menu that login opens. Entries are found by group and item title, and the screen each one
 * starts is built from its intent. Orders, queries and transfers are checked through the alert
 * dialogs that carry the server's replies. Debts are read from the credit assets query before and
 * after a run of orders to check each repayment. The helpers wait on the looper, so each call
 * returns only once the dialog, row or intent it looks for exists.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.trade.f.MarColTransfer;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The margin menu and its screens, logged in as the credit account 20001. */
public class MarginTest extends StandInTest
{
	/**
	 * Set by login before each test and used by every menu tap.
	 */
	private MarginMenu menu;

	@Before
	public void login() throws Exception
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		AccountDbHelper.clientInfo = new String[] { "900001", "s3cret-900001" };
		db.save(19);
		db.close();
		AccountDbHelper.savedAccounts = null;
		TradeLogin login = Robolectric.buildActivity(TradeLogin.class).setup().get();
		// Four account types and a filled branch field show the login screen has its data; the
		// margin choice and the account details are then entered.
		waitFor(() -> login.accountTypeSpinner.getCount() == 4 && login.departEdit.length() > 0);
		login.findViewById(R.id.margin).performClick();
		login.accountEdit.setText("20001");
		login.passwordEdit.setText("111111");
		// The verification field gets the code the screen itself displays.
		login.verifyEdit.setText(login.verifyCodeText.getText());
		login.findViewById(R.id.login).performClick();
		menu = open(MarginMenu.class, next(login));
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent next(Activity a) throws Exception
	{
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so each started screen is returned only
		// once.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The newest alert showing (not a progress dialog). */
	private static AlertDialog dialog() throws Exception
	{
		// A one-slot array lets the lambda record what it finds.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Walks from the newest dialog back and stops at the first showing AlertDialog;
			// ProgressDialog extends AlertDialog, so it has to be excluded by type.
			for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--)
				if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog))
					found[0] = (AlertDialog) shown.get(i);
			return found[0] != null;
		});
		return found[0];
	}

	private static String message() throws Exception
	{
		// dialog() is called twice, but the second call finds the same alert because it stays
		// showing until dismiss.
		String text = shadowOf(dialog()).getMessage().toString();
		dialog().dismiss();
		return text;
	}

	private static void confirm() throws Exception
	{
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the menu entry of this group and title. */
	private void tap(String group, String item)
	{
		// Titles are trimmed before comparing; a pair that matches nothing fails the test with the
		// item's name.
		for (int g = 0; g < menu.groups.size(); g++)
		{
			MenuGroup mg = (MenuGroup) menu.groups.get(g);
			for (int c = 0; c < mg.getChildCount(); c++)
				if (mg.getTitle().trim().equals(group) && mg.getItem(c).getTitle().trim().equals(item))
				{
					// The group is expanded first so its children have flat list positions to
					// click.
					menu.listView.expandGroup(g);
					menu.listView.performItemClick(null, menu.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					return;
				}
		}
		throw new AssertionError(item);
	}

	private Activity openEntry(String group, String item) throws Exception
	{
		tap(group, item);
		Intent intent = next(menu);
		// The screen class comes from the intent's component, so any entry can be opened without
		// naming its class here.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Places an order from its menu entry at the price the code brings; gives the reply. */
	private String order(String item, String code, String price, String count) throws Exception
	{
		// Items starting with 普通 sit in the collateral group; all others sit in the credit group.
		Activity e = openEntry(group(item), item);
		if (code != null)
		{
			((EditText) e.findViewById(R.id.margin_code)).setText(code);
			// Entering a code makes the screen fill its most-allowed field. Waiting for that means
			// the quote has arrived, and with no price given the order keeps the price it brought.
			waitFor(() -> ((TextView) e.findViewById(R.id.margin_max)).length() > 0);
		}
		if (price != null)
			((EditText) e.findViewById(R.id.margin_price)).setText(price);
		((EditText) e.findViewById(R.id.margin_count)).setText(count);
		e.findViewById(R.id.margin_ok).performClick();
		// The first dialog confirms the order; the second holds the reply that is returned.
		confirm();
		return message();
	}

	private static String group(String item)
	{
		return item.startsWith("普通") ? "担保品交易" : "信用交易";
	}

	private static TableLayout table(Activity screen) throws Exception
	{
		TableLayout t = (TableLayout) screen.findViewById(R.id.query_table);
		waitFor(() -> t.getRows().size() > 0);
		return t;
	}

	/** The column of this field in the table's rows. */
	private static List<String> column(TableLayout t, String name)
	{
		// A header name missing from the table gives index -1, and reading the rows then throws.
		int i = Arrays.asList(t.getHeaders()).indexOf(name);
		List<String> values = new ArrayList<String>();
		for (Object row : (Vector<?>) t.getRows())
			values.add(((String[]) row)[i]);
		return values;
	}

	private static void tapRow(TableLayout t, int row)
	{
		// Aims at the middle of the given row below the header, at x = 5. For example, row 2 with
		// a 40-pixel header and 30-pixel rows gives y = 40 + 60 + 15 = 115.
		float y = AppConfig2.headerHeight + AppConfig2.rowHeight * row + AppConfig2.rowHeight / 2f;
		t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
	}

	/** The financing and the short-selling debt the credit assets show. */
	private double[] debts() throws Exception
	{
		TableLayout t = table(openEntry("综合查询", "信用资产查询"));
		return new double[] { Double.parseDouble(column(t, "融资负债").get(0)), Double.parseDouble(column(t, "融券负债").get(0)) };
	}

	@Test
	public void menuGroupsTitleButtonsAndEveryEntryOpenItsScreens() throws Exception
	{
		// One string per menu group, naming in child order the class each entry starts; a dash
		// marks an entry that shows a dialog instead, and the last group lists nothing.
		String[] screens = { "MarEntrust MarEntrust", "MarEntrust MarEntrust MarEntrust2 MarEntrust MarEntrust MarEntrust2", "MarginQuirys",
				"HoldQuiry MarginQuirys MarginQuirys MarginQuirys MarginQuirys MarginTabHost MarContrQue MarginQuirys MarginQuirys MarginQuirys MarginQuirys",
				"- MarginQuirys MarginExtrasQuirys MarginExtrasQuirys", "NewShareEntrust HistoryQuiry HistoryQuiry HistoryQuiry",
				"Transfer2 Transfer2 TransferQuiry Transfer2", "ProtectorForm AccountPass -", "" };
		assertEquals(screens.length, menu.groups.size());
		for (int g = 0; g < screens.length; g++)
		{
			MenuGroup group = (MenuGroup) menu.groups.get(g);
			String[] names = screens[g].split(" ");
			for (int c = 0; c < group.getChildCount(); c++)
			{
				tap(group.getTitle().trim(), group.getItem(c).getTitle().trim());
				if (names[c].equals("-"))
					dialog().dismiss();
				else
					assertEquals("com.android.dazhihui.trade.f." + names[c], next(menu).getComponent().getClassName());
			}
		}
		// The left title button returns to TradeMenu, and the login state reads 0 afterwards.
		menu.findViewById(R.id.middle_button_left).performClick();
		assertEquals(TradeMenu.class.getName(), next(menu).getComponent().getClassName());
		assertEquals(0, TradeLogin.loginState);
	}

	@Test
	public void ordersAreSentTheirRepliesShownAndTheDebtsChange() throws Exception
	{
		double[] before = debts();
		assertTrue(order("普通买入", "601988", null, "200").startsWith("委托已提交，委托编号："));
		order("普通卖出", "601988", null, "100");
		order("融资买入", "601988", null, "1000");
		order("卖券还款", "601988", null, "100");
		assertEquals("现金还款成功，归还150.00元", order("现金还款", null, null, "150"));
		order("融券卖出", "601988", null, "300");
		order("买券还券", "601988", null, "100");
		assertEquals("现券还券成功，归还中国银行100股", order("现券还券", "601988", null, "100"));
		double[] after = debts();
		// The numbers imply a price of 3.50 a share. Financing 1000 shares adds 3500, and selling
		// 100 to repay (350) and the 150 cash repayment lower it. Shorting 300 adds 1050, and
		// buying 100 back and returning 100 directly each take off 350.
		assertEquals(before[0] + 3500 - 350 - 150, after[0], 0.001);
		assertEquals(before[1] + 1050 - 350 - 350, after[1], 0.001);
	}

	@Test
	public void queriesPageTakeDatesAndCancelAnOpenOrder() throws Exception
	{
		String sent = order("普通买入", "601988", "3.00", "100");
		// The order number is the text after the full-width colon in the reply.
		String number = sent.substring(sent.indexOf('：') + 1);
		Activity cancel = openEntry("委托撤单", "委托撤单");
		TableLayout open = table(cancel);
		// The row is found by order number, not by position, so other open orders do not matter.
		tapRow(open, column(open, "委托编号").indexOf(number));
		confirm();
		assertEquals("委托" + number + "已撤单", message());
		Activity history = openEntry("综合查询", "历史委托");
		assertEquals(View.VISIBLE, history.findViewById(R.id.query_dates).getVisibility());
		history.findViewById(R.id.query_btn).performClick();
		assertTrue(column(table(history), "状态说明").contains("已撤"));

		order("普通买入", "601988", null, "100");
		order("普通卖出", "601988", null, "100");
		order("融资买入", "601988", null, "100");
		// Three more orders with a page size of two force a second page of today's deals; finally
		// puts back 20.
		AppConfig2.tradePageSize = 2;
		try
		{
			Activity deals = openEntry("综合查询", "当日成交");
			TableLayout page = table(deals);
			assertEquals(2, page.getRows().size());
			((WindowsManager) deals).requestMoreRows(3);
			waitFor(() -> page.getRows().size() > 2);
		}
		finally
		{
			AppConfig2.tradePageSize = 20;
		}
		Activity contracts = openEntry("综合查询", "合约查询");
		assertTrue(Arrays.asList(table(contracts).getHeaders()).contains("未还金额"));
		((RadioGroup) ((ViewGroup) contracts.findViewById(R.id.query_hint).getParent()).getChildAt(1)).check(2);
		waitFor(() -> Arrays.asList(((TableLayout) contracts.findViewById(R.id.query_table)).getHeaders()).contains("未还数量"));
	}

	@Test
	public void collateralTransferVerifiesFirstThenMovesAndCancels() throws Exception
	{
		// The first tap needs a confirmation before the transfer screen opens and positionsReady
		// is set; the second tap opens the screen straight away.
		assertFalse(MarColVerify.positionsReady);
		tap("担保品划转", "担保品划转");
		confirm();
		Intent intent = next(menu);
		assertEquals(MarColTransfer.class.getName(), intent.getComponent().getClassName());
		assertTrue(MarColVerify.positionsReady);
		tap("担保品划转", "担保品划转");
		assertEquals(MarColTransfer.class.getName(), next(menu).getComponent().getClassName());

		// The screen is built from the first intent; the second one only showed that no
		// confirmation was needed.
		MarColTransfer transfer = open(MarColTransfer.class, intent);
		((EditText) transfer.findViewById(R.id.margin_code)).setText("000001");
		((EditText) transfer.findViewById(R.id.margin_count)).setText("100");
		transfer.findViewById(R.id.margin_ok).performClick();
		// 000001 is refused as not collateral; 600000 is accepted, and its number then appears in
		// today's transfer list and can be cancelled there.
		assertEquals("该证券不是担保品", message());
		((EditText) transfer.findViewById(R.id.margin_code)).setText("600000");
		transfer.findViewById(R.id.margin_ok).performClick();
		String sent = message();
		String number = sent.substring(sent.indexOf('：') + 1);
		assertTrue(column(table(openEntry("担保品划转", "当日划转委托")), "委托编号").contains(number));
		TableLayout open = table(openEntry("担保品划转", "担保品划转撤单"));
		tapRow(open, column(open, "委托编号").indexOf(number));
		confirm();
		assertEquals("划转" + number + "已撤单", message());
	}

	@Test
	public void quitEndsTheTradeSessionSoTradingAsksForLoginAgain() throws Exception
	{
		assertTrue(TradeUtils.isLoggedIn());
		// Expanding the last group is what quits; after confirming, the menu finishes, the session
		// ends and TradeLogin is started.
		menu.listView.expandGroup(menu.groups.size() - 1);
		confirm();
		assertTrue(menu.isFinishing());
		assertFalse(TradeUtils.isLoggedIn());
		assertEquals(TradeLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderWithoutCountOrBeyondTheMostIsRefused() throws Exception
	{
		Activity e = openEntry("信用交易", "融资买入");
		e.findViewById(R.id.margin_ok).performClick();
		// An empty count is refused; with code 000001 the most allowed is 0, so 100 shares are
		// refused after confirming and no screen starts.
		assertEquals("请完整填写委托内容，数量须大于0", message());
		((EditText) e.findViewById(R.id.margin_code)).setText("000001");
		waitFor(() -> ((TextView) e.findViewById(R.id.margin_max)).length() > 0);
		assertEquals("0", ((TextView) e.findViewById(R.id.margin_max)).getText().toString());
		((EditText) e.findViewById(R.id.margin_count)).setText("100");
		e.findViewById(R.id.margin_ok).performClick();
		confirm();
		assertEquals("融资买入最多0股", message());
		assertNull(shadowOf(e).getNextStartedActivity());
	}
}
