/*
 * Runs an options order-entry screen: the user picks a contract by code, by search or by a
 * holding-table row, sets a price mode, price and quantity, confirms, and the order goes out as a
 * trade packet. Every server reply arrives in onResponse, which dispatches on the request id: 2 is
 * the contract quote, 3 the available quantity, 4 the submission result and 6 a page of the
 * holding table. The category string from the intent picks the businessType code, the table
 * columns, the quantity label and which side of the book pre-fills the price. The poll thread
 * created in initView raises flags that each onPauseScreen call turns into quantity and quote
 * refreshes. pendingRequest records which kind of request is outstanding, so onNetworkError and
 * the back key can react to it.
 */
package com.android.dazhihui.trade.stockoptions;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.ctrl.CustomTextView;
import com.android.dazhihui.util.CanvasDraw;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.service.PacketDecoder;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

import java.lang.reflect.Array;

/**
 * Several fields are package-private, and showConfirmDialog, clearQuote, clearPriceFilled and
 * resetPriceFillCount are static and take the screen as a parameter, so objects outside the class
 * can read and reset its state.
 */
public class StockOptionsEntrust extends WindowsManager {
   /**
    * Static so another screen can hand over a contract code. It is read and cleared in onResume,
    * and cleared in onDestroy.
    */
   public static String pendingCode = null;
   /**
    * Starts at the configured trade page size; requestMoreRows sets it to 10 for every later page,
    * and requestHoldingList sends it with startPos.
    */
   private int pageSize = AppConfig2.tradePageSize;
   /**
    * Index of the first holding row asked for. lastStartPos holds the start of the previous page,
    * so onResponse can tell a forward page from a backward one.
    */
   private int startPos = 0;
   private int lastStartPos = 0;
   /**
    * Rows in the latest holding reply; totalCount is read from field 1289 of that reply and passed
    * to the table.
    */
   private int rowCount = 0;
   private int totalCount = 0;
   private int priceCompare = -1;
   /**
    * Holds 11102 (quote), 11110 (available quantity), 11116 (submission) or -1 when nothing is
    * pending. onResponse and onNetworkError reset it to -1.
    */
   private int pendingRequest = -1;
   /**
    * Decimal places of the raw last price in the latest quote, counted by
    * StockOptionTables.countDecimalDigits; it is 2 until the first quote arrives.
    */
   int priceDecimals = 2;
   /**
    * The price field is auto-filled from a quote only while this is 0. onResponse increments it
    * after filling, and onRowSelected and resetPriceFillCount set it back to 0.
    */
   int priceFillCount = 0;
   double availableFunds = 0.0D;
   boolean leaving = false;
   private boolean dataLoaded = false;
   private boolean ready = false;
   private LinearLayout tableRow;
   /**
    * Entries 0 and 1 are limit modes and 2 to 4 are market modes, which is the split isMarketMode
    * tests by index.
    */
   String[] priceModeNames = new String[]{"限价委托", "限价即时全部成交否则撤单", "市价剩余转限价", "市价即时成交剩余撤单", "市价即时全部成交否则撤单"};
   /**
    * Indexed by priceMode, so it must stay parallel to priceModeNames with five entries. These
    * codes go out with a submission; quantityModeCodes goes out with the available-quantity request.
    */
   private String[] submitModeCodes = new String[]{"0", "1", "3", "1", "2"};
   /**
    * Example: priceMode 0 sends "0" on submission and "4" on the quantity request; priceMode 3
    * sends "1" on both.
    */
   private String[] quantityModeCodes = new String[]{"4", "5", "3", "1", "2"};
   /**
    * Set from the intent extra "category" and compared against six fixed labels: buy, sell or
    * covered, each to open or to close.
    */
   String category;
   private AlertDialog.Builder singleChoiceDialog;
   private CustomTitle titleBar;
   EditText codeEdit;
   EditText priceInput;
   EditText nameEdit;
   ImageView priceMinusButton;
   ImageView priceAddButton;
   private ImageView stockSearchImage;
   EditText countInput;
   private ImageView numMinusButton;
   private ImageView numAddButton;
   TextView canNumValueText;
   TextView canMoneyValueText;
   TextView buy01PriceText;
   TextView sell01PriceText;
   TextView buy02PriceText;
   TextView sell02PriceText;
   TextView buy03PriceText;
   TextView sell03PriceText;
   TextView buy04PriceText;
   TextView sell04PriceText;
   TextView buy05PriceText;
   TextView sell05PriceText;
   TextView buy01NumText;
   TextView buy02NumText;
   TextView buy03NumText;
   TextView buy04NumText;
   TextView buy05NumText;
   TextView sell01NumText;
   TextView sell02NumText;
   TextView sell03NumText;
   TextView sell04NumText;
   TextView sell05NumText;
   /**
    * "1" to "6" in the order the categories are tested in initView. It stays null for any other
    * category, and then requestPrice and submitEntrust send nothing.
    */
   private String businessType;
   private View tradeBuyLayout03;
   int priceMode = 0;
   /**
    * Snapshot of the code field taken by showConfirmDialog. clearQuote sets it to null, which
    * blocks requestOrderCheck and submitEntrust until it is set again.
    */
   String contractCode = "";
   String quantityText;
   String priceText;
   private String lastPriceValue = "";
   /**
    * While true, quote replies leave the price field alone even when priceFillCount is 0.
    */
   boolean priceFilled = false;
   EntrustPollThread pollThread;
   CustomTextView typeSelector;
   private TableLayout tableLayout;
   private String[] columnTitles = null;
   private String[] columnIds = null;
   private int[][] tableStyles = null;
   private String[][] tableData = null;
   private String[] fallbackTitles = StockOptionTables.entrustTitles;
   private String[] fallbackIds = StockOptionTables.entrustIds;

