/*
 * Runs one margin order form. Typing a full code asks for its name, price and allowed maximum (tag
 * 1), and confirming shows a dialog before sending the order (tag 2). After an order reply the
 * count is cleared and the info is asked again, so the maximum follows the new position. Rows can
 * be hidden by subclasses; every check and message looks only at the visible rows.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * A margin order, its kind the margin_trading_mark: 101 collateral buy, 102 collateral sell,
 * 301 financed buy, 302 sell to repay, 304 short sell, 305 buy to return. A code brings its name,
 * price and the most this kind allows (12102); the order is 12104 with the mark as its kind (1026).
 */
public class MarEntrust extends TradeScreen
{
	/** The marks, in the order of R.array.margin_titles. */
	static final int[] MARKS = { 101, 102, 301, 302, 304, 305, 303, 306 };
	static final String INFO = "12102";
	static final String ORDER = "12104";
	int mark;
	String title;
	EditText codeEdit;
	EditText priceEdit;
	EditText countEdit;
	TextView nameText;
	TextView maxText;

	@Override
	public void initView()
	{
		// With no extra the form is a collateral buy (101).
		mark = getIntent().getIntExtra("margin_trading_mark", 101);
		failMessage = getString(R.string.margin_net_error);
		setContentView(R.layout.margin_entrust);
		String[] titles = getResources().getStringArray(R.array.margin_titles);
		// The title is found by the mark's position in MARKS. Mark 304 is index 4 and takes
		// titles[4]; a mark not listed leaves title null.
		for (int i = 0; i < MARKS.length; i++)
			if (MARKS[i] == mark)
				title = titles[i];
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(title);
		codeEdit = (EditText) findViewById(R.id.margin_code);
		priceEdit = (EditText) findViewById(R.id.margin_price);
		countEdit = (EditText) findViewById(R.id.margin_count);
		nameText = (TextView) findViewById(R.id.margin_name);
		maxText = (TextView) findViewById(R.id.margin_max);
		// Every edit clears the name, maximum and price. Only a 6-character code triggers the info
		// request.
		codeEdit.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				nameText.setText("");
				maxText.setText("");
				priceEdit.setText("");
				if (s.length() == 6)
					refreshData();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		findViewById(R.id.margin_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				confirm();
			}
		});
	}

	private boolean shown(int row)
	{
		return findViewById(row).getVisibility() == View.VISIBLE;
	}

	/** Asks again for the code's name, price and the most this kind allows. */
	public void refreshData()
	{
		// When the code row is hidden (mark 303 in MarEntrust2), the length check is skipped and
		// the request goes out with an empty code.
		if (shown(R.id.margin_code_row) && codeEdit.length() != 6)
			return;
		// The price is sent as typed. Right after a code change it is empty, because the watcher
		// cleared it.
		send(TradeUtils.createSession(INFO).put("1026", mark).put("1036", codeEdit.getText().toString()).put("1041", priceEdit.getText().toString()), 1);
	}

	/** Refuses an order without its code, price or a count above zero; else asks to confirm it. */
	void confirm()
	{
		String code = codeEdit.getText().toString();
		String price = priceEdit.getText().toString();
		String count = countEdit.getText().toString();
		if ((shown(R.id.margin_code_row) && code.length() == 0) || (shown(R.id.margin_price_row) && !(toDouble(price) > 0)) || !(toDouble(count) > 0))
		{
			showMessage(getString(R.string.margin_refused));
			return;
		}
		// The summary lists only the visible rows. The count line uses the label on screen, so it
		// reads as an amount for 303.
		StringBuilder text = new StringBuilder();
		if (shown(R.id.margin_code_row))
			text.append(getString(R.string.margin_code)).append("：").append(code).append(' ').append(nameText.getText()).append('\n');
		if (shown(R.id.margin_price_row))
			text.append(getString(R.string.margin_price)).append("：").append(price).append('\n');
		text.append(((TextView) findViewById(R.id.margin_count_label)).getText()).append("：").append(count);
		new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The fields are read again when the confirm button is tapped.
				send(TradeUtils.createSession(ORDER).put("1026", mark).put("1036", codeEdit.getText().toString()).put("1041", priceEdit.getText().toString()).put("1040", countEdit.getText().toString()), 2);
			}
		}).setNegativeButton(R.string.cancel, null).show();
	}

	private static double toDouble(String s)
	{
		try
		{
			return Double.parseDouble(s);
		}
		catch (NumberFormatException e)
		{
			// Unparsable text counts as 0, which the checks in confirm refuse.
			return 0;
		}
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		// Tag 1 is the info reply. The price is filled only when empty, so a price the user typed
		// is kept.
		if (tag == 1)
		{
			nameText.setText(reply.getString(0, "1037"));
			if (priceEdit.length() == 0)
				priceEdit.setText(reply.getString(0, "1181"));
			maxText.setText(reply.getString(0, "1462"));
			return;
		}
		// Without an order number, the reply's 1208 message is shown instead.
		String number = reply.getString(0, "1042");
		showMessage(number == null ? reply.getString(0, "1208") : getString(R.string.margin_sent, number));
		countEdit.setText("");
		// Asks the info again so the maximum reflects the order just sent.
		refreshData();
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
