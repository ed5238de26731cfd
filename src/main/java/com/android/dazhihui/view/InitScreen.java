/*
 * Starts the app: shows the init page in a WebView, restores saved settings and column choices
 * from DataCache into AppConfig and AppConfig2, and makes sure a 33-digit random code is stored.
 * It then moves on at once when a user id is stored, or sends the init request when none is.
 * onInitDone goes through the risk dialog on a first run, and otherwise opens the screen
 * FIRST_SCREENS names and calls finishInit.
 */
package com.android.dazhihui.view;

import java.util.Random;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.Menu;
import android.webkit.WebView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * The launcher: reads the saved settings back, logs this device in with its random code (2948)
 * and moves on to the first screen the settings name.
 */
public class InitScreen extends WindowsManager
{
	/** The screens the 首页 setting names: the main menu (-1), the option quotes (0), my stocks (1). */
	static final Class<?>[] FIRST_SCREENS = { MainMenuScreen.class, StockOptionsHqScreen.class, StockMineListScreen.class };

	@Override
	public void initView()
	{
		setContentView(R.layout.init_layout);
		// The progress dialog is kept in AppConfig rather than on this screen; finishInit
		// dismisses it.
		AppConfig.webLoader = new ProgressDialog(this);
		WebView web = (WebView) findViewById(R.id.init_web);
		web.setWebViewClient(new InitScreenWebViewClient(this));
		web.setWebChromeClient(new InitScreenChromeClient(this));
		// The page comes from a string resource and is loaded as UTF-8 HTML with no base URL.
		web.loadData(getString(R.string.init_page), "text/html; charset=utf-8", "utf-8");

		// Each value is read with its current one as the default, so a key never saved keeps the
		// built-in setting; user id and phone fall back to "" and the two ids to 0.
		DataCache db = new DataCache(this);
		AppConfig2.userId = db.getString("USER_ID", "");
		AppConfig2.phoneNumber = db.getString("PHONE_NUMBER", "");
		AppConfig2.warningId = db.getInt("WARNING_ID", 0);
		AppConfig2.stockPondId = db.getInt("STOCKPOND_ID", 0);
		AppConfig.infoAutoShow = db.getInt("INFO_AUTO_SHOW", AppConfig.infoAutoShow);
		AppConfig.tableF10 = db.getInt("TABLE_F10", AppConfig.tableF10);
		AppConfig.firstView = db.getInt("FIRST_VIEW", AppConfig.firstView);
		AppConfig.messageBoxChoice = db.getInt("MESSAGEBOX_CHOICE", AppConfig.messageBoxChoice);
		AppConfig.timeRank = db.getInt("TIME_RANK", AppConfig.timeRank);
		AppConfig.timeMinute = db.getInt("TIME_MINUTE", AppConfig.timeMinute);
		AppConfig.timeKline = db.getInt("TIME_KLINE", AppConfig.timeKline);
		// Column settings are keyed by list type 0 to 3, the same keys HotKeySettingScreen writes.
		AppConfig2.rankingHotKeys = db.getArray("HOTKEYS0", AppConfig2.rankingHotKeys);
		AppConfig2.rankingHotKeyChecks = db.getArray("HOTKEY_CHECKS0", AppConfig2.rankingHotKeyChecks);
		AppConfig2.rankingHotKeyIds = db.getArray("HOTKEY_IDS0", AppConfig2.rankingHotKeyIds);
		AppConfig2.stockListHotKeys = db.getArray("HOTKEYS1", AppConfig2.stockListHotKeys);
		AppConfig2.stockListHotKeyChecks = db.getArray("HOTKEY_CHECKS1", AppConfig2.stockListHotKeyChecks);
		AppConfig2.stockListHotKeyIds = db.getArray("HOTKEY_IDS1", AppConfig2.stockListHotKeyIds);
		AppConfig2.mineListHotKeys = db.getArray("HOTKEYS2", AppConfig2.mineListHotKeys);
		AppConfig2.mineListHotKeyChecks = db.getArray("HOTKEY_CHECKS2", AppConfig2.mineListHotKeyChecks);
		AppConfig2.mineListHotKeyIds = db.getArray("HOTKEY_IDS2", AppConfig2.mineListHotKeyIds);
		AppConfig2.optionsHotKeys = db.getArray("HOTKEYS3", AppConfig2.optionsHotKeys);
		AppConfig2.optionsHotKeyChecks = db.getArray("HOTKEY_CHECKS3", AppConfig2.optionsHotKeyChecks);
		AppConfig2.optionsHotKeyIds = db.getArray("HOTKEY_IDS3", AppConfig2.optionsHotKeyIds);
		AppConfig2.protectAccountFlag = db.getInt("IS_PROTECT_ACCOUNT", 0);
		AppConfig2.randomCode = db.getString("RANDOM_CODE", "");
		// Any stored code whose length is not exactly 33, the empty default included, is replaced
		// by a fresh one of 33 random decimal digits and saved, so later starts reuse it.
		if (AppConfig2.randomCode.length() != 33)
		{
			StringBuilder code = new StringBuilder();
			Random random = new Random();
			while (code.length() < 33)
				code.append(random.nextInt(10));
			AppConfig2.randomCode = code.toString();
			db.put("RANDOM_CODE", AppConfig2.randomCode);
		}
		// The cache is closed before the branch below, which may leave this screen.
		db.close();

		// A stored user id of two or more characters skips the init request; a shorter one, the
		// empty default included, sends it.
		if (AppConfig2.userId.length() >= 2)
			onInitDone();
		else
			sendInitRequest();
	}

	/** This device is known to the server: on to the main menu, by the risk notice on a first run. */
	public void onInitDone()
	{
		// On a first run the dialog cannot be cancelled, so the user must take one of its two
		// buttons; the return leaves this screen and the progress dialog up for those listeners.
		if (TradeUtils.isRiskWarningFirstTime(this))
		{
			new AlertDialog.Builder(this).setTitle(R.string.risk_title).setMessage(R.string.risk_first)
				.setPositiveButton(R.string.risk_read, new BulletScreenOpener(this))
				.setNegativeButton(R.string.quit, new AppExitListener(this)).setCancelable(false).show();
			return;
		}
		// firstView + 1 indexes FIRST_SCREENS: -1 opens MainMenuScreen and 0 opens the option
		// quotes.
		startScreen(FIRST_SCREENS[AppConfig.firstView + 1]);
		finishInit();
	}

	public void finishInit()
	{
		// The dialog is dismissed before finish, so it does not outlive the screen it was created
		// with.
		AppConfig.webLoader.dismiss();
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
		showMessage(getString(R.string.net_error));
	}
}