   /**
    * Loads one page of the holding table, starting at startPos with pageSize rows. Example: "买入平仓"
    * sends closeType "1" under field 2286 in session 12580. The two buy/sell-to-open categories
    * return without a request, and covered open uses session 12586 with the two account fields
    * from row 0 of TradeUtils.stockTable.
    */
   private void requestHoldingList() {
      String closeType = "";
      if (this.category.equals("卖出平仓")) {
         closeType = "0";
      } else if (this.category.equals("买入平仓")) {
         closeType = "1";
      } else if (this.category.equals("备兑平仓")) {
         closeType = "2";
      } else if (!this.category.equals("备兑开仓")) {
         return;
      }

      PacketReader packet;
      if (this.category.equals("备兑开仓")) {
         packet = TradeUtils.createSession("12586").put("1021", TradeUtils.stockTable[0][0]).put("1019", TradeUtils.stockTable[0][1]).put("2287", "").put("1026", "2").put("1206", this.startPos).put("1277", this.pageSize);
      } else {
         packet = TradeUtils.createSession("12580").put("2285", "").put("2286", closeType).put("1206", this.startPos).put("1277", this.pageSize);
      }

      PacketRecord[] records = new PacketRecord[]{new PacketRecord(packet.toBytes())};
      Request request = new Request(records, 21000, this.screenId);
      // Type 6 sends the reply to the holding-list branch of onResponse.
      this.sendRequest(request, 6);
   }

   /**
    * Modes 2, 3 and 4 are market modes. In those modes no price goes into the quantity request or
    * the confirmation text, and submitEntrust uses the market-order session.
    */
   final boolean isMarketMode() {
      return this.priceMode != 0 && 1 != this.priceMode;
   }

   /**
    * Wipes the inputs and the five-level book, nulls priceText and puts the mode back to 0
    * (limit). It does not touch contractCode or the type selector's text. With priceText null, a
    * limit order can only be sent again after showConfirmDialog re-reads the price field.
    */
   final void clearInputs() {
      this.codeEdit.setText("");
      this.nameEdit.setText("");
      this.priceInput.setText("");
      this.countInput.setText("");
      this.canNumValueText.setText("");
      this.buy01PriceText.setText("");
      this.sell01PriceText.setText("");
      this.buy02PriceText.setText("");
      this.sell02PriceText.setText("");
      this.buy03PriceText.setText("");
      this.sell03PriceText.setText("");
      this.buy04PriceText.setText("");
      this.sell04PriceText.setText("");
      this.buy05PriceText.setText("");
      this.sell05PriceText.setText("");
      this.buy01NumText.setText("");
      this.buy02NumText.setText("");
      this.buy03NumText.setText("");
      this.buy04NumText.setText("");
      this.buy05NumText.setText("");
      this.sell01NumText.setText("");
      this.sell02NumText.setText("");
      this.sell03NumText.setText("");
      this.sell04NumText.setText("");
      this.sell05NumText.setText("");
      this.priceText = null;
      this.priceMode = 0;
   }

   /**
    * Needs tableStyles sized rowCount by columnTitles.length first, which the holding branch of
    * onResponse allocates.
    */
   private void fillColumnArrays() {
      // Column 0 gets style resultCode(0) and each later column gets resultCode of its own index.
      // Example: with 3 rows and 4 titles it writes 12 cells.
      for(int row = 0; row < this.rowCount; ++row) {
         this.tableStyles[row][0] = TradeUtils.resultCode(0);

         for(int column = 1; column < this.columnTitles.length; ++column) {
            this.tableStyles[row][column] = TradeUtils.resultCode(column);
         }
      }

   }

   /**
    * runOnUiThread runs the task at once when called on the UI thread and posts it otherwise, so
    * onNetworkError can use this from any thread.
    */
   private void postMessage(String message) {
      this.runOnUiThread(new EntrustTaskRunnable(this, message));
   }

