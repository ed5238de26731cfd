/*
 * Routes the settings list by position: row 0 opens the protection form, row 1 the trade password,
 * and every other row asks to confirm a change of account.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.f.ProtectorForm;

/**
 * The trade settings' entries: the time-out protection, the trade password, a change of account.
 */
final class SetupMenuItemListener implements AdapterView.OnItemClickListener
{
	final SetupMenu menu;

	SetupMenuItemListener(SetupMenu menu, byte unused)
	{
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
			menu.startScreen(ProtectorForm.class);
		else if (position == 1)
			SetupMenu.openAccountPass(menu);
		else
			menu.showChangeAccountConfirm();
	}
}
