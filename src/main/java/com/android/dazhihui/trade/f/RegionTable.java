/*
 * Asks for the branch list once when the screen opens. When TradeScreen hands over the accepted
 * reply, it fills two parallel arrays and the list. A tap reads both arrays at the same position,
 * opens TradeLogin in register mode with that branch, then closes this screen.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketReader;
import com.shanxizq.dzh.R;

/**
 * The broker's branches (13010, rows of 32002 code and 32001 name): the one tapped goes to a new
 * trade login as "depart" and "depart_hz".
 */
public class RegionTable extends TradeScreen implements AdapterView.OnItemClickListener
{
	/**
	 * codes and names are parallel: index i of each is row i of the reply. Both stay empty until
	 * the reply fills them.
	 */
	private String[] codes = new String[0];
	private String[] names = new String[0];

	@Override
	public void initView()
	{
		// Shown instead of the usual toast when the request gets no records back.
		failMessage = "连接失败，请重试!";
		setContentView(R.layout.regiontable_layout);
		((ListView) findViewById(R.id.region_list)).setOnItemClickListener(this);
		// Tag 1 is the only tag this screen sends, and onResponse passes on only replies carrying
		// it.
		send(new PacketReader("13010"), 1);
	}

	/** Only the reply to its own request (1) counts. */
	@Override
	public void onResponse(Response response)
	{
		if (response.getRequestId() == 1)
			super.onResponse(response);
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		// Both arrays are replaced by the reply's rows. A reply with no rows leaves an empty list.
		codes = new String[reply.getRowCount()];
		names = new String[codes.length];
		for (int i = 0; i < codes.length; i++)
		{
			codes[i] = reply.getString(i, "32002");
			names[i] = reply.getString(i, "32001");
		}
		((ListView) findViewById(R.id.region_list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Bundle bundle = new Bundle();
		// position indexes the same arrays the adapter was built from, so code and name belong to
		// the same branch.
		bundle.putString("depart", codes[position]);
		bundle.putString("depart_hz", names[position]);
		bundle.putBoolean("register", true);
		startScreen(TradeLogin.class, bundle);
		// Finishing after startScreen takes this screen off the back stack, so leaving the login
		// does not return to the branch list.
		finish();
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
	}
}
