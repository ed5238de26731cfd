package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.StringListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;
import com.shanxizq.dzh.R;

/**
 * Menu screen listing four numbered items and handling no server responses of its own.
 */
public class NewShareMenu extends WindowsManager
{
	String menuItems[] = {"新股申购", "配售权益查询", "配号查询", "中签查询"};
    private CustomTitle titleBar;
	
	public NewShareMenu()
    {
    }
    
    @Override
    public final void init()
    {
        screenId = 3052;
        setContentView(R.layout.trade_newsharemenu);
        ListView listView = (ListView)findViewById(R.id.IFundMenu_ListView);
        titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
        titleBar.setTitle("新股申购");
        for(int i = 0; i < menuItems.length; i++)
        {
            // Numbering is written back into the instance array, so each item gains a prefix such
            // as "1." once per init call; a second call on the same instance would prefix the
            // items twice.
            menuItems[i] = (new StringBuilder(String.valueOf(i + 1))).append(".").append(menuItems[i]).toString();
        }
        listView.setAdapter(new StringListAdapter(this, menuItems));
        listView.setOnItemClickListener(new NewShareItemClickListener(this));
    }

    @Override
    public final void resume()
    {
    }

    @Override
    public final void refresh()
    {
    }

    @Override
    public final void pause()
    {
    }

    @Override
    public final void handleResponse(Response response)
    {
    }
    
    @Override
    public final void createOptionsMenu(Menu menu)
    {
    }

    @Override
    public final void handleAction(int i)
    {
    }

}
