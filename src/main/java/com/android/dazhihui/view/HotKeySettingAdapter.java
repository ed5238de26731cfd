/*
 * List adapter for a multi-choice list built on three parallel arrays of names, checked flags and
 * kind bytes, with one entry per row. getView binds each row's checkbox to the name and flag at
 * its position, and attaches checkbox, up-arrow and down-arrow listeners to the row's holder.
 * moveUp and moveDown swap an entry with its neighbour in all three arrays together and shift the
 * screen's selectedIndex to follow it. selectAll and invertSelection change only the flags. The
 * arrays are held by reference, so the screen sees every change.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppConfig2;
import com.shanxizq.dzh.R;

final class HotKeySettingAdapter extends BaseAdapter {
    final HotKeySettingScreen screen;
    /**
     * names, checked and kinds are parallel: index i in each describes the same row. getCount uses
     * names.length, so checked and kinds must be at least that long.
     */
    String[] names = null;
    boolean[] checked = null;
    byte[] kinds = null;
    private LayoutInflater inflater;

    public HotKeySettingAdapter(HotKeySettingScreen hotKeySettingScreen, String[] names, boolean[] checked, byte[] kinds) {
        this.screen = hotKeySettingScreen;
        this.names = names;
        this.checked = checked;
        this.kinds = kinds;
        this.inflater = LayoutInflater.from(hotKeySettingScreen);
    }

    @Override
    public final int getCount() {
        return this.names.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.names[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        // A recycled row already carries its ItemHolder as its tag; only a freshly inflated row
        // looks up its child views.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_multi_choice, null);
            itemHolder = new ItemHolder(this);
            itemHolder.checkBox = (CheckBox) view.findViewById(R.id.listitem_CheckBox);
            itemHolder.imageUp = (ImageView) view.findViewById(R.id.listitem_ImageUp);
            itemHolder.imageDown = (ImageView) view.findViewById(R.id.listitem_ImageDown);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        itemHolder.checkBox.setText(this.names[i]);
        itemHolder.checkBox.setChecked(this.checked[i]);
        // The checkbox width is the screen width minus 100 pixels, e.g. 620 on a 720-wide screen.
        itemHolder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(AppConfig2.screenWidth - 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Listeners are created on every bind, replacing those from the row's earlier position,
        // because a recycled view may now show another index.
        itemHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, itemHolder));
        itemHolder.imageUp.setOnClickListener(new MoveUpClickListener(this, itemHolder));
        itemHolder.imageDown.setOnClickListener(new MoveDownClickListener(this, itemHolder));
        return view;
    }

    /**
     * Linear search by exact string match that returns the first matching position, or -1 when
     * there is none. A null str throws.
     */
    public final int indexOf(String str) {
        for (int i = 0; i < this.names.length; i++) {
            if (str.equals(this.names[i])) {
                return i;
            }
        }
        return -1;
    }

    public final void selectAll() {
        for (int i = 0; i < this.checked.length; i++) {
            this.checked[i] = true;
        }
    }

    /**
     * Swaps entry i with entry i-1 in all three arrays; i of 0 or out of range is ignored. E.g.
     * moveUp(2) on names [A,B,C] gives [A,C,B].
     */
    public final void moveUp(int i) {
        if (i > 0 && i < this.checked.length) {
            boolean isChecked = this.checked[i];
            this.checked[i] = this.checked[i - 1];
            this.checked[i - 1] = isChecked;
            String name = this.names[i];
            this.names[i] = this.names[i - 1];
            this.names[i - 1] = name;
            byte kind = this.kinds[i];
            this.kinds[i] = this.kinds[i - 1];
            this.kinds[i - 1] = kind;
            // selectedIndex is decremented relative to its current value rather than set to i-1,
            // so it follows the moved entry only if it already pointed at i.
            this.screen.selectedIndex--;
        }
    }

    public final void invertSelection() {
        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                this.checked[i] = false;
            } else {
                this.checked[i] = true;
            }
        }
    }

    /**
     * Mirror of moveUp that swaps i with i+1; the last index and any out-of-range i are ignored.
     * E.g. moveDown(0) on [A,B,C] gives [B,A,C].
     */
    public final void moveDown(int i) {
        if (i >= 0 && i < this.checked.length - 1) {
            boolean isChecked = this.checked[i];
            this.checked[i] = this.checked[i + 1];
            this.checked[i + 1] = isChecked;
            String name = this.names[i];
            this.names[i] = this.names[i + 1];
            this.names[i + 1] = name;
            byte kind = this.kinds[i];
            this.kinds[i] = this.kinds[i + 1];
            this.kinds[i + 1] = kind;
            this.screen.selectedIndex++;
        }
    }
}
