/*
 * Searches instruments by code prefix. afterTextChanged sends one 2939 request per edit, and
 * onResponse turns the 2939 records of the reply into codes and names. show then replaces both
 * lists and the list view together. A pick copies the found codes into AppConfig2 as the list
 * MinuteScreen steps through, then opens that screen with this one as its caller.
 */
package com.android.dazhihui.view;

import java.util.ArrayList;
import java.util.List;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.util.StringUtil;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Finding an instrument by code: as a code is typed the server lists the instruments whose codes
 * start with it (one 2939 reply each); picking one opens its minute chart, with the found codes as
 * the list it steps through.
 */
public class SearchStockScreen extends WindowsManager implements TextWatcher, AdapterView.OnItemClickListener
{
	private EditText codeEdit;
	private ListView list;
	private TextView emptyText;
	/**
	 * Parallel with names: entry i of both is row i of the list view, and show always replaces
	 * both together.
	 */
	private final List<String> codes = new ArrayList<String>();
	private final List<String> names = new ArrayList<String>();

	@Override
	public void initView()
	{
		screenId = 2300;
		setContentView(R.layout.search_stock_layout);
		setFatherLayout(findViewById(R.id.search_stock_layout));
		((CustomTitle) findViewById(R.id.search_upbar)).setTitle(getString(R.string.search_code));
		codeEdit = (EditText) findViewById(R.id.search_edit);
		list = (ListView) findViewById(R.id.search_list);
		emptyText = (TextView) findViewById(R.id.search_empty);
		codeEdit.addTextChangedListener(this);
		list.setOnItemClickListener(this);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/** Asks for the instruments the typed code starts; an empty field lists nothing. */
	public void afterTextChanged(Editable s)
	{
		// Trimmed, so a field of spaces sends no request.
		String text = s.toString().trim();
		if (text.length() == 0)
		{
			// Clears the rows without asking the server.
			show(new ArrayList<String>(), new ArrayList<String>());
			return;
		}
		Packet p = new Packet(2939);
		p.writeString(text);
		// Every edit sends a new request. Replies are told apart by the request id 2939, which
		// onResponse checks.
		sendRequest(false, new Request(p, screenId), 2939);
	}

	/** The instruments found; other replies (the heartbeat's pushes) and a failed search change nothing. */
	@Override
	public void onResponse(Response response)
	{
		if (response.getRequestId() != 2939 || response.getRecords() == null)
			return;
		List<String> found = new ArrayList<String>();
		List<String> foundNames = new ArrayList<String>();
		// Records of other types in the same reply are skipped. Each 2939 record holds the code
		// and then the name, read in that order.
		for (PacketRecord record : response.getRecords())
			if (record.getType() == 2939)
			{
				PacketReader r = new PacketReader(record.getData());
				found.add(r.readString());
				foundNames.add(r.readString());
			}
		show(found, foundNames);
	}

	private void show(List<String> found, List<String> foundNames)
	{
		codes.clear();
		codes.addAll(found);
		names.clear();
		names.addAll(foundNames);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < codes.size(); i++)
			rows.add(StringUtil.convertCode(codes.get(i)) + "  " + names.get(i));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// The not-found text shows only when nothing was found for a field that holds text, so it
		// stays hidden after the field is cleared.
		emptyText.setVisibility(codes.isEmpty() && codeEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Replacing codeList makes the minute chart's previous and next buttons step through these
		// results only, starting at the picked row.
		AppConfig2.codeList = codes.toArray(new String[0]);
		AppConfig2.currentCodeIndex = position;
		AppConfig2.currentCode = codes.get(position);
		AppConfig2.currentName = names.get(position);
		startScreen(MinuteScreen.class);
		// Set after startScreen; this still comes before its only use, the Back key in
		// MinuteScreen.
		MinuteScreen.setCaller(this);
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
		showToast(getString(R.string.net_error));
	}
}
