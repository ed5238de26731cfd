/*
 * Shows the customer's stored risk level, fetches the questionnaire (tag 0) and builds one radio
 * group per question row, then sends the chosen choice indexes (tag 1) and redraws the level from
 * the reply. The level and its state live in static fields, so a new level read here is also what
 * any later screen reads. initView must run first: it creates the label and the question container
 * that onReply fills.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * The risk evaluation: the customer's risk level (1350 of the login reply; 1671 its state), the
 * questionnaire (12284: one row per question, 1351 its text, 1352 its choices split by "|"), and
 * the answers sent (12286, 1353 the chosen choice of each question) for the level they give.
 */
public class FundRiskEvaluation2 extends TradeScreen
{
	/**
	 * Indexes LEVELS; values outside 1 to 5, 0 included, show LEVELS[0].
	 */
	public static int field1350;
	public static int field1671;
	private static final String[] LEVELS = { "未测评", "保守型", "稳健型", "平衡型", "成长型", "进取型" };
	private TextView levelText;
	private LinearLayout questions;

	@Override
	public void initView()
	{
		setContentView(R.layout.trade_risk_eval);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitle("风险承受能力测评");
		levelText = (TextView) findViewById(R.id.eval_level);
		questions = (LinearLayout) findViewById(R.id.eval_questions);
		showLevel();
		findViewById(R.id.eval_submit).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				submit();
			}
		});
		// Sent after the submit listener is set. Tapping submit before this reply arrives finds no
		// question rows and sends an empty 1353.
		send(TradeUtils.createSession("12284"), 0);
	}

	private void showLevel()
	{
		// For example, field1350 = 3 shows 平衡型, while 0 or 6 falls back to 未测评.
		levelText.setText("您的风险等级：" + (field1350 > 0 && field1350 < LEVELS.length ? LEVELS[field1350] : LEVELS[0]));
	}

	/** Every question must have its choice. */
	final void submit()
	{
		StringBuilder answers = new StringBuilder();
		for (int i = 0; i < questions.getChildCount(); i++)
		{
			RadioGroup group = (RadioGroup) questions.getChildAt(i).findViewById(R.id.eval_choices);
			// The index is the button's position in its group, which is the order the choices were
			// added in onReply. Picking the third choice gives 2. With nothing checked the id is
			// -1, no child matches and the index is -1.
			int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
			if (checked < 0)
			{
				showMessage("　　请回答第" + (i + 1) + "题。");
				return;
			}
			// The answers are joined by commas in question order, e.g. "0,2,1" for three
			// questions.
			answers.append(i == 0 ? "" : ",").append(checked);
		}
		send(TradeUtils.createSession("12286").put("1353", answers.toString()), 1);
	}

	/** A failed request and pushes show nothing. */
	@Override
	public void onResponse(Response response)
	{
		if (response.getRecords() != null && response.getRequestId() != -1369)
			super.onResponse(response);
	}

	@Override
	void onReply(int tag, PacketReader reader)
	{
		// Tag 0 is the questionnaire; any other tag is the reply to the submitted answers.
		if (tag == 0)
		{
			for (int i = 0; i < reader.getRowCount(); i++)
			{
				// attachToRoot is false, so the row is added to the container only once, by the
				// addView below.
				View question = getLayoutInflater().inflate(R.layout.trade_risk_question, questions, false);
				((TextView) question.findViewById(R.id.eval_question)).setText((i + 1) + "." + reader.getString(i, "1351"));
				RadioGroup group = (RadioGroup) question.findViewById(R.id.eval_choices);
				// The bar is escaped because split takes a regex, where a bare "|" would split
				// between every character. "A|B|C" gives three buttons.
				for (String choice : reader.getString(i, "1352").split("\\|"))
				{
					RadioButton button = new RadioButton(this);
					button.setText(choice);
					group.addView(button);
				}
				questions.addView(question);
			}
		}
		else
		{
			// The level and state come from row 0 and are stored in the statics before showLevel
			// reads them.
			field1350 = reader.getInt(0, "1350");
			field1671 = reader.getInt(0, "1671");
			showLevel();
			showMessage(reader.getString(0, "1208"));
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
