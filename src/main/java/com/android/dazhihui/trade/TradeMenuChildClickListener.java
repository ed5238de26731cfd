/*
 * Maps a child click of the trade menu's expandable list to a screen by comparing group and entry
 * titles, since positions shift with the groups shown. Most entries start a screen with no extras;
 * buy and sell pass a business type, and query entries pass a function id as "screenId" to a
 * shared table screen. An entry a group does not name falls to that group's last branch, and an
 * unknown group does nothing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.trade.f.CancelEntrust;
import com.android.dazhihui.trade.f.CapitalMerge;
import com.android.dazhihui.trade.f.CapitalMergeTable;
import com.android.dazhihui.trade.f.CapitalTransfer;
import com.android.dazhihui.trade.f.CapitalTransferTable;
import com.android.dazhihui.trade.f.CapitalTransferTableH;
import com.android.dazhihui.trade.f.CashBaoMenu;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.NewShareEntrust;
import com.android.dazhihui.trade.f.ProtectorForm;
import com.android.dazhihui.trade.f.Transfer2;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkTradeMenu;

/**
 * The entries of the ordinary trade menu, routed by their group and entry titles (the ids shift
 * when the transfer group is left out). The query entries open HistoryQuiry with their function
 * id as "screenId".
 */
final class TradeMenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final TradeMenu menu;

    TradeMenuChildClickListener(TradeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view,
                                      int groupPosition, int childPosition, long id) {
        // menu.groups must be in the same order as the list's groups, and each element a
        // MenuGroup.
        MenuGroup group = (MenuGroup) menu.groups.get(groupPosition);
        String groupTitle = group.getTitle();
        String itemTitle = group.getItem(childPosition).getTitle();
        Bundle bundle = new Bundle();
        // Titles are compared exactly, so a label change in the menu has to be made here as well.
        if (groupTitle.equals("委托下单")) {
            if (itemTitle.equals("委托撤单")) {
                menu.startScreen(CancelEntrust.class);
            } else {
                // 0 buys, 1 sells (the business types of TradeUtils).
                bundle.putInt("type", itemTitle.equals("委托买入") ? 0 : 1);
                // Any entry of this group other than 委托撤单 and 委托买入 is sent as a sell (1).
                menu.startScreen(EntrustNew.class, bundle);
            }
        } else if (groupTitle.equals("委托查询")) {
            if (itemTitle.equals("资金股份")) {
                menu.startScreen(HoldQuiry.class);
            } else {
                // Indexed by childPosition - 1 because row 0 is 资金股份, so the five queries must
                // follow it in this order.
                int[] ids = {HistoryQuiry.TODAY_DEALS, HistoryQuiry.TODAY_ORDERS, HistoryQuiry.PAST_DEALS,
                        HistoryQuiry.PAST_ORDERS, HistoryQuiry.FUND_FLOW};
                // Example: childPosition 3 reads ids[2], PAST_DEALS.
                bundle.putInt("screenId", ids[childPosition - 1]);
                menu.startScreen(HistoryQuiry.class, bundle);
            }
        } else if (groupTitle.equals("银证转账")) {
            if (itemTitle.equals("转账查询")) {
                menu.startScreen(TransferQuiry.class);
            } else if (itemTitle.equals("资金账号明细")) {
                menu.startScreen(CapitalMergeTable.class);
            } else if (itemTitle.equals("资金归集")) {
                menu.startScreen(CapitalMerge.class);
            } else if (itemTitle.equals("资金调拨")) {
                menu.startScreen(CapitalTransfer.class);
            } else if (itemTitle.equals("当日调拨流水")) {
                menu.startScreen(CapitalTransferTable.class);
            } else if (itemTitle.equals("历史调拨流水")) {
                bundle.putInt("screenId", 3123);
                menu.startScreen(CapitalTransferTableH.class, bundle);
            } else {
                // Transfer2: 0 bank to securities, 1 securities to bank, 2 bank balance.
                bundle.putInt("screenId", itemTitle.equals("银行转证券") ? 0 : itemTitle.equals("证券转银行") ? 1 : 2);
                // Any other title lands here; one that is neither 银行转证券 nor 证券转银行 gets screenId 2.
                menu.startScreen(Transfer2.class, bundle);
            }
        } else if (groupTitle.equals("新股申购")) {
            if (itemTitle.equals("新股申购")) {
                menu.startScreen(NewShareEntrust.class);
            } else {
                // Row 0 is 新股申购 itself, so childPosition 1 gives 12510, 2 gives 12522 and 3 gives
                // 12556.
                int[] ids = {12510, 12522, 12556};
                bundle.putInt("screenId", ids[childPosition - 1]);
                menu.startScreen(HistoryQuiry.class, bundle);
            }
        } else if (groupTitle.equals("其他业务")) {
            if (itemTitle.equals("实时申赎货币基金")) {
                menu.startScreen(TianFuFundMenu.class);
            } else if (itemTitle.equals("新三板")) {
                menu.startScreen(ThreeTradeMenuNew.class);
            } else if (itemTitle.equals("港股通")) {
                menu.startScreen(ShAndHkTradeMenu.class);
            } else if (itemTitle.equals("元增利")) {
                menu.startScreen(CashBaoMenu.class);
            } else {
                // No screen of this build offers 开放基金, 场内基金 or 权证行权.
                menu.showMessage("暂不支持" + itemTitle);
            }
        } else if (groupTitle.equals("适当性管理")) {
            if (itemTitle.equals("风险承受能力测评")) {
                menu.startScreen(FundRiskEvaluation2.class);
            } else if (itemTitle.equals("风险信息查询")) {
                // The entry's own title is passed on as the mark.
                RiskInformation.launchWithMark(menu, itemTitle);
            } else {
                // Every other entry of this group queries the delisting board.
                menu.queryDelistingBoard();
            }
        } else if (groupTitle.equals("系统设置")) {
            // The title carries a trailing space, and the exact comparison needs it.
            if (itemTitle.equals("超时保护 ")) {
                menu.startScreen(ProtectorForm.class);
            } else if (itemTitle.equals("修改交易密码")) {
                SetupMenu.openAccountPass(menu);
            } else {
                // This uses the static SetupMenu dialog, since this menu is not a SetupMenu.
                SetupMenu.showChangeAccountDialog(menu);
            }
        }
        // Returning false leaves the click unconsumed, so the list's own child-click handling
        // still runs.
        return false;
    }
}
