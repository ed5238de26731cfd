/*
 * Covers the money-fund menu and the two share-transfer-board menus with TradeTest's helpers. Menu
 * entries are clicked by index, the screen each one starts is followed, forms are filled and
 * confirmed, and the text of the reply dialog is checked. The fund tests place orders through one
 * helper and read them back in the today, history and cancel lists. The board test checks the type
 * extra each entry passes to EntrustNew, and the rows of the quote and confirm lists.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.OrderConfirmEntrust;
import com.android.dazhihui.trade.f.ThreeMarketTableNew;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.f.TianFuFundQuirys;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The money-fund menu and the two share-transfer-board menus. */
public class FundAndBoardTest extends TradeTest
{
	private static ListView menu(android.app.Activity screen)
	{
		return (ListView) screen.findViewById(R.id.TradeMenu_ListView);
	}

	/** Orders this much of the fund through the menu's entry (0 subscribe, 1 redeem) and returns the reply. */
	private static String order(TianFuFundMenu menu, int entry, String amount) throws Exception
	{
		click(menu(menu), entry);
		TianFuFundEntrust form = follow(menu, TianFuFundEntrust.class);
		assertEquals(menu(menu).getItemAtPosition(entry), title(form));
		type(form, R.id.form_edit1, "511880");
		type(form, R.id.form_edit3, amount);
		form.findViewById(R.id.form_ok).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		return message();
	}

	@Test
	public void fundIsSubscribedAndRedeemed() throws Exception
	{
		TianFuFundMenu menu = start(TianFuFundMenu.class, null).get();
		// Entry 0 subscribes and entry 1 redeems; redeeming more than the held shares is refused
		// with a message instead of an order number.
		assertTrue(order(menu, 0, "100").startsWith("申购委托已提交，委托编号："));
		assertTrue(order(menu, 1, "50").startsWith("赎回委托已提交，委托编号："));
		assertEquals("可赎回份额不足", order(menu, 1, "99999999"));
	}

	@Test
	public void fundOrdersOfTodayAndThePastAreListedAndOneIsCancelled() throws Exception
	{
		TianFuFundMenu menu = start(TianFuFundMenu.class, null).get();
		// The order placed here gives the today list at least one row and the cancel list an order
		// to cancel.
		order(menu, 0, "20");
		click(menu(menu), 2);
		TianFuFundQuirys today = follow(menu, TianFuFundQuirys.class);
		TableLayout todays = (TableLayout) today.findViewById(R.id.query_table);
		waitFor(() -> todays.getRowCount() > 0);

		click(menu(menu), 3);
		TianFuFundQuirys past = follow(menu, TianFuFundQuirys.class);
		((EditText) past.findViewById(R.id.query_start)).setText("20240101");
		past.findViewById(R.id.query_btn).performClick();
		TableLayout pasts = (TableLayout) past.findViewById(R.id.query_table);
		waitFor(() -> pasts.getRowCount() > todays.getRowCount() && "20240105".equals(((String[]) pasts.getRows().get(0))[0]));

		click(menu(menu), 4);
		TianFuFundQuirys cancel = follow(menu, TianFuFundQuirys.class);
		TableLayout orders = (TableLayout) cancel.findViewById(R.id.query_table);
		waitFor(() -> orders.getRowCount() > 0);
		// Cancels the bottom row of the open orders; the reply must end with 已撤单.
		tap(orders, orders.getRowCount() - 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message().endsWith("已撤单"));
	}

	@Test
	public void emptyFundCodeIsRefused() throws Exception
	{
		TianFuFundMenu menu = start(TianFuFundMenu.class, null).get();
		click(menu(menu), 0);
		TianFuFundEntrust form = follow(menu, TianFuFundEntrust.class);
		type(form, R.id.form_edit3, "100");
		form.findViewById(R.id.form_ok).performClick();
		assertEquals("请输入基金代码", message());
	}

	@Test
	public void boardMenusOpenTheirOrdersConfirmsAndQuotes() throws Exception
	{
		ThreeTradeMenuNew board = start(ThreeTradeMenuNew.class, null).get();
		click(menu(board), 0);
		EntrustNew limit = follow(board, EntrustNew.class);
		// Each board entry starts EntrustNew with its own type extra; entry 0 passes 81 and is
		// titled 限价买入.
		assertEquals(81, limit.getIntent().getIntExtra("type", 0));
		assertEquals("限价买入", title(limit));

		click(menu(board), 8);
		ThreeMarketTableNew quotes = follow(board, ThreeMarketTableNew.class);
		waitFor(() -> quotes.tableView.getRowCount() == 2);

		click(menu(board), 4);
		OrderConfirmEntrust confirm = follow(board, OrderConfirmEntrust.class);
		// The confirm list holds one row; tapping it opens EntrustNew with type 85 and the row's
		// code already filled in, so only confirming is left.
		waitFor(() -> confirm.tableView.getRowCount() == 1);
		tap(confirm.tableView, 0);
		EntrustNew order = follow(confirm, EntrustNew.class);
		assertEquals(85, order.getIntent().getIntExtra("type", 0));
		assertEquals("430002", ((EditText) order.findViewById(R.id.entrust_code)).getText().toString());
		order.findViewById(R.id.entrust_ok).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message().startsWith("　　委托请求提交成功"));

		click(menu(board), 1);
		EntrustNew sell = follow(board, EntrustNew.class);
		type(sell, R.id.entrust_code, "430002");
		type(sell, R.id.entrust_price, "7.00");
		type(sell, R.id.entrust_count, "100");
		sell.findViewById(R.id.entrust_ok).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message().startsWith("　　委托请求提交成功"));

		// The second board menu has its own layout: its entry 6 lists two rows, and entry 1 starts
		// EntrustNew with type 65.
		ThreeTradeMenu quoted = start(ThreeTradeMenu.class, null).get();
		click(menu(quoted), 6);
		ThreeMarketTableNew intents = follow(quoted, ThreeMarketTableNew.class);
		waitFor(() -> intents.tableView.getRowCount() == 2);
		click(menu(quoted), 1);
		assertEquals(65, follow(quoted, EntrustNew.class).getIntent().getIntExtra("type", 0));
	}
}
