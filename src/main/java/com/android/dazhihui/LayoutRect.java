/*
 * A mutable pixel rectangle, given as position and size, with a containment test.
 */
package com.android.dazhihui;

/**
 * A rectangle on the screen in pixels: left, top, width and height.
 */
public class LayoutRect
{
	public int x;
	public int y;
	public int width;
	public int height;

	public LayoutRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Whether the point lies inside, the right and bottom edges excluded. */
	public boolean contains(int px, int py)
	{
		// With x 0 and width 320, px 319 is inside and px 320 is outside.
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
