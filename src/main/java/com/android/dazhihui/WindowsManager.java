/*
 * Base Activity for the app's screens. On creation it points AppConfig2.connection at a shared
 * ConnectionManager, creating one if needed, and builds a bottom popup grid and gesture detector.
 * It then runs the subclass's initView and registers the screen in AppConfig2.windows. Requests go
 * out through sendRequest, sendWithProgress and sendAndWait, which check for a network first and
 * may show one shared ProgressDialog. handleResponse and handlePacket read server-wide blocks from
 * a Response, such as forced exit, flashing index items, warnings, user identity, stock pool
 * notices and pushed news. Refresh timing lives in refreshSeconds and refreshCounter, chosen per
 * screenId, and onDestroy unregisters the screen and may shut the shared connection.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.Packet;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.util.PacketHandler;
import com.android.dazhihui.trade.ProtectorServe;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeMonitor;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockInfoScreen;
import com.android.dazhihui.widget.FlashIndex;
import com.shanxizq.dzh.R;

public abstract class WindowsManager extends Activity  implements GestureDetector.OnGestureListener
{         
	/**
	 * Refresh period in seconds. updateRefreshInterval replaces it according to screenId, and
	 * updateRefresh multiplies it by AppConfig2.refreshBase to preset refreshCounter.
	 */
	public int refreshSeconds = 15;
    
    /**
     * 0 for portrait, 1 for landscape, set by adjustScreenMetrics by comparing content height with
     * screen width.
     */
    public int screenOrientation; 
	/**
	 * Stays 0 unless setDefaultLimit sets it to 95.
	 */
	protected int limit = 0;
    /**
     * Item position within the stock pool group, derived from the pool code in handleResponse
     * together with pondGroup.
     */
    int pondIndex;
    protected GestureDetector gestureDetector;   
    /**
     * Built once in onCreate around popupView, shown by showPopup and closed by hidePopup.
     */
    PopupWindow popup;
    
	private MenuAdapter popupAdapter;
	private GridView popupGrid;
	private LayoutInflater inflater;
	private ViewGroup popupView;
	protected boolean keepAlive;
	/**
	 * Size stored by setPopup and applied only when showPopup next runs.
	 */
	private int popupWidth, popupHeight;
	
    /**
     * True once onCreate has finished, and cleared by the first onResume, so onResume's reattach
     * and onResumeRefresh run only on later resumes.
     */
    private boolean created;
    protected int mode;
    
    /**
     * Screen identifier used by finishById, by finishAll (1000 is never finished there), by
     * updateRefreshInterval to pick a period and as the tag on outgoing requests.
     */
    public int screenId;
    
    /**
     * Index of the FlashIndex item on show, recomputed from flashTick by advanceFlash.
     */
    private int flashFrame = 0;  
    private int flashTick = 0; 
    
    public FlashIndex flashIndex;
    
    /**
     * Refresh countdown state: resetRefresh sets it to 0, updateRefresh presets it from the
     * period, and updateRefreshInterval zeroes it when the period changes.
     */
    protected int refreshCounter = 0;   
    /**
     * Reset to false before initView; if initView sets it, onCreate finishes the screen at once.
     * handleResponse also sets it before a forced exit.
     */
    protected boolean exitFlag;  
    public String menuTitle = "";  
	protected Menu menu;
	/**
	 * Dialog opened by showMenu; the item click handler dismisses it and sets it back to null.
	 */
	public AlertDialog menuDialog;
	/**
	 * Anchor view for showPopup, given by setFatherLayout and cleared in onDestroy.
	 */
	View fatherLayout;
	protected Bundle savedState;
	/**
	 * Request that refreshScreen resends; cancelRequest clears it only when handed the same
	 * instance.
	 */
	protected Request currentRequest = null;
	
	/**
	 * Screen most recently created or resumed, since both onCreate and onResume assign it.
	 */
	private static WindowsManager current;
	
	/**
	 * Screen that last started another through launch; the static startScreen overloads do not set
	 * it.
	 */
	static protected WindowsManager lastStarted;
	
	public static WindowsManager current()
	{
		return current;
	}
	
	/**
	 * False when there is no active network at all, so callers treat a missing network like an
	 * unavailable one.
	 */
	private boolean isNetworkAvailable()
	{
	    ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

	    return networkInfo == null ? false : networkInfo.isAvailable();
	}
	
	/**
	 * Both branches set the target class and start it, and extras are added only when not null.
	 * The calling screen is then recorded as lastStarted.
	 */
	private void launch(Activity activity, Class<?> target, Bundle extras)
	{
		Intent intent = new Intent();
		
		if (extras == null)
		{			
			intent.setClass(activity, target);
			activity.startActivity(intent);			
		}
		else
		{
			intent.putExtras(extras);
			intent.setClass(activity, target);
			activity.startActivity(intent);	
		}	
		lastStarted = this;
	}
	
	/**
	 * Starts a screen from any Context without touching lastStarted.
	 */
	public static void startScreen(Context context, Class<?> target)
	{		
		context.startActivity(new Intent(context, target));
	}
	
	public static void startScreen(Context context, Class<?> target, Bundle extras)
	{
		Intent intent = new Intent(context, target);
		intent.putExtras(extras);
		context.startActivity(intent);
	}
	
	/**
	 * Silently drops the request when no shared connection exists. Unlike sendRequest, it does not
	 * check the network or show progress; pushDirect below behaves the same way.
	 */
	public static void pushRequest(Request req)
	{
	        if (AppConfig2.connection==null)
	        	return ;
	        AppConfig2.connection.send(req);
	}
	
	public static void pushDirect(Request req)
	{
	        if (AppConfig2.connection==null)
	        	return ;
	        AppConfig2.connection.send(req);
	}	
	
	/**
	 * <p>
	 * 服务器通告消息
	 * </p>
	 * @param body 消息内容
	 */
	private void showNotice(String body) 
	{
		// The dialog is kept in the dialog field so onDestroy can dismiss it, and each of its
		// exits (confirm, cancel, back) clears AppConfig2.dialogShowing.
		if (body != null)
		{
			 dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.warn)
			.setMessage(body)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					AppConfig2.dialogShowing=false;
				}})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); 
					AppConfig2.dialogShowing=false;
							  }})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog)
							{
								AppConfig2.dialogShowing=false;
							}}
						)
				.create();
	    	
			dialog.show();

		}
	}

	/**
	 * Stock pool group from the pool code: after the decrement in handleResponse, 0, 1 and 2
	 * select entries of AppConfig2.alertFlags.
	 */
	int      pondGroup;  
	  
		/**
		 * <p>
		 * 按启动标识关闭指定的启动实例
		 * </p>
		 * @param id 启动标识
		 */
		public static void finishById(int id){
	       // The size is read once and the loop stops at the first match, so only one screen with
	       // that id is finished, skipping any already finishing.
	       int size=AppConfig2.windows.size();
	       for(int i=0;i<size;i++)
	       {
	    	   WindowsManager app = AppConfig2.windows.elementAt(i);
              if(app.isFinishing())
            	  continue;
	    	   if(app.screenId==id)
	    	   {
	    		   app.finish();
	    		   break;
	    	   }
	       }
		}
		
		/**
		 * Closes the trade menu (3050), any trade login (3002) and this screen, and opens the trade
		 * login again.
		 */
		public final void closeTrade()
		{
			finishById(3050);
			finishById(3002);
			// The login is started before this screen finishes, through launch, so this screen
			// becomes lastStarted.
			startScreen(TradeLogin.class);
			finish();
		}

		/**
		 * <p>关闭所有的启动实例</p>
		 */
		 public static void finishAll() {
            // DateActivity is closed first, even when the window list below holds a single screen.
            DateActivity dc = DateActivity.current();
            if(dc!=null&&!dc.isFinishing())
            {
        	   dc.finish();
            }        
	    	int size=AppConfig2.windows.size();
		    // With one registered screen nothing more is closed, leaving it open.
		    if(size==1)
		    	return;
	    	for(int i=0;i<size;i++)
		    {
		    	WindowsManager app = AppConfig2.windows.elementAt(i);
                // Screens already finishing and the screen with id 1000 are skipped, so that
                // screen survives. finish only marks a screen, and the list is shrunk later in
                // onDestroy, so the index loop over the size read once stays in range.
                if(app.isFinishing()||app.screenId==1000)
               	   continue;
                app.finish();
		    }
	
		}

		 
		 public final void sendPing(){
				
			 // Without a network, the subclass's onNetworkError runs and nothing is sent.
			 if(!isNetworkAvailable())
			 {
				 new Exception("Network is not Avail");
				 onNetworkError();
			 }
			 
			 else if(AppConfig2.connection!=null)
			 {				
				 // Builds one record from PacketDecoder.encode of an empty string and sends it as
				 // request type 21000, tagged 111111, with no progress dialog.
				 PacketRecord record = new PacketRecord(PacketDecoder.encode(""));	 
			 	 PacketRecord[] records={record};		 	
			 	 Request request= new Request(records,21000,111111);
			 	 
	                 AppConfig2.connection.send(request,111111);
			 	 
			 }
				
		  }

	/**
	 * <p>周期归零</p>
	 */
	public final void resetRefresh()
	{
		refreshCounter = 0;
	}
	
	/**
	 * <p>周期复位</p>
	 * 
	 */
	public final void updateRefresh()
	{
		// Presets the counter to one below refreshBase times refreshSeconds. For example, with a
		// base of 2 and a period of 15 the counter becomes 29, one short of 30.
		refreshCounter = AppConfig2.refreshBase * refreshSeconds - 1;
	}
	
	/**
	 * <p>当Activity重新恢复时调用的接口</p>
	 */
	public void onResumeRefresh(){ 
		// Default reaction to a later resume: recompute the shared screen metrics. onResume calls
		// this only when the screen was not just created.
		adjustScreenMetrics();
	}
	
	public void onPrepare(){
		
	}
	
	public final void startProtector(){		
		// Starts ProtectorServe as a service; this method does not stop it.
		startService(new Intent(this,ProtectorServe.class));
	}
	
	/**
	 * <p>
	 * 获取Activity类型
	 * </p>
	 */
    public int getScreenType(){
    	// Base screens report type 0; subclasses override this to report their own type.
    	return 0;
    }
	
	/** The column settings (HotKeySettingScreen) were saved: show the columns they name. */
	public void onSetup(){}

	/**
	 * <p>
	 * 初始化界面
	 * </p>
	 * <p>
	 * 进入方法：onCreate时
	 * </p>
	 */
	public abstract void initView();
	
	/**
	 * <p>
	 * 菜单操作时
	 * </p>
	 */
	public abstract void onProgress(int menuId);
	
    /**
     * <p>
     * 设置下拉列表内容
     * </p>
     * @param x 窗体宽度
     * @param y 窗体高度
     * @param a 创建窗体的Adapter
     */
    public final void setPopup(int x, int y, MenuAdapter a)
    {
    	// Only stores the values; nothing is shown until showPopup applies the adapter and size.
    	popupWidth = x;
    	popupHeight = y;  	
    	popupAdapter = a;
    }
	
	/**
	 * <p>
	 * 绘制Activity上的Menu
	 * </p>
	 * @param resourceId Menu文件ID
	 * @param instance Activity上的Menu
	 */
	public final void inflateMenu(int resourceId, Menu instance)
	{
		// Keeps the Menu so subclasses can change it later; onDestroy drops the reference.
		menu = instance;
		getMenuInflater().inflate(resourceId, instance);
	}
	
	/**
	 * <p>
	 * 自定义Menu内容
	 * </p>
	 * <p>
	 * 参阅 inflateMenu(int resourceId, Menu instance)
	 * </p>
	 */
	public abstract void onMenuCreated(Menu menu);
	
	/**
	 * <p>当有触屏事件发生时</p>
	 * @param event 事件的参数
	 */
	public void onTap(MotionEvent event)
	{		
	}
	
	public final void sendRequest(Request request, int requestId){
		
		// Without a network, only onNetworkError runs; with a network but no shared connection,
		// nothing happens.
		if(!isNetworkAvailable()){
			 new Exception("Network is not Avail");
			 onNetworkError();
		}
		else if(AppConfig2.connection!=null){
			String title = getString(R.string.plzwait);
			String message = getString(R.string.neting);
			
			// The shared progress dialog is created with a title only the first time. Afterwards
			// it is just re-shown if hidden, keeping whatever title and message it had.
			if (progress == null)
			{
				progress = new ProgressDialog(this);
				progress.setTitle(title);
				progress.setMessage(message);
				progress.show();
			}
			else if (!progress.isShowing())
			{
				progress.show();
			}
			
			// Sent with an explicit request id, unlike sendWithProgress, which uses the
			// one-argument send.
			AppConfig2.connection.send(request, requestId);
		}
	 }
	/**
	 * Shared by the send methods and dismissed in onPause and onDestroy, so a wait dialog never
	 * outlives the screen's foreground time.
	 */
	protected ProgressDialog progress;
	
	/**
	 * <p>
	 * 向服务器发送请求，可显示进度条
	 * </p>
	 * @param request 要发送的请求
	 * @param dialog 是否显示进度条
	 */
	public final void sendWithProgress(Request request, boolean dialog){
		
		if(!isNetworkAvailable()){
			 new Exception("Network is not Avail");
			 onNetworkError();			 
		}
		else if(AppConfig2.connection!=null){
			// When a dialog is wanted, any showing one is dismissed and replaced by a fresh
			// cancelable, indeterminate dialog without a title. With false, any existing dialog is
			// left as it is.
			if(dialog)
			{
				if(progress!=null && progress.isShowing())
					progress.dismiss();
				
				String message = getString(R.string.neting);
				progress = new ProgressDialog(this);
				
				progress.setCancelable(true);
				progress.setIndeterminate(true);
				progress.setTitle(null);
				progress.setMessage(message);
				progress.show();
			}
			
			AppConfig2.connection.send(request);
		}
	}
	
	/**
	 * <p>当Response数据返回时</p>
	 * @param packet 包含Response内容的Response
	 */
	public abstract void onResponse(Response packet);
	
	/**
	 * <p>启动新的Activity</p>
	 * <p>不携带参数</p>
	 * @param target 目标的Activity
	 */
	public final void startScreen(Class<?> target)
	{
		launch(this, target, null);
	}
	
	/**
	 * <p>启动新的Activity</p>
	 * <p>有参数</p>
	 * @param extras 参数（Bundle封装）
	 * @param target 目标的Activity
	 */
	public final void startScreen(Class<?> target, Bundle extras)
	{
		launch(this, target, extras);
	}
	
	/**
	 * <p>
	 * 出错处理
	 * </p>
	 * @param e 错误的Exception
	 */
	public final void handleError(Exception e)
	{
		// Acts only for a BrowserScreen and an exception without a message: it opens WarnActivity
		// with type 1 and closes the browser. Any other error is ignored here.
		if (e.getMessage() == null && this instanceof BrowserScreen)
		{
			Intent intent = new Intent();
			intent.setClass(this, WarnActivity.class);
        	Bundle bundle = new Bundle();
        	bundle.putInt("type", 1);
        	intent.putExtras(bundle);
        	
        	startActivity(intent);
        	finish();
		}
	}
	
	/**
	 * <p>显示
	 * </p>
	 * @param text 要显示的字符
	 */
	public final void showToast(String text)
	{
		// Short toast centred on the screen rather than at the default bottom position.
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT); 
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public final void showMenu(String title, String[] nameList)
	{
		// A null title or list shows nothing and leaves menuTitle unchanged.
		if (nameList == null || title == null)
		{
			return;
		}
		
		View contentView = LayoutInflater.from(this).inflate(R.layout.alert_menu_layout, null);
		menuTitle = title;
		
		ListView menuListView = (ListView) contentView.findViewById(R.id.alert_menu_list);
		menuListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameList));
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped row's position in nameList goes to onProgress, which also receives
				// option menu item ids from onOptionsItemSelected, so subclasses tell both sources
				// apart inside one method.
				menuDialog.dismiss();
				onProgress(position);
				menuDialog = null;
			}
		});
	
		menuDialog = new AlertDialog.Builder(this)
			.setTitle(title).setView(contentView).show();
	}

	public final void sendRequest(boolean dialog, Request request, int requestId)
	{
		if(!isNetworkAvailable()){
			 new Exception("Network is not Avail");
			 onNetworkError();
		}
		
		else if(AppConfig2.connection!=null){
			// Same path as sendRequest(Request, int), except that the progress dialog is optional;
			// with false, any existing dialog is left untouched.
			if (dialog)
			{
				String title = getString(R.string.plzwait);
				String message = getString(R.string.neting);
				if (progress == null)
				{
					progress = new ProgressDialog(this);
					progress.setTitle(title);
					progress.setMessage(message);
					progress.show();
				}
				else if (!progress.isShowing())
				{
					progress.show();
				}
			}
			AppConfig2.connection.send(request, requestId);
		}
	}
	
	/**
	 * <p>
	 * 设置Grid显示的列数
	 * </p>
	 */
	public final void setColumns(int i)
	{
		// popupGrid exists only after onCreate has inflated popupView, so this must not be called
		// earlier.
		popupGrid.setNumColumns(i);	
	}
	
	public abstract void onPauseScreen();
	
	/**
	 * <p>
	 * 处理私有Response
	 * </p>
	 */
	protected final void handleResponse(Response response)
	{
		// Nothing is read without a shared connection. An exception while reading any block
		// silently ends processing of the remaining blocks.
		if ( AppConfig2.connection!=null)
		{
			try
			{  
				// If this block is present, its int selects the warning: 1 opens WarnActivity type
				// 10, 2 opens type 11, and any other value opens nothing. In every case the app
				// then disconnects, finishes, cleans up and kills its own process, so no later
				// block is read.
				byte[] data = response.getData(2907);  
				if (data != null)
				{
					PacketReader reader = new PacketReader(data);
					
					int type = reader.readInt();
					
					if(type==1)
					{
		            	Intent intent = new Intent();
		            	
		            	intent.setClass(this, WarnActivity.class);
		            	Bundle bundle = new Bundle();
		            	bundle.putInt("type",10 );
		            	intent.putExtras(bundle);
		            	startActivity(intent);
	            	
					}
					
					else if(type==2)
					{
		            	Intent intent = new Intent();
		            	
		            	intent.setClass(this, WarnActivity.class);
		            	Bundle bundle = new Bundle();
		            	bundle.putInt("type",11 );
		            	intent.putExtras(bundle);
		            	startActivity(intent);
						
					}
					
	            	exitFlag = true;           	
		        	AppConfig2.connection.disconnect();
		        	finish();
		        	
		        	AppUtil.cleanup();
	    			android.os.Process.killProcess(android.os.Process.myPid() ); 	
			
				}	
	            else {
	            	
	            	// On status 301 or 302, a new request is rebuilt from the response's own
	            	// records and request type, tagged with this screenId, and resent with a new
	            	// progress dialog. The blocks below are still processed afterwards.
	            	if (response.status == 302 || response.status == 301)
	                {   
	            		//重新发送包
	                	Request request= new Request(response.requestRecords,response.getRequestType(), screenId);
	                	sendWithProgress(request,true);
	            	}
	            	
					data = response.getData(2207);
					byte[] warningData = null;
					// Read only when this screen has a FlashIndex view. The layout is a short
					// count, then for each item a name string and four ints (color, window, group,
					// index), passed to addItem with their position. The count goes to a static,
					// so all screens share it.
					if (data != null && flashIndex != null)
					{
						PacketReader reader = new PacketReader(data);
						
						int count = reader.readShort();
						FlashIndex.setCount(count);
						AppUtil.log("flashcount = "+ count);
						for (int i = 0; i < count; i++)
						{
							String name = reader.readString();
							int color = reader.readInt();
							int window = reader.readInt();
							int group = reader.readInt();
							int index = reader.readInt();
							AppUtil.log(name+" "+color +" "+window+" "+group+" "+index );
							flashIndex.addItem(name, color, window, group, index, i);
						}
					}
					
					warningData = response.getData(2946);
					// A non-empty warning block supplies an int id, saved under WARNING_ID, and a
					// text (null becomes an empty string), shown through WarnActivity type 100.
					// When it is present, the 2948 and 2952 blocks below are not read from this
					// response.
					if( warningData!= null && warningData.length > 0)
					{
						PacketReader reader = new PacketReader(warningData);
						
		                AppConfig2.warningId = reader.readInt();
		                
		                DataCache db = new DataCache(this);
		                db.putInt("WARNING_ID", AppConfig2.warningId);
		                db.close();
						
		            	String text = reader.readString();  
		                String body = text==null?"": text;

		            	Intent intent = new Intent();
		            	
		            	intent.setClass(this, WarnActivity.class);
		            	Bundle bundle = new Bundle();
		            	bundle.putInt("type",100 );
		            	bundle.putString("body",body);
		            	intent.putExtras(bundle);
		            	startActivity(intent);
	            	}
	            	else 
		            {			            	
						// Identity block: a phone string and an int id. The pair is accepted only
						// when the phone has exactly 11 characters and the id's decimal text has
						// at least 2. For example, 7 gives "7" and is rejected, while 42 or -5 are
						// accepted.
						byte[] userData = response.getData(2948);
						if (userData != null)
						{
							PacketReader reader = new PacketReader(userData);
							
				            String pn = reader.readString();
				            String  userId = Integer.toString(reader.readInt());
				            if(pn.length() == 11  && userId.length() >= 2){
				                AppConfig2.phoneNumber = pn; 
				                AppConfig2.userId = userId;
				                
				                DataCache db = new DataCache(this);
				                db.put("USER_ID",AppConfig2.userId);
				                db.close();
				                db.put("PHONE_NUMBER",AppConfig2.phoneNumber);
				                db.close();
				            }
				            
							
				            // An InitScreen is told initialisation is done whenever this block is
				            // present, even if the phone and id were rejected.
				            if(this instanceof InitScreen)
				            	((InitScreen) this).onInitDone();
						}
						// Runs only when bit 11 of AppConfig2.featureFlags is set. For example,
						// flags 2048 shifted right by 11 leave 1, so the pool block is read.
						if((( AppConfig2.featureFlags >>> 11 )&1) != 0)
						{
							data =  response.getData(2952);
							if(data != null && data.length>0)
							{
								PacketReader reader = new PacketReader(data);
								
					            int pondId = reader.readInt();
					            // Everything below runs only when the pool id differs from the
					            // stored one, so a repeated pool id shows no notice.
					            if(AppConfig2.stockPondId != pondId)
					            {
					            	AppConfig2.stockPondId = pondId;
					            	DataCache db = new DataCache(this);
					                db.putInt("STOCKPOND_ID",AppConfig2.stockPondId);
					                db.close();
                    
					                // This string is read only to move past it and is not kept.
					                reader.readString();
					                
					                // Worked pool codes. 105 gives group 1 and index 5; after the
					                // decrements, group 0 with index above 4 becomes 4. 104 gives
					                // group 0 and index 0, 103 keeps index 3, and 203 gives group
					                // 1 and index 2.
					                int pondCode = reader.readShort();
					                pondGroup = pondCode / 100;
					                pondIndex = pondCode % 100;
					                pondGroup--;
					                if(pondGroup == 0){
					                	if(pondIndex == 4) {
					                		pondIndex = 0;
					                	} else if(pondIndex > 4) {
					                		pondIndex--;
					                	}
					                } else {
					                	pondIndex--;
					                }
					                
					                AppConfig2.noticeText = reader.readString();
					                
					                    // pondGroup holds one value, so at most one of these three
					                    // checks shows the notice, and only when the matching
					                    // alertFlags entry is 0. Groups outside 0–2 show nothing.
					                    if(AppConfig2.alertFlags[0] == 0 && pondGroup == 0){
					                    	 showNotice(AppConfig2.noticeText);
					                     } 
										 if( AppConfig2.alertFlags[1] == 0 && pondGroup == 1){
											 showNotice(AppConfig2.noticeText);
										 } 
										 if(AppConfig2.alertFlags[2] == 0 && pondGroup == 2){
											 showNotice(AppConfig2.noticeText);
										 } 
										 
										
										 // Set whenever the pool id changed, whether or not a
										 // notice was shown; the showNotice buttons clear it
										 // again.
										 AppConfig2.dialogShowing = true;
					            }
					            }
						}
					}
				}
	        	
			}
			catch(Exception e)
			{
				
			}
		}
	}

	/**
	 * <p>
	 * 出错提示（弹出对话框）
	 * </p>
	 * @param text
	 */
	
	public final void showMessage(String text)
	{
		// Both listeners are empty, so confirm only dismisses through the dialog's default
		// behaviour and cancel does nothing extra.
		new AlertDialog.Builder(this)
			.setTitle(R.string.warn)
			.setMessage(text)		
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton){
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener(){
				
				public void onCancel(DialogInterface dialogInterface)
				{
				}
				
				
			}
			)
		.show();
	}
	
	/**
	 * <p>释放所有非托管资源（不用置null）</p>
	 * <p>
	 * 调用时机: onDestroy时
	 * </p>
	 */
	public abstract void onStopScreen();	
	
	/**
	 * @param index 下标
	 */
	public void onIndexChanged(int index)
	{
	}
	
	/**
	 * <p>
	 * 发送请求并显示进度
	 * </p>
	 * @param request
	 */
	public final void sendAndWait(Request request)
	{
		// Always replaces any showing progress dialog with a fresh one before sending.
		sendWithProgress(request, true);
	}
	
	 /**
	  *<p>处理推送消息</p>
	  *<p>推送消息统一处理</p>     
	  * @param response 包含2602数据包的Response
	  */
 public final void handlePacket(Response response){
		
		// The labelled block covers only the news popup. Each break push skips the rest of it, but
		// PacketHandler.handle below still runs. Pushes are ignored when infoAutoShow is not 0 or
		// this screen is the StockInfoScreen.
		push: if(AppConfig.infoAutoShow == 0 && !(this instanceof StockInfoScreen))
		{
			byte[] data = response.getData(2602);
			if(data!=null && data.length>0)
			{
				PacketReader reader = new PacketReader(data);
				// The block starts with two shorts, a total count and an item id; a total of 0
				// means nothing to show.
				int totalNum = reader.readShort();
				
				int infoId = reader.readShort();  
				AppUtil.log("totalNum = "+totalNum + ""+ infoId + "; Globe.StockInfo_Index = " + AppConfig2.stockInfoIndex );
				
				if(totalNum==0){
					break push;
				}
				
				// When stockInfoIndex is -1, a push with the same id as the last one is dropped
				// and a new id is remembered. Any other index value shows every push.
				if(AppConfig2.stockInfoIndex == -1){
					
					if(AppConfig2.lastStockInfoId==infoId)
						break push;
					
					else
						AppConfig2.lastStockInfoId=infoId;
				}
			
				// Every title is passed through toSafeString, and the first one becomes
				// stockInfoTitle, shown by dialog 2602 and by the notification.
				String[] titles = reader.readStrings();  
				for(int i = titles.length - 1;i>=0;i--)
				{
					AppUtil.log("sTmp[j] = " + titles[i]);
					titles[i]= AppUtil.toSafeString(titles[i]);
				}												
				stockInfoTitle= titles[0];
				// With messageBoxChoice 1, the news goes to a status bar notification with id 2602
				// on channel "push"; tapping it opens StockInfoScreen. Otherwise managed dialog
				// 2602, built in onCreateDialog, is shown.
				if (AppConfig.messageBoxChoice == 1)
				{
					// 消息框 状态栏: the same push as a notification that opens the commentary list.
					NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.ssjp), NotificationManager.IMPORTANCE_DEFAULT));
					manager.notify(2602, new Notification.Builder(this, "push").setSmallIcon(R.drawable.alert_dialog_icon)
						.setContentTitle(getString(R.string.ssjp)).setContentText(stockInfoTitle).setAutoCancel(true)
						.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, StockInfoScreen.class), PendingIntent.FLAG_IMMUTABLE)).build());
				}
				else
					showDialog(2602);
				
			}
				
		}
		// Runs for every response, including when the news part was skipped or broken out of.
		PacketHandler.handle(response,WindowsManager.this);
	}
	
	
	 /**
	  * Plain warning box whose confirm button has no listener, so it only closes.
	  */
	 public final void showDialog(String content){   
		 	
			new AlertDialog.Builder(this)
				.setTitle(R.string.warn)
				.setMessage(content)	
				.setPositiveButton(R.string.confirm, null)
				.show();
	 }
	
	/**
	 * Holds the notice built by showNotice; onDestroy dismisses it and clears
	 * AppConfig2.dialogShowing.
	 */
	protected Dialog dialog;
	 private String stockInfoTitle;
	 

	/**
	 * <p>
	 * 网络出错后进行调用
	 * </p>
	 */
	public abstract void onNetworkError();
	
	/**
	 * @param count 数量
	 */
	public void onCountChanged(int count)
	{
	}

	
	 @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		 // Each key event, and each touch below, registers this screen with TradeMonitor before
		 // normal dispatch, so TradeMonitor sees every user input on the screen.
		 TradeMonitor.getInstance().register(this);
		 return super.dispatchKeyEvent(event);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		TradeMonitor.getInstance().register(this);
		return super.dispatchTouchEvent(e);
	}

	/**
	 * <p>
	 * 显示下拉列表
	 * </p>
	 */	
	public void showPopup()
	{
		// Requires onCreate to have built the popup and setFatherLayout to have supplied the
		// anchor. It is placed bottom-centre, offset by AppConfig2.popupY, and any failure leaves
		// the popup unshown without an error.
		try
		{
			popupGrid.setAdapter(popupAdapter);
			popupGrid.requestFocus();
			popup.setWidth(popupWidth);
			popup.setHeight(popupHeight);
			popup.setFocusable(true);		
			popup.showAtLocation(fatherLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, AppConfig2.popupY);
			popup.update();
		}
		catch (Exception e)
		{}
			
	}
	
	public void onPopupIndex(int index){}
	
	/** Stops resending this request as the screen's auto-refresh. */
	public final void cancelRequest(Request request)
	{
		// Compared by reference, so an equal but different Request leaves the refresh in place.
		if (currentRequest == request)
			currentRequest = null;
	}
	
	/** TableLayout: more rows wanted before (2) or after (3) those held. */
	public void requestMoreRows(int appendMode){}
	
	/** TableLayout: the header of this column was tapped. */
	public void sortByColumn(int column){}
	
	/** TableLayout: the summary row was tapped. */
	public void onSummaryRowClicked(){}
	
	/** TableLayout: a row was chosen. */
	public void onRowSelected(){}
	
	/** CustomTitle: the title, or its icon, was tapped. */
	public void handleTitleClick(){}
	
	/** BottomButton on a chart screen (MinuteScreen, KlineScreen): show bottom tab 1. */
	public void switchBottomTab(int tab){}
	
	/** BottomButton: the fund button, off a chart screen. */
	public void openFundScreen(){
		// Default fund button action: open FundTabHost through launch, so this screen becomes
		// lastStarted.
		startScreen(com.android.dazhihui.view.FundTabHost.class);
	}
	
	/** TaskBar: add the code on show to my stocks, or remove it. */
	public void addToMineList(){}
	public void removeFromMineList(){}
	
	/** TaskBar: the refresh button asks again for what the screen shows. */
	public void refreshScreen(){
		// Does nothing when no request is stored; otherwise resends it with a fresh progress
		// dialog.
		if (currentRequest != null)
			sendWithProgress(currentRequest, true);
	}
	
	/** TaskBar: the column settings (HotKeySettingScreen) are about to open. */
	public void prepareHotKeySetting(){}
	
	
	/**
	 * <p>
	 * 隐藏下拉列表
	 * </p>
	 */	
	public final void hidePopup()
	{
		// Safe to call before a popup exists or when it is already hidden.
		if (popup != null && popup.isShowing())
		{
			popup.dismiss();
		}		
	}
	
	public void adjustScreenMetrics(){
		// InitScreen keeps the metrics it has. Sizes are scaled from a 320×480 design: in
		// landscape the B values use 320 for height and 480 for width, and in portrait scaleXB
		// uses 480 and the B height values equal the A ones. For example, 720×1280 with a 50 px
		// status bar gives contentHeight 1230 (portrait), widthUnit 225, heightUnitA 266, scaleX
		// 2.25, scaleXB 1.5 and gridSize 127.
		if (!(this instanceof InitScreen))
        {
			DisplayMetrics dm = new DisplayMetrics();   
	        getWindowManager().getDefaultDisplay().getMetrics(dm);   
	        
	        AppConfig2.scaleY = 1f;
	        AppConfig2.scaleX = 1.0f;
	        
	        AppConfig2.screenWidth = dm.widthPixels;
	        AppConfig2.contentHeight = dm.heightPixels - AppConfig2.statusBarHeight;
	        
	        if(AppConfig2.contentHeight >= AppConfig2.screenWidth)
	        	screenOrientation = 0;//竖屏
	        else
	        	screenOrientation = 1;//横屏
	        
			if (screenOrientation == 0)
			{
				AppConfig2.widthUnit = (100 * AppConfig2.screenWidth) / 320;
				AppConfig2.heightUnitA = (100 * (AppConfig2.contentHeight + AppConfig2.statusBarHeight)) / 480;
				AppConfig2.heightUnitB=AppConfig2.heightUnitA;
				AppConfig2.scaleX = (float)AppConfig2.screenWidth/(float)320;
				
				AppConfig2.scaleY =(float)(AppConfig2.contentHeight+AppConfig2.statusBarHeight)/(float)480;
				AppConfig2.scaleYB =AppConfig2.scaleY;
				AppConfig2.scaleXB = (float)AppConfig2.screenWidth/(float)480;
				
			}
			else
			{
				AppConfig2.widthUnit = (100 * AppConfig2.screenWidth) / 320;
				AppConfig2.heightUnitA = (100 * (AppConfig2.contentHeight + AppConfig2.statusBarHeight)) / 480;
				
				AppConfig2.heightUnitB = (100 * (AppConfig2.contentHeight + AppConfig2.statusBarHeight)) / 320;
				AppConfig2.widthUnitB = (100 * AppConfig2.screenWidth) / 480;

				AppConfig2.scaleX = (float)AppConfig2.screenWidth/(float)320;	
				AppConfig2.scaleY = (float)(AppConfig2.contentHeight+AppConfig2.statusBarHeight)/(float)480;
				AppConfig2.scaleYB = (float)(AppConfig2.contentHeight+AppConfig2.statusBarHeight)/(float)320;
				AppConfig2.scaleXB = (float)AppConfig2.screenWidth/(float)480;
			}		
			
			AppConfig2.gridSize = (48*AppConfig2.heightUnitB)/100;
        }
	}

	public void onGridChanged(int column){}
	public void onHeightChanged(int height){}
	public void onInitState(){}
	
	public void onBeforeInit(){
		
	}
	
	public void onStateChange(int screenType){}
	/**
	 * 设置界面操作发包限流
	 */
	public void setDefaultLimit(){
		// Sets the limit to 95 for settings screens that throttle how many packets they send.
		limit = 95;
	}
	/**
	 * @return the fatherLayout
	 */
	public final View getFatherLayout() {
		return fatherLayout;
	}
	
	/**
	 * <p>
	 * 更新FlashIndex的状态
	 * </p>
	 */
	final public void advanceFlash()
	{
		// Nothing happens without a FlashIndex view or with no items.
		if (flashIndex == null || FlashIndex.getCount()==0)
			return;
		
		flashTick++;
		// The frame moves every 40 calls and wraps at the item count. With 3 items, calls 40, 80
		// and 120 show frames 1, 2 and 0.
		flashFrame = (flashTick/40)% FlashIndex.getCount();
		flashIndex.setFrame(flashFrame);
		flashIndex.invalidate();
			
	}
	
	/**
	 * <p>
	 * 更新刷新时间
	 * </p>
	 */
	public final void updateRefreshInterval()
	{
		// Branch order matters. Screens 6000–6999 are caught before the general 5200-and-up market
		// rule, and 20000–21000 are caught before it too, so 20500 gets timeRank. The counter is
		// zeroed only when the period actually changes.
		if (screenId == 1000)
		{
			if (refreshSeconds != AppConfig2.refreshNormal)
			{
				refreshSeconds = AppConfig2.refreshNormal;
				
				refreshCounter = 0;
			}
		}
		else if (screenId >= 6000 && screenId <= 6999)
		{
			if (refreshSeconds != AppConfig2.refreshNormal)
			{
				refreshSeconds = AppConfig2.refreshNormal;
				
				refreshCounter = 0;
			}
		}
		else if (screenId == 1100)
		{
			if (refreshSeconds != AppConfig.timeMinute)
			{
				refreshSeconds = AppConfig.timeMinute;
				
				refreshCounter = 0;
			}
		}
		else if ((screenId >= 2000 && screenId <= 2099))
		{
			if (refreshSeconds != AppConfig.timeKline)
			{
				refreshSeconds = AppConfig.timeKline;
				
				refreshCounter = 0;
			}
		}
		else if (screenId >= 2100 && screenId <= 2199)
		{
			if (refreshSeconds != AppConfig2.refreshTrade)
			{
				refreshSeconds = AppConfig2.refreshTrade;
				
				refreshCounter = 0;
			}
		}
		else if (screenId == 1110 || screenId == 1200)
		{
			if (refreshSeconds != AppConfig2.refreshMarket)
			{
				refreshSeconds = AppConfig2.refreshMarket;
				
				refreshCounter = 0;
			}
		}
		else if (screenId >= 20000 && screenId <= 21000)
		{
			if (refreshSeconds != AppConfig.timeRank)
			{
				refreshSeconds = AppConfig.timeRank;
				
				refreshCounter = 0;
			}
		}
		else if (screenId >= 5200)
		{
			if (refreshSeconds != AppConfig2.refreshMarket)
			{
				refreshSeconds = AppConfig2.refreshMarket;
				
				refreshCounter = 0;
			}
		}
		else
		{
			if (refreshSeconds != AppConfig2.refreshNormal)
			{
				refreshSeconds = AppConfig2.refreshNormal;
				
				refreshCounter = 0;
			}
		}
		
		
	}
	
	
	public final View createFlashView(){
		return getLayoutInflater().inflate(R.layout.flashele_layout, null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try{
		
		AppUtil.log(toString() , "create windowsmannager");
		
		// Set before anything else so that code running during creation sees this screen as
		// current.
		current = this;
		
		// The first screen creates the shared connection. Later screens attach to it and reconnect
		// when it has no socket.
		if (AppConfig2.connection == null)
		{
			AppConfig2.connection = new ConnectionManager();
		}
		else
		{
			AppConfig2.connection.attach(this);
			if (AppConfig2.connection.socket == null)
			{
				AppConfig2.connection.connect();
			}
		}
		super.onCreate(savedInstanceState);
		this.savedState = savedInstanceState;
		
		
		// Must run before initView sets the content view, because window features cannot be
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitFlag = false;
		
		// InitScreen and BulletScreen skip the metric calculation and both setup hooks.
		if (!(this instanceof InitScreen) && !(this instanceof  BulletScreen))
        {
			
            adjustScreenMetrics();
			onInitState();
			onBeforeInit();
        	
        }
		
		initView();

		// A screen that asked to exit is finished before its popup is built and before it is added
		// to AppConfig2.windows.
		if (exitFlag)
		{
			finish();
			return;
		}
		
		gestureDetector = new GestureDetector(this);
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		popupView = (ViewGroup)inflater.inflate(R.layout.popupwindow_layout, null, true);	
		popupGrid=(GridView)popupView.findViewById(R.id.popup_gridview);

		// A tap closes the popup before the chosen position is passed to onPopupIndex.
		popupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				hidePopup();
				onPopupIndex(position);
			}
		});
		
		 popupGrid.setOnKeyListener(new View.OnKeyListener()
			{
				
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{

					// The menu key closes the popup on key down; returning false lets the key
					// continue to other handlers.
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						if (keyCode == KeyEvent.KEYCODE_MENU)
						{
							hidePopup();
						}
					}
					
					return false;
				}
			});
		
		popup= new PopupWindow(popupView);
		
		popup.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		popup.setAnimationStyle(R.style.PopupAnimation); 
		// Registration comes last, so only screens that completed creation appear in
		// AppConfig2.windows.
		created = true;
		AppConfig2.windows.addElement(this);
		}catch(Exception ex){
			System.out.println(toString()+ ex.toString());
			android.os.Process.killProcess(android.os.Process.myPid() );
			finish();
			
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Id 0 is the quit confirmation. Every other id builds the news dialog used with 2602. Its
		// buttons call removeDialog so the next showDialog rebuilds it with the current
		// stockInfoTitle instead of reusing the cached dialog.
		if (id ==  0)
		{
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.ifwantquit)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
					
				}
			})
			
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					removeDialog(0);
				}
			})
			.create();
		}
		 else
		 {
		 return new AlertDialog.Builder(this)
		      .setTitle(getString(R.string.ssjp))
		      .setMessage(stockInfoTitle)
		      .setPositiveButton(R.string.more, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int whichButton) 
		       {
		    	   removeDialog(2602);
		    	   startScreen(StockInfoScreen.class);
		        }})
		      .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int whichButton) 
		       {	     
		    	   removeDialog(2602);
		       }
		      })
		      .setOnCancelListener(
		                      new DialogInterface.OnCancelListener() {

		            public void onCancel(DialogInterface dialogInterface) {
		            	removeDialog(2602);
		            }
		})
		.create();
       }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Subclasses fill the menu, usually through inflateMenu, before the framework's default
		// handling.
		onMenuCreated(menu);		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		AppUtil.log(toString() ,"destroy windowsmannager");
		super.onDestroy();
		
		onStopScreen();
		
		if(progress != null)
		{
			progress.dismiss();
			AppUtil.log(toString() ,"onDestroy dissmiss dialog");
		}
		
		if (!(this instanceof BulletScreen) && !(this instanceof InitScreen))
        {
			// The shared connection is stopped when the main menu is destroyed or when this is the
			// last listed screen; the size still counts this screen because removal happens at the
			// end. BulletScreen and InitScreen never stop it.
			if (AppConfig2.connection != null && ((this instanceof MainMenuScreen) || AppConfig2.windows.size() <= 1))
	        {
				AppConfig2.connection.disconnect();
				AppConfig2.connection.stop();
	        }        	
        }
		if(dialog!=null)
		{
			AppConfig2.dialogShowing=false;
			dialog.dismiss();
			dialog=null;			
		}
		
		menu=null;
		fatherLayout=null;
		// Removed last, after the connection check above has read the list size.
		AppConfig2.windows.removeElement(this);
		
	}
	
	

	public boolean onDown(MotionEvent event)
	{
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY)
	{
        try
        {
        	// A fling needs more than 80 px of travel and more than 100 px/s of speed, and
        	// vertical checks come first, so a diagonal that qualifies both ways counts as
        	// vertical. For example, y from 500 to 380 at 300 px/s is 1 (up) and calls onFlingUp.
        	// Horizontal flings are only recorded in flingDir, and the method always returns
        	// false.
        	if(e1.getY() - e2.getY() > 80 && Math.abs(velocityY)>100)
            {
        		flingDir = 1;
            	onFlingUp();
            }
            else if(e2.getY() - e1.getY() > 80 && Math.abs(velocityY)>100)
            {
            	flingDir = 2;
            	onFlingDown();
            }
            else if(e1.getX() - e2.getX() > 80 && Math.abs(velocityX)>100)
            {
            	flingDir = 3;
            	e1.getX();
            	e1.getY();
            }
            else if(e2.getX() - e1.getX() > 80 && Math.abs(velocityX)>100)
            {
            	flingDir = 4;
            	e1.getX();
            	e1.getY();
            }
        }
        catch (Exception e)
        {
        	AppUtil.log(toString(),  "fling dir="+flingDir+";fling exception="+e.toString());
        	return false;
        }
        
        AppUtil.log(toString(), "fling dir="+flingDir);
        
        return false;
	}
	
	public void onFlingUp(){	
	}
	
	public void onFlingDown(){	
	}
	
	public boolean hasFlingLeft(){
		return false;
	}

	public void onFlingLeftHook(){
	}

	
	public void setFatherLayout(View fatherLayout) {
		this.fatherLayout = fatherLayout;
	}

	public void onLongPress(MotionEvent event)
	{
		// A long press is handled exactly like a single tap.
		onTap(event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Every option item id is routed to onProgress, and the item is always reported as
		// handled.
		onProgress(item.getItemId());
		return true;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();		
		
		// Dismissed so no wait dialog remains while the screen is in the background; the next send
		// shows it again.
		if(progress != null)
		{
			progress.dismiss();
			AppUtil.log(toString() , "onPause dissmiss dialog");	
		}
		
		AppUtil.log(toString() , "pause windowsmannager");
	}

	@Override
	public void onResume()
	{
		super.onResume();	

		AppUtil.log(toString() , "resume windowsmannager");
		// Becomes current again on return and refreshes its period, since screen settings may have
		// changed while it was hidden.
		current = this;
		updateRefreshInterval();

		if (!created)
		{
			if(AppConfig2.connection!=null)
				AppConfig2.connection.attach(this);
			
			onResumeRefresh();
			
		}
		created = false;
		// Paired with the disable call in onStop, so WebView platform notifications are on only
		// while a screen is started.
		WebView.enablePlatformNotifications();    
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		return false;
	}

	public void onShowPress(MotionEvent e)
	{
	}

	public boolean onSingleTapUp(MotionEvent event)
	{
		AppUtil.log(toString() , "");
		onTap(event);
		return false;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		AppUtil.log(toString() , "start windowsmannager");
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		AppUtil.log(toString() , "stop windowsmannager");
		WebView.disablePlatformNotifications();       
		
	}
	
	public boolean isTouchEnabled()
	{
		return false;
	}
	
	public void onTouchHook()
	{
		
	}
	
	public void onRefreshHook()
	{
		
	}
	
	/**
	 * <p>
	 * 发送心跳包
	 * </p>
	 */
	public final void sendHeartbeat()
	{
		AppUtil.log("send Heart");
		// Heartbeat with just this screenId and no progress dialog.
		Request request = new Request(screenId);
		sendWithProgress(request,false);
	}
	
	 public final void sendStockInfoRequest()
		{
		 	    AppUtil.log("Globe.StockInfo_Index = " + AppConfig2.stockInfoIndex);
		 		// News request: an empty string, an int 0, then the current news index and
		 		// channel. The packet is released only after the request has been sent.
		 		Packet packet = new Packet(2602);
				packet.writeString("");
				packet.writeInt(0);
				packet.writeInt(AppConfig2.stockInfoIndex);
				packet.writeInt(AppConfig2.stockInfoChannel);
				Request request = new Request(packet, screenId);
				 
		 		sendWithProgress(request,false);
		 		packet.release();
		}
	 
	 public final void sendPhoneRequest(){
		 // Request with an empty body, tagged with this screenId and sent without a progress
		 // dialog.
		 Packet packet = new Packet(2945);	                        
		 Request request = new Request(packet, screenId);	 
		 sendWithProgress(request,false);
		 packet.release();
	 }
	 
		 public final void sendInitRequest(){
		
			 int i=0;
			 String rr=null;
			 // Sends only when no user id is known (fewer than 2 characters) and the random code
			 // has exactly 33 characters. For example, userId "" with a 33-character code sends
			 // 2948 with byte 2 and the code, while userId "12" sends nothing.
			 if (AppConfig2.userId.length() >= 2 || AppConfig2.randomCode.length()!=33){
				i = 0;
			  	rr = null;
				 	}
			else
			{
				rr = AppConfig2.randomCode;
				i=2;
			}
		 if(i==2){
				Packet packet = new Packet(2948);	                        
				packet.writeByte(2);
				packet.writeString(rr);
				Request request = new Request(packet, screenId);	 
				sendWithProgress(request,false);
				packet.release();
				}
		 }
		 
		  /**
		   * Last fling direction (1 up, 2 down, 3 left, 4 right). It stays at the previous value
		   * when a fling meets no threshold and is only logged.
		   */
		  int   flingDir;
}
