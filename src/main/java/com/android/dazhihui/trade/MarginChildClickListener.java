/*
 * Sends a click on a child row of MarginMenu's expandable list to the matching screen. The group
 * and child positions pick a MenuGroup and its MenuItem2, and their two titles are matched as
 * exact strings to choose a target class and the Bundle it gets. Most entries pass an int under
 * "margin_trading_mark" to MarEntrust, MarEntrust2 or MarginQuirys. Others use "screenId",
 * "mark_id" or no extras at all. A title pair that matches nothing does nothing, and the method
 * always returns false.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.menu.MenuItem2;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.AccountPass2;
import com.android.dazhihui.trade.f.CapitalMerge;
import com.android.dazhihui.trade.f.CapitalMergeTable;
import com.android.dazhihui.trade.f.CapitalTransfer;
import com.android.dazhihui.trade.f.CapitalTransferTable;
import com.android.dazhihui.trade.f.CapitalTransferTableH;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.MarColTransfer;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarContrQue;
import com.android.dazhihui.trade.f.MarEntrust;
import com.android.dazhihui.trade.f.MarEntrust2;
import com.android.dazhihui.trade.f.MarginExtrasQuirys;
import com.android.dazhihui.trade.f.MarginQuirys;
import com.android.dazhihui.trade.f.MarginTabHost;
import com.android.dazhihui.trade.f.NewShareEntrust;
import com.android.dazhihui.trade.f.ProtectorForm;
import com.android.dazhihui.trade.f.Transfer2;
import com.android.dazhihui.trade.f.TransferQuiry;

/**
 * Child group click listener. Handles navigation for each menu item
 * based on the group title and item title.
 */