   /**
    * Copies the current code, price and quantity into contractCode, priceText and quantityText,
    * the values submitEntrust sends. It then builds and shows the confirmation text, with confirm
    * and cancel buttons.
    */
   static void showConfirmDialog(StockOptionsEntrust entrust) {
      entrust.contractCode = entrust.codeEdit.getText().toString();
      entrust.priceText = entrust.priceInput.getText().toString();
      entrust.quantityText = entrust.countInput.getText().toString();
      String message = "合约编号:" + entrust.contractCode + "\n";
      message = message + "合约名称:" + entrust.nameEdit.getText().toString() + "\n";
      // Market modes have no price, so the price line is left out of the confirmation.
      if (!entrust.isMarketMode()) {
         message = message + "委托价格:" + entrust.priceInput.getText().toString() + "\n";
      }

      message = message + "委托数量:" + entrust.quantityText + "\n";
      message = message + "报价方式:" + entrust.priceModeNames[entrust.priceMode] + "\n";
      if (!entrust.isMarketMode()) {
         // Example: quantity "10" with "5" shown as available adds the over-limit warning. An
         // empty available field counts as 0, so any positive quantity warns while the available
         // quantity is unknown.
         StringBuffer warning = new StringBuffer("\t\t");
         String price = entrust.priceInput.getText().toString();
         String amount = entrust.countInput.getText().toString();
         String available = entrust.canNumValueText.getText().toString();
         if (!price.equals("")) {
            CanvasDraw.toDouble(price);
         }

         double amountValue = !amount.equals("") ? CanvasDraw.toDouble(amount) : 0.0D;
         double availableValue = !available.equals("") ? CanvasDraw.toDouble(available) : 0.0D;
         // warn when the quantity exceeds what may be opened or closed
         if (amountValue > availableValue) {
            warning.append("委托数量超出上限，");
            warning.append("交易可能不成功。\n");
         }

         message = message + warning.toString();
      }

      message = message + "\t\t是否交易?";
      new AlertDialog.Builder(entrust).setTitle("交易确认").setMessage(message).setPositiveButton(R.string.confirm, new DialogConfirmClick(entrust)).setNegativeButton(R.string.cancel, new NoOpEntrustDialogClick(entrust)).show();
   }

   /**
    * Lets objects outside the class allow the next quote to fill the price field again.
    */
   static void clearPriceFilled(StockOptionsEntrust entrust) {
      entrust.priceFilled = false;
   }

   /**
    * Clears the quote, the price, the quantity and the available amount but keeps the code text.
    * contractCode is set to null, so no order or quote request can go out until it is set again.
    */
   static void clearQuote(StockOptionsEntrust entrust) {
      entrust.nameEdit.setText("");
      entrust.priceInput.setText("");
      entrust.countInput.setText("");
      entrust.canNumValueText.setText("");
      entrust.buy01PriceText.setText("");
      entrust.sell01PriceText.setText("");
      entrust.buy02PriceText.setText("");
      entrust.sell02PriceText.setText("");
      entrust.buy03PriceText.setText("");
      entrust.sell03PriceText.setText("");
      entrust.buy04PriceText.setText("");
      entrust.sell04PriceText.setText("");
      entrust.buy05PriceText.setText("");
      entrust.sell05PriceText.setText("");
      entrust.buy01NumText.setText("");
      entrust.buy02NumText.setText("");
      entrust.buy03NumText.setText("");
      entrust.buy04NumText.setText("");
      entrust.buy05NumText.setText("");
      entrust.sell01NumText.setText("");
      entrust.sell02NumText.setText("");
      entrust.sell03NumText.setText("");
      entrust.sell04NumText.setText("");
      entrust.sell05NumText.setText("");
      entrust.contractCode = null;
   }

   static void resetPriceFillCount(StockOptionsEntrust entrust) {
      entrust.priceFillCount = 0;
   }

   /**
    * Asks for the quantity that can be opened or closed, but only when the code field holds
    * exactly 8 characters and a businessType exists. The packet carries contractCode, not the
    * field text, plus the limit price (empty in market modes) and quantityModeCodes[priceMode].
    * The reply comes back as request id 3 and fills canNumValueText.
    */
   public final void requestPrice() {
      if (this.codeEdit.getText().toString().length() == 8 && this.businessType != null) {
         this.pendingRequest = 11110;
         PacketReader packet = TradeUtils.createSession("12570").put("1026", this.businessType).put("1021", TradeUtils.stockTable[0][0]).put("1019", TradeUtils.stockTable[0][1]).put("2285", this.contractCode).put("1041", this.isMarketMode() ? "" : this.priceInput.getText().toString()).put("1213", this.quantityModeCodes[this.priceMode]).put("2287", "");
         PacketRecord[] records = new PacketRecord[]{new PacketRecord(packet.toBytes())};
         Request request = new Request(records, 21000, this.screenId);
         this.sendRequest(false, request, 3);
      }
   }

   /**
    * pendingRequest is set to the submission value before the guards, so the back key and
    * onNetworkError treat a submission as outstanding from this point on.
    */
   public final void submitEntrust() {
      this.pendingRequest = 11116;
      PacketReader packet;

      PacketRecord[] records;
      Request request;
      if (this.isMarketMode()) {
         // All of contractCode, quantityText, businessType and stockTable must be non-null; row 0
         // of stockTable supplies the two account fields. Market orders carry no price and send
         // the mode code under 1213.
         if (this.contractCode != null && this.quantityText != null && this.businessType != null && TradeUtils.stockTable != null && this.isMarketMode()) {
            packet = TradeUtils.createSession("12584").put("1026", this.businessType).put("1021", TradeUtils.stockTable[0][0]).put("1019", TradeUtils.stockTable[0][1]).put("2285", this.contractCode).put("1040", this.quantityText).put("1213", this.submitModeCodes[this.priceMode]);
            records = new PacketRecord[]{new PacketRecord(packet.toBytes())};
            request = new Request(records, 21000, this.screenId);
            this.sendRequest(request, 4);
         }
      } else if (this.contractCode != null && this.quantityText != null && this.businessType != null && this.priceText != null && TradeUtils.stockTable != null && !this.isMarketMode()) {
         // Limit orders also need priceText and send the mode code under 2314 instead of 1213.
         packet = TradeUtils.createSession("12560").put("1026", this.businessType).put("1021", TradeUtils.stockTable[0][0]).put("1019", TradeUtils.stockTable[0][1]).put("2285", this.contractCode).put("1041", this.priceText).put("1040", this.quantityText).put("2314", this.submitModeCodes[this.priceMode]);
         records = new PacketRecord[]{new PacketRecord(packet.toBytes())};
         request = new Request(records, 21000, this.screenId);
         this.sendRequest(request, 4);
      }

      // Runs whether or not a packet went out, so the form is always emptied and priceMode drops
      // back to limit.
      this.clearInputs();
   }

