/*
 * Shows a service page whose buttons place phone calls, open a branch screen, open ServiceInfo or
 * follow an account registration link, and whose Menu key opens a market grid. initView must run
 * first: it finds the views, hands this screen to each click listener, and builds requestSender,
 * which showPopup later attaches. A choice in the grid comes back through onPopupIndex, which
 * starts the matching market screen, usually with a "screenId" extra in a Bundle. Most of the
 * other base-class callbacks are left empty.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.AppUtil;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FiveMinuteListScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.shanxizq.dzh.R;

/**
 * Service screen with two call buttons, a branch button, a service information button and an account registration link.
 * openScreen maps a menu index to a market screen.
 */
public class ServiceForYourScreen extends WindowsManager {
	private int contentWidth;
	private CustomTitle titleBar;
	private BottomButton bottomButton;
	private ImageButton callButton1,callButton2;
	private Button bizDeptButton;//营业部
	private TextView regAccountText;//注册账号
	TextView callText1,callText2;
	private MenuAdapter requestSender = null;

	// Starts a phone call to the given number
	static void dialNumber(ServiceForYourScreen screen, String number) {
		Intent intent = new Intent("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + number));
		screen.startActivity(intent);
	}

	@Override
	public final void initView() {
		screenId = 7000;
		// Built once here and reused on every showPopup, so each Menu press shows the same adapter
		// object.
		requestSender = new MenuAdapter(this, 2, AppConfig.menuLabels, AppConfig.menuValues);
		setContentView(R.layout.serviceforyour_layout);
		View fatherLayout = findViewById(R.id.service_layout);
		// Registered with the base class as this screen's root layout.
		setFatherLayout(fatherLayout);
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.setTitle("为您服务");
		
		callText1 = (TextView) findViewById(R.id.call_txt1);
		callText2 = (TextView) findViewById(R.id.call_txt2);
		regAccountText= (TextView) findViewById(R.id.regaccunt_txt3);
		// Each listener gets this screen as its argument, so its click handling can act through
		// the screen.
		regAccountText.setOnClickListener(new RegAccountClickListener(this));
		bizDeptButton = (Button) findViewById(R.id.yingyebu_btn);
		bizDeptButton.setOnClickListener(new BranchClickListener(this));
		findViewById(R.id.service_info_btn).setOnClickListener(v -> startScreen(ServiceInfo.class));
		
		callButton1= (ImageButton) findViewById(R.id.call_btn1);
		callButton2 = (ImageButton) findViewById(R.id.call_btn2);
		callButton1.setOnClickListener(new CallClickListener1(this));
		callButton2.setOnClickListener(new CallClickListener2(this));
		
		TaskBar taskBar = (TaskBar) findViewById(R.id.service_btnbar);
		// The left icon is passed -1 and the right icon is passed 5.
		taskBar.setLeftIcon(-1);
		taskBar.setRightIcon(5);
		bottomButton = (BottomButton) findViewById(R.id.service_button);// 底部按钮
	}

	@Override
	public final void onProgress(int progress) {

	}

	@Override
	public final void onMenuCreated(Menu menu) {

	}

	@Override
	public final void onResponse(Response response) {

	}

	@Override
	public final void onPauseScreen() {

	}

	@Override
	public final void onStopScreen() {

	}

	@Override
	public final void onPopupIndex(int backId) {

		// Each index from 0 to 6 maps to one market screen; any other index matches no case and
		// does nothing. Every case except 4 calls finishAll before startScreen.
		switch (backId) {
		case 0:
			this.finishAll();
			Bundle shanghaiSecurityBundle= new Bundle();
			// The number in the "screenId" extra is passed to the started screen, and each case
			// sends a different one, for example 1110 here and 4052 in case 1.
			shanghaiSecurityBundle.putInt("screenId", 1110);
			startScreen(StockListScreen.class, shanghaiSecurityBundle);
			break;
		case 1:
			this.finishAll();
			Bundle shenzhenSecurityBundle = new Bundle();
			shenzhenSecurityBundle.putInt("screenId", 4052);
			startScreen(FiveMinuteListScreen.class, shenzhenSecurityBundle);
			break;
		case 2:// 期货
			this.finishAll();
			Bundle futruesScreenBundle = new Bundle();
			futruesScreenBundle.putInt("screenId", 4100);
			startScreen(FutruesScreen.class, futruesScreenBundle);
			break;
		case 3:// 基金
			this.finishAll();
			Bundle fundListBundle = new Bundle();
			fundListBundle.putInt("screenId", 2601);
			// Only the fund list also gets the "isStock" flag, set to true.
			fundListBundle.putBoolean("isStock", true);
			startScreen(FundListScreen.class, fundListBundle);
			break;
		case 4:// 外围市场
			// Nothing happens if the world market screen (5002) is already showing or the
			// permission check fails. finishAll runs only when a switch really happens.
			if (this.screenId != 5002)
				if (AppUtil.checkPermission(1, this)) {
					this.finishAll();
					Bundle worldMarketBundle = new Bundle();
					worldMarketBundle.putInt("screenId", 5002);
					startScreen(WorldMarketScreen.class, worldMarketBundle);
				}
			break;
		case 5:// 港股行情
			this.finishAll();
			// Started without a Bundle, so the Hong Kong screen receives no "screenId" extra.
			startScreen(HKMarketScreen.class);
			break;
		case 6:// 债券
			this.finishAll();
			Bundle bondScreenBundle = new Bundle();
			bondScreenBundle.putInt("screenId", 20013);
			startScreen(BondScreen.class, bondScreenBundle);
			break;
		}
	}

	@Override
	public final void onNetworkError() {

	}

	@Override
	public final void showPopup() {
		// requestSender is built in initView, so that must run before the menu key. The menu
		// is attached before the base shows it.
		setPopup(AppConfig2.screenWidth, 158, requestSender);
		// The base class shows the popup only after setPopup has attached requestSender, which is
		// full screen width and 158 high.
		super.showPopup();

	}


	@Override
	public final void onInitState() {
		// Scales the logical width to pixels; for example, a width of 320 and a scale of 1.5 give
		// 480.
		contentWidth = (int)(AppConfig2.screenSize.width*AppConfig2.screenScale);
	}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back closes the screen and Menu shows the market grid. Every key, Back included, is
		  // reported as not handled.
		  switch(keyCode)      
				  {    
				          case KeyEvent.KEYCODE_BACK:                  
				        	  finish();
				        break;            
				          case KeyEvent.KEYCODE_MENU:
				        	  showPopup();
				        break;
			}
	        return false;  
	 	}
}
