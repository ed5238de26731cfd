package com.android.dazhihui.view;

/**
 * The funds screen of the bottom bar: the open-end and closed-end fund lists, switched by the task
 * bar's two fund buttons. The bottom bar's fund button does nothing on it.
 */
public class FundTabHost extends FundListScreen
{
}
