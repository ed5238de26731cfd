/*
 * Holds the ticker's items in static arrays shared by every instance. setCount sizes the arrays
 * and addItem fills slot i. The owner sets frame to choose which item onDraw paints and getText
 * returns.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The index ticker: the items of the last 2207 push, one at a time, in their colours.
 */
public class FlashIndex extends View
{
	private static int count;
	private static String[] names = new String[0];
	private static int[] colors = new int[0];
	private int frame;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlashIndex(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public static void setCount(int n)
	{
		count = n;
		// Resizing drops every item stored before, so items have to be added again after each
		// setCount.
		names = new String[n];
		colors = new int[n];
	}

	public static int getCount()
	{
		return count;
	}

	/** Item i; window, group and index name the list it belongs to. */
	public void addItem(String name, int color, int window, int group, int index, int i)
	{
		// Only the name and colour are kept; window, group and index are not stored.
		names[i] = name;
		colors[i] = color;
		invalidate();
	}

	public void setFrame(int frame)
	{
		this.frame = frame;
	}

	/** The item on show. */
	public String getText()
	{
		return count == 0 || frame >= count ? "" : names[frame];
	}

	protected void onDraw(Canvas canvas)
	{
		if (count == 0 || frame >= count)
			return;
		// The alpha byte is forced to opaque whatever the stored colour holds.
		paint.setColor(colors[frame] | 0xFF000000);
		// The baseline centres the text vertically: a height of 40 with ascent -13 and descent 3
		// gives 20 + 5 = 25.
		canvas.drawText(names[frame], 4, getHeight() / 2 - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
