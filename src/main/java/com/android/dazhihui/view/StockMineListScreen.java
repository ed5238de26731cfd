/*
 * Keeps my stocks as one comma-joined string under MINE_LIST in DataCache. codes, contains, add
 * and remove each read it afresh, and add and remove write it back through save. As a screen, it
 * sends a 2939 and then a 2940 packet for each shown code. onResponse pairs each 2939 record with
 * the 2940 record right after it to build a row. An empty list cancels the request and clears the
 * table instead.
 */
package com.android.dazhihui.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;

import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.util.NumberFormatter;

/**
 * My stocks: the codes the minute chart's task bar added, kept in DataCache, shown as a market list
 * whose rows the server fills from each code's static info and price (2939, 2940); the columns
 * follow the mine-list column settings. The list has no server order, so no header sorts.
 */
public class StockMineListScreen extends MarketListScreen
{
	private static final String KEY = "MINE_LIST";

	{
		hotKeys = 2;
		screenId = 1300;
	}

	/** The codes kept, in the order they were added. */
	static List<String> codes(Context context)
	{
		String saved = new DataCache(context).getString(KEY, "");
		// The result is copied into an ArrayList because Arrays.asList is fixed-size and add and
		// remove change the list. An empty stored value gives an empty list rather than one blank
		// code.
		return new ArrayList<String>(saved.length() == 0 ? new ArrayList<String>() : Arrays.asList(saved.split(",")));
	}

	static boolean contains(Context context, String code)
	{
		return codes(context).contains(code);
	}

	static void add(Context context, String code)
	{
		List<String> codes = codes(context);
		// Adding a code already kept leaves the list as it was. remove drops the first match, and
		// a missing code changes nothing.
		if (!codes.contains(code))
			codes.add(code);
		save(context, codes);
	}

	static void remove(Context context, String code)
	{
		List<String> codes = codes(context);
		codes.remove(code);
		save(context, codes);
	}

	private static void save(Context context, List<String> codes)
	{
		DataCache db = new DataCache(context);
		db.put(KEY, android.text.TextUtils.join(",", codes));
		db.close();
	}

	@Override
	public void initView()
	{
		super.initView();
		table.setColumnAvailable(new boolean[HEADERS.length]);
	}

	/** Back from a minute chart the codes may have changed. */
	@Override
	public void onResumeRefresh()
	{
		// Runs on every return, so codes added or removed on a minute chart show, listed again
		// from the top.
		super.onResumeRefresh();
		table.resetScrollY();
		reload();
	}

	/** With no codes kept there is nothing to ask. */
	@Override
	void reload()
	{
		if (!codes(this).isEmpty())
			super.reload();
		else
		{
			// super.reload would ask for nothing here, so the outstanding request is cancelled and
			// the table is cleared and redrawn.
			cancelRequest(currentRequest);
			table.clearRows();
			table.postInvalidate();
		}
	}

	/** Each code's static info and price, for the codes from first on. */
	@Override
	Request listRequest(int first, int count)
	{
		List<String> codes = codes(this);
		List<Packet> packets = new ArrayList<Packet>();
		// Bounded by both the page and the list: first 0 and count 20 with 3 codes give packets
		// for codes 0 to 2, six in all.
		for (int i = first; i < codes.size() && i < first + count; i++)
		{
			packets.add(new Packet(2939));
			packets.get(packets.size() - 1).writeString(codes.get(i));
			packets.add(new Packet(2940));
			packets.get(packets.size() - 1).writeString(codes.get(i));
		}
		return new Request(packets.toArray(new Packet[0]), screenId);
	}

	/** One row per code: its 2939 reply, then its 2940 reply; what these do not give shows as --. */
	@Override
	public void onResponse(Response response)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<int[]> colors = new ArrayList<int[]>();
		PacketRecord[] records = response.getRecords();
		for (int i = 0; i + 1 < records.length; i++)
		{
			// Only a 2939 record followed at once by a 2940 record makes a row. On the next step
			// that 2940 record is skipped because its own type is not 2939.
			if (records[i].getType() != 2939 || records[i + 1].getType() != 2940)
				continue;
			PacketReader info = new PacketReader(records[i].getData());
			String code = info.readString();
			String name = info.readString();
			info.readByte();
			int dec = info.readByte();
			info.readShort();
			int close = info.readInt();
			PacketReader price = new PacketReader(records[i + 1].getData());
			price.readByte();
			int cur = price.readInt();
			String[] row = new String[HEADERS.length];
			int[] color = new int[HEADERS.length];
			Arrays.fill(row, "--");
			Arrays.fill(color, WHITE);
			int c = NumberFormatter.getColor(cur, close);
			row[0] = name;
			color[0] = ORANGE;
			row[1] = NumberFormatter.formatDecimal(cur, dec);
			row[2] = NumberFormatter.formatChangePercent(cur, close);
			row[3] = NumberFormatter.formatChange(cur, close, dec);
			color[1] = color[2] = color[3] = c;
			row[4] = NumberFormatter.formatDecimal(close, dec);
			row[HEADERS.length - 1] = code;
			rows.add(row);
			colors.add(color);
		}
		// The total given to showRows is the number of codes kept, not the number of rows in this
		// reply.
		if (rows.isEmpty())
			table.finishRequest();
		else
			showRows(codes(this).size(), rows.toArray(new String[0][]), colors.toArray(new int[0][]));
	}
}
