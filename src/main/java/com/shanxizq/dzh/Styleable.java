package com.shanxizq.dzh;

/**
 * The attribute array TableLayout reads with obtainStyledAttributes (res/values/quotes.xml).
 */
public final class Styleable {
    /** 1 title, 2 paged (default true: no paging by scroll), 3 background, 4 row background. */
    public static final int[] tableLayout = { R.attr.tableSpare0, R.attr.tableTitle, R.attr.tablePaged, R.attr.tableBackground,
            R.attr.tableRowBackground };
}
