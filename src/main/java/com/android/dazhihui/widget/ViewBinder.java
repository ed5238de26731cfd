/*
 * Two callbacks: an int computed for each row and column, and a view bound for each row.
 */
package com.android.dazhihui.widget;

import android.view.View;

/**
 * 表格绑定接口
 * 
 */
public interface ViewBinder {
	public int computeSize(int row, int col);
	public void bindView(View v,int row);

}
