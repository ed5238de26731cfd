/*
 * TextView that reports taps on its compound drawables. On each ACTION_DOWN, onTouchEvent tests
 * the touch point against an estimated rectangle for each of the left, top, right and bottom
 * drawables and stores four flags. The view registers itself as its own click listener, so the
 * click that follows runs onClick. onClick reports the touched sides to the SideClickListener and
 * then may pass the click to the listener set through setOnClickListener. Because the flags are
 * shared between the two methods, onClick relies on the touch that started the click.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CompoundDrawablesTextView extends TextView implements View.OnClickListener {
    /**
     * This is the outer listener. setOnClickListener is overridden to store it here instead of
     * replacing this view as the platform click listener.
     */
    private OnClickListener clickListener;
    private SideClickListener drawableClickListener;
    /**
     * Extra pixels added on each side of every drawable's hit rectangle: 0 by default, 5 after
     * enlargeTouchSlop.
     */
    private int horizontalSlop;
    /**
     * Defaults to true and is read only by the side-reporting chain in onClick.
     */
    private boolean leftDrawableEnabled;
    /**
     * When false, the outer listener runs only for clicks that touched no drawable.
     */
    private boolean clickListenerEnabled;
    private boolean touchOnBottom;
    private boolean touchOnLeft;
    private boolean touchOnRight;
    private boolean touchOnTop;
    private int verticalSlop;

    public CompoundDrawablesTextView(Context context) {
        this(context, null, 0);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.leftDrawableEnabled = true;
        this.clickListenerEnabled = true;
        this.horizontalSlop = 0;
        this.verticalSlop = 0;
        // super is called because the override below only stores the outer listener; this keeps
        // every click routed through onClick.
        super.setOnClickListener(this);
    }

    public final void disableLeftDrawable() {
        this.leftDrawableEnabled = false;
    }

    public final void setOnDrawableClickListener(SideClickListener sideClickListener) {
        this.drawableClickListener = sideClickListener;
    }

    public final void disableClickFallback() {
        this.clickListenerEnabled = false;
    }

    public final void enlargeTouchSlop() {
        this.horizontalSlop = 5;
        this.verticalSlop = 5;
    }

    @Override
    public void onClick(View view) {
        if (this.drawableClickListener != null) {
            // With leftDrawableEnabled off, only the first touched side (left, top, right, bottom) is reported
            if (this.touchOnLeft) {
                this.drawableClickListener.onSideClick(DrawablePosition.LEFT);
            }
            // z stays true while no earlier side has been reported. E.g. with the flag off and
            // both left and right touched, LEFT is reported, z and z2 become false, and RIGHT is
            // skipped.
            boolean z = this.leftDrawableEnabled || !this.touchOnLeft;
            if (z && this.touchOnTop) {
                this.drawableClickListener.onSideClick(DrawablePosition.TOP);
            }
            boolean z2 = this.leftDrawableEnabled || (z && !this.touchOnTop);
            if (z2 && this.touchOnRight) {
                this.drawableClickListener.onSideClick(DrawablePosition.RIGHT);
            }
            z = this.leftDrawableEnabled || (z2 && !this.touchOnRight);
            if (z && this.touchOnBottom) {
                this.drawableClickListener.onSideClick(DrawablePosition.BOTTOM);
            }
        }
        if (this.clickListener != null) {
            // With clickListenerEnabled false, a click on any drawable goes only to the side
            // listener, while a click on plain text still reaches the outer listener.
            if (this.clickListenerEnabled || !(this.touchOnLeft || this.touchOnTop || this.touchOnRight || this.touchOnBottom)) {
                this.clickListener.onClick(view);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 is ACTION_DOWN. The flags are reset and recomputed only at touch start and stay
        // unchanged for the rest of the gesture.
        if (motionEvent.getAction() == 0) {
            this.touchOnLeft = false;
            this.touchOnTop = false;
            this.touchOnRight = false;
            this.touchOnBottom = false;
            // Without a side listener, all flags stay false, so onClick passes every click to the
            // outer listener.
            if (this.drawableClickListener != null) {
                boolean z;
                int intrinsicHeight;
                int intrinsicWidth;
                double centerY;
                // getCompoundDrawables returns drawables in the order left, top, right, bottom.
                Drawable drawable = getCompoundDrawables()[0];
                Drawable drawable2 = getCompoundDrawables()[1];
                Drawable drawable3 = getCompoundDrawables()[3];
                if (drawable == null) {
                    z = false;
                } else {
                    intrinsicHeight = drawable.getIntrinsicHeight();
                    intrinsicWidth = drawable.getIntrinsicWidth();
                    // The vertical centre is half of the view height plus the top drawable height
                    // minus the bottom drawable height. E.g. a height of 100 with a 20-high top
                    // drawable and no bottom drawable gives a centre of 60.
                    centerY = 0.5d * ((double) ((drawable2 == null ? 0 : drawable2.getIntrinsicHeight()) - (drawable3 == null ? 0 : drawable3.getIntrinsicHeight()) + getHeight()));
                    // The left rectangle starts at the drawable padding from the left edge, spans
                    // the drawable's width, and is centred vertically on centerY. It is widened by
                    // the slops on every side, and the view's own padding is not included.
                    z = new Rect(getCompoundDrawablePadding() - this.horizontalSlop, (int) ((centerY - (0.5d * ((double) intrinsicHeight))) - ((double) this.verticalSlop)), (intrinsicWidth + getCompoundDrawablePadding()) + this.horizontalSlop, (int) ((centerY + (0.5d * ((double) intrinsicHeight))) + ((double) this.verticalSlop))).contains((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                this.touchOnLeft = z;
                drawable = getCompoundDrawables()[0];
                drawable2 = getCompoundDrawables()[1];
                drawable3 = getCompoundDrawables()[2];
                if (drawable2 == null) {
                    z = false;
                } else {
                    intrinsicHeight = drawable2.getIntrinsicHeight();
                    intrinsicWidth = drawable2.getIntrinsicWidth();
                    // The horizontal centre is half of the view width plus the left drawable width
                    // minus the right drawable width. E.g. a width of 200 with a 30-wide left
                    // drawable gives 115.
                    double centerX = 0.5d * ((double) (((drawable == null ? 0 : drawable.getIntrinsicWidth()) - (drawable3 == null ? 0 : drawable3.getIntrinsicWidth())) + getWidth()));
                    z = new Rect((int) ((centerX - (0.5d * ((double) intrinsicWidth))) - ((double) this.horizontalSlop)), getCompoundDrawablePadding() - this.verticalSlop, (int) ((centerX + (0.5d * ((double) intrinsicWidth))) + ((double) this.horizontalSlop)), getCompoundDrawablePadding() + intrinsicHeight + this.verticalSlop).contains((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                this.touchOnTop = z;
                drawable = getCompoundDrawables()[2];
                drawable2 = getCompoundDrawables()[1];
                drawable3 = getCompoundDrawables()[3];
                if (drawable == null) {
                    z = false;
                } else {
                    intrinsicHeight = drawable.getIntrinsicHeight();
                    intrinsicWidth = drawable.getIntrinsicWidth();
                    centerY = 0.5d * ((double) ((drawable2 == null ? 0 : drawable2.getIntrinsicHeight()) - (drawable3 == null ? 0 : drawable3.getIntrinsicHeight()) + getHeight()));
                    // The right rectangle mirrors the left one from the right edge: it ends
                    // padding pixels before getWidth and spans the drawable width leftwards.
                    z = new Rect(((getWidth() - getCompoundDrawablePadding()) - intrinsicWidth) - this.horizontalSlop, (int) ((centerY - (0.5d * ((double) intrinsicHeight))) - ((double) this.verticalSlop)), (getWidth() - getCompoundDrawablePadding()) + this.horizontalSlop, (int) ((centerY + (0.5d * ((double) intrinsicHeight))) + ((double) this.verticalSlop))).contains((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                this.touchOnRight = z;
                drawable = getCompoundDrawables()[2];
                drawable2 = getCompoundDrawables()[0];
                drawable3 = getCompoundDrawables()[3];
                if (drawable3 == null) {
                    z = false;
                } else {
                    intrinsicHeight = drawable3.getIntrinsicHeight();
                    intrinsicWidth = drawable3.getIntrinsicWidth();
                    double centerX = 0.5d * ((double) (((drawable2 == null ? 0 : drawable2.getIntrinsicWidth()) - (drawable == null ? 0 : drawable.getIntrinsicWidth())) + getWidth()));
                    // The bottom rectangle mirrors the top one, ending padding pixels above
                    // getHeight.
                    z = new Rect((int) ((centerX - (0.5d * ((double) intrinsicWidth))) - ((double) this.horizontalSlop)), ((getHeight() - getCompoundDrawablePadding()) - intrinsicHeight) - this.verticalSlop, (int) ((centerX + (0.5d * ((double) intrinsicWidth))) + ((double) this.horizontalSlop)), (getHeight() - getCompoundDrawablePadding()) + this.verticalSlop).contains((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                this.touchOnBottom = z;
            }
        }
        // The event is always handed on to TextView, so normal click detection still fires
        // onClick.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
