/*
 * initView reads the kind, titles the screen from R.array.transfer_titles, shows only the rows
 * that kind uses, then asks for the bank list with tag 1. The reply fills bankCodes and the
 * spinner in the same order, and submit maps the spinner position back through bankCodes.
 * Transfers and balance queries both go out with tag 2, and onReply tells replies apart by tag
 * alone.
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
 * Bank transfers, the "screenId" extra the kind: 0 bank to securities (with the bank password),
 * 1 securities to bank (with the fund password), 2 the bank balance. The account's banks come
 * first (11116: rows of 1251 bank code, 1252 bank name); a transfer is 11126 (1026 kind, 1251,
 * 1028 currency, 1192 amount, 1031 fund password, 1032 bank password), the balance 11128 (1251,
 * 1028, 1032); the reply's text (1208) is shown.
 */
public class Transfer2 extends TradeScreen
{
	int kind;
	/**
	 * Empty until the bank reply arrives. Index i here matches entry i of the spinner.
	 */
	String[] bankCodes = {};
	Spinner bankSpinner;
	Spinner currencySpinner;
	EditText amountEdit;
	EditText fundPasswordEdit;
	EditText bankPasswordEdit;

	@Override
	public void initView()
	{
		kind = getIntent().getIntExtra("screenId", 0);
		setContentView(R.layout.trade_transfer);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(getResources().getStringArray(R.array.transfer_titles)[kind]);
		bankSpinner = (Spinner) findViewById(R.id.transfer_bank);
		currencySpinner = (Spinner) findViewById(R.id.transfer_currency);
		amountEdit = (EditText) findViewById(R.id.transfer_amount);
		fundPasswordEdit = (EditText) findViewById(R.id.transfer_fund_password);
		bankPasswordEdit = (EditText) findViewById(R.id.transfer_bank_password);
		// Kind 2 hides the amount; only kind 1 shows the fund password, while kinds 0 and 2 show
		// the bank password.
		findViewById(R.id.transfer_amount_row).setVisibility(kind == 2 ? View.GONE : View.VISIBLE);
		findViewById(R.id.transfer_fund_password_row).setVisibility(kind == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.transfer_bank_password_row).setVisibility(kind == 1 ? View.GONE : View.VISIBLE);
		findViewById(R.id.transfer_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				submit();
			}
		});
		send(TradeUtils.createSession("11116"), 1);
	}

	/** Refuses an empty or zero amount; otherwise sends the transfer or the balance query. */
	void submit()
	{
		// Before the bank list arrives, or when it is empty, an empty bank code is sent.
		String bank = bankCodes.length == 0 ? "" : bankCodes[bankSpinner.getSelectedItemPosition()];
		int currency = TradeUtils.getCurrencyCode((String) currencySpinner.getSelectedItem());
		// Read for every kind and sent as 1032 in both the transfer and the balance request.
		String password = bankPasswordEdit.getText().toString();
		// The balance query needs no amount, so it returns before the amount check.
		if (kind == 2)
		{
			send(TradeUtils.createSession("11128").put("1251", bank).put("1028", currency).put("1032", password), 2);
			return;
		}
		String amount = amountEdit.getText().toString();
		// An empty field, zero or a negative amount is refused before anything is sent.
		if (CanvasDraw.toDouble(amount) <= 0)
		{
			showMessage("　　转账金额不能为空或零。");
			return;
		}
		send(TradeUtils.createSession("11126").put("1026", kind).put("1251", bank).put("1028", currency).put("1192", amount)
				.put("1031", fundPasswordEdit.getText().toString()).put("1032", password), 2);
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		// Tag 1 is the bank list; every other tag is the reply to submit.
		if (tag == 1)
		{
			int n = reply.getRowCount();
			String[] names = new String[n];
			bankCodes = new String[n];
			for (int i = 0; i < n; i++)
			{
				bankCodes[i] = reply.getString(i, "1251");
				names[i] = reply.getString(i, "1252");
			}
			bankSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		}
		else
		{
			showMessage(reply.getString(0, "1208"));
			// Only the amount is cleared; bank, currency and passwords stay for the next submit.
			amountEdit.setText("");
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
