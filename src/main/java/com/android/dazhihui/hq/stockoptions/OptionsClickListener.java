/*
 * Handles clicks on one underlying's option header. For buy and sell, it opens either the option
 * order screen or the trade login with a Bundle. Any other view stores this underlying in
 * AppConfig2's current-instrument fields and opens its minute chart.
 */
package com.android.dazhihui.hq.stockoptions;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.trade.stockoptions.StockOptionsEntrust;
import com.android.dazhihui.view.MinuteScreen;

/**
 * The header strip of one underlying's options: its name or code opens its minute chart; buy and
 * sell open an option order (买入开仓 / 卖出开仓) once logged in to option trading, else the
 * option trade login.
 */
final class OptionsClickListener implements View.OnClickListener
{
	final StockSingleOptionsHqScreen screen;

	OptionsClickListener(StockSingleOptionsHqScreen screen)
	{
		this.screen = screen;
	}

	public final void onClick(View v)
	{
		if (v == screen.buyButton || v == screen.sellButton)
		{
			Bundle bundle = new Bundle();
			// Both must hold: a trade session, and TradeLogin's loginState at 2.
			if (TradeUtils.isLoggedIn() && TradeLogin.loginState == 2)
			{
				bundle.putString("category", v == screen.buyButton ? "买入开仓" : "卖出开仓");
				screen.startScreen(StockOptionsEntrust.class, bundle);
			}
			else
			{
				// Passes 2 so the login opens in that same state.
				bundle.putInt("login_state", 2);
				screen.startScreen(TradeLogin.class, bundle);
			}
			return;
		}
		// These fields must be set before the chart is started, because the chart is described by
		// codeList[currentCodeIndex]. A one-element list makes this underlying the only one.
		AppConfig2.currentCode = screen.stockCode;
		AppConfig2.currentName = screen.stockNameText.getText().toString();
		AppConfig2.codeList = new String[] { screen.stockCode };
		AppConfig2.currentCodeIndex = 0;
		screen.startScreen(MinuteScreen.class);
		MinuteScreen.setCaller(screen);
	}
}
