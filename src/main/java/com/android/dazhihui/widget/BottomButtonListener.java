/*
 * Handles taps on the five bottom navigation buttons, telling them apart by view id and acting on
 * the screen held in button.context. Buttons 1 to 3 clear the screen stack through
 * WindowsManager.finishAll before they open the home menu, a cash ranking screen or the mine list.
 * Buttons 4 and 5 open trade or fund screens on top of the current one, and do nothing when that
 * screen is already of the target kind.
 */
package com.android.dazhihui.widget;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.RemoveAccount;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.trade.stockoptions.StockOptionsMenu;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundTabHost;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.shanxizq.dzh.R;

/**
 * 底部按钮监听类
 *
 */
final class BottomButtonListener implements View.OnClickListener {
    /**
     * Owning bar. Only its context is read, both as the current screen and as the launch context.
     */
    final BottomButton button;

    BottomButtonListener(BottomButton s) {
        this.button = s;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnele_btn1: {
                // On the home screen itself the menu is shown in place and no screen is started.
                if (button.context instanceof MainMenuScreen) {
                    ((MainMenuScreen) button.context).showMainMenu();
                } else {
                    // Assumes the bottom of AppConfig2.windows is the MainMenuScreen. An empty stack or a
                    // failed cast falls into the catch, which closes all screens and starts a new
                    // one with type 0.
                    try {
                        WindowsManager.finishAll();
                        ((MainMenuScreen) AppConfig2.windows.elementAt(0)).showMainMenu();
                    } catch (Exception e) {
                        AppUtil.closeAllScreens();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        WindowsManager.startScreen(button.context, MainMenuScreen.class, bundle);
                    }
                }
                break;
            }
            case R.id.btnele_btn2: {
                Bundle bundle = new Bundle();
                WindowsManager.finishAll();
                bundle.putInt("screenId", 20000);
                WindowsManager.startScreen(button.context, CashRankingScreen.class, bundle);
                break;
            }
            case R.id.btnele_btn3: {
                WindowsManager.finishAll();
                WindowsManager.startScreen(button.context, StockMineListScreen.class);
                break;
            }
            case R.id.btnele_btn4: {
                // Tapping trade while a trade menu, the login screen or RemoveAccount is showing
                // does nothing.
                if (button.context instanceof TradeMenu
                        || button.context instanceof TradeLogin
                        || button.context instanceof RemoveAccount) {
                    // already in a trade screen
                } else {
                    if (TradeUtils.isLoggedIn()) {
                        // When logged in, TradeLogin.loginState picks the menu: 1 opens
                        // MarginMenu, 0 opens TradeMenu and 2 opens StockOptionsMenu. Any other
                        // value starts nothing.
                        if (TradeLogin.loginState == 1) {
                            WindowsManager.startScreen(button.context, MarginMenu.class);
                        } else if (TradeLogin.loginState == 0) {
                            WindowsManager.startScreen(button.context, TradeMenu.class);
                        } else if (TradeLogin.loginState == 2) {
                            WindowsManager.startScreen(button.context, StockOptionsMenu.class);
                        }
                    } else {
                        // When not logged in, the login screen opens with login_state 0, whatever
                        // loginState currently holds.
                        Bundle bundle = new Bundle();
                        bundle.putInt("login_state", 0);
                        WindowsManager.startScreen(button.context, TradeLogin.class, bundle);
                    }
                }
                break;
            }
            case R.id.btnele_btn5: {
                // Nothing happens on FundTabHost. On a minute or K-line chart the fund button
                // switches that screen's bottom tab to index 1 instead of opening a new screen.
                // Anywhere else the current WindowsManager opens the fund screen.
                if (!(button.context instanceof FundTabHost)) {
                    if (button.context instanceof MinuteScreen
                            || button.context instanceof KlineScreen) {
                    	((WindowsManager)button.context).switchBottomTab(1);
                    } else {
                        ((WindowsManager)button.context).openFundScreen();
                    }
                }
                break;
            }
        }
    }
}
