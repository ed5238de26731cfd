/*
 * Builds a spinner of the holder accounts from MarginData.positions, checks the code and count,
 * and sends one transfer request with the selected account's details. The spinner order and the
 * list order must stay the same, because the chosen spinner position indexes the list directly.
 * MarginData.positions must be loaded before this screen opens.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * The collateral transfer: stock moves from a holder account of the ordinary account into the
 * credit account (1026 "1") or back (1026 "2"), as 12112. The holder accounts are the verified
 * ones in MarginData.positions, each sent with its account, branch and password.
 */
public class MarColTransfer extends TradeScreen
{
	static final String TRANSFER = "12112";
	private Spinner accountSpinner;
	private EditText codeEdit;
	private EditText countEdit;

	@Override
	public void initView()
	{
		failMessage = getString(R.string.margin_net_error);
		setContentView(R.layout.margin_transfer);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getString(R.string.margin_verify));
		codeEdit = (EditText) findViewById(R.id.margin_code);
		countEdit = (EditText) findViewById(R.id.margin_count);
		accountSpinner = (Spinner) findViewById(R.id.margin_account);
		// Built in list order, so spinner position i is positions.get(i).
		String[] accounts = new String[MarginData.positions.size()];
		for (int i = 0; i < accounts.length; i++)
		{
			MarginPosition p = MarginData.positions.get(i);
			// Each label is the market type's name followed by the holder account.
			accounts[i] = TradeUtils.getAccountTypeName(p.field1021) + " " + p.field1019;
		}
		accountSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts));
		findViewById(R.id.margin_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				transfer();
			}
		});
	}

	void transfer()
	{
		// Refuses an empty code, an empty count, or a count of zero or less.
		if (codeEdit.length() == 0 || countEdit.length() == 0 || Long.parseLong(countEdit.getText().toString()) <= 0)
		{
			showMessage(getString(R.string.margin_refused));
			return;
		}
		MarginPosition p = MarginData.positions.get(accountSpinner.getSelectedItemPosition());
		// Only the margin_in button gives "1". The other button, or none checked, gives "2".
		boolean in = ((RadioGroup) findViewById(R.id.margin_direction)).getCheckedRadioButtonId() == R.id.margin_in;
		// Besides the stock and count, it sends the selected position's account, type, holder
		// account, seat, branch and password.
		PacketReader packet = TradeUtils.createSession(TRANSFER).put("1026", in ? "1" : "2").put("1036", codeEdit.getText().toString()).put("1040", countEdit.getText().toString())
				.put("1016", p.account).put("1021", p.field1021).put("1019", p.field1019).put("1394", p.field1394).put("1005", p.departCode).put("1030", p.password);
		send(packet, 1);
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		// Shows the order number 1042. Only the count is cleared, so the code and account stay for
		// another transfer.
		showMessage(getString(R.string.margin_sent, reply.getString(0, "1042")));
		countEdit.setText("");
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
