/*
 * A bar of two image buttons, left and right, whose icons are chosen by integer codes from layout
 * attributes or setters. Each code becomes both the ImageView id and the picture, and
 * TaskBarClickListener later reads that id to decide what a tap does, so the id and the image must
 * stay in step. The inflated button_bar_layout is the bar's only child and is measured and laid
 * out to fill the whole bar. Inflation also hands the layout's FlashIndex to the hosting
 * WindowsManager screen.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.shanxizq.dzh.R;
import com.shanxizq.dzh.StyleableIds;

/**
 * 功能按钮条
 */
public class TaskBar extends LinearLayout {
    /**
     * Icon code of the left button. The setters hide the button for negative codes.
     */
    private int leftIcon;
    private int rightIcon;
    private ImageView leftImageView;
    private ImageView rightImageView;
    /**
     * Shared by both buttons. It is attached only by setLeftIcon, setRightIcon and resetLeftIcon,
     * not by initViews.
     */
    private TaskBarClickListener clickListener;
    Context context;

    public TaskBar(Context context) {
        this(context, null);
    }

    public TaskBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attribute index 5 gives the right code, defaulting to 5, and index 6 gives the left
        // code, defaulting to 0. A bar declared without them therefore shows code 0 on the left
        // and code 5 on the right.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.appAttrIds);
        rightIcon = a.getInt(5, 5);
        leftIcon = a.getInt(6, 0);
        a.recycle();
        this.initViews();
    }

    /**
     * Sets the id to the code and picks the drawable for it: when AppConfig2.screenScale is below
     * 1 the plain drawable is used, otherwise the one ending in _b. Codes 2 and 3 share one
     * picture. Codes above 14 get an id but keep whatever image they had, and a negative code
     * changes nothing. For example, code 5 at screenScale 0.8 sets id 5 and img_btn_sx.
     */
    private static void setButtonImage(ImageView imageView, int icon) {
        if (icon >= 0) {
            imageView.setId(icon);
            switch (icon) {
                case 0:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_zx);
                        else
                            imageView.setImageResource(R.drawable.img_btn_zx_b);
                    break;
                case 1:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_bj);
                        else
                            imageView.setImageResource(R.drawable.img_btn_bj_b);
                    break;
                case 2:
                case 3:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_tjzx);
                        else
                            imageView.setImageResource(R.drawable.img_btn_tjzx_b);
                    break;
                case 4:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_sczx);
                        else
                            imageView.setImageResource(R.drawable.img_btn_sczx_b);
                    break;
                case 5:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_sx);
                        else
                            imageView.setImageResource(R.drawable.img_btn_sx_b);
                    break;
                case 6:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_bdg);
                        else
                            imageView.setImageResource(R.drawable.img_btn_bdg_b);
                    break;
                case 7:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_qqzs);
                        else
                            imageView.setImageResource(R.drawable.img_btn_qqzs_b);
                    break;
                case 8:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_gnzs);
                        else
                            imageView.setImageResource(R.drawable.img_btn_gnzs_b);
                    break;
                case 9:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_kfjj);
                        else
                            imageView.setImageResource(R.drawable.img_btn_kfjj_b);
                    break;
                case 10:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_fbjj);
                        else
                            imageView.setImageResource(R.drawable.img_btn_fbjj_b);
                    break;
                case 11:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_shgz);
                        else
                            imageView.setImageResource(R.drawable.img_btn_shgz_b);
                    break;
                case 12:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_szgz);
                        else
                            imageView.setImageResource(R.drawable.img_btn_szgz_b);
                    break;
                case 13:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_zdsz);
                        else
                            imageView.setImageResource(R.drawable.img_btn_zdsz_b);
                    break;
                case 14:
                        if (AppConfig2.screenScale < 1)
                            imageView.setImageResource(R.drawable.img_btn_dzh);
                        else
                            imageView.setImageResource(R.drawable.img_btn_dzh_b);
                    break;
            }
        }
    }

    private void initViews() {
        // Builds a fresh layout on each call. resetLeftIcon relies on this after removeAllViews,
        // and the rebuild replaces leftImageView and rightImageView with new instances.
        LinearLayout buttonTask = (LinearLayout) View.inflate(context, R.layout.button_bar_layout, null);
        leftImageView = ((ImageView) buttonTask.findViewById(R.id.left_image_view));
        rightImageView = ((ImageView) buttonTask.findViewById(R.id.right_image_view));
        // Only a WindowsManager host receives the FlashIndex. With any other context it stays
        // inside the bar without being handed on.
        if(context instanceof WindowsManager){
        	((WindowsManager)context).flashIndex=(FlashIndex) buttonTask.findViewById(R.id.flashindex);
        }
        // A new listener is made for each inflation, so a rebuild drops the old listener along
        // with the old views.
        clickListener = new TaskBarClickListener(this);
        setButtonImage(leftImageView, leftIcon);
        setButtonImage(rightImageView, rightIcon);
        addView(buttonTask);
    }

    public final int getLeftIcon() {
        return leftIcon;
    }

    public final void setRightIcon(int icon) {
        rightIcon = icon;
        // A negative code only hides the button, and its id and listener stay as they were. Any
        // other code changes the image and id and makes the button clickable with the shared
        // listener.
        if (icon < 0) {
            rightImageView.setVisibility(View.GONE);
        } else {
            setButtonImage(rightImageView, icon);
            rightImageView.setClickable(true);
            rightImageView.setOnClickListener(clickListener);
        }
    }

    public final void setLeftIcon(int icon) {
        leftIcon = icon;
        // Same rules as setRightIcon, applied to the left button.
        if (icon < 0) {
            leftImageView.setVisibility(View.GONE);
        } else {
            setButtonImage(leftImageView, icon);
            leftImageView.setClickable(true);
            leftImageView.setOnClickListener(clickListener);
        }
    }

    /**
     * Rebuilds the whole inflated layout, so the right button is redrawn from rightIcon.
     * Afterwards the left button has the listener attached again, and so has the right one if it
     * took clicks before. A negative code only hides the left button without rebuilding.
     */
    public final void resetLeftIcon(int icon) {
        leftIcon = icon;
        if (icon < 0) {
            leftImageView.setVisibility(View.GONE);
        } else {
            // Read before the rebuild, because initViews replaces rightImageView with a new view
            // whose clickable state says nothing about the old one.
            boolean rightClickable = rightImageView.isClickable();
            removeAllViews();
            initViews();
            leftImageView.setClickable(true);
            leftImageView.setOnClickListener(clickListener);
            if (rightClickable) {
                setRightIcon(rightIcon);
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Places the single inflated child over the full width and height, overriding the position
        // LinearLayout gave it. A GONE child is left where it is.
        View child = getChildAt(0);
        if (child.getVisibility() != View.GONE) {
            child.layout(0, 0, this.getWidth(), this.getHeight());
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child is measured with the same specs the bar received, which matches the full-size
        // placement in onLayout.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
    }
}
