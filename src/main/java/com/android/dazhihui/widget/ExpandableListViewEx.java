/*
 * Draws and hit-tests a header view that is never a child of the list. onMeasure measures it, and
 * updateHeader refills and places it after each layout and scroll. dispatchDraw paints it over the
 * rows, and dispatchTouchEvent takes the touches inside it. headerShown, set only by updateHeader,
 * tells the other methods whether it is there.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that pins a header over its top: the row of the open group whose entries
 * are at the top, pushed up by the next group's row. A tap on the header goes to its listener.
 */
public class ExpandableListViewEx extends ExpandableListView implements AbsListView.OnScrollListener
{
	private View headerView;
	private View.OnClickListener headerListener;
	private boolean headerShown;

	public ExpandableListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The list is its own scroll listener. Setting another scroll listener replaces this one,
		// and the header then stops following scrolls.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view)
	{
		headerView = view;
		requestLayout();
	}

	public void setOnHeaderClickListener(View.OnClickListener listener)
	{
		headerListener = listener;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null)
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		updateHeader();
	}

	/** Fills the header with the top row's group and places it. */
	private void updateHeader()
	{
		if (headerView == null || getExpandableListAdapter() == null)
			return;
		int first = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		// There is no header when the top row has no group, its group is closed, or the list shows
		// no rows.
		headerShown = group >= 0 && isGroupExpanded(group) && getChildCount() > 0;
		if (!headerShown)
			return;
		// The returned view is ignored, so the header shows only what the adapter writes into the
		// view passed in.
		getExpandableListAdapter().getGroupView(group, true, headerView, this);
		measureChild(headerView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		int height = headerView.getMeasuredHeight();
		int top = 0;
		int next = getPackedPositionGroup(getExpandableListPosition(first + 1));
		View nextRow = getChildAt(1);
		// The next group's row pushes the header up: a header height of 40 with that row's top at
		// 25 gives a top of -15, so the header spans -15 to 25.
		if (next != group && nextRow != null && nextRow.getTop() < height)
			top = nextRow.getTop() - height;
		headerView.layout(0, top, getWidth(), top + height);
	}

	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// Drawn after the rows so it covers them.
		if (headerShown)
			drawChild(canvas, headerView, getDrawingTime());
	}

	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Every touch above the header's bottom is consumed while the header shows, and only
		// ACTION_UP reaches the listener.
		if (headerShown && event.getY() < headerView.getBottom())
		{
			if (event.getAction() == MotionEvent.ACTION_UP && headerListener != null)
				headerListener.onClick(headerView);
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		updateHeader();
		invalidate();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
