/*
 * Lists the notice rows as plain text views, each row's strings joined by spaces, and makes every
 * row a click target that asks the notice screen for the notice.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the login notice: a tapped row asks the server for the notice (12362).
 */
final class LoginInfoAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final TradeLoginInfo screen;
    /**
     * Must not be null: getCount reads its length directly.
     */
    private final String[][] rows;

    LoginInfoAdapter(Context context, TradeLoginInfo screen, String[][] rows) {
        this.context = context;
        this.screen = screen;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as a TextView, which holds because this adapter only ever
        // creates TextViews.
        TextView text = view == null ? new TextView(context) : (TextView) view;
        text.setText(android.text.TextUtils.join(" ", rows[position]));
        text.setPadding(16, 16, 16, 16);
        // The same listener serves every row and receives no position, so each row sends the same
        // notice request.
        text.setOnClickListener(this);
        return text;
    }

    @Override
    public void onClick(View v) {
        screen.requestNotice();
    }
}
