/*
 * Opens the market list screens and checks that they fill from the server: the lists reached from
 * the option-quote screen's menu-key grid, the funds tab host, a bond list, my stocks and the code
 * search. The table helpers drag, shown, table and tap come from OptionQuotesTest. Static
 * AppConfig2 fields (userId, codeList, currentCodeIndex, currentCode) are both inputs the tests
 * set and outputs the screens write.
 */
package com.android.dazhihui.view;

import static com.android.dazhihui.hq.OptionQuotesTest.drag;
import static com.android.dazhihui.hq.OptionQuotesTest.shown;
import static com.android.dazhihui.hq.OptionQuotesTest.table;
import static com.android.dazhihui.hq.OptionQuotesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The market lists, my stocks and the code search against the stand-in's instruments. */
public class MarketListsTest extends StandInTest
{
	/** The market grid of the option screen's menu key, clicked at each place in turn: the screens it opens. */
	private static Intent[] fromMarketGrid(int places) throws Exception
	{
		// One option screen serves every click. Each click's started intent is taken off in turn,
		// and a click that starts nothing leaves null at that place, which the unregistered-device
		// test expects for place 4.
		StockOptionsHqScreen s = Robolectric.buildActivity(StockOptionsHqScreen.class).setup().get();
		s.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		GridView grid = (GridView) shadowOf(s.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_gridview);
		Intent[] opened = new Intent[places];
		for (int i = 0; i < places; i++)
		{
			grid.performItemClick(null, i, i);
			opened[i] = shadowOf(s).getNextStartedActivity();
		}
		return opened;
	}

	@Test
	public void eachListOpensFromTheMarketGridShowsItsRowsAndPages() throws Exception
	{
		// A registered user id lets the outside-market entries open. held[i] is a code that the
		// list at grid place i must contain.
		AppConfig2.userId = "1001";
		String[] held = { "SH600000", "SZ000001", "ZJIF2612", "OF000001", "WOGC", "HK00700", "SH019547" };
		Intent[] lists = fromMarketGrid(held.length);
		for (int i = 0; i < held.length; i++)
		{
			Intent list = lists[i];
			// Replays the grid's intent into an activity of the class it names; asSubclass fails
			// if that class is not a MarketListScreen.
			TableLayout t = table(Robolectric.buildActivity(Class.forName(list.getComponent().getClassName()).asSubclass(MarketListScreen.class), list).setup().get());
			String code = held[i];
			waitFor(() -> t.getRowCodes().contains(code));
		}
		MarketListScreen stocks = Robolectric.buildActivity(StockListScreen.class).setup().get();
		TableLayout t = table(stocks);
		shown(t);
		// The stock list shows 20 rows at first. Two upward drags of 250 and 100 pixels must grow
		// the row count to 26.
		assertEquals(20, t.getRowCount());
		drag(t, -250);
		drag(t, -100);
		waitFor(() -> t.getRowCount() == 26);
	}

	@Test
	public void outsideMarketsNeedARegisteredDevice() throws Exception
	{
		// With an empty user id, place 4 starts nothing and an alert is shown instead.
		AppConfig2.userId = "";
		assertNull(fromMarketGrid(5)[4]);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void theFundsScreenSwitchesToTheClosedEndFundsByItsTaskBar() throws Exception
	{
		TableLayout t = table(Robolectric.buildActivity(FundTabHost.class).setup().get());
		waitFor(() -> t.getRowCodes().contains("OF000001"));
		// View 10 on the task bar switches the table from the open-end fund list (OF000001) to
		// rows such as SH500001, and the old rows must be gone.
		t.getRootView().findViewById(10).performClick();
		waitFor(() -> t.getRowCodes().contains("SH500001") && !t.getRowCodes().contains("OF000001"));
	}

	@Test
	public void aRowOpensTheMinuteChartOfItsCode() throws Exception
	{
		MarketListScreen bonds = Robolectric.buildActivity(BondScreen.class, new Intent().putExtra("screenId", 20023)).setup().get();
		TableLayout t = table(bonds);
		shown(t);
		// Tapping 50 px in and half a row below the header lands in the first data row. The minute
		// chart opens with currentCode set to that row's code, an SZ10 bond code.
		tap(t, 50, AppConfig2.headerHeight + AppConfig2.rowHeight / 2);
		assertEquals(MinuteScreen.class.getName(), shadowOf(bonds).getNextStartedActivity().getComponent().getClassName());
		assertEquals(t.getRowCodes().elementAt(0), AppConfig2.currentCode);
		assertTrue(AppConfig2.currentCode.startsWith("SZ10"));
	}

	@Test
	public void myStocksShowWhatTheMinuteChartAddsKeepItAndDropWhatItRemoves() throws Exception
	{
		// codeList and currentCodeIndex choose the instrument that MinuteScreen shows.
		AppConfig2.codeList = new String[] { "SH600000" };
		AppConfig2.currentCodeIndex = 0;
		MinuteScreen minute = Robolectric.buildActivity(MinuteScreen.class).setup().get();
		waitFor(() -> "浦发银行".equals(((TextView) minute.findViewById(R.id.minute_name)).getText().toString()));
		// On the minute chart, view 3 adds the code to my stocks and view 4 removes it. A second
		// list screen checks that the addition is kept, and after the removal pump(500) gives the
		// list time to load before zero rows is asserted.
		minute.findViewById(3).performClick();
		TableLayout mine = table(Robolectric.buildActivity(StockMineListScreen.class).setup().get());
		waitFor(() -> mine.getRowCodes().contains("SH600000"));
		TableLayout again = table(Robolectric.buildActivity(StockMineListScreen.class).setup().get());
		waitFor(() -> again.getRowCount() == 1 && "浦发银行".equals(((String[]) again.getRows().elementAt(0))[0]));
		minute.findViewById(4).performClick();
		TableLayout emptied = table(Robolectric.buildActivity(StockMineListScreen.class).setup().get());
		pump(500);
		assertEquals(0, emptied.getRowCount());
	}

	@Test
	public void searchListsTheCodesTypedAndOpensTheMinuteChartOfTheOnePicked() throws Exception
	{
		SearchStockScreen search = Robolectric.buildActivity(SearchStockScreen.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("60000");
		ListView found = (ListView) search.findViewById(R.id.search_list);
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 6);
		assertEquals("600000  浦发银行", found.getAdapter().getItem(0));
		found.performItemClick(null, 1, 1);
		assertEquals(MinuteScreen.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		assertEquals("SH600004", AppConfig2.currentCode);
		assertEquals(6, AppConfig2.codeList.length);
	}
}
