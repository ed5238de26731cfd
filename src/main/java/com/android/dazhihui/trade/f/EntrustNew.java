/*
 * Looks up the typed code and sends an order for it. Every change to the code clears the name,
 * quote, most and price shown and, at six characters, asks 11102 again; its reply (tag 1) fills
 * them in, and fills the price only if none was entered. confirmOrder builds the 11110 order and
 * sends it once the dialog is confirmed; its reply (tag 2) shows the order number and asks for the
 * quote again.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * An order, its kind the "type" extra (a business type of TradeUtils: 0 buy, 1 sell, the boards'
 * kinds), its title "mark_name" (else 委托 and the kind's name); "code", "price" and "count" fill it.
 * A six-digit code brings its name, quote and the most that can be traded (11102: 1036 code,
 * 1026 kind; reply 1037 name, 1181 last, 1178 previous close, 1462 most); price and quantity are
 * entered and confirmed, and the order (11110: 1036, 1026, 1041 price, 1040 quantity) answers its
 * number (1042).
 */
public class EntrustNew extends TradeScreen
{
	static final String INFO = "11102";
	static final String ORDER = "11110";
	/**
	 * The business type sent as 1026 in both requests; 0 when the extra is missing.
	 */
	int type;
	/**
	 * Also titles the confirm dialog.
	 */
	String title;
	EditText codeEdit;
	EditText priceEdit;
	EditText countEdit;
	TextView nameText;
	TextView quoteText;
	TextView maxText;

	@Override
	public void initView()
	{
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("mark_name");
		if (title == null)
			title = "委托" + TradeUtils.getBusinessTypeName(String.valueOf(type));
		setContentView(R.layout.trade_entrust);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle(title);
		codeEdit = (EditText) findViewById(R.id.entrust_code);
		priceEdit = (EditText) findViewById(R.id.entrust_price);
		countEdit = (EditText) findViewById(R.id.entrust_count);
		nameText = (TextView) findViewById(R.id.entrust_name);
		quoteText = (TextView) findViewById(R.id.entrust_quote);
		maxText = (TextView) findViewById(R.id.entrust_max);
		codeEdit.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				nameText.setText("");
				quoteText.setText("");
				maxText.setText("");
				priceEdit.setText("");
				// Runs on every edit, including the programmatic one in initView.
				refreshData();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		findViewById(R.id.entrust_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				confirmOrder();
			}
		});
		// A quote chosen on OrderConfirmEntrust fills the order.
		codeEdit.setText(getIntent().getStringExtra("code"));
		priceEdit.setText(getIntent().getStringExtra("price"));
		countEdit.setText(getIntent().getStringExtra("count"));
	}

	/** Asks the code's name, quote and most again (also the title bar's refresh). */
	public void refreshData()
	{
		// A code shorter or longer than six characters sends nothing, so partial codes are not
		// looked up.
		if (codeEdit.length() == 6)
			send(TradeUtils.createSession(INFO).put("1003", "0").put("1036", codeEdit.getText().toString()).put("1026", type), 1);
	}

	/** Refuses an empty code or a zero quantity; otherwise asks to confirm, then sends the order. */
	void confirmOrder()
	{
		String code = codeEdit.getText().toString();
		String count = countEdit.getText().toString();
		if (code.length() == 0)
		{
			showMessage("　　证券代码不能为空。");
			return;
		}
		// Only the code's presence and a positive quantity are checked; an empty price is sent as
		// typed.
		if (CanvasDraw.toInt(count) <= 0)
		{
			showMessage("　　委托数量不能为零。");
			return;
		}
		// The order is fixed when the dialog opens, so the values sent are the ones the dialog
		// shows.
		final PacketReader order = TradeUtils.createSession(ORDER).put("1036", code).put("1026", type)
				.put("1041", priceEdit.getText().toString()).put("1040", count);
		new AlertDialog.Builder(this).setTitle(title)
				.setMessage("证券代码：" + code + "\n证券名称：" + nameText.getText() + "\n委托价格：" + priceEdit.getText()
						+ "\n委托数量：" + count + "\n\n是否确定提交委托？")
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						send(order, 2);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	void onReply(int tag, PacketReader reply)
	{
		if (tag == 1)
		{
			nameText.setText(reply.getString(0, "1037"));
			quoteText.setText(reply.getString(0, "1181") + " / " + reply.getString(0, "1178"));
			// A price already typed or passed in is kept; the last price only fills an empty
			// field.
			if (priceEdit.length() == 0)
				priceEdit.setText(reply.getString(0, "1181"));
			maxText.setText(reply.getString(0, "1462"));
		}
		else
		{
			showMessage("　　委托请求提交成功，委托号为：" + reply.getString(0, "1042"));
			// Clearing the count and then looking the code up again refreshes the quote and the
			// most that can be traded after the order.
			countEdit.setText("");
			refreshData();
		}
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
	}
}
