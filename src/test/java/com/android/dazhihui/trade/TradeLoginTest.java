/*
 * Drives the trade login screen end to end. Each test resets the static login state, stores a
 * client registration, opens TradeLogin, waits until its account kinds and branch have arrived,
 * then types an account and checks where the click leads. nextScreen and message wait on
 * Robolectric's record of started activities and shown dialogs. confirm presses the positive
 * button and then runs the main looper so the handlers it posted take effect. Tests cover account
 * kinds and tabs, wrong passwords and verify codes, saved accounts, the phone registration chain
 * and the login notice.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.MobileVerifed;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.trade.stockoptions.StockOptionsMenu;
import com.shanxizq.dzh.R;

import standin.Login;

/** The trade login against the stand-in: this device is its client 900001 unless a test says otherwise. */
public class TradeLoginTest extends StandInTest
{
	/**
	 * Static fields keep their values between tests in one JVM. The saved accounts, account-kind
	 * codes and central trade flag are cleared so each screen loads them again, and the protect
	 * and remember switches return to a known state.
	 */
	@Before
	public void registered()
	{
		register("900001", "s3cret-900001");
		AccountDbHelper.savedAccounts = null;
		TradeLogin.typeCodes = null;
		AppConfig2.centralTradeFlag = null;
		TradeLogin.protectAccount = false;
		AppConfig2.protectAccountFlag = 0;
		TradeLogin.rememberAccount = true;
	}

