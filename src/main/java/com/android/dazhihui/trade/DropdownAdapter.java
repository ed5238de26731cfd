/*
 * Adapts a list of strings into dropdown rows, each showing the text and a delete image. Rows are
 * recycled through a holder kept in the view's tag. Tapping a row's delete image calls the
 * callback set by setResultCallback with that row's text.
 */
package com.android.dazhihui.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shanxizq.dzh.R;

import java.util.ArrayList;

/**
 * The rows of a DropdownMenu: each item's text and a delete image that hands the item to the
 * result callback.
 */
final class DropdownAdapter extends BaseAdapter {
    /**
     * A raw list; getView casts each item to String, so it must hold only strings.
     */
    private final ArrayList items;
    private final LayoutInflater inflater;
    /**
     * Has to be set before any delete image is tapped, because the click handler calls it without
     * a null check.
     */
    private ResultCallback callback;

    DropdownAdapter(ArrayList items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.dropdown_item, null);
            // Made once per inflated view and reused through the tag, so findViewById runs only
            // for new views.
            holder = new ListItemHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.dropdown_text);
            holder.imageView = (ImageView) view.findViewById(R.id.dropdown_delete);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        final String item = (String) items.get(position);
        holder.textView.setText(item);
        // Rebound on every call because a recycled view now shows a different item; the final item
        // captures this position's text.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onResult(item);
            }
        });
        return view;
    }
}
