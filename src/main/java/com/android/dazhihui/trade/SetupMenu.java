/*
 * Shows the trade settings menu with three entries and handles screens that it opens for a result.
 * The static helpers open the password screens with startActivityForResult, and each uses the same
 * number as both the "screenId" extra and the request code. Both change-account dialogs do nothing
 * on cancel and pass the screen to LogoutDialogClickListener on confirm. onActivityResult passes
 * result 4097 from request 3086 back up to this screen's own caller.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.AccountPass2;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class SetupMenu extends WindowsManager {
	private String[] menuItems = { "超时保护", "修改交易密码", "更换账号" };

	public static void openAccountPass(Activity activity) {
		Bundle bundle = new Bundle();
		Intent intent;
		// 3086 is both the extra and the request code, and onActivityResult matches on this same
		// number.
		bundle.putInt("screenId", 3086);
		intent = new Intent(activity, AccountPass.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3086);
	}

	public static void openAccountPass2(Activity activity) {
		Bundle bundle = new Bundle();
		Intent intent;
		// No case in onActivityResult handles request 3153, so results from AccountPass2 only
		// reach super.
		bundle.putInt("screenId", 3153);
		intent = new Intent(activity, AccountPass2.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3153);
	}

	/**
	 * Static variant for any WindowsManager.
	 */
	public static void showChangeAccountDialog(WindowsManager manager) {
		new AlertDialog.Builder(manager).setIcon(R.drawable.alert_dialog_icon).setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm, new LogoutDialogClickListener(manager))
				.setNegativeButton(R.string.cancel, new NoOpDialogClickListener())
				.show();
	}

	public final void showChangeAccountConfirm() {
		new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm, new LogoutDialogClickListener(this))
				.setNegativeButton(R.string.cancel, new NoOpDialogClickListener())
				.show();
	}

	@Override
	public final void initView() {
		this.screenId = 3121;
		setContentView(R.layout.trademenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("委托设置");
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, this.menuItems));
		// The listener receives this screen and a byte value of 0.
		listView.setOnItemClickListener(new SetupMenuItemListener(this, (byte) 0));
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onResponse(Response response) {
	}

	@Override
	public final void onPauseScreen() {
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3086:
			// If AccountPass finishes with 4097, this menu also sets 4097 and closes, so the
			// result passes up one more level. Any other result code leaves the menu open.
			if (resultCode == 4097) {
				this.setResult(4097);
				this.finish();
			}
			break;
		default:
			break;
		}
	}
}
