/*
 * Lists today's new shares in a spinner, shows the chosen one's code, name, price and maximum, and
 * sends the subscription after a confirm dialog. Not a TradeScreen, so it sends and parses its own
 * requests and uses the request id as its tag: 0 is the list, 1 is the subscription.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * New-share subscription: today's new shares (12558: 1036 code, 1037 name, 1041 price, 1462 the
 * most this account may subscribe), one chosen, the quantity entered and confirmed, then the
 * subscription sent (12520) and its order number (1042) shown.
 */
public class NewShareEntrust extends WindowsManager
{
	/**
	 * The list reply, kept so choose and confirm can index rows by the spinner position.
	 */
	private PacketReader shares;
	/**
	 * Stays -1 while no row has been selected, e.g. when 12558 returns no rows.
	 */
	private int chosen = -1;
	private Spinner shareList;
	private EditText countEdit;

	@Override
	public void initView()
	{
		setContentView(R.layout.trade_newshare_entrust);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("新股申购");
		shareList = (Spinner) findViewById(R.id.newshare_list);
		countEdit = (EditText) findViewById(R.id.newshare_count);
		shareList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				choose(position);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		findViewById(R.id.newshare_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				confirm();
			}
		});
		send(TradeUtils.createSession("12558"), 0);
	}

	private void send(PacketReader request, int tag)
	{
		// The tag becomes the request id that onResponse compares.
		sendRequest(new Request(new PacketRecord[] { new PacketRecord(request.toBytes()) }, 21000, screenId), tag);
	}

	final void choose(int position)
	{
		chosen = position;
		((TextView) findViewById(R.id.newshare_code)).setText(shares.getString(position, "1036"));
		((TextView) findViewById(R.id.newshare_name)).setText(shares.getString(position, "1037"));
		((TextView) findViewById(R.id.newshare_price)).setText(shares.getString(position, "1041"));
		((TextView) findViewById(R.id.newshare_max)).setText(shares.getString(position, "1462"));
	}

	final void confirm()
	{
		final String count = countEdit.getText().toString();
		if (chosen < 0)
			showMessage("　　今日没有可申购的新股。");
		else if (count.replace("0", "").length() == 0)
			showMessage("　　请输入申购数量。");
		else
			new AlertDialog.Builder(this).setTitle("交易确认")
					.setMessage("申购代码：" + shares.getString(chosen, "1036") + "\n名称：" + shares.getString(chosen, "1037")
							+ "\n申购价格：" + shares.getString(chosen, "1041") + "\n申购数量：" + count + "\n\t是否申购？")
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// The code and price are taken from the chosen row, not from the
							// screen.
							send(TradeUtils.createSession("12520").put("1036", shares.getString(chosen, "1036"))
									.put("1041", shares.getString(chosen, "1041")).put("1040", count), 1);
						}
					}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onResponse(Response response)
	{
		PacketRecord[] records = response.getRecords();
		if (records == null || response.getRequestId() == -1369)
			return;
		// Only the first record is read.
		PacketReader reader = PacketReader.parse(records[0].getData());
		// A failure shows its message whichever request it answers.
		if (!reader.isSuccess())
			showMessage(reader.getMessage());
		else if (response.getRequestId() == 0)
		{
			shares = reader;
			String[] labels = new String[reader.getRowCount()];
			for (int i = 0; i < labels.length; i++)
				labels[i] = reader.getString(i, "1036") + " " + reader.getString(i, "1037");
			shareList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels));
		}
		else
		{
			// Clears only the count; the chosen share stays selected.
			countEdit.setText("");
			showMessage("　　申购已提交，委托编号：" + reader.getString(0, "1042"));
		}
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
