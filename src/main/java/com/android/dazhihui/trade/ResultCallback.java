/*
 * Callback that receives a single string result through onResult.
 */
package com.android.dazhihui.trade;

interface ResultCallback {
    void onResult(String result);
}
