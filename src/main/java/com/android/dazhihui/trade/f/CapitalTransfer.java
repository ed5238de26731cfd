/*
 * Loads the account list into both spinners when it opens, then sends a move of the typed amount
 * between the chosen accounts. Replies are told apart by tag: 1 carries the account list, 2 the
 * result of a move, after which the list is asked again so the balances are current. The accounts
 * array maps spinner positions to account numbers and is replaced with every list.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Moving money between the customer's fund accounts (资金调拨). The accounts come first (11164:
 * rows of 1016 fund account, 1077 balance); the move is 11162 (1253 from, 1254 to, 1192 amount)
 * and its reply's text (1208) is shown.
 */
public class CapitalTransfer extends TradeScreen
{
	/**
	 * Shared with CapitalMergeTable, which parses it as its function id.
	 */
	static final String ACCOUNTS = "11164";
	/**
	 * Empty until the list arrives, so selected returns an empty account before then.
	 */
	String[] accounts = {};
	Spinner outSpinner;
	Spinner inSpinner;
	EditText amountEdit;

	@Override
	public void initView()
	{
		setContentView(R.layout.trade_capital);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getTitleText());
		outSpinner = (Spinner) findViewById(R.id.capital_out);
		inSpinner = (Spinner) findViewById(R.id.capital_in);
		amountEdit = (EditText) findViewById(R.id.capital_amount);
		findViewById(R.id.capital_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				submit();
			}
		});
		send(TradeUtils.createSession(ACCOUNTS), 1);
	}

	String getTitleText()
	{
		return "资金调拨";
	}

	/** Refuses an empty or zero amount; otherwise sends the move. */
	void submit()
	{
		String amount = amountEdit.getText().toString();
		if (CanvasDraw.toDouble(amount) <= 0)
		{
			showMessage("　　调拨金额不能为空或零。");
			return;
		}
		send(TradeUtils.createSession("11162").put("1253", selected(outSpinner)).put("1254", selected(inSpinner)).put("1192", amount), 2);
	}

	String selected(Spinner spinner)
	{
		// The spinner position indexes accounts because the names were built from it in the same
		// order.
		return accounts.length == 0 ? "" : accounts[spinner.getSelectedItemPosition()];
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		if (tag == 1)
		{
			int n = reply.getRowCount();
			String[] names = new String[n];
			accounts = new String[n];
			for (int i = 0; i < n; i++)
			{
				accounts[i] = reply.getString(i, "1016");
				// Each entry shows the account and its balance; only the account is sent.
				names[i] = accounts[i] + "  " + reply.getString(i, "1077");
			}
			outSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
			inSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		}
		else
		{
			showMessage(reply.getString(0, "1208"));
			amountEdit.setText("");
			// The list is asked again so the balances shown follow the move.
			send(TradeUtils.createSession(ACCOUNTS), 1);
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
