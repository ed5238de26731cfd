/*
 * Handles taps in the suitability menu list. It reads the tapped row's child_tv text, drops
 * everything up to the first dot, and opens the risk-evaluation screen or the risk-information
 * screen for the two matching titles. Any other title does nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.shanxizq.dzh.R;

final class AppropriatenessItemClickListener implements AdapterView.OnItemClickListener{

    final AppropriatenessMenu menu;

    AppropriatenessItemClickListener(AppropriatenessMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TextView textview = (TextView)view.findViewById(R.id.child_tv);
        String label = textview.getText().toString();
        // With no dot, indexOf gives -1, so substring(0) keeps the whole label; "1.风险信息查询" becomes
        // "风险信息查询".
        String itemName = label.substring(label.indexOf(".")+1);
        if (itemName.equals("风险承受能力测评")) {
            menu.startScreen(FundRiskEvaluation2.class);
        } else if (itemName.equals("风险信息查询")) {
            RiskInformation.launchWithMark(menu, itemName);
        }

    }

}
