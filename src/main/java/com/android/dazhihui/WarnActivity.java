/*
 * Shows one message chosen by the "type" extra and closes when its button is tapped.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.shanxizq.dzh.R;

/**
 * A full-screen notice: the server's warning (type 100, its "body"), the kick-out notices (10,
 * 11), a page that failed (1), the risk notice, and what the app is (34, the task bar's logo).
 */
public class WarnActivity extends Activity implements View.OnClickListener
{
	/**
	 * The type value a caller passes to get the risk notice text.
	 */
	public static final int TYPE_RISK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_layout);
		Bundle extras = getIntent().getExtras();
		// Without extras, type is 0 and the default page-failed text is used.
		int type = extras == null ? 0 : extras.getInt("type");
		String text;
		switch (type)
		{
		case 100:
			// Shows null text if the caller sent type 100 without a "body" string.
			text = extras.getString("body");
			break;
		case 10:
			text = getString(R.string.warn_kicked);
			break;
		case 11:
			text = getString(R.string.warn_stopped);
			break;
		case 34:
			text = getString(R.string.about);
			break;
		case TYPE_RISK:
			text = getString(R.string.risk_notice);
			break;
		default:
			text = getString(R.string.warn_page);
		}
		((TextView) findViewById(R.id.warn_text)).setText(text);
		((Button) findViewById(R.id.warn_ok)).setOnClickListener(this);
	}

	/**
	 * The button is the only click source, so any click closes the notice.
	 */
	public void onClick(View v)
	{
		finish();
	}
}
