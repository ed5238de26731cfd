/*
 * Shows one instrument of AppConfig2.codeList. showCode sends one request with a static-info
 * packet and a price packet for AppConfig2.currentCode. onResponse fills the name and code from
 * the first reply, then the price and change from the second, formatted with the first reply's
 * precision and previous close. The previous and next buttons move AppConfig2.currentCodeIndex
 * around the list and ask again, and the task bar's icon and my-stocks calls go through
 * StockMineListScreen. Back relies on the static caller, which the opening screen sets.
 */
package com.android.dazhihui.view;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.StringUtil;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

/**
 * The chart screen of one instrument, AppConfig2.codeList[currentCodeIndex]: its name, code, last
 * price and change as the server gives them (2939, 2940), asked again every refreshSeconds. The
 * previous and next buttons step through codeList; the task bar adds the code to my stocks or
 * removes it; Back returns to the screen that opened it. The server offers no minute data, so no
 * chart is drawn.
 */
public class MinuteScreen extends WindowsManager implements View.OnClickListener
{
	/**
	 * Shared by every instance and written by the opening screen. Only onKeyDown reads it, and a
	 * null value just finishes this screen.
	 */
	private static WindowsManager caller;
	TaskBar taskBar;
	private TextView nameText, codeText, priceText, changeText;
	private View previous;
	/**
	 * Kept from the last 2939 reply. The 2940 branch of onResponse formats the price with them, so
	 * a price is measured against the static info that arrived last.
	 */
	private int precision, prevClose;

	/** The screen Back returns to. */
	public static void setCaller(WindowsManager screen)
	{
		caller = screen;
	}

	@Override
	public void initView()
	{
		// The ids whose refresh intervals are the 分时 and K线 refresh times (updateRefreshInterval).
		screenId = titleId() == R.string.kline_title ? 2000 : 1100;
		setContentView(R.layout.minute_layout);
		setFatherLayout(findViewById(R.id.minute_layout));
		((CustomTitle) findViewById(R.id.minute_upbar)).setTitle(getString(titleId()));
		nameText = (TextView) findViewById(R.id.minute_name);
		codeText = (TextView) findViewById(R.id.minute_code);
		priceText = (TextView) findViewById(R.id.minute_price);
		changeText = (TextView) findViewById(R.id.minute_change);
		previous = findViewById(R.id.minute_previous);
		previous.setOnClickListener(this);
		findViewById(R.id.minute_next).setOnClickListener(this);
		taskBar = (TaskBar) findViewById(R.id.minute_btnbar);
		taskBar.setRightIcon(5);
		// Comes last because showCode sets the task bar's icon, so taskBar must already be found.
		showCode();
	}

	/**
	 * Package-private and overridable: a subclass returning R.string.kline_title gets screenId
	 * 2000 in initView and that title in the bar.
	 */
	int titleId()
	{
		return R.string.minute_title;
	}

	/** Asks for the instrument at currentCodeIndex. */
	void showCode()
	{
		AppConfig2.currentCode = AppConfig2.codeList[AppConfig2.currentCodeIndex];
		// Icon 4 when the code is in my stocks and 3 otherwise, the same values addToMineList and
		// removeFromMineList set.
		taskBar.setLeftIcon(StockMineListScreen.contains(this, AppConfig2.currentCode) ? 4 : 3);
		Packet info = new Packet(2939);
		info.writeString(AppConfig2.currentCode);
		Packet price = new Packet(2940);
		price.writeString(AppConfig2.currentCode);
		// Both packets travel in one request, so one onResponse sees both replies and reads the
		// 2939 one first.
		currentRequest = new Request(new Packet[] { info, price }, screenId);
		sendWithProgress(currentRequest, true);
	}

	/** Previous or next code of the list, round from its end to its start. */
	public void onClick(View v)
	{
		int n = AppConfig2.codeList.length;
		// Adding n - 1 steps back without making the sum negative: with 5 codes, previous from 0
		// gives (0 + 4) % 5 = 4, and next from 4 gives (4 + 1) % 5 = 0.
		AppConfig2.currentCodeIndex = (AppConfig2.currentCodeIndex + (v == previous ? n - 1 : 1)) % n;
		showCode();
	}

	@Override
	public void onResponse(Response response)
	{
		byte[] data = response.getData(2939);
		if (data != null)
		{
			PacketReader r = new PacketReader(data);
			String code = r.readString();
			AppConfig2.currentName = r.readString();
			AppConfig2.currentStockType = r.readByte();
			precision = r.readByte();
			r.readShort();
			prevClose = r.readInt();
			nameText.setText(AppConfig2.currentName);
			codeText.setText(StringUtil.convertCode(code));
		}
		data = response.getData(2940);
		if (data != null)
		{
			PacketReader r = new PacketReader(data);
			r.readByte();
			int price = r.readInt();
			int color = NumberFormatter.getColor(price, prevClose);
			// An unchanged price counts as up for the sign: at prevClose 1000, a price of 1000 or
			// 1025 puts "+" before both the change and the percent, while 990 puts none.
			String sign = price >= prevClose ? "+" : "";
			priceText.setText(NumberFormatter.formatDecimal(price, precision));
			priceText.setTextColor(color);
			changeText.setText(sign + NumberFormatter.formatChange(price, prevClose, precision) + "  " + sign
				+ NumberFormatter.formatChangePercent(price, prevClose) + "%");
			changeText.setTextColor(color);
		}
	}

	@Override
	public void addToMineList()
	{
		StockMineListScreen.add(this, AppConfig2.currentCode);
		taskBar.setLeftIcon(4);
		showToast(getString(R.string.mine_added));
	}

	@Override
	public void removeFromMineList()
	{
		StockMineListScreen.remove(this, AppConfig2.currentCode);
		taskBar.setLeftIcon(3);
		showToast(getString(R.string.mine_removed));
	}

	/** Bottom tab 1 (更多) switches between the minute and the K-line screen of the code. */
	@Override
	public void switchBottomTab(int tab)
	{
		// The tab number is not looked at. This screen is finished so the chart being left does
		// not stay under the new one.
		startScreen(this instanceof KlineScreen ? MinuteScreen.class : KlineScreen.class);
		finish();
	}

	/** Back: to the caller, opened again if it has gone. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// A caller still alive is simply uncovered by finish, while one already finishing is
		// started again from its own intent.
		if (caller != null && caller.isFinishing())
			startActivity(caller.getIntent());
		finish();
		return true;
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
