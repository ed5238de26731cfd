/*
 * Shows the risk notice text with a single button; the tap opens the first screen chosen in the
 * settings and closes this one. The screen id comes from the caller's extra, or 10 when none is
 * given.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.shanxizq.dzh.R;

/**
 * The risk notice of the first run (screenId 10); its button goes on to the first screen the settings name.
 */
public class BulletScreen extends WindowsManager implements View.OnClickListener
{
	@Override
	public void initView()
	{
		screenId = getIntent().getIntExtra("screenId", 10);
		setContentView(R.layout.bullet_layout);
		((TextView) findViewById(R.id.bullet_text)).setText(R.string.risk_notice);
		findViewById(R.id.bullet_ok).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		// FIRST_SCREENS is indexed by firstView + 1, so firstView -1 opens the main menu and 1
		// opens my stocks.
		startScreen(InitScreen.FIRST_SCREENS[AppConfig.firstView + 1]);
		// Finishing takes the notice off the back stack, so back from the next screen does not
		// return to it.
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
	public void onResponse(Response packet)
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
