/*
 * Wraps an Android VelocityTracker taken from its pool by obtain. Callers feed touch events
 * through addMovement and call computeCurrentVelocity before reading the X and Y velocities.
 * recycle must be called once at the end, and the instance must not be used after that.
 */
package com.android.dazhihui.util;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Measures how fast a finger moves over a table, for its fling.
 */
public class FlingTracker
{
	private final VelocityTracker tracker;

	private FlingTracker(VelocityTracker tracker)
	{
		this.tracker = tracker;
	}

	public static FlingTracker obtain()
	{
		return new FlingTracker(VelocityTracker.obtain());
	}

	public void addMovement(MotionEvent event)
	{
		tracker.addMovement(event);
	}

	/** Velocities in pixels a second, at most maxVelocity either way. */
	public void computeCurrentVelocity(int maxVelocity)
	{
		// A unit of 1000 makes the velocities pixels per second.
		tracker.computeCurrentVelocity(1000, maxVelocity);
	}

	public float getXVelocity()
	{
		return tracker.getXVelocity();
	}

	public float getYVelocity()
	{
		return tracker.getYVelocity();
	}

	public void recycle()
	{
		tracker.recycle();
	}
}
