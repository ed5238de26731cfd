/*
 * Builds a paged table from the column names and field ids that login left in TradeLogin, then
 * asks for one page of quotes per request. TradeScreen checks each reply, and onReply hands it
 * with startIndex to TradeUtils.showPage. When the table scrolls past its rows, requestMoreRows
 * moves startIndex and asks again, and every response first finishes the table's pending request.
 * Subclasses can change only refreshData, requestMoreRows and onRowSelected; the rest is final.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/**
 * A share-transfer board's quotes (12320, table 12321): those of the business types in
 * "mark_kind" (1026), a page at a time (1206, 1277; 1289 the total). A tapped row shows its
 * detail; the title's refresh asks the first page again.
 */
public class ThreeMarketTableNew extends TradeScreen {
	/** The first row (1206) of the page asked last. */
	public int startIndex;
	/** The row tapped last. */
	public int selectedIndex;
	public TableLayout tableView;
	/**
	 * The value the last showPage call returned, passed back to it with the next page.
	 */
	private int lastIndex;

	@Override
	public final void initView() {
		setContentView(R.layout.trade_refresh_table);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getIntent().getStringExtra("mark_name"));
		findViewById(R.id.form_text).setVisibility(View.GONE);
		tableView = (TableLayout) findViewById(R.id.form_table);
		tableView.disableCodeConversion();
		// Without the login's tables the headers stay unset, and onReply only shows the reply's
		// message.
		if (TradeLogin.names12321 != null) {
			tableView.setHeaders(TradeLogin.names12321);
			tableView.setTitleText(TradeLogin.names12321[0]);
			tableView.setFieldIds(TradeLogin.codes12321);
		}
		refreshData();
	}

	/** Asks the page from startIndex on. */
	public void refreshData() {
		// mark_kind selects the business types. The page starts at startIndex and holds
		// AppConfig2.tradePageSize rows.
		PacketReader request = TradeUtils.createSession("12320").put("1026", getIntent().getStringExtra("mark_kind"))
				.put("1206", startIndex).put("1277", AppConfig2.tradePageSize);
		send(request, 2);
	}

	/** The table wants the page after (3) or before (2) the rows it holds. */
	@Override
	public void requestMoreRows(int appendMode) {
		// For example, with a page size of 20 and rows 40 to 59 shown, mode 3 asks from 60 and
		// mode 2 from 20. From a first row of 10, the earlier page starts at 0, not -10.
		startIndex = appendMode == 3 ? tableView.getLastShowRow() + 1
				: Math.max(0, tableView.getFirstShowRow() - AppConfig2.tradePageSize);
		refreshData();
	}

	@Override
	public void onRowSelected() {
		selectedIndex = tableView.getSelectedRow();
		if (selectedIndex < 0 || selectedIndex >= tableView.getRows().size())
			return;
		String[] cells = (String[]) tableView.getRows().get(selectedIndex);
		StringBuilder text = new StringBuilder();
		// Stops at the shorter of the row and the name list, so extra cells never index past the
		// names.
		for (int i = 0; i < cells.length && i < TradeLogin.names12321.length; i++)
			text.append("\n").append(TradeLogin.names12321[i]).append(": ").append(cells[i]);
		Bundle bundle = new Bundle();
		bundle.putString("str", text.toString());
		startScreen(TradeText.class, bundle);
	}

	@Override
	public final void onResponse(Response response) {
		// Called before the reply is examined, so the table's request is finished after a failure
		// or refusal as well.
		tableView.finishRequest();
		super.onResponse(response);
	}

	@Override
	final void onReply(int tag, PacketReader reply) {
		if (TradeLogin.codes12321 == null)
			showMessage(reply.getMessage());
		else
			lastIndex = TradeUtils.showPage(tableView, reply, TradeLogin.codes12321, startIndex, lastIndex);
	}

	@Override
	public final void onProgress(int menuId) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onPauseScreen() {
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
	}
}