	private static void register(String client, String secret)
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		// A null client clears the registration entirely, which the unregistered-device test uses
		// to make TradeLogin send the user to LoginView.
		AccountDbHelper.clientInfo = client == null ? null : new String[] { client, secret };
		db.save(19);
		db.close();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
	}

	/** A trade login once the key exchange, 13008 and 12010 are done. */
	private TradeLogin login(Intent intent) throws Exception
	{
		TradeLogin login = open(TradeLogin.class, intent);
		// Four account kinds and a filled branch field show that the opening exchanges are done;
		// typing earlier would race their replies.
		waitFor(() -> login.accountTypeSpinner.getCount() == 4 && login.departEdit.length() > 0);
		return login;
	}

	private static void type(TradeLogin login, String account, String password)
	{
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
		// Copies the code the screen shows into the verify field so the screen's own verify check
		// passes.
		login.verifyEdit.setText(login.verifyCodeText.getText());
	}

	private static Intent nextScreen(Activity a) throws Exception
	{
		// peek leaves the start queued so the following get consumes it; a later call then sees
		// only newer starts.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String message() throws Exception
	{
		// ProgressDialog is itself an AlertDialog, so it is excluded to wait for the real message
		// rather than the busy indicator; unlike TradeSessionTest.message, the dialog is left
		// showing for confirm.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button's handler posted, such as the screen start
		// that follows an error.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginOpensTheMenuTheAccountsKindNames() throws Exception
	{
		TradeLogin login = login(null);
		assertEquals("示例金融集中交易", login.departEdit.getText().toString());
		type(login, "30001", "111111");
		login.findViewById(R.id.login).performClick();
		// Account 30001 is of the kind that leads to the stock options menu, and the login screen
		// finishes itself behind it.
		assertEquals(StockOptionsMenu.class.getName(), nextScreen(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertNotNull(PacketReader.getCachedValue("21010"));
		assertEquals("A300010001", TradeUtils.stockTable[0][1]);
		// loginState records the kind the session logged in as: 2 here, 1 for the margin tab and 0
		// for the ordinary tab, as tabsKeepTheirOwnSavedAccounts shows.
		assertEquals(2, TradeLogin.loginState);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndOpensNoMenu() throws Exception
	{
		TradeLogin login = login(null);
		type(login, "10001", "999999");
		login.findViewById(R.id.login).performClick();
		assertEquals("账号或密码错误", message());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void verifyTypeChangesWhatIsSent() throws Exception
	{
		TradeLogin login = login(null);
		// Choosing the second verify type hides the shown code, and the login then goes through
		// with a hand-typed code that need not match it.
		login.verifyTypeSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, login.verifyCodeText.getVisibility());
		login.accountEdit.setText("10001");
		login.passwordEdit.setText("111111");
		login.verifyEdit.setText("8888");
		login.findViewById(R.id.login).performClick();
		assertEquals(TradeMenu.class.getName(), nextScreen(login).getComponent().getClassName());
	}

	@Test
	public void wrongVerifyCodeIsRefusedBeforeAnythingIsSent() throws Exception
	{
		TradeLogin login = login(null);
		assertEquals(View.VISIBLE, login.verifyCodeText.getVisibility());
		String shown = login.verifyCodeText.getText().toString();
		type(login, "10001", "111111");
		login.verifyEdit.setText("0");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入正确的验证码", message());
		// A refused code makes the screen draw a new one, so the text differs from the one read
		// before the click.
		assertFalse(shown.equals(login.verifyCodeText.getText().toString()));
		pump(300);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void savedAccountsArePickedDeletedAndSurviveARestart() throws Exception
	{
		TradeLogin first = login(null);
		type(first, "10001", "111111");
		((android.widget.CheckBox) first.findViewById(R.id.protect_account)).setChecked(true);
		first.findViewById(R.id.login).performClick();
		nextScreen(first);
		// The checked protect box is persisted under IS_PROTECT_ACCOUNT once the login succeeds.
		assertEquals(1, new DataCache(first).getInt("IS_PROTECT_ACCOUNT", 0));

		// Clearing the static list makes the second login screen read the saved accounts back from
		// storage, as after an app restart.
		AccountDbHelper.savedAccounts = null;
		TradeLogin login = login(null);
		assertEquals("10001", login.accountEdit.getText().toString());
		// With protection on, the restored account is shown with the password input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.accountEdit.getInputType());
		login.accountEdit.setText("");
		login.findViewById(R.id.down_ctrl).performClick();
		// The drop-down is a popup window, so its list is found through the application's latest
		// popup rather than the activity's views.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("10001", login.accountEdit.getText().toString());

		login.findViewById(R.id.down_ctrl).performClick();
		// The row view is built from the adapter to reach its delete control, which asks for
		// confirmation before removing the account.
		list.getAdapter().getView(0, null, list).findViewById(R.id.dropdown_delete).performClick();
		confirm();
		new AccountDbHelper(login).close();
		assertEquals(0, AccountDbHelper.savedAccounts == null ? 0 : AccountDbHelper.savedAccounts.length);
	}

	@Test
	public void tabsKeepTheirOwnSavedAccounts() throws Exception
	{
		TradeLogin first = login(null);
		first.findViewById(R.id.margin).performClick();
		type(first, "20001", "111111");
		first.findViewById(R.id.login).performClick();
		assertEquals(MarginMenu.class.getName(), nextScreen(first).getComponent().getClassName());

		TradeLogin login = login(null);
		assertEquals("", login.accountEdit.getText().toString());
		login.findViewById(R.id.margin).performClick();
		assertEquals(1, TradeLogin.loginState);
		assertEquals("20001", login.accountEdit.getText().toString());
		login.findViewById(R.id.trade).performClick();
		assertEquals(0, TradeLogin.loginState);
		assertEquals("", login.accountEdit.getText().toString());
	}

	@Test
	public void unregisteredDeviceRegistersByPhoneAndPicksItsBranch() throws Exception
	{
		// Clearing the registration makes TradeLogin start LoginView instead of showing its form.
		register(null, null);
		TradeLogin start = open(TradeLogin.class, null);
		Intent next = nextScreen(start);
		assertEquals(LoginView.class.getName(), next.getComponent().getClassName());

		LoginView view = open(LoginView.class, next);
		view.findViewById(R.id.loginview_register).performClick();
		MobileLogin mobile = open(MobileLogin.class, nextScreen(view));
		((EditText) mobile.findViewById(R.id.mobile_phone)).setText("13912345678");
		mobile.findViewById(R.id.mobile_submit).performClick();
		next = nextScreen(mobile);
		assertEquals(MobileVerifed.class.getName(), next.getComponent().getClassName());

		MobileVerifed verify = open(MobileVerifed.class, next);
		((EditText) verify.findViewById(R.id.mobile_code)).setText(Login.texts.get("13912345678"));
		verify.findViewById(R.id.mobile_verify).performClick();
		next = nextScreen(verify);
		assertEquals(RegionTable.class.getName(), next.getComponent().getClassName());
		// Verification gives the device a new client registration in place of the one set in
		// registered().
		assertFalse("900001".equals(AccountDbHelper.clientInfo[0]));

		RegionTable region = open(RegionTable.class, next);
		ListView list = (ListView) region.findViewById(R.id.region_list);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		next = nextScreen(region);
		// Picking the first region passes its branch code and name to the login screen as intent
		// extras, which it then shows in the branch field.
		assertEquals("0101", next.getStringExtra("depart"));
		assertEquals("示例金融总部营业部", next.getStringExtra("depart_hz"));

		TradeLogin login = open(TradeLogin.class, next);
		waitFor(() -> login.accountTypeSpinner.getCount() == 4);
		assertEquals("示例金融总部营业部", login.departEdit.getText().toString());
		type(login, "10001", "111111");
		login.findViewById(R.id.login).performClick();
		assertEquals(TradeMenu.class.getName(), nextScreen(login).getComponent().getClassName());
	}

	@Test
	public void unknownClientFailsTheKeyExchangeAndIsSentToRegister() throws Exception
	{
		// A client the server does not know fails the opening key exchange, so the error appears
		// before any account is typed.
		register("123", "guess");
		TradeLogin login = open(TradeLogin.class, null);
		assertEquals("　　验证失败，请重新注册。", message());
		confirm();
		assertEquals(LoginView.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginNoticeIsShownAfterTheLoginOfAnAccountThatHasOne() throws Exception
	{
		TradeLogin login = login(null);
		type(login, "10001", "111111");
		login.findViewById(R.id.login).performClick();
		TradeMenu menu = open(TradeMenu.class, nextScreen(login));
		// After a login, the menu itself starts the login notice screen for an account that has
		// one.
		TradeLoginInfo info = open(TradeLoginInfo.class, nextScreen(menu));
		ListView list = (ListView) info.findViewById(R.id.list_view);
		assertEquals("[交易提示]", java.util.Arrays.toString((String[]) list.getAdapter().getItem(0)));
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("今日起新股申购额度按持仓市值计算，请留意。", message());
		info.findViewById(R.id.btn1).performClick();
		assertTrue(info.isFinishing());
	}
}
