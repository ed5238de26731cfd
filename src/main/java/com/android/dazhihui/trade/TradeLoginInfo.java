/*
 * Shows the static loginInfo rows as a list with a confirm button, and can ask the server for a
 * notice. requestNotice sends a session request for "12362" carrying the encoded account under
 * request id 2. onResponse ignores id -1369, shows a toast for a failed connection, and shows the
 * server's error message or, for id 2, the "1208" field. A network error while pendingRetry is set
 * is reported once by a toast in the next onPauseScreen.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class TradeLoginInfo extends WindowsManager {

	/**
	 * Set to true in initView.
	 */
	public static boolean isShown;
	/**
	 * Static, so the rows must be filled before this screen opens. initView hands them to
	 * LoginInfoAdapter.
	 */
	public static String[][] loginInfo;
	public static boolean hasLoginInfo()
	{
		// Returns false for both a null array and an empty array.
		return loginInfo!=null&&loginInfo.length!=0;
	}
	private CustomTitle titleBar;
	private ListView listView;
	private Button confirmButton;
	private boolean pendingRetry, timeoutShown;
	
	public final void requestNotice()
	{
		String account = AppUtil.encode(FundMenu.field1322);
		PacketReader reader = TradeUtils.createSession("12362").put("1322", account);
		PacketRecord[] records = new PacketRecord[1];
		records[0] = new PacketRecord(reader.toBytes());
		// The second argument 2 is the request id that onResponse checks before it shows the
		// "1208" field.
		sendRequest(new Request(records, 21000, screenId), 2);
	}

	@Override
	public final void initView() {
		isShown = true;
		setContentView(R.layout.tradelogininfo_layout);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitle("登录提示");
		listView = (ListView) findViewById(R.id.list_view);
		LoginInfoAdapter adapter = new LoginInfoAdapter(this,this,loginInfo);
		listView.setAdapter(adapter);
		confirmButton = (Button) findViewById(R.id.btn1);
		confirmButton.setOnClickListener(new LoginConfirmListener(this));
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final void onMenuCreated(Menu menu) {
	}

	@Override
	public final void onResponse(Response response) {
		PacketRecord[] packets = response.getRecords();
		if (response.getRequestId() != -1369) {
			if (packets == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Only the first record is parsed.
				PacketReader reader = PacketReader.parse(packets[0].getData());
				if (!reader.isSuccess()) {
					showMessage(reader.getMessage());
				} else {
					// A successful reply under any other id shows nothing.
					if (response.getRequestId() == 2)
						showMessage(reader.getString(0, "1208"));
				}
			}
		}
	}

	@Override
	public final void onPauseScreen() {
		if(timeoutShown)
		{
			Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			timeoutShown = false;
		}
	}

	@Override
	public final void onStopScreen() {
	}

	@Override
	public final void onNetworkError() {
		// Moves the pending flag into timeoutShown, so the toast appears once at the next pause
		// and is then cleared.
		if(pendingRetry)
		{
			timeoutShown = true;
			pendingRetry = false;
		}
		
	}
}
