/*
 * Walks the app's screens in order, starting from InitScreen. For each screen it gives the screen
 * time, prints the visible texts and accepts any showing alert dialog. It also presses the
 * bullet_ok button if the layout has one, then builds the activity that screen started. The walk
 * ends when a screen starts none.
 */
package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.dazhihui.view.InitScreen;

/**
 * Starts the program as its launcher does, against the stand-in server, and prints each screen
 * it reaches with the texts on it. Run it with the README's start command.
 */
public class AppLauncher extends StandInTest
{
	@Test
	public void start() throws Exception
	{
		Activity screen = Robolectric.buildActivity(InitScreen.class).setup().get();
		while (screen != null)
		{
			Activity shown = screen;
			pump(500);
			StringBuilder texts = new StringBuilder();
			collect(shown.getWindow().getDecorView(), texts);
			System.out.println("== " + shown.getClass().getSimpleName() + texts);
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			// getLatestDialog can return a dialog already dismissed, hence the isShowing check.
			if (dialog instanceof AlertDialog && dialog.isShowing())
			{
				System.out.println("== dialog: " + shadowOf((AlertDialog) dialog).getMessage());
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				pump(300);
			}
			View ok = shown.findViewById(com.shanxizq.dzh.R.id.bullet_ok);
			if (ok != null)
				ok.performClick();
			// getNextStartedActivity takes the intent off the queue. Null means the screen opened
			// nothing, and the loop ends.
			Intent next = shadowOf(shown).getNextStartedActivity();
			screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void collect(View v, StringBuilder out)
	{
		// A hidden view keeps its whole subtree out of the output.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append("\n   ").append(((TextView) v).getText());
		// Adapter views print all their adapter's items, including those off screen, instead of
		// recursing into their child rows.
		if (v instanceof AdapterView)
			for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++)
				out.append("\n   ").append(((AdapterView<?>) v).getItemAtPosition(i));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
