/*
 * Sends the phone selected by MobileLogin with the typed code. The reply's client number and
 * secret go into that saved row and clientInfo, the state moves to "4", and it saves and moves on
 * by the state.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * The code texted to the registering phone (13004, 2001 phone, 2005 code): the server answers
 * with this device's client number (2002) and secret (2007); the phone is then verified and the
 * branch is chosen next (RegionTable).
 */
public class MobileVerifed extends TradeScreen implements View.OnClickListener
{
	private EditText codeEdit;

	@Override
	public void initView()
	{
		failMessage = "连接失败，请重试!";
		setContentView(R.layout.mobileverifed_layout);
		((TextView) findViewById(R.id.mobile_verify_hint)).setText("验证码已发送至 " + AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][0]);
		codeEdit = (EditText) findViewById(R.id.mobile_code);
		findViewById(R.id.mobile_verify).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		// The code is only trimmed, not checked.
		send(new PacketReader("13004").put("2001", AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][0])
				.put("2005", codeEdit.getText().toString().trim()), 1);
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
		AccountDbHelper db = new AccountDbHelper(this);
		// The row is changed in place, so AccountDbHelper.accounts holds the new values before
		// save.
		String[] account = AccountDbHelper.accounts[AppConfig2.selectedAccountIndex];
		account[1] = reply.getString(0, "2002");
		// The state moves from the "3" set by MobileLogin to "4".
		account[3] = "4";
		AccountDbHelper.clientInfo = new String[] { account[1], reply.getString(0, "2007") };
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
