/*
 * Builds a list screen of four new-share entries, each shown with a number before its title. Item
 * clicks go to NewShareItemClickListener, which is given this screen. The remaining overrides are
 * empty, so the screen sends no requests and handles no replies.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

public class NewShareMenu extends WindowsManager
{
	String menuItems[] = {"新股申购", "配售权益查询", "配号查询", "中签查询"};
    private CustomTitle titleBar;
	
	public NewShareMenu()
    {
    }
    
    @Override
    public final void initView()
    {
        screenId = 3052;
        setContentView(R.layout.trade_newsharemenu);
        ListView listView = (ListView)findViewById(R.id.IFundMenu_ListView);
        titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
        titleBar.setTitle("新股申购");
        // The labels array has the same length and order as menuItems, so list position i still
        // matches menuItems[i]. For example, position 0 shows "1." followed by the first title.
        String labels[] = new String[menuItems.length];
        for(int i = 0; i < menuItems.length; i++)
        {
            // The numbered labels are shown; menuItems keeps the bare titles the listener compares.
            labels[i] = (new StringBuilder(String.valueOf(i + 1))).append(".").append(menuItems[i]).toString();
        }
        listView.setAdapter(new StringListAdapter(this, labels));
        listView.setOnItemClickListener(new NewShareItemClickListener(this));
    }

    @Override
    public final void onPauseScreen()
    {
    }

    @Override
    public final void onStopScreen()
    {
    }

    @Override
    public final void onNetworkError()
    {
    }

    @Override
    public final void onResponse(Response response)
    {
    }
    
    @Override
    public final void onMenuCreated(Menu menu)
    {
    }

    @Override
    public final void onProgress(int i)
    {
    }

}