   @Override
   public final void initView() {
      // The poll thread starts before the views exist. onPauseScreen checks it for null, and pollThread
      // is cleared in onStopScreen.
      this.pollThread = new EntrustPollThread(this);
      if (!this.pollThread.armed) {
         this.pollThread.start();
      }

      // The intent must carry a "category" extra; everything below branches on it.
      Bundle extras = this.getIntent().getExtras();
      this.setContentView(R.layout.stockoptions_entrust);
      this.titleBar = (CustomTitle)this.findViewById(R.id.mainmenu_upbar);
      this.category = extras.getString("category");
      this.titleBar.setTitle(this.category);
      this.tradeBuyLayout03 = this.findViewById(R.id.tradebuy_layout03);
      this.stockSearchImage = (ImageView)this.findViewById(R.id.img_stock_search);
      // The search icon is hidden for the three close categories, where a contract is chosen from
      // the holding table through onRowSelected.
      if (!this.category.equals("买入平仓") && !this.category.equals("卖出平仓") && !this.category.equals("备兑平仓")) {
         this.stockSearchImage.setVisibility(View.VISIBLE);
      } else {
         this.stockSearchImage.setVisibility(View.GONE);
      }

      this.stockSearchImage.setOnClickListener(new QuiryButtonListener(this));
      TextView canNumText = (TextView)this.findViewById(R.id.can_num_text);
      this.nameEdit = (EditText)this.findViewById(R.id.stock_name_et);
      StringBuilder labelBuilder = new StringBuilder();
      // The three open categories label the amount "可开仓量" (openable); the others label it "可平仓量"
      // (closable).
      canNumText.setText(!this.category.equals("买入开仓") && !this.category.equals("卖出开仓") && !this.category.equals("备兑开仓") ? labelBuilder.append("可平仓量:").toString() : labelBuilder.append("可开仓量:").toString());
      ((Button)this.findViewById(R.id.operate_btn)).setOnClickListener(new OrderValidateClick(this));
      this.codeEdit = (EditText)this.findViewById(R.id.stock_code_et);
      this.priceInput = (EditText)this.findViewById(R.id.stock_price_et);
      this.countInput = (EditText)this.findViewById(R.id.stock_operate_et);
      this.canNumValueText = (TextView)this.findViewById(R.id.can_num_value_text);
      this.buy01PriceText = (TextView)this.findViewById(R.id.buy01_price_text);
      this.sell01PriceText = (TextView)this.findViewById(R.id.sell01_price_text);
      this.buy02PriceText = (TextView)this.findViewById(R.id.buy02_price_text);
      this.sell02PriceText = (TextView)this.findViewById(R.id.sell02_price_text);
      this.buy03PriceText = (TextView)this.findViewById(R.id.buy03_price_text);
      this.sell03PriceText = (TextView)this.findViewById(R.id.sell03_price_text);
      this.buy04PriceText = (TextView)this.findViewById(R.id.buy04_price_text);
      this.sell04PriceText = (TextView)this.findViewById(R.id.sell04_price_text);
      this.buy05PriceText = (TextView)this.findViewById(R.id.buy05_price_text);
      this.sell05PriceText = (TextView)this.findViewById(R.id.sell05_price_text);
      this.buy01NumText = (TextView)this.findViewById(R.id.buy01_num_text);
      this.buy02NumText = (TextView)this.findViewById(R.id.buy02_num_text);
      this.buy03NumText = (TextView)this.findViewById(R.id.buy03_num_text);
      this.buy04NumText = (TextView)this.findViewById(R.id.buy04_num_text);
      this.buy05NumText = (TextView)this.findViewById(R.id.buy05_num_text);
      this.sell01NumText = (TextView)this.findViewById(R.id.sell01_num_text);
      this.sell02NumText = (TextView)this.findViewById(R.id.sell02_num_text);
      this.sell03NumText = (TextView)this.findViewById(R.id.sell03_num_text);
      this.sell04NumText = (TextView)this.findViewById(R.id.sell04_num_text);
      this.sell05NumText = (TextView)this.findViewById(R.id.sell05_num_text);
      this.canMoneyValueText = (TextView)this.findViewById(R.id.can_money_value_text);
      this.numMinusButton = (ImageView)this.findViewById(R.id.num_plus_btn);
      this.numAddButton = (ImageView)this.findViewById(R.id.num_add_btn);
      this.priceMinusButton = (ImageView)this.findViewById(R.id.price_plus_btn);
      this.priceAddButton = (ImageView)this.findViewById(R.id.price_add_btn);
      ((Button)this.findViewById(R.id.clear_btn)).setOnClickListener(new EntrustClearClick(this));
      this.numMinusButton.setOnClickListener(new CountDecrementClick(this));
      this.numAddButton.setOnClickListener(new CountIncrementClick(this));
      this.priceMinusButton.setOnClickListener(new PriceDecrementClick(this));
      this.priceAddButton.setOnClickListener(new PriceIncrementClick(this));
      this.priceInput.setOnEditorActionListener(new AmountEditorActionListener(this));
      // Limits input to 8 characters to match the length-8 checks in requestPrice, onPauseScreen and
      // onResume.
      this.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
      this.codeEdit.addTextChangedListener(new ContractCodeWatcher(this));
      this.priceInput.addTextChangedListener(new OptionEntrustTextWatcher(this));
      LinearLayout buy1Layout = (LinearLayout)this.findViewById(R.id.buy_1);
      LinearLayout buy2Layout = (LinearLayout)this.findViewById(R.id.buy_2);
      LinearLayout buy3Layout = (LinearLayout)this.findViewById(R.id.buy_3);
      LinearLayout buy4Layout = (LinearLayout)this.findViewById(R.id.buy_4);
      LinearLayout buy5Layout = (LinearLayout)this.findViewById(R.id.buy_5);
      LinearLayout sell1Layout = (LinearLayout)this.findViewById(R.id.sall_1);
      LinearLayout sell2Layout = (LinearLayout)this.findViewById(R.id.sall_2);
      LinearLayout sell3Layout = (LinearLayout)this.findViewById(R.id.sall_3);
      LinearLayout sell4Layout = (LinearLayout)this.findViewById(R.id.sall_4);
      LinearLayout sell5Layout = (LinearLayout)this.findViewById(R.id.sall_5);
      // The five buy rows use QuotePrice1Click to QuotePrice5Click, and the five sell rows use
      // QuotePrice6Click to QuotePrice10Click.
      buy1Layout.setOnClickListener(new QuotePrice1Click(this));
      buy2Layout.setOnClickListener(new QuotePrice2Click(this));
      buy3Layout.setOnClickListener(new QuotePrice3Click(this));
      buy4Layout.setOnClickListener(new QuotePrice4Click(this));
      buy5Layout.setOnClickListener(new QuotePrice5Click(this));
      sell1Layout.setOnClickListener(new QuotePrice6Click(this));
      sell2Layout.setOnClickListener(new QuotePrice7Click(this));
      sell3Layout.setOnClickListener(new QuotePrice8Click(this));
      sell4Layout.setOnClickListener(new QuotePrice9Click(this));
      sell5Layout.setOnClickListener(new QuotePrice10Click(this));
      this.typeSelector = (CustomTextView)this.findViewById(R.id.ctv_type);
      this.tableRow = (LinearLayout)this.findViewById(R.id.tableRow1);
      this.typeSelector.addTextChangedListener(new ModeSwitchWatcher(this));
      this.typeSelector.setOnClickListener(new SelectOptionClick(this));
      View tradeBuyLayout01 = this.findViewById(R.id.tradebuy_layout01);
      // Width is 6.8/11 of the screen. Example: a 1080-pixel screen gives (int)(98.18 × 6.8) =
      // 667; -2 is WRAP_CONTENT for the height.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)((double)AppConfig2.screenWidth / 11.0D * 6.8D), -2);
      tradeBuyLayout01.setLayoutParams(layoutParams);
      this.tableLayout = (TableLayout)this.findViewById(R.id.funkstock_tableLayout);
      // Close categories show position columns and covered open shows stock columns; for the other
      // two categories the table is hidden and requestHoldingList returns early.
      if (this.category.equals("买入平仓") || this.category.equals("卖出平仓") || this.category.equals("备兑平仓")) {
         this.columnTitles = StockOptionTables.positionTitles;
         this.columnIds = StockOptionTables.positionIds;
         StockOptionTables.reorderContractColumns(this.columnTitles, this.columnIds);
         this.tableLayout.clearRows();
         this.tableLayout.setHeaders(this.columnTitles);
         this.tableLayout.disableCodeConversion();
         this.tableLayout.setTitleText(this.columnTitles[0]);
      } else if (this.category.equals("备兑开仓")) {
         this.columnTitles = StockOptionTables.stockInfoTitles;
         this.columnIds = StockOptionTables.stockInfoIds;
         StockOptionTables.reorderContractColumns(this.columnTitles, this.columnIds);
         this.tableLayout.clearRows();
         this.tableLayout.setHeaders(this.columnTitles);
         this.tableLayout.disableCodeConversion();
         this.tableLayout.setTitleText(this.columnTitles[0]);
      } else {
         this.tableLayout.setVisibility(View.GONE);
      }

      // Sent before businessType is set, which is fine because the holding request does not use
      // it.
      this.requestHoldingList();
      if (this.category.equals("买入开仓")) {
         this.businessType = "1";
      } else if (this.category.equals("买入平仓")) {
         this.businessType = "2";
      } else if (this.category.equals("卖出开仓")) {
         this.businessType = "3";
      } else if (this.category.equals("卖出平仓")) {
         this.businessType = "4";
      } else if (this.category.equals("备兑开仓")) {
         this.businessType = "5";
      } else if (this.category.equals("备兑平仓")) {
         this.businessType = "6";
      }

   }

