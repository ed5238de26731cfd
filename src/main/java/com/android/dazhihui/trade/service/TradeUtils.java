/*
 * Static helpers shared by the trading screens: they hold one shared request packet (`session`), a
 * stock table, a server-time calendar and a set of code/name tables. `createSession` builds a
 * packet from text and checks that the cached `"21010"` value exists. It then copies the cached
 * values named in `queryIds` into the packet and adds one flag chosen by `TradeLogin.loginState`.
 * `showPage` turns a reply into rows for a `TableLayout`. The date helpers derive `yyyyMMdd`
 * strings from the calendar that `setCalendarTime` fills. `clearState` drops the session and stock
 * table, after which the session and stock lookups return their empty results.
 */
package com.android.dazhihui.trade.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.MobileVerifed;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.trade.shanghaiandhongkong.ShAndHkTradeMenu;
import com.android.dazhihui.widget.TableLayout;

import java.util.Calendar;
import java.util.Date;

public final class TradeUtils{
	  
	  
	public static String[] pushPB;
	/**
	 * The shared request packet: `setSession` replaces it, `setSessionValue` writes into it,
	 * `isLoggedIn` tests it for null and `clearState` drops it.
	 */
	public static PacketReader session;
	/**
	 * Rows with the code in column 0 and the name in column 1; `getStockCode` and
	 * `hasStockEntries` read them, and `getMarketShortName` only checks that there is at least one
	 * row.
	 */
	public static String[][] stockTable;
	public static String[] tempValues = new String[2];
	public static boolean isReady = false;
	public static String lastMessage;
	public static String currentAccount;
	/**
	 * Keys whose cached values `createSession` copies into every new packet; the first key is also
	 * the one whose absence makes `createSession` fail.
	 */
	private static String[] queryIds = {"21010", "1205", "1207", "1203", "1005"
		  	, "1016", "1030", "1750"};
	/**
	 * Server clock: `setCalendarTime` overwrites its date and time fields, and `getDateString`
	 * copies them; until then it holds the device time from when the class was loaded.
	 */
	private static Calendar calendar = Calendar.getInstance();
	private static AccountDbHelper accountDataBase;
	private static String[][] currencyTable = new String[][] {
		{"0","人民币"},
		{"1","美元"},
		{"2","港币"},
		{"9","所有币种"}
	};
	
	private static String[][] fundTypeTable = new String[][] {
		{"0","资金转入"},
		{"1","资金转出"},
		{"2","余额查询"}
	};
	
