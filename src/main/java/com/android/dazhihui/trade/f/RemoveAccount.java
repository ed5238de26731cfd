/*
 * Lists AccountDbHelper.savedAccounts, which is read after a helper is opened and closed once. A
 * tap remembers the row and asks for a confirm. The confirm builds a copy without that row, makes
 * it the static list, calls save and redraws. List rows and array rows share indices, which is
 * what lets chosen select the right account.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * The saved login accounts, one row each ("type--account", masked while accounts are protected);
 * a tapped one is removed after a confirm.
 */
public class RemoveAccount extends WindowsManager implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener
{
	private ListView list;
	/**
	 * The row tapped last. The confirm handler reads it, because the dialog callback does not
	 * carry the row.
	 */
	private int chosen;

	@Override
	public void initView()
	{
		setContentView(R.layout.remove_account_layout);
		list = (ListView) findViewById(R.id.remove_account_list);
		list.setOnItemClickListener(this);
		new AccountDbHelper(this).close();
		showAccounts();
	}

	private void showAccounts()
	{
		// A null list gives an empty list instead of failing.
		String[][] rows = AccountDbHelper.savedAccounts == null ? new String[0][] : AccountDbHelper.savedAccounts;
		String[] names = new String[rows.length];
		for (int i = 0; i < rows.length; i++)
			names[i] = rows[i][5] + "--" + (TradeLogin.protectAccount ? TradeUtils.maskMiddle(rows[i][2]) : rows[i][2]);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		chosen = position;
		// The message quotes the row's own list text, masked or not exactly as it is shown.
		new AlertDialog.Builder(this).setTitle("删除帐号").setMessage("是否删除" + parent.getItemAtPosition(position))
			.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	/** The confirm: the other accounts are stored and listed again. */
	public void onClick(DialogInterface dialog, int which)
	{
		AccountDbHelper db = new AccountDbHelper(this);
		String[][] rows = AccountDbHelper.savedAccounts;
		// One row shorter than the current list. For example, 4 rows with chosen 1 copy row 0,
		// then rows 2 and 3 into positions 1 and 2.
		String[][] remaining = new String[rows.length - 1][];
		System.arraycopy(rows, 0, remaining, 0, chosen);
		System.arraycopy(rows, chosen + 1, remaining, chosen, remaining.length - chosen);
		// The shortened array replaces the static list before save is called, and showAccounts
		// redraws from it.
		AccountDbHelper.savedAccounts = remaining;
		db.save(39);
		db.close();
		showAccounts();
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
