/*
 * Shows a list of strings in a PopupWindow below an anchor view. The constructor sets up four
 * links. An adapter reads the shared items list. An item-click listener reports selections through
 * selectionListener. An adapter callback forwards typed text to inputListener. A dismiss listener
 * updates the anchor's arrow. Both listeners are called without null checks, so they must be set
 * before the user can pick or type.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.shanxizq.dzh.R;

import java.util.ArrayList;
import java.util.List;

public final class DropdownMenu {
    private View anchor;
    SelectionListener selectionListener;
    TextInputListener inputListener;
    private LayoutInflater inflater;
    private View contentView;
    /**
     * The adapter and DropdownItemClickListener share this list, and it is emptied and refilled in
     * place rather than replaced, so the adapter keeps seeing it.
     */
    ArrayList items;
    PopupWindow popupWindow;
    private ListView listView;
    private DropdownAdapter adapter;

    public DropdownMenu(Context context) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dropdown_win, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        items = new ArrayList();
        adapter = new DropdownAdapter(items, inflater);
        adapter.setResultCallback(new DropdownTextForwarder(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DropdownItemClickListener(this));
        popupWindow = new PopupWindow(contentView);
        // PopupWindow handles outside touches and the back key through its background, so a
        // transparent one is set rather than none.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new DropdownDismissListener(this));
    }

    public final void updateArrow() {
        // Only an ImageView anchor gets an icon, and any other anchor, or none, is left alone. The
        // icon is dropdown while the popup is open and dropup while it is closed.
        if (anchor != null && anchor instanceof ImageView) {
            if (popupWindow.isShowing()) {
                ((ImageView) anchor).setImageResource(R.drawable.dropdown);
            } else {
                ((ImageView) anchor).setImageResource(R.drawable.dropup);
            }
        }
    }

    public final void setPopupHeight(int height) {
        popupWindow.setHeight(height);
    }

    public final void setAnchor(View view) {
        anchor = view;
    }

    public final void setInputListener(TextInputListener listener) {
        inputListener = listener;
    }

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public final void setItems(List list) {
        // removeAll with the list itself empties it. A null argument leaves the menu empty, and a
        // non-String entry throws ClassCastException.
        items.removeAll(items);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                items.add((String) list.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void setPopupWidth(int width) {
        popupWindow.setWidth(width);
    }

    public final void showBelow(View anchor) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, 2, -5);
            updateArrow();
        }
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public final void dismiss() {
        // Focusable is switched off before closing, and nothing in this class switches it back on
        // for later showBelow calls.
        popupWindow.setFocusable(false);
        popupWindow.dismiss();
        updateArrow();
    }

    public final void clearItems() {
        items.removeAll(items);
        adapter.notifyDataSetChanged();
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }
}
