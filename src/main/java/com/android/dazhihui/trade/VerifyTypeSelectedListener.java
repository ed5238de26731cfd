/*
 * Shows or hides the local verify code on the login as the verify-type spinner changes, and
 * refreshes the code each time the first type is chosen.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Verify type picked on the trade login: 验证码 shows a fresh local code to type; 通讯密码 and
 * 动态口令 are typed without one.
 */
final class VerifyTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final TradeLogin login;

    VerifyTypeSelectedListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            login.verifyCodeText.setVisibility(View.VISIBLE);
            login.refreshVerifyCode();
        } else {
            login.verifyCodeText.setVisibility(View.INVISIBLE);
            // Clears what was typed, so text entered for another type is not carried over.
            login.verifyEdit.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
