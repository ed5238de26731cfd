/*
 * Acts on taps on the TaskBar image buttons, reading the tapped ImageView's id as the icon code
 * that TaskBar.setButtonImage stored. Depending on the code it opens a list, ranking, world
 * market, bond or alert screen, edits the mine list, refreshes the current screen, reloads fund
 * lists, or opens the hot-key settings with the current screen's arrays. Several codes finish the
 * current screen or the whole stack after starting the new one. Codes 1 and 2, and any code
 * without a case, do nothing.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.hq.stockoptions.StockSingleOptionsHqScreen;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.WorldMarketScreen;

/**
 * 功能按钮条点击响应类
 *
 */
final class TaskBarClickListener implements View.OnClickListener {
    /**
     * Owning bar, whose context is the current screen that every action works on.
     */
    final TaskBar bar;

    TaskBarClickListener(TaskBar s) {
        this.bar = s;
    }

    public final void onClick(View view) {
        // Every view this listener is attached to must be an ImageView. TaskBar attaches it only
        // to its two buttons.
        ImageView currentView = (ImageView) view;
        // Id -1 is View.NO_ID, so a view without an id does nothing. Other negative ids are folded
        // to their absolute value, so -5 acts like 5.
        if (currentView.getId() != -1) {
            switch (Math.abs(currentView.getId())) {
                case 0:

                    WindowsManager.startScreen(bar.context, StockMineListScreen.class);
                    // Here finishAll runs after startScreen.
                    WindowsManager.finishAll();
                    break;
                case 3:
                    // Codes 3 and 4 add to or remove from the mine list through the current
                    // WindowsManager. With any other context they do nothing.
                    if (bar.context instanceof WindowsManager) {
                        ((WindowsManager) bar.context).addToMineList();
                    }
                    break;
                case 4:
                    if (bar.context instanceof WindowsManager) {
                        ((WindowsManager) bar.context).removeFromMineList();
                    }
                    break;
                case 5:
                    // The first matching type wins: MainMenuScreen gets a static menu refresh,
                    // BrowserScreen a page reload, and any other WindowsManager gets
                    // refreshScreen.
                    if (bar.context instanceof MainMenuScreen) {
                        MainMenuScreen.refreshMenu();
                    } else if (bar.context instanceof BrowserScreen) {
                        ((BrowserScreen) bar.context).reloadPage();
                    } else if (bar.context instanceof WindowsManager) {
                        ((WindowsManager) bar.context).refreshScreen();
                    }
                    break;
                case 6: {
                    // Code 6 opens CashRankingScreen with screenId 4013 and then calls finishAll,
                    // the same order as code 0.
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 4013);
                    WindowsManager.startScreen(bar.context, CashRankingScreen.class, bundle);
                    WindowsManager.finishAll();
                    break;
                }
                case 7:
                    // The world market screen opens only if checkPermission(0, ...) passes. The
                    // current screen is then finished.
                    if (AppUtil.checkPermission(0, (WindowsManager) bar.context)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 5001);
                        WindowsManager.startScreen(bar.context, WorldMarketScreen.class,
                                bundle);
                        ((Activity) bar.context).finish();
                    }
                    break;
                case 8: {
                    // Code 8 opens StockListScreen with screenId 1200 and finishes only the
                    // current activity, leaving the rest of the stack.
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 1200);
                    WindowsManager.startScreen(bar.context, StockListScreen.class, bundle);
                    ((Activity) bar.context).finish();
                    break;
                }
                case 9: {
                    ((FundListScreen) bar.context).loadFundList(2601);
                    break;
                }
                case 10: {
                    ((FundListScreen) bar.context).loadFundList(2602);
                    break;
                }
                // Code 11 opens the screen through the instance startScreen, while code 12 uses the
                // static startScreen.
                case 11: {
                    Bundle bundle = new Bundle();
                    // Codes 11 and 12 open BondScreen with screenIds 20013 and 20023, then finish
                    // the current screen and keep the rest of the stack.
                    bundle.putInt("screenId", 20013);
                    ((WindowsManager) bar.context).startScreen(BondScreen.class, bundle);
                    ((WindowsManager) bar.context).finish();
                }
                break;
            case 12: {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 20023);
                WindowsManager.startScreen(bar.context, BondScreen.class, bundle);
                ((Activity) bar.context).finish();
            }
            break;
            case 13:
                // Code 13 asks the current screen to prepare its hot-key settings, then passes the
                // AppConfig2 arrays of that screen's kind to HotKeySettingScreen. The type value
                // tells which set was sent: 0 ranking, 1 stock list, 2 mine list, 3 options.
                if (bar.context instanceof CashRankingScreen) {
                    ((CashRankingScreen) bar.context).prepareHotKeySetting();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("hotkey", AppConfig2.rankingHotKeys);
                    bundle.putBooleanArray("ishotkeycheck", AppConfig2.rankingHotKeyChecks);
                    bundle.putByteArray("hotkeyid", AppConfig2.rankingHotKeyIds);
                    bundle.putInt("type", 0);
                    WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                            bundle);
                } else if (bar.context instanceof StockListScreen) {
                    ((StockListScreen) bar.context).prepareHotKeySetting();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("hotkey", AppConfig2.stockListHotKeys);
                    bundle.putBooleanArray("ishotkeycheck", AppConfig2.stockListHotKeyChecks);
                    bundle.putByteArray("hotkeyid", AppConfig2.stockListHotKeyIds);
                    bundle.putInt("type", 1);
                    WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                            bundle);
                } else if (bar.context instanceof StockMineListScreen) {
                    ((StockMineListScreen) bar.context).prepareHotKeySetting();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("hotkey", AppConfig2.mineListHotKeys);
                    bundle.putBooleanArray("ishotkeycheck", AppConfig2.mineListHotKeyChecks);
                    bundle.putByteArray("hotkeyid", AppConfig2.mineListHotKeyIds);
                    bundle.putInt("type", 2);
                    WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                            bundle);
                } else if (bar.context instanceof StockOptionsHqScreen) {
                    // StockOptionsHqScreen.mode is static. Mode 0 sends the options set with type
                    // 3, and any other mode sends the ranking set with type 0.
                    if (StockOptionsHqScreen.mode == 0) {
                        ((StockOptionsHqScreen) bar.context).prepareHotKeySetting();
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("hotkey", AppConfig2.optionsHotKeys);
                        bundle.putBooleanArray("ishotkeycheck", AppConfig2.optionsHotKeyChecks);
                        bundle.putByteArray("hotkeyid", AppConfig2.optionsHotKeyIds);
                        bundle.putInt("type", 3);
                        WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                                bundle);
                    } else {
                        ((StockOptionsHqScreen) bar.context).prepareHotKeySetting();
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("hotkey", AppConfig2.rankingHotKeys);
                        bundle.putBooleanArray("ishotkeycheck", AppConfig2.rankingHotKeyChecks);
                        bundle.putByteArray("hotkeyid", AppConfig2.rankingHotKeyIds);
                        bundle.putInt("type", 0);
                        WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                                bundle);
                    }

                } else if (bar.context instanceof StockSingleOptionsHqScreen) {
                    ((StockSingleOptionsHqScreen) bar.context).prepareHotKeySetting();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("hotkey", AppConfig2.optionsHotKeys);
                    bundle.putBooleanArray("ishotkeycheck", AppConfig2.optionsHotKeyChecks);
                    bundle.putByteArray("hotkeyid", AppConfig2.optionsHotKeyIds);
                    bundle.putInt("type", 3);
                    WindowsManager.startScreen(bar.context, HotKeySettingScreen.class,
                            bundle);
                }
                break;
            case 14: {
                // Code 14 starts WarnActivity with type 34 through a plain Intent rather than
                // WindowsManager.startScreen, and leaves the current screen open.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 34);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(bar.context, WarnActivity.class);
                bar.context.startActivity(intent);
                break;
            }
        }
        }
    }
}
