/*
 * Child click handler for the stock options menu's expandable list. It finds the MenuGroup at the
 * clicked group position in menu.groups and the MenuItem2 at the child position, then compares
 * both titles with literal strings to choose a target. Trading items pass a "category" string to
 * an entrust screen, query and transfer items pass an int "screenId" to StockOptionsQuiry or
 * Transfer2, and settings items open a form, start an activity for a result or show a dialog on
 * the menu. A title matching no branch does nothing, and the method always returns false.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.menu.MenuItem2;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.ProtectorForm;
import com.android.dazhihui.trade.f.Transfer2;
import com.android.dazhihui.trade.f.TransferQuiry;

/**
 * Opens the screen that belongs to the clicked child item of the stock
 * options menu, chosen by the group title and the item title.
 */
final class StockOptionsMenuChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Menu activity whose groups are read and whose startScreen launches each target.
     */
    final StockOptionsMenu menu;
    StockOptionsMenuChildClickListener(StockOptionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast expects every entry of menu.groups to be a MenuGroup, and both positions are
        // used as indices without any range check.
        MenuGroup group = (MenuGroup) menu.groups.get(groupPosition);
        MenuItem2 item = group.getItem(childPosition);
        String groupTitle = group.getTitle();
        String itemTitle = item.getTitle();
        // In this group, the six items from 买入开仓 to 备兑平仓 each start StockOptionsEntrust with a
        // "category" extra equal to their own title, so one screen serves all six.
        if (groupTitle.equals("期权交易")) {
            if (itemTitle.equals("买入开仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "买入开仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("卖出开仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "卖出开仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("卖出平仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "卖出平仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("买入平仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "买入平仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("备兑开仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "备兑开仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("备兑平仓")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "备兑平仓");
                menu.startScreen(StockOptionsEntrust.class, bundle);
            } else if (itemTitle.equals("证券锁定")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "证券锁定");
                // While MarColVerify.positionsReady is false, the title is kept in menu.category and the
                // verify screen opens in place of the entrust screen.
                if (StockOptionTables.secondVerifyNeeded && !MarColVerify.positionsReady) {
                    menu.category = "证券锁定";
                    menu.startScreen(StockOptionsSecondVerify.class, bundle);
                } else {
                    menu.startScreen(StockOptionsWithStocksEntrust.class, bundle);
                }
            } else if (itemTitle.equals("证券解锁")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "证券解锁");
                if (StockOptionTables.secondVerifyNeeded && !MarColVerify.positionsReady) {
                    menu.category = "证券解锁";
                    menu.startScreen(StockOptionsSecondVerify.class, bundle);
                } else {
                    menu.startScreen(StockOptionsWithStocksEntrust.class, bundle);
                }
            } else if (itemTitle.equals("行权")) {
                // 行权 starts StockOptionsWarrant with no bundle.
                menu.startScreen(StockOptionsWarrant.class);
            }
        } else if (groupTitle.equals("撤单")) {
            // The cancel item reuses StockOptionsQuiry and tells it apart from the query items
            // only by screenId 12574.
            if (itemTitle.equals("撤单")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12574);
                menu.startScreen(StockOptionsQuiry.class, bundle);
            }
        } else if (groupTitle.equals("综合查询")) {
            // 期权财产持仓 opens its own screen with no extras; the four query items all share
            // StockOptionsQuiry and differ only in screenId: 12572, 12576, 12588 and 12590.
            if (itemTitle.equals("期权财产持仓")) {
                menu.startScreen(StockOptionsPropertyHolding.class);
            } else if (itemTitle.equals("当日委托查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12572);
                menu.startScreen(StockOptionsQuiry.class, bundle);
            } else if (itemTitle.equals("当日成交查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12576);
                menu.startScreen(StockOptionsQuiry.class, bundle);
            } else if (itemTitle.equals("历史委托查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12588);
                menu.startScreen(StockOptionsQuiry.class, bundle);
            } else if (itemTitle.equals("历史成交查询")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 12590);
                menu.startScreen(StockOptionsQuiry.class, bundle);
            }
        }
        // This chain starts with a fresh if rather than else if, so it is tested even after a
        // branch above matched; because all group titles differ, at most one group acts.
        if (groupTitle.equals("银证转账")) {
            // Three items share Transfer2 and pass screenId 0, 1 or 2; 转账查询 opens TransferQuiry
            // without extras.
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
            }
        } else if (groupTitle.equals("设置")) {
            if (itemTitle.equals("超时保护")) {
                menu.startScreen(ProtectorForm.class);
            } else if (itemTitle.equals("修改交易密码")) {
                // This item alone uses startActivityForResult, with request code 3086 matching its
                // screenId, so the outcome returns to the menu's onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 3086);
                Intent intent = new Intent(menu, AccountPass.class);
                intent.putExtras(bundle);
                menu.startActivityForResult(intent, 3086);
            } else if (itemTitle.equals("切换账号")) {
                // 切换账号 and 退出 show dialogs on the menu instead of opening a screen.
                menu.showSwitchAccountDialog();
            } else if (itemTitle.equals("退出")) {
                StockOptionsMenu.showQuitDialog(menu);
            }
        }
        // Returning false tells ExpandableListView the click was not consumed, so the list's own
        // child-click handling still runs.
        return false;
    }
}
