package com.android.dazhihui.util;

import java.text.DecimalFormat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

/**
 * Drawing helpers for the custom-drawn tables (one shared paint, texts placed by their top edge)
 * and the lenient number parsing of the trade input fields.
 */
public class CanvasDraw
{
	/** The paint of lines, rectangles and triangles; its colour fills the triangles. */
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static Bitmap loadBitmap(Resources res, int id)
	{
		return BitmapFactory.decodeResource(res, id);
	}

	public static Drawable loadDrawable(Resources res, int id)
	{
		return res.getDrawable(id);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy)
	{
		// Each side is rounded and kept at least 1 pixel, since a bitmap cannot be created with a
		// zero size; 3 px scaled by 0.1 gives 1.
		int w = Math.max(1, Math.round(bitmap.getWidth() * sx));
		int h = Math.max(1, Math.round(bitmap.getHeight() * sy));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, Canvas c)
	{
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		// Only the style is set here, so the fill uses the colour already on the shared paint.
		paint.setStyle(Paint.Style.FILL);
		c.drawPath(path, paint);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, int color, Canvas c)
	{
		paint.setColor(color);
		c.drawLine(x1, y1, x2, y2, paint);
	}

	public static void fillRect(int x, int y, int width, int height, int color, Canvas c)
	{
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + width, y + height, paint);
	}

	/** Draws the text with its top at y, aligned on x as asked. */
	public static void drawText(String text, int x, int y, Paint.Align align, Canvas c, Paint p)
	{
		if (text == null)
			return;
		p.setTextAlign(align);
		// Canvas.drawText takes a baseline, and ascent is negative, so y minus ascent puts the
		// text's top at y. An ascent of -12 at y 100 draws on baseline 112.
		c.drawText(text, x, y - p.ascent(), p);
	}

	public static void drawBitmap(Bitmap bitmap, int x, int y, Canvas c)
	{
		c.drawBitmap(bitmap, x, y, null);
	}

	public static int textWidth(String text, Paint p)
	{
		return text == null ? 0 : (int) p.measureText(text);
	}

	public static int stringWidth(String text, int fontSize)
	{
		// A new Paint is made for each call, so the shared paint's state is untouched.
		Paint p = new Paint();
		p.setTextSize(fontSize);
		return textWidth(text, p);
	}

	/** The number in the pattern's form, e.g. "0.000". */
	public static String format(double value, String pattern)
	{
		// A new DecimalFormat is built for each call; 1.5 with "0.000" gives "1.500".
		return new DecimalFormat(pattern).format(value);
	}

	/** The number a field holds; an empty or unreadable field counts as 0. */
	public static double toDouble(String text)
	{
		try
		{
			// Null text throws inside the try and also yields 0.
			return Double.parseDouble(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/** The whole number a field holds; an empty or unreadable field counts as 0. */
	public static int toInt(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (Exception e)
		{
			return (int) toDouble(text);
		}
	}
}