final class MarginChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * The menu supplies the groups list and is the Context from which every screen and dialog here
     * is started.
     */
    final MarginMenu menu;

    MarginChildClickListener(MarginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view,
                                       int groupPosition, int childPosition, long id) {
        // groupPosition indexes menu.groups directly, so that list must hold the groups in the
        // order the list view shows them.
        MenuGroup group = (MenuGroup) menu.groups.get(groupPosition);
        MenuItem2 item = group.getItem(childPosition);
        String groupTitle = group.getTitle();
        String itemTitle = item.getTitle();

        // Matching is exact, trailing spaces included. A group or item title must equal the
        // literal here, for example "综合查询 " with its space, or the row does nothing.
        if (groupTitle.equals("担保品交易")) {
            // Both items open MarEntrust and differ only in the mark they pass, 101 or 102.
            if (itemTitle.equals("普通买入")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 101);
                menu.startScreen(MarEntrust.class, bundle);
            } else if (itemTitle.equals("普通卖出")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 102);
                menu.startScreen(MarEntrust.class, bundle);
            }
        } else if (groupTitle.equals("信用交易")) {
            if (itemTitle.equals("融资买入")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 301);
                menu.startScreen(MarEntrust.class, bundle);
            } else if (itemTitle.equals("卖券还款")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 302);
                menu.startScreen(MarEntrust.class, bundle);
            } else if (itemTitle.equals("现金还款")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 303);
                menu.startScreen(MarEntrust2.class, bundle);
            } else if (itemTitle.equals("融券卖出")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 304);
                menu.startScreen(MarEntrust.class, bundle);
            } else if (itemTitle.equals("买券还券")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 305);
                menu.startScreen(MarEntrust.class, bundle);
            } else if (itemTitle.equals("现券还券")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 306);
                menu.startScreen(MarEntrust2.class, bundle);
            }
        } else if (groupTitle.equals("委托撤单")) {
            if (itemTitle.equals("委托撤单")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 401);
                menu.startScreen(MarginQuirys.class, bundle);
            }
        } else if (groupTitle.equals("综合查询 ")) {
            if (itemTitle.equals("资金股份")) {
                menu.startScreen(HoldQuiry.class);
            } else if (itemTitle.equals("资金查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 501);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("股份查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 502);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("当日委托")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 503);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("历史委托")) {
                // Marks in this group do not follow list order: 501, 502, 503, 7001, 504, 7002,
                // then 508 to 510, 7003 and 7004.
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 7001);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("当日成交")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 504);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("历史成交")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 7002);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("信用资产查询 ")) {
                menu.startScreen(MarginTabHost.class);
            } else if (itemTitle.equals("融券券源查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 508);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("标的证券查询 ")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 509);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("担保品证券查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 510);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("资金流水")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 7003);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("合约查询 ")) {
                menu.startScreen(MarContrQue.class);
            } else if (itemTitle.equals("负债变动流水")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 7004);
                menu.startScreen(MarginQuirys.class, bundle);
            }
        } else if (groupTitle.equals("担保品划转 ")) {
            if (itemTitle.equals("担保品划转")) {
                // The collateral transfer screen opens only after MarColVerify.positionsReady is set.
                // Until then the verify dialog is shown instead.
                if (MarColVerify.positionsReady) {
                    menu.startScreen(MarColTransfer.class);
                } else {
                    MarginMenu.showVerifyDialog(menu);
                }
            } else if (itemTitle.equals("担保品划转撤单")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 511);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("划转流水查询 ")) {
                Bundle bundle = new Bundle();
                bundle.putInt("mark_id", 12466);
                bundle.putBoolean("mark_history", true);
                bundle.putString("mark_name", itemTitle);
                menu.startScreen(MarginExtrasQuirys.class, bundle);
            } else if (itemTitle.equals("当日划转委托")) {
                Bundle bundle = new Bundle();
                bundle.putInt("mark_id", 12180);
                bundle.putString("mark_name", itemTitle);
                menu.startScreen(MarginExtrasQuirys.class, bundle);
            }
        } else if (groupTitle.equals("新股申购")) {
            if (itemTitle.equals("新股申购")) {
                menu.startScreen(NewShareEntrust.class);
            } else if (itemTitle.equals("配售权益查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12556);
                menu.startScreen(HistoryQuiry.class, bundle);
            } else if (itemTitle.equals("配号查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12510);
                menu.startScreen(HistoryQuiry.class, bundle);
            } else if (itemTitle.equals("中签查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12522);
                menu.startScreen(HistoryQuiry.class, bundle);
            }
        } else if (groupTitle.equals("银证转账")) {
            if (itemTitle.equals("银行转证券")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 0);
                menu.startScreen(Transfer2.class, bundle);
            } else if (itemTitle.equals("证券转银行")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1);
                menu.startScreen(Transfer2.class, bundle);
            } else if (itemTitle.equals("转账查询")) {
                menu.startScreen(TransferQuiry.class);
            } else if (itemTitle.equals("银行余额")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 2);
                menu.startScreen(Transfer2.class, bundle);
            } else if (itemTitle.equals("资金账号明细")) {
                menu.startScreen(CapitalMergeTable.class);
            } else if (itemTitle.equals("资金归集")) {
                menu.startScreen(CapitalMerge.class);
            } else if (itemTitle.equals("资金调拨")) {
                menu.startScreen(CapitalTransfer.class);
            } else if (itemTitle.equals("当日调拨流水")) {
                menu.startScreen(CapitalTransferTable.class);
            } else if (itemTitle.equals("历史调拨流水")) {
                // This entry builds the Intent itself and calls startActivity, instead of going
                // through startScreen.
                Intent intent = new Intent();
                // screenId 3123 reaches CapitalTransferTableH as an Intent extra.
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 3123);
                intent.putExtras(bundle);
                intent.setClass(menu, CapitalTransferTableH.class);
                menu.startActivity(intent);
            }
        } else if (groupTitle.equals("标的证券查询 ")) {
            if (itemTitle.equals("可融资标的")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 509);
                bundle.putInt("Biao", 1);
                menu.startScreen(MarginQuirys.class, bundle);
            } else if (itemTitle.equals("可融券标的")) {
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 509);
                bundle.putInt("Biao", 2);
                menu.startScreen(MarginQuirys.class, bundle);
            }
        } else if (groupTitle.equals("系统设置")) {
            // ProtectorForm opens with no extras, while the two password items below bypass
            // startScreen.
            if (itemTitle.equals("超时保护 ")) {
                menu.startScreen(ProtectorForm.class);
            } else if (itemTitle.equals("修改交易密码")) {
                // The password screens start for a result with a request code equal to their
                // screenId, so the result reaches the menu's onActivityResult with 3086 or 3153.
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 3086);
                Intent intent = new Intent(menu, AccountPass.class);
                intent.putExtras(bundle);
                menu.startActivityForResult(intent, 3086);
            } else if (itemTitle.equals("修改资金密码")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 3153);
                Intent intent = new Intent(menu, AccountPass2.class);
                intent.putExtras(bundle);
                menu.startActivityForResult(intent, 3153);
            } else if (itemTitle.equals("切换账号")) {
                menu.showSwitchAccountDialog();
            } else if (itemTitle.equals("退出")) {
                MarginMenu.showQuitDialog(menu);
            }
        }
        // Returning false reports the click as not consumed, which leaves the list view's default
        // child-click handling in place.
        return false;
    }
}
