/*
 * Tests one trade channel: its menu, buy and sell orders, the funds and holdings screen, and the
 * date-range history query. tradeMenu() starts TradeMenu before each test, and the menu test
 * reaches the channel through it. extras() builds the mark_name and mark_sell bundle every channel
 * screen is started with; the query screens also get a mark_id. order() starts the order screen
 * with those extras, types code, price and count into three fields, presses OK and returns the
 * reply message.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkCaptialHolding;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkEntrust;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkQuiry;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkTradeMenu;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The 港股通 channel: its menu, orders, funds and holdings, and the date-range query. */
public class ShAndHkTest extends TradeTest
{
	/** The trade menu the login opens, which finds the account's 港股通 holder. */
	@Before
	public void tradeMenu()
	{
		trade = start(TradeMenu.class, null).get();
	}

	private TradeMenu trade;

	private static Bundle extras(String name, boolean sell)
	{
		Bundle b = new Bundle();
		b.putString("mark_name", name);
		b.putBoolean("mark_sell", sell);
		return b;
	}

	/** Orders through the order screen and returns the reply shown. */
	private static String order(boolean sell, String code, String price, String count) throws Exception
	{
		ShAndHkEntrust form = start(ShAndHkEntrust.class, extras(sell ? "港股通卖出" : "港股通买入", sell)).get();
		type(form, R.id.form_edit1, code);
		type(form, R.id.form_edit2, price);
		type(form, R.id.form_edit3, count);
		form.findViewById(R.id.form_ok).performClick();
		return message();
	}

	@Test
	public void menuOpensFromTheTradeMenuAndEachEntryOpensItsScreen() throws Exception
	{
		ExpandableListView groups = (ExpandableListView) trade.findViewById(R.id.listview);
		int other = 0;
		// The group is found by its title rather than a fixed index. The loop assumes the group
		// exists; otherwise getGroup runs out of range.
		while (!((MenuGroup) groups.getExpandableListAdapter().getGroup(other)).getTitle().equals("其他业务"))
			other++;
		groups.expandGroup(other);
		// Child 5 of that group is the channel entry. getFlatListPosition turns the packed group
		// and child position into the flat position performItemClick needs, and it is valid only
		// once the group is expanded.
		int entry = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(other, 5));
		groups.performItemClick(null, entry, 0);
		follow(trade, ShAndHkTradeMenu.class);

		List<Class<? extends Activity>> screens = Arrays.asList(ShAndHkEntrust.class, ShAndHkEntrust.class,
				ShAndHkCaptialHolding.class, ShAndHkQuiry.class, ShAndHkQuiry.class);
		for (int i = 0; i < screens.size(); i++)
		{
			// A fresh menu is started for each entry because clicking an entry finishes the menu.
			// The opened screen's title must equal the entry's text.
			ShAndHkTradeMenu menu = start(ShAndHkTradeMenu.class, null).get();
			ListView list = (ListView) menu.findViewById(R.id.TradeMenu_ListView);
			click(list, i);
			assertEquals(list.getItemAtPosition(i), title(follow(menu, screens.get(i))));
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void buyAndSellAreSentAndAnswered() throws Exception
	{
		// A buy and then a sell of the same 100 shares both succeed with an order number beginning
		// "HK". Selling a code not held is refused for lack of quantity, and an empty price gets a
		// prompt.
		assertTrue(order(false, "00700", "320", "100").startsWith("买入委托已成交，委托编号：HK"));
		assertTrue(order(true, "00700", "320", "100").startsWith("卖出委托已成交，委托编号：HK"));
		assertEquals("可卖数量不足", order(true, "00005", "65", "100"));
		assertEquals("请输入委托价格", order(false, "00700", "", "100"));
	}

	@Test
	public void fundsAndHoldingsOfTheChannelAreShown() throws Exception
	{
		// Buying 200 of 00005 first makes sure the holdings table has that code in column 0. The
		// wait covers both the rows and the funds summary, since they arrive separately.
		order(false, "00005", "65", "200");
		Bundle b = extras("资金股份", false);
		b.putInt("mark_id", 12646);
		ShAndHkCaptialHolding holding = start(ShAndHkCaptialHolding.class, b).get();
		TableLayout table = (TableLayout) holding.findViewById(R.id.query_table);
		TextView funds = (TextView) holding.findViewById(R.id.query_hint);
		waitFor(() -> table.getRowCount() > 0 && funds.getText().toString().contains("港股市值："));
		boolean held = false;
		for (Object row : table.getRows())
			held |= ((String[]) row)[0].equals("00005");
		assertTrue(held);
	}

	@Test
	public void datesArePickedCheckedAndTheirRowsListed() throws Exception
	{
		order(false, "00700", "320", "100");
		Bundle b = extras("历史成交", false);
		b.putInt("mark_id", 12650);
		ShAndHkQuiry query = start(ShAndHkQuiry.class, b).get();
		EditText start = (EditText) query.findViewById(R.id.startdate_et), end = (EditText) query.findViewById(R.id.enddate_et);
		// The end field comes pre-filled; its value is kept to check that picking a start date
		// leaves it alone.
		String today = end.getText().toString();

		start.performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2099, 0, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("20990101", start.getText().toString());
		assertEquals(today, end.getText().toString());
		query.findViewById(R.id.query_btn).performClick();
		assertEquals("　　起始日期不能晚于结束日期。", message());

		start.setText("");
		query.findViewById(R.id.query_btn).performClick();
		assertEquals("　　请选择起始日期和结束日期。", message());

		// With a valid 2020 start the query runs, and the earlier buy must appear with its code in
		// column 3 of the result table.
		start.setText("20200101");
		query.findViewById(R.id.query_btn).performClick();
		TableLayout table = (TableLayout) query.findViewById(R.id.entrustable_tableLayout);
		waitFor(() -> table.getRowCount() > 0);
		boolean listed = false;
		for (Object row : table.getRows())
			listed |= ((String[]) row)[3].equals("00700");
		assertTrue(listed);
	}
}
