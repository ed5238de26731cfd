/*
 * Shows whether this device has a user. showUser picks either the registered text with phone
 * number and user id, or the unregistered text with the register button. The button sends the init
 * request, and any reply redraws the screen from AppConfig2.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.shanxizq.dzh.R;

/**
 * The title bar's login (screenId 502) and user (504) screen: the phone number and user id the
 * server gave this device (2948); a device not registered yet registers from here.
 */
public class RegisterScreen extends WindowsManager implements View.OnClickListener
{
	private TextView info;
	private View registerButton;

	@Override
	public void initView()
	{
		// The opener chooses 502 or 504 through the "screenId" extra; without one it is 502.
		screenId = getIntent().getIntExtra("screenId", 502);
		setContentView(R.layout.register_layout);
		info = (TextView) findViewById(R.id.register_info);
		registerButton = findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		showUser();
	}

	private void showUser()
	{
		// A user id shorter than two characters counts as not registered, so a one-character id
		// still shows the register button.
		boolean known = AppConfig2.userId.length() >= 2;
		info.setText(known ? getString(R.string.register_known, AppConfig2.phoneNumber, AppConfig2.userId) : getString(R.string.register_none));
		registerButton.setVisibility(known ? View.GONE : View.VISIBLE);
	}

	public void onClick(View v)
	{
		sendInitRequest();
	}

	@Override
	public void onResponse(Response packet)
	{
		// Every reply, of any kind, re-reads AppConfig2, so the text changes once those fields do.
		showUser();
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