   @Override
   public final void onProgress(int command) {
   }

   @Override
   public final void onMenuCreated(Menu menu) {
   }

   @Override
   public final void onResponse(Response response) {
      // Cleared first, so the back key and onNetworkError no longer see a request as outstanding
      // once any reply arrives.
      this.pendingRequest = -1;
      PacketRecord[] records = response.getRecords();
      if (records == null) {
         // With no records only a submission reports anything, because its outcome is unknown and
         // the user has to check today's orders.
         if (response.getRequestId() == 4) {
            this.showMessage("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
         }

      } else {
         PacketDecoder.decode(records[0].getData());
         PacketReader reader = PacketReader.parse(records[0].getData());
         // A reply without a head is ignored for every request id.
         if (reader.getHead() != null) {
            if (response.getRequestId() == 3) {
               // available amount to open or close
               if (reader.isSuccess()) {
                  // An empty success reply means nothing is available, shown as "0"; otherwise
                  // field 1462 of row 0 is shown.
                  if (reader.getRowCount() == 0) {
                     this.canNumValueText.setText("0");
                  } else {
                     this.canNumValueText.setText(reader.getString(0, "1462"));
                  }
               }
            } else if (response.getRequestId() == 4) {
               // entrust submission result
               this.clearInputs();
               if (reader.isSuccess()) {
                  this.showMessage("  委托请求提交成功，委托号为：" + reader.getString(0, "1042"));
                  // After a successful order in a table category, paging returns to row 0 and the
                  // holdings reload, so the table shows the changed positions.
                  if (this.category.equals("卖出平仓") || this.category.equals("买入平仓") || this.category.equals("备兑平仓") || this.category.equals("备兑开仓")) {
                     this.startPos = 0;
                     this.lastStartPos = 0;
                     this.tableLayout.clearRows();
                     this.tableLayout.resetScroll();
                     this.tableLayout.postInvalidate();
                     this.requestHoldingList();
                  }
               } else {
                  this.showMessage(reader.getMessage());
               }
            } else if (response.getRequestId() == 6) {
               // holding list
               if (records == null) {
                  this.showMessage("  连接失败，请重试。");
               } else if (!reader.isSuccess()) {
                  this.showMessage(reader.getMessage());
               } else {
                  this.rowCount = reader.getRowCount();
                  // An empty page clears the table and shows "-无记录-" (no records) instead of rows.
                  if (this.rowCount == 0) {
                     this.tableLayout.clearRows();
                     this.tableLayout.setEmptyText("-无记录-");
                     this.tableLayout.postInvalidate();
                     return;
                  }

                  StringBuilder details = new StringBuilder();
                  // Both arrays are sized rowCount by the number of column titles;
                  // fillColumnArrays depends on tableStyles being allocated here.
                  this.tableData = (String[][])Array.newInstance(String.class, this.rowCount, this.columnTitles.length);
                  this.tableStyles = (int[][])Array.newInstance(Integer.TYPE, this.rowCount, this.columnTitles.length);
                  if (this.rowCount > 0) {
                     this.totalCount = reader.getInt("1289");
                     this.tableData = (String[][])Array.newInstance(String.class, this.rowCount, this.columnTitles.length);

                     for(int row = 0; row < this.rowCount; ++row) {
                        for(int column = 0; column < this.columnTitles.length; ++column) {
                           try {
                              // A field the reply lacks, or any exception while reading it,
                              // becomes "-" so the row keeps all its columns.
                              this.tableData[row][column] = reader.getString(row, this.columnIds[column]).trim();
                           } catch (Exception e) {
                              this.tableData[row][column] = "-";
                           }

                           String value = this.tableData[row][column];
                           // Values under field 1021 are shown through
                           // TradeUtils.getAccountTypeName, not as raw codes.
                           if (this.columnIds[column].equals("1021")) {
                              this.tableData[row][column] = TradeUtils.getAccountTypeName(value);
                           }

                           details.append(this.columnTitles[column]).append(":\t").append(this.tableData[row][column]).append("\n");
                        }
                     }

                     this.fillColumnArrays();
                     this.tableLayout.setTotalCount(this.totalCount);
                     this.tableLayout.setStartRow(this.startPos);
                     this.tableLayout.setFieldIds(this.columnIds);
                     this.tableLayout.setRows(1, this.tableData, this.tableStyles);
                     this.tableLayout.finishRequest();
                     this.tableLayout.postInvalidate();
                     // Example: lastStartPos 0 and startPos 10 is a forward page, adjusted only
                     // once the table holds 50 or more rows; a backward page is always adjusted,
                     // and an unchanged start is not adjusted.
                     if (this.startPos != this.lastStartPos) {
                        if (this.startPos > this.lastStartPos) {
                           if (this.tableLayout.getRowCount() >= 50) {
                              this.tableLayout.adjustAfterAppend();
                           }
                        } else {
                           this.tableLayout.adjustAfterPrepend();
                        }
                     }

                     this.lastStartPos = this.startPos;
                     return;
                  }
               }
            } else if (response.getRequestId() == 2) {
               // contract quote
               if (!reader.isSuccess()) {
                  // dataLoaded false stops the periodic quote refresh in onPauseScreen until a
                  // later quote succeeds.
                  this.dataLoaded = false;
                  return;
               }

               if (reader.getRowCount() == 0) {
                  return;
               }

               this.dataLoaded = true;
               String lastPriceRaw = reader.getString(0, "1181");
               String closePriceRaw = reader.getString(0, "1178");
               // Decimals are counted on the raw string, before TradeUtils.removeSpaces strips it.
               this.priceDecimals = StockOptionTables.countDecimalDigits(lastPriceRaw);
               String lastPrice = TradeUtils.removeSpaces(lastPriceRaw);
               String closePrice = TradeUtils.removeSpaces(closePriceRaw);
               this.priceCompare = NumberFormatter.getPriceColor(lastPrice, closePrice);
               this.lastPriceValue = lastPrice;
               this.nameEdit.setText(reader.getString(0, "1037"));
               // Each of the ten book prices is coloured by comparing it with the close price from
               // field 1178.
               String price = reader.getString(0, "1156");
               this.buy01PriceText.setText(price);
               this.buy01PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1167");
               this.sell01PriceText.setText(price);
               this.sell01PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1157");
               this.buy02PriceText.setText(price);
               this.buy02PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1168");
               this.sell02PriceText.setText(price);
               this.sell02PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1158");
               this.buy03PriceText.setText(price);
               this.buy03PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1169");
               this.sell03PriceText.setText(price);
               this.sell03PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1159");
               this.buy04PriceText.setText(price);
               this.buy04PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1170");
               this.sell04PriceText.setText(price);
               this.sell04PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1160");
               this.buy05PriceText.setText(price);
               this.buy05PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               price = reader.getString(0, "1171");
               this.sell05PriceText.setText(price);
               this.sell05PriceText.setTextColor(NumberFormatter.getPriceColor(price, closePrice));
               this.buy01NumText.setText(reader.getString(0, "1151"));
               this.buy02NumText.setText(reader.getString(0, "1152"));
               this.buy03NumText.setText(reader.getString(0, "1153"));
               this.buy04NumText.setText(reader.getString(0, "1154"));
               this.buy05NumText.setText(reader.getString(0, "1155"));
               this.sell01NumText.setText(reader.getString(0, "1162"));
               this.sell02NumText.setText(reader.getString(0, "1163"));
               this.sell03NumText.setText(reader.getString(0, "1164"));
               this.sell04NumText.setText(reader.getString(0, "1165"));
               this.sell05NumText.setText(reader.getString(0, "1166"));
               // -1 is the ARGB value for white, so every book quantity is drawn white.
               this.buy01NumText.setTextColor(-1);
               this.buy02NumText.setTextColor(-1);
               this.buy03NumText.setTextColor(-1);
               this.buy04NumText.setTextColor(-1);
               this.buy05NumText.setTextColor(-1);
               this.sell01NumText.setTextColor(-1);
               this.sell02NumText.setTextColor(-1);
               this.sell03NumText.setTextColor(-1);
               this.sell04NumText.setTextColor(-1);
               this.sell05NumText.setTextColor(-1);
               // Fills the price only for the first quote after a reset, and only in a limit mode,
               // so later quote refreshes do not overwrite a price the user typed.
               if (!this.priceFilled) {
                  // fill the price field once with the opposite best price, the last price or the close price
                  if (!this.isMarketMode() && this.priceFillCount == 0) {
                     String fillPrice = "0.00";
                     String bestBid = reader.getString(0, "1156");
                     String bestAsk = reader.getString(0, "1167");
                     // Close categories take field 1156 (shown as the first buy price); open
                     // categories take field 1167 (shown as the first sell price).
                     if (!this.category.equals("卖出平仓") && !this.category.equals("买入平仓") && !this.category.equals("备兑平仓")) {
                        if (this.category.equals("卖出开仓") || this.category.equals("买入开仓") || this.category.equals("备兑开仓")) {
                           fillPrice = bestAsk;
                        }
                     } else {
                        fillPrice = bestBid;
                     }

                     // An empty or zero book price falls back to the last price, then to the close
                     // price, then to "0.00". Example: an empty book with last price "0.35" fills
                     // "0.35".
                     if (fillPrice == null || fillPrice.equals("") || Double.parseDouble(fillPrice) == 0.0D) {
                        if (lastPrice != null && !lastPrice.equals("") && Double.parseDouble(lastPrice) != 0.0D) {
                           fillPrice = lastPrice;
                        } else if (closePrice != null && !closePrice.equals("") && Double.parseDouble(closePrice) != 0.0D) {
                           fillPrice = closePrice;
                        } else {
                           fillPrice = "0.00";
                        }
                     }

                     this.priceInput.setText(fillPrice);
                     // Asks for the available quantity at the price just filled in, then counts
                     // the fill so it is not repeated.
                     this.requestPrice();
                     ++this.priceFillCount;
                  }

               }
            }
         }
      }
   }

   /**
    * Requests the contract quote, which comes back as request id 2. It needs a contractCode and
    * the account table, and showProgress is passed through to sendRequest.
    */
   public final void requestOrderCheck(boolean showProgress) {
      if (this.contractCode != null && TradeUtils.stockTable != null) {
         this.pendingRequest = 11102;
         PacketReader packet = TradeUtils.createSession("12566").put("2285", this.contractCode).put("1021", TradeUtils.stockTable[0][0]);
         PacketRecord[] records = new PacketRecord[]{new PacketRecord(packet.toBytes())};
         Request request = new Request(records, 21000, this.screenId);
         this.sendRequest(showProgress, request, 2);
      }
   }

   /**
    * The quote refresh also needs a full 8-character code and a previous successful quote
    * (dataLoaded).
    */
   @Override
   public final void onPauseScreen() {
      // The poll thread raises timedOut; handling it resets the counter and clears armed.
      // Setting pollThread to null in onStopScreen stops both polls.
      if (this.pollThread != null && this.pollThread.timedOut) {
         this.requestPrice();
         this.pollThread.ticks = 0;
         this.pollThread.armed = false;
         this.pollThread.timedOut = false;
      }

      if (this.pollThread != null && this.pollThread.refreshDue && this.codeEdit.getText().toString().length() == 8 && this.dataLoaded) {
         this.requestOrderCheck(false);
         this.pollThread.loopCount = 0;
         this.pollThread.refreshDue = false;
      }

   }

   @Override
   public final void onStopScreen() {
      // Dropping the poll thread makes onPauseScreen skip both polls from here on.
      this.leaving = true;
      this.pollThread = null;
      System.gc();
   }

   @Override
   public final void onNetworkError() {
      // The message depends on what was pending: quote and quantity requests report a broken
      // connection, while a submission asks the user to check today's orders. Any other value
      // shows nothing.
      switch(this.pendingRequest) {
      case 11102:
      case 11110:
         this.postMessage("网络中断，请设置网络连接。");
         break;
      case 11116:
         this.postMessage("请求超时，请查询当日委托，确认是否成功提交。");
      }

      this.pendingRequest = -1;
   }

   /**
    * Direction 2 loads earlier rows starting 10 before the first shown row, clamped at 0, and does
    * nothing when already at row 0. Example: first shown row 25 gives startPos 15, and row 8 gives
    * 0. Direction 3 continues after the last shown row, but only when the table has rows and
    * another page. The outstanding request is cancelled first in both cases.
    */
   @Override
   public final void requestMoreRows(int direction) {
      if (direction == 2) {
         if (this.startPos != 0) {
            this.cancelRequest(this.currentRequest);
            this.pageSize = 10;
            if (this.tableLayout.getFirstShowRow() - this.pageSize > 0) {
               this.startPos = this.tableLayout.getFirstShowRow() - this.pageSize;
            } else {
               this.startPos = 0;
            }

            this.requestHoldingList();
         }
      } else if (direction == 3 && this.tableLayout.getRows() != null && this.tableLayout.hasNextPage()) {
         this.cancelRequest(this.currentRequest);
         this.startPos = this.tableLayout.getLastShowRow() + 1;
         this.pageSize = 10;
         this.requestHoldingList();
      }

   }

   @Override
   public final void onRowSelected() {
      // The selection must be a valid index into the table's rows, or nothing happens.
      int selected = this.tableLayout.getSelectedRow();
      int count = this.tableLayout.getRowCount();
      if (selected >= 0 && selected < count) {
         String[] row = (String[])this.tableLayout.getRows().get(selected);
         String code = "";

         // Finds the column whose id is 2285 and takes that cell as the contract code. The loop
         // stops at the first match.
         for(int column = 0; column < this.columnIds.length; ++column) {
            if (this.columnIds[column].equals("2285")) {
               code = row[column];
               break;
            }
         }

         // A row with no such column, or an empty cell, leaves the code field alone. Otherwise
         // priceFillCount is reset so the next quote fills the price again.
         if (!code.equals("")) {
            this.codeEdit.setText(code);
            this.priceFillCount = 0;
         }

      }
   }

   /**
    * Type 0 means a field is missing, 1 a code shorter than 8 characters, and 3 data still
    * loading; any other value, 2 included, means a submission is in progress. Gravity 17 is CENTER
    * and duration 0 is LENGTH_SHORT.
    */
   public final void showToast(int type) {
      if (type == 0) {
         Toast toast = Toast.makeText(this, "  合约代码、价格、数量必须填写。", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else if (type == 1) {
         Toast toast = Toast.makeText(this, "  合约代码必须为完整的8位。", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else if (type == 3) {
         Toast toast = Toast.makeText(this, "  正在获取数据中，请稍等……", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else {
         Toast toast = Toast.makeText(this, "  委托请求提交中，请稍等……", 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      }

   }

   /**
    * The builder is created once and reused; the items and checked index are set again on every
    * call, so the dialog shows the mode passed in.
    */
   public final void showPriceModeDialog(int checkedItem) {
      if (this.singleChoiceDialog == null) {
         this.singleChoiceDialog = new AlertDialog.Builder(this);
         ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.priceModeNames);
         this.singleChoiceDialog.setAdapter(adapter, null);
      }

      this.singleChoiceDialog.setSingleChoiceItems(this.priceModeNames, checkedItem, new OptionSelectDialogClick(this));
      this.singleChoiceDialog.show();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Drops any code another screen left behind so a later instance does not pick it up.
      pendingCode = null;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 84 is KEYCODE_SEARCH: it opens the stock search screen, and the key still falls through to
      // the code below.
      if (keyCode == 84) {
         this.startScreen(SearchStockScreen.class);
      }

      boolean handled;
      // 4 is KEYCODE_BACK. While a submission is pending, the key is not passed to super; a
      // message is shown instead and false is returned.
      if (keyCode == 4 && this.pendingRequest == 11116) {
         this.showMessage("委托请求已发送，请查询当日委托，确认是否成功提交。");
         handled = false;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Only a full 8-character code is applied, once: it is cleared after use.
      if (pendingCode != null && pendingCode.length() == 8) {
         this.codeEdit.setText(pendingCode);
         pendingCode = null;
      }

   }
}
