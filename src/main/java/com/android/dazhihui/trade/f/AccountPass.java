/*
 * Checks the three password fields and sends the change, then closes with a result once a reply
 * arrives. A subclass swaps the function id and the title through the two protected fields.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Changes the trade password (11120): the old one (1031), the new one (1032) typed twice. Once
 * the server took it, the screen returns 4097 to the one that opened it.
 */
public class AccountPass extends TradeScreen
{
	/**
	 * Read only when the screen is built and when it sends, so a subclass constructor may replace
	 * it, as AccountPass2 does.
	 */
	protected String functionId = "11120";
	protected String title = "修改交易密码";
	private EditText oldEdit, newEdit, againEdit;

	@Override
	public void initView()
	{
		// 3086 is used when the opener gives no screenId.
		screenId = getIntent().getIntExtra("screenId", 3086);
		setContentView(R.layout.trade_account_pass);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(title);
		oldEdit = (EditText) findViewById(R.id.pass_old);
		newEdit = (EditText) findViewById(R.id.pass_new);
		againEdit = (EditText) findViewById(R.id.pass_again);
		findViewById(R.id.pass_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				change();
			}
		});
	}

	final void change()
	{
		String old = oldEdit.getText().toString(), pass = newEdit.getText().toString();
		// An empty old or new password is refused before the two new ones are compared.
		if (old.length() == 0 || pass.length() == 0)
			showMessage("　　请输入原密码和新密码。");
		else if (!pass.equals(againEdit.getText().toString()))
			showMessage("　　两次输入的新密码不一致。");
		else
			send(TradeUtils.createSession(functionId).put("1031", old).put("1032", pass), 0);
	}

	/** A failed request and pushes show nothing. */
	@Override
	public void onResponse(Response response)
	{
		// Responses without records are dropped, so they never reach onReply.
		if (response.getRecords() != null && response.getRequestId() != -1369)
			super.onResponse(response);
	}

	@Override
	void onReply(int tag, PacketReader reader)
	{
		// Any reply that reaches here is taken as done: the text is shown, the result set and the
		// screen closed.
		showToast(reader.getString(0, "1208"));
		setResult(4097);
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
