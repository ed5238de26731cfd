/*
 * Handles clicks on two of the menu's middle buttons. The left button looks up the type 1 account
 * and the middle button the type 2 account. When the account is found, the menu is asked to log in
 * with it; otherwise the menu shows a message. Any other view id does nothing.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.trade.TradeLogin;
import com.shanxizq.dzh.R;

final class MiddleButtonClickListener implements View.OnClickListener {
   final StockOptionsMenu menu;

   MiddleButtonClickListener(StockOptionsMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void onClick(View view) {
      if(view.getId() == R.id.middle_button_left) {
         if(TradeLogin.findAccountByType(1) == null) {
            this.menu.showMessage("此账号不能登录普通交易");
         } else {
            this.menu.requestLogin(TradeLogin.findAccountByType(1));
         }
      } else if(view.getId() == R.id.middle_button_middle) {
         if(TradeLogin.findAccountByType(2) == null) {
            this.menu.showMessage("此账号不能登录融资融券");
         } else {
            this.menu.requestLogin(TradeLogin.findAccountByType(2));
         }
      }

   }
}
