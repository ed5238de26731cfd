/*
 * Routes taps on the title bar's user, login and search buttons by view id, using the
 * CustomTitle's context as the current screen. The login button changes meaning with title.mode:
 * in mode 3 it refreshes whichever trade query screen is showing, otherwise it opens the register
 * screen. The search button toggles between opening the stock search screen and closing it.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.CapitalandHoldingTable;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.MarEntrust;
import com.android.dazhihui.trade.f.OrderConfirmEntrust;
import com.android.dazhihui.trade.f.ThreeMarketTableNew;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkCaptialHolding;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkEntrust;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.shanxizq.dzh.R;

/**
 * 标题按钮点击监听类
 *
 */
final class TitleButtonClickListener implements View.OnClickListener {
    /**
     * Owning title. Its context and mode decide every action.
     */
    final CustomTitle title;

    TitleButtonClickListener(CustomTitle s) {
        this.title = s;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Created for each tap, and filled only by the branches that start RegisterScreen.
        Bundle bundle = new Bundle();
        switch (id) {
            // The user button opens RegisterScreen with screenId 504, and the login button opens
            // it with 502.
            case R.id.user_button:
                bundle.putInt("screenId", 504);
                WindowsManager.startScreen(this.title.context, RegisterScreen.class, bundle);
                break;
            case R.id.denglu_button:
                // Mode 3 never falls through to the register screen, because the break inside this
                // block ends the case. The type checks are separate ifs, so a context matching
                // more than one type gets each refresh.
                if (this.title.mode == 3) {
                    if (this.title.context instanceof CapitalandHoldingTable) {
                        ((CapitalandHoldingTable) this.title.context).refreshData();
                    }
                    if (this.title.context instanceof EntrustNew) {
                        ((EntrustNew) this.title.context).refreshData();
                    }
                    // For the two paged tables, paging and selection are reset to 0, and the rows
                    // are cleared and scrolled back before refreshData. The table is therefore
                    // empty and at the top when refreshData runs.
                    if (this.title.context instanceof OrderConfirmEntrust) {
                        ((OrderConfirmEntrust) this.title.context).startIndex = 0;
                        ((OrderConfirmEntrust) this.title.context).selectedIndex = 0;
                        ((OrderConfirmEntrust) this.title.context).tableView.clearRows();
                        ((OrderConfirmEntrust) this.title.context).tableView.resetScrollY();
                        ((OrderConfirmEntrust) this.title.context).tableView.postInvalidate();
                        ((OrderConfirmEntrust) this.title.context).refreshData();

                    }
                    if (this.title.context instanceof ThreeMarketTableNew) {
                        ((ThreeMarketTableNew) this.title.context).startIndex = 0;
                        ((ThreeMarketTableNew) this.title.context).selectedIndex = 0;
                        ((ThreeMarketTableNew) this.title.context).tableView.clearRows();
                        ((ThreeMarketTableNew) this.title.context).tableView.resetScrollY();
                        ((ThreeMarketTableNew) this.title.context).tableView.postInvalidate();
                        ((ThreeMarketTableNew) this.title.context).refreshData();

                    }
                    if (this.title.context instanceof MarEntrust) {
                        ((MarEntrust) this.title.context).refreshData();
                    }
                    if (this.title.context instanceof HoldQuiry) {
                        ((HoldQuiry) this.title.context).refreshData();
                    }
                    if (this.title.context instanceof ShAndHkCaptialHolding) {
                        ((ShAndHkCaptialHolding) this.title.context).refreshData();
                    }
                    // ShAndHkEntrust is the only screen refreshed with an argument, true.
                    if (this.title.context instanceof ShAndHkEntrust) {
                        ((ShAndHkEntrust) this.title.context).refreshData(true);
                    }
                    break;
                }
                // Outside mode 3 the register screen opens unless it is already the current
                // screen.
                if (!(this.title.context instanceof RegisterScreen)) {
                    bundle.putInt("screenId", 502);
                    WindowsManager.startScreen(this.title.context, RegisterScreen.class, bundle);
                }
                break;
            case R.id.search_button:
                // Pressing search on the search screen closes it instead of opening another.
                if (this.title.context instanceof SearchStockScreen) {
                    ((Activity) this.title.context).finish();
                } else {
                    WindowsManager.startScreen(this.title.context, SearchStockScreen.class);
                }
                break;
        }
    }
}
