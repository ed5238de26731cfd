/*
 * Passes a reply on to its screen's own onResponse, as the last handling step.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

/**
 * The last step of handling a reply, after the base screen has taken its pushes: the screen's
 * own handler.
 */
public class PacketHandler
{
	public static void handle(Response response, WindowsManager screen)
	{
		// A screen that is already finishing gets no reply, so a late response cannot update views
		// that are being torn down.
		if (!screen.isFinishing())
			screen.onResponse(response);
	}
}
