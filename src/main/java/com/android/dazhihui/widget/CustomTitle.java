/*
 * Title bar inflated from main_titlebar_layout and configured by a mode and title read from styled
 * attributes. The constructor wires the login, search and user buttons to one
 * TitleButtonClickListener and adjusts button text or style for modes 3 and 4. For modes 0 to 4 it
 * shows at most one of the left, name and icon areas. setTitleIcon turns the title text into a
 * tappable right-side icon. setMiddleButtons replaces the middle title with three buttons keyed to
 * TradeLogin.lastLoginState.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.ctrl.CustomTextView;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.view.SearchStockScreen;
import com.shanxizq.dzh.R;
import com.shanxizq.dzh.StyleableIds;

public class CustomTitle extends LinearLayout {
    private Button loginButton;
    private ImageView middleImage;
    private CompoundDrawablesTextView titleText;
    private Button searchButton;
    private Button userButton;
    private RelativeLayout leftArea;
    private RelativeLayout nameArea;
    private RelativeLayout iconArea;
    private RelativeLayout middleArea;
    /**
     * Values 0 to 4 select a layout variant in the constructor; any other value leaves the areas
     * as inflated.
     */
    int mode;
    private String title;
    Context context;

    public CustomTitle(Context context) {
        this(context, null);
    }

    public CustomTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableIds.appAttrIds);
        // Attribute 0 is the mode, defaulting to 0, and attribute 1 is the title, which may be
        // null.
        this.mode = a.getInt(0, 0);
        this.title = a.getString(1);
        a.recycle();
        this.context = context;
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this.context, R.layout.main_titlebar_layout, null);
        addView(relativeLayout);
        this.leftArea = (RelativeLayout) relativeLayout.findViewById(R.id.main_left_title_ctrl);
        this.nameArea = (RelativeLayout) relativeLayout.findViewById(R.id.main_left_title_name_ctrl);
        this.iconArea = (RelativeLayout) relativeLayout.findViewById(R.id.main_left_title_icon_ctrl);
        this.loginButton = (Button) relativeLayout.findViewById(R.id.denglu_button);
        this.searchButton = (Button) relativeLayout.findViewById(R.id.search_button);
        this.userButton = (Button) relativeLayout.findViewById(R.id.user_button);
        // Inside SearchStockScreen, the search button is given the back label.
        if (this.context instanceof SearchStockScreen) {
            this.searchButton.setText(this.context.getString(R.string.back));
        }

        OnClickListener titleButtonClickListener = new TitleButtonClickListener(this);
        this.loginButton.setOnClickListener(titleButtonClickListener);
        this.searchButton.setOnClickListener(titleButtonClickListener);
        this.userButton.setOnClickListener(titleButtonClickListener);
        // Mode 3 relabels the login button as refresh. Mode 4 gives the search button another
        // background and 10,5 padding.
        if (this.mode == 3) {
            this.loginButton.setText(this.context.getString(R.string.refresh));
        } else if (this.mode == 4) {
            this.searchButton.setBackgroundResource(R.drawable.img_btn06);
            this.searchButton.setPadding(10, 5, 10, 5);
        }
        // The title views are looked up before setTitle is called, because setTitle needs
        // titleText to be non-null.
        this.titleText = (CompoundDrawablesTextView) relativeLayout.findViewById(R.id.middle_title_name_txt);
        this.middleImage = (ImageView) relativeLayout.findViewById(R.id.middle_image);
        this.middleArea = (RelativeLayout) relativeLayout.findViewById(R.id.main_middle_title_ctrl);
        // A title is applied only when the attribute is non-null; otherwise the layout's own text
        // stays.
        if (this.title != null) {
            setTitle(this.title);
        }
        if (this.mode == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE; mode 2 hides all three areas.
            this.iconArea.setVisibility(8);
            this.leftArea.setVisibility(0);
            this.nameArea.setVisibility(8);
        } else if (this.mode == 1) {
            this.iconArea.setVisibility(8);
            this.leftArea.setVisibility(8);
            this.nameArea.setVisibility(0);
        } else if (this.mode == 2) {
            this.iconArea.setVisibility(8);
            this.leftArea.setVisibility(8);
            this.nameArea.setVisibility(8);
        } else if (this.mode == 3) {
            this.iconArea.setVisibility(8);
            this.leftArea.setVisibility(0);
            this.nameArea.setVisibility(8);
        } else if (this.mode == 4) {
            this.iconArea.setVisibility(0);
            this.leftArea.setVisibility(8);
            this.nameArea.setVisibility(8);
        }
    }

    /**
     * Bounds of 15 by 15 pixels are set because setCompoundDrawables draws at the drawable's given
     * bounds. The icon goes on the right. The text view then uses a slop of 5, reports one side
     * per tap, and sends icon taps only to TitleSideListener, while other taps go to
     * TitleClickListener.
     */
    public final void setTitleIcon(Bitmap bitmap) {
        Drawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setBounds(0, 0, 15, 15);
        this.titleText.setCompoundDrawables(null, null, bitmapDrawable, null);
        this.titleText.enlargeTouchSlop();
        this.titleText.disableLeftDrawable();
        this.titleText.disableClickFallback();
        SideClickListener titleSideListener = new TitleSideListener(this);
        this.titleText.setOnDrawableClickListener(titleSideListener);
        OnClickListener titleClickListener = new TitleClickListener(this);
        this.titleText.setOnClickListener(titleClickListener);
    }

    /**
     * The middle title area is hidden and the button row is shown. A lastLoginState outside 0 to 2
     * shows the row with no listeners attached.
     */
    public final void setMiddleButtons(OnClickListener onClickListener) {
        this.middleArea.setVisibility(8);
        ((LinearLayout) findViewById(R.id.main_middle_button_ctrl)).setVisibility(0);
        // The button for the current state gets a cleared background, the others become clickable
        switch (TradeLogin.lastLoginState) {
            case 0:
                ((CustomTextView) findViewById(R.id.middle_button_left)).setBackgroundColor(0);
                ((CustomTextView) findViewById(R.id.middle_button_middle)).setOnClickListener(onClickListener);
                ((CustomTextView) findViewById(R.id.middle_button_right)).setOnClickListener(onClickListener);
                break;
            case 1:
                ((CustomTextView) findViewById(R.id.middle_button_middle)).setBackgroundColor(0);
                ((CustomTextView) findViewById(R.id.middle_button_left)).setOnClickListener(onClickListener);
                ((CustomTextView) findViewById(R.id.middle_button_right)).setOnClickListener(onClickListener);
                break;
            case 2:
                ((CustomTextView) findViewById(R.id.middle_button_right)).setBackgroundColor(0);
                ((CustomTextView) findViewById(R.id.middle_button_left)).setOnClickListener(onClickListener);
                ((CustomTextView) findViewById(R.id.middle_button_middle)).setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    public final void setTitle(String title) {
        this.title = title;
        // A trailing space is appended. A null title is shown as "null ".
        this.titleText.setText(new StringBuilder(String.valueOf(title)).append(" ").toString());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
