/*
 * Checks the service screen, which needs no trade session: its call buttons and links, the
 * menu-key grid of market lists, and the service-information screen. service() builds a fresh
 * ServiceForYourScreen each time, and started() takes the next started intent and asserts its
 * target class. serviceInfo() writes one account into the app's store before building ServiceInfo,
 * so that screen's request uses the phone saved there. Tests that change static AppConfig2 values
 * restore them in finally blocks.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FiveMinuteListScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.shanxizq.dzh.R;

/** The service screen and the service information. */
public class ServiceTest extends StandInTest
{
	private static ServiceForYourScreen service()
	{
		return Robolectric.buildActivity(ServiceForYourScreen.class).setup().get();
	}

	private static Intent started(ServiceForYourScreen s, Class<?> screen)
	{
		// getNextStartedActivity removes what it returns, so repeated calls walk the screen's
		// starts in order; when none is left, the null fails here with a NullPointerException
		// rather than an assertion.
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void callButtonsCallTheirNumbersAndTheLinksOpenTheirScreens() throws Exception
	{
		ServiceForYourScreen s = service();
		s.findViewById(R.id.call_btn1).performClick();
		Intent call = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled number is taken from the string resources, so the test follows whatever
		// service_number1 holds. ACTION_CALL dials without asking, which is why CALL_PHONE must be
		// among the requested permissions.
		assertEquals("tel:" + s.getString(R.string.service_number1), call.getDataString());
		s.findViewById(R.id.call_btn2).performClick();
		assertEquals("tel:" + s.getString(R.string.service_number2), shadowOf(s).getNextStartedActivity().getDataString());
		String[] asked = s.getPackageManager().getPackageInfo(s.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
		s.findViewById(R.id.yingyebu_btn).performClick();
		started(s, RegionTable.class);
		s.findViewById(R.id.regaccunt_txt3).performClick();
		started(s, MobileLogin.class);
	}

	@Test
	public void theServiceScreenOpensTheServiceInformation()
	{
		ServiceForYourScreen s = service();
		s.findViewById(R.id.service_info_btn).performClick();
		started(s, ServiceInfo.class);
	}

	@Test
	public void theMenuKeyGridOpensTheSevenMarketLists()
	{
		String user = AppConfig2.userId;
		// userId is static, so it is saved and put back in the finally block to keep the test's
		// value from leaking even when an assertion fails.
		AppConfig2.userId = "1001";
		try
		{
			Class<?>[] lists = { StockListScreen.class, FiveMinuteListScreen.class, FutruesScreen.class, FundListScreen.class,
				WorldMarketScreen.class, HKMarketScreen.class, BondScreen.class };
			// Expected screenId per grid position. The -1 for HKMarketScreen equals the
			// getIntExtra default, so that entry may pass no screenId at all.
			int[] ids = { 1110, 4052, 4100, 2601, 5002, -1, 20013 };
			ServiceForYourScreen s = service();
			for (int i = 0; i < lists.length; i++)
			{
				// Each menu key press opens a new popup, so the key is pressed again for every
				// item and the latest popup's grid is read.
				s.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
				GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_gridview);
				grid.performItemClick(null, i, i);
				assertEquals(ids[i], started(s, lists[i]).getIntExtra("screenId", -1));
			}
		}
		finally
		{
			AppConfig2.userId = user;
		}
	}

	/** Registers this phone in the app's store, as MobileVerifed leaves it, and opens the service information. */
	private static TextView serviceInfo(String phone, String client)
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		// One row of phone, client number, a name and "4". Index 0 selects that only row, and the
		// helper is closed before ServiceInfo opens and reads the store.
		AccountDbHelper.accounts = new String[][] { { phone, client, "示例金融", "4" } };
		AppConfig2.selectedAccountIndex = 0;
		db.save(19);
		db.close();
		return (TextView) Robolectric.buildActivity(ServiceInfo.class).setup().get().findViewById(R.id.show);
	}

	@Test
	public void serviceInformationShowsWhatTheServerHoldsForThePhone() throws Exception
	{
		TextView show = serviceInfo("13900001111", "900001");
		waitFor(() -> show.getText().length() > 0);
		// The server's reply arrives later, so the text is awaited; it must carry both the phone
		// and the client number.
		assertEquals("手机号 13900001111 已开通手机委托，客户号 900001。", show.getText().toString());
	}

	@Test
	public void aFailedRequestSaysReadingFailed() throws Exception
	{
		int port = AppConfig2.serverPort;
		// Port 1 makes the request fail, so the screen reports the failure in a toast; the real
		// port is restored in finally.
		AppConfig2.serverPort = 1;
		try
		{
			serviceInfo("13900001111", "900001");
			waitFor(() -> "读取失败".equals(ShadowToast.getTextOfLatestToast()));
		}
		finally
		{
			AppConfig2.serverPort = port;
		}
	}
}
