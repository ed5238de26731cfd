/*
 * Bottom bar of five buttons inflated from a single layout. The constructor reads a tab index and
 * a background resource from styled attributes. The tab index picks one row of labels, and all
 * buttons share a single BottomButtonListener. onMeasure and onLayout make the one inflated child
 * fill the whole bar.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.shanxizq.dzh.R;
import com.shanxizq.dzh.StyleableIds;

public class BottomButton extends LinearLayout {
    Context context;
    private Button[] buttons;
    /**
     * There are three label rows indexed by tabIndex, and only the fifth label differs between
     * them: row 1 has 设置 in place of 更多. A tabIndex outside 0 to 2 makes initButtons throw.
     */
    private String[][] labels = new String[][]{new String[]{"首页", "排行", "自选", "交易", "更多"}, new String[]{"首页", "排行", "自选", "交易", "设置"}, new String[]{"首页", "排行", "自选", "交易", "更多"}};
    private int tabIndex;
    private int backgroundRes;

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableIds.appAttrIds);
        // Attribute 0 is the label row and attribute 3 is the background. A missing background
        // reads as -1, which the > 0 checks below treat as none.
        this.tabIndex = a.getInt(0, 0);
        this.backgroundRes = a.getResourceId(3, -1);
        a.recycle();
        this.context = context;
        initButtons();
    }

    private void initButtons() {
        this.buttons = new Button[5];
        LinearLayout linearLayout = (LinearLayout) View.inflate(this.context, R.layout.button_ele, null);
        addView(linearLayout);
        this.buttons[0] = (Button) linearLayout.findViewById(R.id.btnele_btn1);
        this.buttons[1] = (Button) linearLayout.findViewById(R.id.btnele_btn2);
        this.buttons[2] = (Button) linearLayout.findViewById(R.id.btnele_btn3);
        this.buttons[3] = (Button) linearLayout.findViewById(R.id.btnele_btn4);
        this.buttons[4] = (Button) linearLayout.findViewById(R.id.btnele_btn5);
        OnClickListener bottomButtonListener = new BottomButtonListener(this);
        int i = 0;
        while (i < this.buttons.length) {
            this.buttons[i].setText(this.labels[this.tabIndex][i]);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            this.buttons[i].setTextColor(-1);
            this.buttons[i].setOnClickListener(bottomButtonListener);
            if (this.backgroundRes > 0) {
                this.buttons[i].setBackgroundResource(this.backgroundRes);
            }
            i++;
        }
        if (this.backgroundRes > 0) {
            linearLayout.setBackgroundResource(this.backgroundRes);
        }
    }

    /**
     * This only sets the field; the buttons already labelled in initButtons keep their text.
     */
    public final void selectSecondTab() {
        this.tabIndex = 1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View childAt = getChildAt(0);
        // 8 is View.GONE, and a gone child is not laid out. Otherwise the child is laid out across
        // the full width and height of the bar.
        if (childAt.getVisibility() != 8) {
            childAt.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child is measured with the bar's own specs, so it gets the same constraints as the
        // bar.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
    }
}