	/**
	 * Several names appear twice (codes 37 and 52, or 66 and 83), so `getBusinessTypeCode` returns
	 * the first, lower code. For example, the name of code 83 maps back to `"66"`, and the name of
	 * code 26 maps back to `"5"`.
	 */
	private static String[][] businessTypeTable = new String[][] {
		{"0","买入"},
		{"1","卖出"},
		{"2","转托管"},
		{"3","配股"},
		{"4","撤买"},
		{"5","认购"},
		{"6","撤卖"},
		{"7","转股"},
		{"8","红利"},
		{"9","手续费"},
		{"10","申购"},
		{"11","赎回"},
		{"12","行权"},
		{"13","行权撤单"},
		{"14","深圳ETF申购时的现金替代"},
		{"15","深圳ETF赎回时的现金替代"},
		
		{"16","场外开放式基金分红方式修改"},
		{"17","场外开放式基金基金转换"},
		{"18","撤单"},
		{"19","不认识的买卖类别"},
		{"20","配股缴款"},
		{"21","转债转股"},
		{"22","转债回售"},
		{"23","新股申购"},
		{"24","新股缴款"},
		{"25","融资"},
		{"26","认购"},
		{"27","认估"},
		{"28","指定交易"},
		{"29","解除指定"},
		{"30","预受要约"},
		{"31","解除预受"},
		{"32","回购解除"},
		{"33","回购指定"},
		{"34","配债"},
		{"35","配售缴款"},
		{"36","配售放弃"},
		{"37","对方买入"},
		{"38","本方买入"},
		{"39","即时买入"},
		{"40","五档买入"},
		{"41","融券"},
		{"42","配号"},
		{"43","配售"},
		{"44","送股"},
		{"45","兑付"},
		{"46","托管转入"},
		{"47","托管转出"},
		{"48","调帐转入"},
		{"49","调帐转出"},
		{"50","成本调整"},
		{"51","费用返还"},
		{"52","对方买入"},
		{"53","本方买入"},
		{"54","即时买入"},
		{"55","五档买入"},
		{"56","全额买入"},
		{"57","转限买入"},
		{"58","对方卖出"},
		{"59","本方卖出"},
		{"60","即时卖出"},
		{"61","五档卖出"},
		{"62","全额卖出"},
		{"63","转限卖出"},
		{"64","意向买入"},
		{"65","意向卖出"},
		{"66","定价买入"},
		{"67","定价卖出"},
		{"68","成交确认买入"},
		{"69","成交确认卖出"},
		{"70","基金拆分"},
		{"71","基金合并"},
		{"72","直接还款"},
		{"73","还申购款"},
		{"74","转债赎回"},
		{"75","融资购回"},
		{"76","融券购回"},
		{"77","担保转入"},
		{"78","担保转出"},
		{"79","直接还券"},
		{"80","余券划回"},
		{"81","限价买入"},
		{"82","限价卖出"},
		{"83","定价买入"},
		{"84","定价卖出"},
		{"85","成交确认买入"},
		{"86","成交确认卖出"},
		{"87","互报成交确认买入"},
		{"88","互报成交确认卖出"},
	};
	
	private static String[][] marketCodeTable = new String[][] {
		{"2","SZ"},
		{"3","SH"},
		{"4","SZ"},
		{"5","SH"},
		{"12","OF"},
	};
	
	private static String[][] cancelableTable = new String[][] {
		{"0","不可撤"},
		{"1","可撤"}
	};
	
	private static String[][] accountTypeTable = new String[][] {
		{"0","资金帐户"},
		{"1","客户号"},
		{"2","深圳A股"},
		{"3","上海A股"},
		{"4","深圳B股"},
		{"5","上海B股"},
		{"6","深圳国债"},
		{"7","上海国债"},
		{"8","深圳创业"},
		{"9","A股特别转让"},
		{"10","B股特别转让"},
		{"50","其他类别账号"},
		{"17","港股通"},
	};
	
	private static int counter = 0;
	/**
	 * 申购/认购状态：第一位表示可否申购，第二位表示可否认购。
	 */
	public static String[][] subscribeStatusTable = new String[][] {
		{"00","不可申认购"},{"01","可认购"},
		{"10","可申购"},
		{"11","可申认购"},
	};
	
