/*
 * Shows the page named by the "url" extra in a WebView; the task bar's refresh reloads it and a
 * network error goes to the base class's handleError. The request callbacks are empty, as the
 * screen sends no requests of its own.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.shanxizq.dzh.R;

/**
 * A web page: the extra "url".
 */
public class BrowserScreen extends WindowsManager
{
	private WebView web;

	@Override
	public void initView()
	{
		setContentView(R.layout.browser_layout);
		web = (WebView) findViewById(R.id.browser_web);
		// A WebViewClient is set so that links open inside this WebView instead of being handed to
		// another app.
		web.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without the extra the WebView stays empty.
		if (url != null)
			web.loadUrl(url);
	}

	/** The task bar's refresh button: the page again. */
	public void reloadPage()
	{
		web.reload();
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
		// handleError receives a new Exception that carries no message or cause.
		handleError(new Exception());
	}
}
