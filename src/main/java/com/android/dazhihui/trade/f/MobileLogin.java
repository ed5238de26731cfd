/*
 * Checks the phone and asks for a texted code. On the reply it adds or updates the phone's saved
 * account row in state "3", selects it and saves, then moves on by the saved state.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * Registers this device for trading by mobile phone: the server texts a code to the phone
 * (13002, 2001 the phone); the phone is saved waiting for its code, and MobileVerifed asks for it.
 */
public class MobileLogin extends TradeScreen implements View.OnClickListener
{
	private EditText phoneEdit;

	@Override
	public void initView()
	{
		failMessage = "连接失败，请重试!";
		setContentView(R.layout.mobilelogin_layout);
		phoneEdit = (EditText) findViewById(R.id.mobile_phone);
		findViewById(R.id.mobile_submit).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		String phone = phoneEdit.getText().toString().trim();
		// Only the length after trimming is checked.
		if (phone.length() != 11)
		{
			showMessage("请输入11位手机号码");
			return;
		}
		// Sent with a plain PacketReader rather than a trade session.
		send(new PacketReader("13002").put("2001", phone), 1);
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
		String phone = phoneEdit.getText().toString().trim();
		AccountDbHelper db = new AccountDbHelper(this);
		// Each row is phone, client number, name and state; MobileVerifed later fills the client
		// number and moves the state to "4".
		String[][] old = AccountDbHelper.accounts == null ? new String[0][] : AccountDbHelper.accounts;
		int index = old.length;
		// A phone already saved reuses its row; the last match wins.
		for (int i = 0; i < old.length; i++)
			if (phone.equals(old[i][0]))
				index = i;
		// For a new phone, index equals the old length and the array grows by one. Two saved rows
		// give index 2 and a length of 3.
		String[][] accounts = java.util.Arrays.copyOf(old, Math.max(old.length, index + 1));
		accounts[index] = new String[] { phone, "", "示例金融", "3" };
		AccountDbHelper.accounts = accounts;
		// MobileVerifed reads this index to find the phone.
		AppConfig2.selectedAccountIndex = index;
		db.save(19);
		db.close();
		TradeUtils.navigateByState(this);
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