	/**
	 * Read only by `getMarketShortName`, which returns `""` for a code missing here, whereas
	 * `lookup` returns the key itself.
	 */
	public static String[][] marketShortNameTable = new String[][] {
		{"2","深A"},
		{"3","沪A"},
		{"4","深B"},
		{"5","沪B"},
		{"9","特A"},
		{"10","特B"},
		{"17","港股通"},
	};
	/**
	 * func 为 0 时返回 -256，否则返回 -1
	 * @param func
	 */
	public static int resultCode(int func){
		// `showPage` passes the column index as `func`, so column 0 of every row gets -256 and
		// every other column gets -1 as its cell color.
		if(func == 0){
			return -256;
		}else{
			return -1;
		}
	}
	/**
	 * Shows a page of reply rows (a column per field id of codes) from row start on, after or
	 * before the rows held as start is past or before last; none (or no codes) shows -无记录-.
	 * Returns the start now shown: start, or last where nothing came.
	 */
	public static int showPage(TableLayout table, PacketReader reply, String[] codes, int start, int last){
		// If the reply is empty or no codes are given, `last` is returned so the caller's paging
		// position stays where it was.
		int n = reply.getRowCount();
		if (n == 0 || codes == null) {
			table.setEmptyText("-无记录-");
			table.postInvalidate();
			return last;
		}
		// Each cell `[i][j]` holds field `codes[j]` of row `i`; a missing field shows as `"-"`,
		// and any other value is trimmed.
		String[][] rows = new String[n][codes.length];
		int[][] colors = new int[n][codes.length];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < codes.length; j++) {
				String value = reply.getString(i, codes[j]);
				rows[i][j] = value == null ? "-" : value.trim();
				colors[i][j] = resultCode(j);
			}
		// The reply's `"1289"` value is handed to the table as its total count.
		table.setTotalCount(reply.getInt("1289"));
		table.setStartRow(start);
		table.setRows(1, rows, colors);
		// For example, start 20 after last 0 appends, start 0 after last 20 prepends, and an equal
		// start adjusts neither way.
		if (start > last)
			table.adjustAfterAppend();
		else if (start < last)
			table.adjustAfterPrepend();
		return start;
	}
	/**
	 * 创建一个PacketReader,封装请求返回的帧数据，
	 * 登录检查也在这里
	 * @param text
	 */
	public static PacketReader createSession(String text){
		PacketReader data = new PacketReader(text);
		boolean failure = false;
		// When the cached `"21010"` value is absent, the trade session is cleared, a message is
		// shown, the trade is closed, and the packet is still returned, but without any cached
		// values.
		if(PacketReader.getCachedValue("21010") == null){
			TradeMenu.clearTradeSession();
			WindowsManager.current().showMessage("　　数据异常,请重新登录");
			WindowsManager.current().closeTrade();
			failure = true;
		}
		if(failure){
			return data;
		}
		// States 0, 1 and 2 all copy the `queryIds` values; state 1 adds `"1552"="1"`, and state 2
		// adds `"2315"="1"`. Any other state only shows a message, so the packet carries nothing
		// but the parsed text.
		if(TradeLogin.loginState==0){
			for(int i=0;i<queryIds.length;i++){
				data.put(queryIds[i], PacketReader.getCachedValue(queryIds[i]));
			}
		}else if(1 == TradeLogin.loginState){
			for(int i=0;i<queryIds.length;i++){
				data.put(queryIds[i], PacketReader.getCachedValue(queryIds[i]));
			}
			data.put("1552", "1");
		}else if(2 == TradeLogin.loginState){
			for(int i=0;i<queryIds.length;i++){
				data.put(queryIds[i], PacketReader.getCachedValue(queryIds[i]));
			}
			data.put("2315","1");
		}
		else{
			WindowsManager.current().showMessage("　　登录状态错误，请退出委托后重新登录！");
		}
		return data;
	}
	/**
	 * 获取当前账户记录的第3列，账户表为空时返回""
	 */
	public static String getCurrentUser() {
		// Requires `selectedAccountIndex` to be a valid row; a null entry in column 2 is returned
		// as null, not `""`.
		return AccountDbHelper.accounts != null ? AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][2]:"";
	}
	/**
	 * 截断保留scale位小数，scale为-1时原样返回
	 * @param str  字符串
	 * @param scale  保留小数位
	 */
	public static String limitDecimals(String str,int scale){
		// Truncates without rounding and never pads. For example, `"12.3456"` with scale 2 gives
		// pos 2, and 2+1+2=5<7 cuts it to `"12.34"`. `"12.3"` or text with no dot comes back
		// unchanged. A null string becomes `""` unless scale is -1, in which case null is
		// returned.
		if(scale!=-1){
			if(str!=null){
				int pos=str.indexOf(".");
				if(pos!=-1&&pos+1+scale<str.length()){
					str=str.substring(0,pos+1+scale);
				}
			}else{
				str="";
			}
		}
		return str;
	}
	
	/**
	 * 选择价格字段：按买卖类别取对应价格，为空或为0时依次取limit_high、limit_low
	 * @param entrustprop 买卖类别名称
	 * @param one_price 卖出时使用的价格
	 * @param last_close 买入时使用的价格
	 * @param limit_high
	 * @param limit_low
	 * @return 选择的价格字段
	 */
	public static String choosePrice(String entrustprop,String one_price,String last_close,String limit_high,String limit_low){
		
		String price ="0.00";
		// Matching is by name, so an `entrustprop` equal to the name of code 67 or 66 also
		// matches, because those names repeat codes 84 and 83. Any name outside both groups keeps
		// `"0.00"` and falls through to the limit prices.
		if(entrustprop.equals(getBusinessTypeName("1")) || entrustprop.equals(getBusinessTypeName("82"))||
				entrustprop.equals(getBusinessTypeName("84"))||entrustprop.equals(getBusinessTypeName("88"))){
			price = one_price;
		}
		else if(entrustprop.equals(getBusinessTypeName("0")) || entrustprop.equals(getBusinessTypeName("81"))||
				entrustprop.equals(getBusinessTypeName("83"))||entrustprop.equals(getBusinessTypeName("87"))){
			price = last_close;
		}
		// Each candidate is used only if it is non-empty and parses to nonzero; for example, price
		// `"0"` with `limit_high` `"10.5"` gives `"10.5"`. A non-numeric candidate reaches
		// `Double.parseDouble` and throws `NumberFormatException`.
		if(price!=null&&!price.equals("")&&Double.parseDouble(price)!=0){
			return price;
		}else if(limit_high!=null&&!limit_high.equals("")&&Double.parseDouble(limit_high)!=0){
			return limit_high;
		}else if(limit_low!=null&&!limit_low.equals("")&&Double.parseDouble(limit_low)!=0){
			return limit_low;
		}else{
			return "0.00";
		}
	}
	
	/**
	 * 在对应的table中进行查找，找到返回目标字段，没有找到返回key本身（key为null时返回""）
	 * @param table 表名
	 * @param key 根据key在表中进行查找
	 * @param index 值在table中的第几列
	 * @param valueIndex 返回值在table中的第几列
	 */
	private static String lookup(String[][] table,String key,int index,int valueIndex){
		// Linear scan where the first match wins; the table cell's `equals` is called, so a null
		// key never matches and yields `""`.
		for(int i=0;i<table.length;i++){
			if(table[i][index].equals(key)){
				return table[i][valueIndex];
			}
		}
		return key==null?"":key;
	}
	
	/**
	 * 根据当前的用户的状态跳转到不同的Activity
	 * @param manager
	 */
	public static void navigateByState(WindowsManager manager){
		// A row of full length with a non-empty column 1 goes to `RegionTable`. Otherwise, if
		// column 2 is set, column 3 decides: `"3"` opens `MobileVerifed`, `"2"` and `"4"` open
		// nothing, and `"1"` or any other value opens `MobileLogin`. A null column 2 opens
		// nothing. `accounts` must be non-null.
		if(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex].length == AccountDbHelper.accountFieldCount && !AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][1].equals("")){
			manager.startScreen(RegionTable.class, new Bundle());
		}else if(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][2]!=null){
			if("1".equals(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][3])){
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
				manager.startScreen(MobileLogin.class, bundle);
			}
			else if("2".equals(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][3])){
			}
			else if("3".equals(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][3])){
					Bundle bundle = new Bundle();
					bundle.putBoolean("hidden", false);
					manager.startScreen(MobileVerifed.class, bundle);
			}
			else if("4".equals(AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][3])){
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
			}
			else{
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
				manager.startScreen(MobileLogin.class, bundle);
			}
		}
	}
	/**
	 * 保存当前会话
	 * @param packet
	 */
	public static void setSession(PacketReader packet) {
		session = packet;
	}
	/**
	 * 向PacketReader中添加数据
	 * @param key
	 * @param value
	 */
	public static void setSessionValue(String key, String value) {
		// Writes made before a session exists, or after `clearState`, are dropped without notice.
		if (session != null) {
			session.put(key, value);
		}
	}
	
	/**
	 * 风险提示只显示一次
	 * @param manager
	 */
	public static boolean isRiskWarningFirstTime(Context manager) {
		// Mode 0 is `Context.MODE_PRIVATE`. Any stored value other than 0 counts as already shown;
		// `markRiskWarningShown` stores 1.
		SharedPreferences pref = manager.getSharedPreferences("trade_risk",
				0);
		int first = pref.getInt("trade_risk_first", 0);
		if(first==0){
			return true;
		}
		return false;
	}
	/**
	 * 返回数字的字符串形式，当x小于10时在前面补0，如1返回01
	 * @param x
	 */
	public static String twoDigits(int x) {
		// For example, 7 gives `"07"` and 12 gives `"12"`.
		return x >= 10 ? String.valueOf(x) : "0" + String.valueOf(x);
	}

	
	/**
	 * 将text从下标2到text.length()-3的字符替换为*号，并返回结果。
	 * @param text
	 */
	public static String maskMiddle(String text) {
		// Keeps the first two and last two characters: `"1234567"` masks indexes 2 to 4 to give
		// `"12***67"`, and text of four characters or fewer is unchanged.
		StringBuffer value = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			if (i >= 2 && i <= text.length() - 3) {
				value.append('*');
			} else {
				value.append(text.charAt(i));
			}
		}
		return value.toString();
	}
	/**
	 * 将（风险提醒）置为已经显示过,0代表未曾显示过
	 * @param context
	 */
	public static void markRiskWarningShown(Context context) {
		SharedPreferences pref = context.getSharedPreferences("trade_risk",
				0);
		// `commit` writes synchronously, so the flag is stored before this method returns.
		pref.edit().putInt("trade_risk_first", 1).commit();
	}
	/**
	 * 在数据库中重置当前账户的状态，必要时跳转到登录页面
	 * @param manager
	 */
	public static void resetLogin(WindowsManager manager){
		// Clearing column 1 is what stops `navigateByState` from choosing `RegionTable` for this
		// account; the helper is created, saved and closed within this call.
		accountDataBase = new AccountDbHelper(manager);
		AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][1] = "";
		accountDataBase.save(19);
		accountDataBase.close();
		if ((AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][2] != null) && !AccountDbHelper.accounts[AppConfig2.selectedAccountIndex][2].equals("示例公司")) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("hidden", false);
			manager.startScreen(MobileLogin.class, bundle);
		}
	}
	/**
	 * 设置日历的时间为服务器的时间
	 * @param date 格式为yyyyMMdd
	 * @param time 格式为HH:mm:ss
	 */
	public static void setCalendarTime(String date, String time) {
		// Fixed positions are used: date characters 0–3, 4–5 and 6–7, and time characters 0–1, 3–4
		// and 6–7, skipping the separators. The month is reduced by 1 because `Calendar` months
		// start at 0. Any exception is swallowed, so fields set before the failure keep their new
		// values.
		try {
			calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
			calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6, 8)));
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
			calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(6, 8)));
		} catch (Throwable e) {
		}
	}
	
	/**
	 * 判断当前是否有会话
	 */
	public static boolean isLoggedIn() {
		return session != null;
	}
	/**
	 * 以服务器时间为基准偏移days天，返回yyyyMMdd形式的日期
	 */
	private static String getDateString(int days){
		// Only the six listed fields are copied, so milliseconds and the time zone come from the
		// fresh instance.
		Calendar c = Calendar.getInstance();
		int[] fields = new int[]{Calendar.YEAR,Calendar.MONTH,Calendar.DATE,
				Calendar.HOUR_OF_DAY,Calendar.MINUTE,Calendar.SECOND};
		for(int i=0;i<fields.length;i++){
			c.set(fields[i], calendar.get(fields[i]));
		}
		Date today = c.getTime();
		// The `86400000L` makes the product a `long`; 30 days give 2,592,000,000 ms, which exceeds
		// the `int` range.
		Date previousDate = new Date(today.getTime() + days * 86400000L);
		c.setTime(previousDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		// Month 3 and day 5 add 305, so month and day always take two digits each.
		return String.valueOf(year * 10000 + month * 100 + day);
	}
	
	/**
	 * Only text containing a dot is changed, by dropping trailing `'0'` characters. For example,
	 * `"12.500"` gives `"12.5"`, `"10.0"` gives `"10."` with its dot kept, and `"0.000"` or `"."`
	 * gives `""`.
	 */
	public static String stripTrailingZeros(String edt) {
		if (edt.indexOf(".") != -1) {
			int length = edt.length();
			while (edt.charAt(length - 1) == '0') {
				edt = edt.substring(0, edt.length() - 1);
				length = edt.length();
			}
			if (edt.equals("0.") || edt.equals(".")) {
				edt = "";
			}
		}
		
		return edt;
	}
	
	/**
	 * 格式化两个价格的位数
	 * 截取3位小数位，并处理数字末尾的0
	 * 
	 * @param price 价格1
	 * @param anotherPrice 价格2
	 * 
	 * @return 第一个不为0的价格格式化后的结果，都为0时返回价格2的结果
	 */
	public static String formatPrices(String price, String anotherPrice) {
		// Returns the first price that is not spelled as zero, after formatting; if both are zero
		// spellings, the result is `"0"`.
		if(price == null || anotherPrice == null){
			return "";
		}
		String integer = "";
		String[] prices = new String[]{price,anotherPrice};
		for(int k=0;k<2;k++){
			// Only these exact spellings count as zero; `"7.000"` is not one of them and is
			// formatted below.
			if (prices[k].equals("0") || prices[k].equals("0.0") || prices[k].equals("0.00") 
					|| prices[k].equals("0.000") || prices[k].equals("0.0000") 
					|| prices[k].equals("0.00000")) {
				prices[k] = "0";
				continue;
			}
			String text = prices[k];
			if (text == null || text.length() == 0) {
				text = "-";
			}
			// Text with no dot, including an empty value turned into `"-"`, is returned as it is;
			// text with a dot keeps at most three decimals, so `"12.34560"` becomes `"12.345"`.
			int index = text.indexOf(".");
			if (index >= 0) {
				if (index >= 0) {
					if (index == 0) {
						text = "0";
					} else if (text.length() - index > 4) {
						text = text.substring(0, index + 4);
					}
				}
			}else{
				return text;
			}
			
			int length = text.length() - index - 1;
			boolean flag = false;
			int zeroCount = 0;
			// Counts the trailing zeros in the fraction only, stopping at the first nonzero digit;
			// for `"8.500"` the count is 2.
			for (int i = 0; i < length; i++) {
				boolean isZero = text.substring(text.length() - 1 - i, 
						text.length() - i).equals("0");
				if (!isZero) {
					break;
				}
				
				if (isZero && !flag) {
					flag = true;
				}
				
				if (flag) {
					zeroCount++;
				}
			}
			
			// For example, `"8.500"` becomes `"8.5"`, and `"7.000"` becomes `"7."` and then `"7"`
			// once the lone dot is dropped.
			text = text.substring(0, text.length() - zeroCount);
			int index2 = text.indexOf(".");
			if (text.length() == index2 + 1) {
				text = text.substring(0, text.length() - 1);
			}
			
			prices[k] = text;
			integer = prices[k];
			// A formatted value with a dot can never equal `"0"`, so the first non-zero price is
			// always returned here.
			if(integer.indexOf(".") == -1 || !integer.equals("0")){
				return integer;
			}
		}
		
		return prices[1];
	}
	
	/**
	 * 清除各个静态变量的值
	 */
	public static void clearState() {
		// After this, isLoggedIn is false and setSessionValue does nothing.
		PacketRecord.clearAll();
		session = null;
		// With no table, `getStockCode` and `getMarketShortName` return `""` and `hasStockEntries`
		// returns false until a new table is set.
		stockTable = null;
		ShAndHkTradeMenu.holderRow=null;
	}
	
	public static void showWarning(WindowsManager manager){
		// Opens `WarnActivity` in its risk mode; this does not record the warning as shown, which
		// `markRiskWarningShown` does.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("type", WarnActivity.TYPE_RISK);
		intent.putExtras(bundle);
		intent.setClass(manager, WarnActivity.class);
		manager.startActivity(intent);
	}
	/**
	 * 获得查询历史记录的起始时间，即当前日期前30天
	 */
	public static String getStartDate(){
		// The 30 days are counted back from the server date held in `calendar`, not from the
		// device clock.
		return getDateString(-30);
	}
	/**
	 * Only the plain space character is removed; for example, `"a b c"` gives `"abc"`, tabs stay,
	 * and null gives `""`.
	 */
	public static String removeSpaces(String text) {
		if(text == null){
			return "";
		}
		String result = "";
		int length = text.length();
		for (int i = 0; i < length; i++) {
			String temp = text.substring(i, i + 1);
			if (!temp.equals(" ")) {
				result += temp;
			}
		}
		return result;
	}
	
	public static String getToday(){
		return getDateString(0);
	}
	
	public static String getCurrencyName(String id){
		return lookup(currencyTable, id, 0, 1);
	}
	
	public static int getCurrencyCode(String name){
		// `"美元"` gives 1. An unknown name comes back unchanged from `lookup`, and null comes back
		// as `""`, so `parseInt` throws `NumberFormatException` for both.
		return Integer.parseInt(lookup(currencyTable, name,1,0));
	}
	
	/** 表中是否存在第2列不为空的记录 */
	public static boolean hasStockEntries() {
		// True when at least one row has a non-null, non-empty name in column 1; a null table
		// gives false.
		boolean hasStock;
		if (stockTable != null) {
			int count=0;
			for(int i=0;i<stockTable.length;i++){
				String stockName = stockTable[i][1];
				if(stockName != null && !stockName.equals("")){
					count++;
				}
			}
			if(count>0){
				hasStock = true;
			}else{
				hasStock = false;
			}
			return hasStock;
		}else{
			return false;
		}

	}
	
	public static String getFundTypeName(String key){
		return lookup(fundTypeTable, key, 0, 1);
	}
	
	public static String getBusinessTypeName(String key){
		return lookup(businessTypeTable, key, 0, 1);
	}
	
	public static String getBusinessTypeCode(String key){
		// Names repeated in the table resolve to the lower code, as noted on `businessTypeTable`.
		return lookup(businessTypeTable, key, 1, 0);
	}
	
	
	public static String getCancelableName(String key){
		return lookup(cancelableTable, key, 0, 1);
	}
	
	public static String getAccountTypeName(String key){
		return lookup(accountTypeTable, key, 0, 1);
	}
	public static String getAccountTypeCode(String key){
		return lookup(accountTypeTable,key,1,0);
	}

	public static String getSubscribeStatusName(String key) {
		return lookup(subscribeStatusTable,key,0,1);
	}
	
	/**
	 * 根据名称得到对应的编码
	 * @param name
	 */
	
	public static String getStockCode(String name){
		// Matches the name exactly against column 1 and returns column 0 of the first matching
		// row, or `""` if that code is null or nothing matches.
		if(stockTable==null){
			return "";
		}
		if(name==null){
			return "";
		}else{
			int size = stockTable.length;
			for(int k=0;k<size;k++){
				if(name.equals(stockTable[k][1])){
					return stockTable[k][0]==null?"":stockTable[k][0];
				}
			}
		}
		return "";
	}
	
	/**
	 * 根据股票市场代码得到市场缩写
	 * @param marketCode
	 */
	
	public static String getMarketShortName(String marketCode){
		// Even a known code such as `"3"` yields `"沪A"` only while `stockTable` has rows;
		// otherwise, or for an unknown code, the result is `""`.
		if(marketCode!=null){
			if(stockTable!=null){
				if(stockTable.length>0){
					for(int i=0;i<marketShortNameTable.length;i++){
						if(marketShortNameTable[i][0].equals(marketCode)){
							return marketShortNameTable[i][1];
						}
					}
				}
			}
		}
		return "";
	}
	
}
