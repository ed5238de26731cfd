/*
 * Asks for the commentary list on creation. When the 2602 reply comes, it stores the reply's id
 * field and shows every title in a plain list.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.AppUtil;
import com.shanxizq.dzh.R;

/**
 * The commentary list (2602): every title the server holds, the newest first.
 */
public class StockInfoScreen extends WindowsManager
{
	private ListView list;

	@Override
	public void initView()
	{
		setContentView(R.layout.stock_info_layout);
		list = (ListView) findViewById(R.id.stock_info_list);
		sendStockInfoRequest();
	}

	@Override
	public void onResponse(Response packet)
	{
		// A reply without a 2602 part leaves the list as it was.
		byte[] data = packet.getData(2602);
		if (data == null)
			return;
		PacketReader reader = new PacketReader(data);
		reader.readShort();
		// The field order is a skipped short, then the short kept as AppConfig2.lastStockInfoId,
		// then the titles.
		AppConfig2.lastStockInfoId = reader.readShort();
		String[] titles = reader.readStrings();
		for (int i = 0; i < titles.length; i++)
			titles[i] = AppUtil.toSafeString(titles[i]);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onProgress(int menuId)
	{
	}

	@Override
	public void onMenuCreated(Menu menu)
	{
	}

	@Override
	public void onPauseScreen()
	{
	}

	@Override
	public void onStopScreen()
	{
	}

	@Override
	public void onNetworkError()
	{
		showMessage(getString(R.string.net_error));
	}
}
