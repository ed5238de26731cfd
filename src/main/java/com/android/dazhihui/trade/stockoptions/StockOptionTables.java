/*
 * Holds process-wide static tables for the stock option screens, each a pair of arrays where
 * titles[i] heads the column for the field id at ids[i]. initTables fills only arrays still null
 * with built-in defaults, while registerTable replaces a whole pair chosen by key. A pair
 * registered before initTables therefore survives it, and one registered after it replaces the
 * default. reorderContractColumns rearranges a pair in place, so applying it to a stored pair
 * changes the shared table itself.
 */
package com.android.dazhihui.trade.stockoptions;

import java.util.ArrayList;

public final class StockOptionTables {
   /**
    * Null until initTables or registerTable sets them; each Titles array must keep the same length
    * as its Ids partner, since columns pair up by position.
    */
   public static String[] optionListTitles = null;
   public static String[] optionListIds = null;
   public static String[] entrustTitles = null;
   public static String[] entrustIds = null;
   public static String[] entrustQueryTitles = null;
   public static String[] entrustQueryIds = null;
   public static String[] dealTitles = null;
   public static String[] dealIds = null;
   public static String[] fundTitles = null;
   public static String[] fundIds = null;
   public static String[] positionTitles = null;
   public static String[] positionIds = null;
   public static String[] stockInfoTitles = null;
   public static String[] stockInfoIds = null;
   public static String[] historyEntrustTitles = null;
   public static String[] historyEntrustIds = null;
   public static String[] dealDetailTitles = null;
   public static String[] dealDetailIds = null;
   public static String[] settlementTitles = null;
   public static String[] settlementIds = null;
   public static String accountMode = null;
   public static String ordinaryAccount = null;
   public static String ordinaryMarket = null;
   /**
    * Starts true; no method in this class assigns it.
    */
   public static boolean secondVerifyNeeded = true;
   public static ArrayList cachedRows;

   /**
    * Counts the characters after the dot when the text splits into exactly two parts: "12.345"
    * gives 3 and ".5" gives 1. Null, "12", "1.2.3" and "12." all give 0, the last because
    * String.split drops trailing empty strings and leaves one part.
    */
   public static int countDecimalDigits(String value) {
      int digits = 0;
      if(value != null) {
         String[] parts = value.split("\\.");
         if(parts.length != 1 && parts.length == 2) {
            digits = parts[1].length();
         }
      }

      return digits;
   }

   /**
    * Builds the decimal text of value + 1, so 12568 becomes "12569"; registerTable matches keys
    * against this. Int addition wraps instead of throwing, so the catch only surrounds the
    * conversion.
    */
   private static String incrementedToString(int value) {
      String result = "";

      try {
         result = String.valueOf(value + 1);
      } catch (Exception e) {
      }

      return result;
   }

   /**
    * Each of the twenty arrays is tested on its own: a null one gets its default and a set one is
    * kept, so repeated calls never undo registerTable. A pair with only one side set ends up
    * mixing a registered array with a default. The first four pairs use if/else through the local
    * variable, the rest assign only when null, to the same effect.
    */
   public static void initTables() {
      String[] table;
      if(optionListTitles != null) {
         table = optionListTitles;
      } else {
         // The 27 default titles line up with the 27 ids below, so index 2 pairs 期权合约代码 with id
         // 2285.
         table = new String[]{"帐号类别", "交易所名称", "期权合约代码", "期权合约交易代码", "期权名称", "期权类别名称", "个股期权类别", "标的证券类别", "标的证券", "币种", "期权昨收价", "标的昨收价", "涨停价", "跌停价", "行权价格", "限价申报最大数量", "限价申报最小数量", "市价申报最大数量", "市价申报最小数量", "起始日期", "终止日期", "行权开始日期", "行权终止日期", "期权代码状态", "期权模式名称", "期权合约挂牌说明", "期权开仓限制"};
      }

      optionListTitles = table;
      if(optionListIds != null) {
         table = optionListIds;
      } else {
         table = new String[]{"1021", "1004", "2285", "2303", "2290", "2291", "2288", "2313", "2287", "1028", "2300", "2301", "1172", "1173", "2294", "2296", "2297", "2298", "2299", "1022", "1023", "2292", "2293", "2295", "2304", "2302", "2319"};
      }

      optionListIds = table;
      if(entrustTitles != null) {
         table = entrustTitles;
      } else {
         table = new String[]{"委托编号", "帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "委托价格", "委托数量", "成交数量", "成交价格", "申请号", "申报时间", "状态说明", "委托时间", "委托日期", "委托属性说明", "买卖说明", "期权名称", "备注信息", "撤单数量", "可否撤单"};
      }

      entrustTitles = table;
      if(entrustIds != null) {
         table = entrustIds;
      } else {
         table = new String[]{"1042", "1021", "1004", "1016", "1019", "2285", "2303", "2287", "1041", "1040", "1047", "1048", "1284", "1248", "1043", "1039", "1038", "2305", "1027", "2290", "1273", "1054", "1214"};
      }

      entrustIds = table;
      if(entrustQueryTitles != null) {
         table = entrustQueryTitles;
      } else {
         // Same as the entrust defaults except at index 14 (id 1595, not 1043) and in the final
         // column (id 1800, not 1214), with titles to match.
         table = new String[]{"委托编号", "帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "委托价格", "委托数量", "成交数量", "成交价格", "申请号", "申报时间", "余券数量", "委托时间", "委托日期", "委托属性说明", "买卖说明", "期权名称", "备注信息", "撤单数量", "撤单回调参数"};
      }

      entrustQueryTitles = table;
      if(entrustQueryIds != null) {
         table = entrustQueryIds;
      } else {
         table = new String[]{"1042", "1021", "1004", "1016", "1019", "2285", "2303", "2287", "1041", "1040", "1047", "1048", "1284", "1248", "1595", "1039", "1038", "2305", "1027", "2290", "1273", "1054", "1800"};
      }

      entrustQueryIds = table;
      if(dealTitles != null) {
         table = dealTitles;
      } else {
         table = new String[]{"帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "成交价格", "成交数量", "成交时间", "成交状态说明", "委托编号", "成交金额", "期权名称", "买卖说明", "委托属性说明", "成交编号"};
      }

      dealTitles = table;
      if(dealIds != null) {
         table = dealIds;
      } else {
         table = new String[]{"1021", "1004", "1016", "1019", "2285", "2303", "2287", "1048", "1047", "1046", "2306", "1042", "1049", "2290", "1027", "2305", "1050"};
      }

      dealIds = table;
      if(fundTitles == null) {
         table = new String[]{"现金资产", "可用资金", "可用保证金", "资金余额", "已用保证金"};
         fundTitles = table;
      }

      if(fundIds == null) {
         table = new String[]{"1642", "1078", "1474", "1077", "1834"};
         fundIds = table;
      }

      if(positionTitles == null) {
         table = new String[]{"客户号", "帐号类别", "交易所名称", "股东代码", "期权持仓类型", "期权合约代码", "标的证券", "期权合约交易代码", "期权名称", "期权类别名称", "个股期权类别", "证券数量", "可卖数量", "今开仓持仓量", "今平仓持仓量", "今平仓委托量", "当前价", "成本价格", "最新市值", "买入均价", "实现盈亏", "持仓成本", "浮动盈亏", "持有数量", "占用保证金", "行权开始日期"};
         positionTitles = table;
      }

      if(positionIds == null) {
         table = new String[]{"1016", "1021", "1004", "1019", "2309", "2285", "2287", "2303", "2290", "2291", "2288", "1060", "1061", "2310", "2311", "2312", "1181", "1062", "1065", "1235", "2308", "2307", "1064", "2317", "1923", "2292"};
         positionIds = table;
      }

      if(stockInfoTitles == null) {
         table = new String[]{"可用数量", "帐号类别", "交易所名称", "标的证券", "证券名称"};
         stockInfoTitles = table;
      }

      if(stockInfoIds == null) {
         table = new String[]{"1569", "1021", "1004", "2287", "1037"};
         stockInfoIds = table;
      }

      if(historyEntrustTitles == null) {
         // The first 22 entrust default columns, without the final one (id 1214).
         table = new String[]{"委托编号", "帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "委托价格", "委托数量", "成交数量", "成交价格", "申请号", "申报时间", "状态说明", "委托时间", "委托日期", "委托属性说明", "买卖说明", "期权名称", "备注信息", "撤单数量"};
         historyEntrustTitles = table;
      }

      if(historyEntrustIds == null) {
         table = new String[]{"1042", "1021", "1004", "1016", "1019", "2285", "2303", "2287", "1041", "1040", "1047", "1048", "1284", "1248", "1043", "1039", "1038", "2305", "1027", "2290", "1273", "1054"};
         historyEntrustIds = table;
      }

      if(dealDetailTitles == null) {
         table = new String[]{"帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "成交价格", "成交数量", "成交时间", "成交状态说明", "委托编号", "成交金额", "期权名称", "委托属性说明", "买卖说明", "成交编号", "发生数量", "剩余金额", "发生金额", "股票余额", "佣金", "印花税", "交易所过户费", "备注信息"};
         dealDetailTitles = table;
      }

      if(dealDetailIds == null) {
         table = new String[]{"1021", "1004", "1016", "1019", "2285", "2303", "2287", "1048", "1047", "1046", "2306", "1042", "1049", "2290", "2305", "1027", "1050", "2318", "1081", "1080", "1579", "1066", "1070", "1344", "1273"};
         dealDetailIds = table;
      }

      if(settlementTitles == null) {
         // Same 25 columns as the deal detail defaults, but built as separate arrays, so
         // reordering or editing one in place leaves the other alone.
         table = new String[]{"帐号类别", "交易所名称", "客户号", "股东代码", "期权合约代码", "期权合约交易代码", "标的证券", "成交价格", "成交数量", "成交时间", "成交状态说明", "委托编号", "成交金额", "期权名称", "委托属性说明", "买卖说明", "成交编号", "发生数量", "剩余金额", "发生金额", "股票余额", "佣金", "印花税", "交易所过户费", "备注信息"};
         settlementTitles = table;
      }

      if(settlementIds == null) {
         table = new String[]{"1021", "1004", "1016", "1019", "2285", "2303", "2287", "1048", "1047", "1046", "2306", "1042", "1049", "2290", "2305", "1027", "1050", "2318", "1081", "1080", "1579", "1066", "1070", "1344", "1273"};
         settlementIds = table;
      }

   }

   // The table key is the request number plus one, as a string.
   public static void registerTable(String tableKey, String[] titles, String[] ids) {
      // Keys are compared with String.equals against 12568 through 12592, each plus one, so
      // "12569" selects the option list pair and "12593" the settlement pair. A null tableKey
      // throws here. Both arrays are stored by reference with no length check, so a caller's later
      // edits show in the table. Storing null lets the next initTables restore that default.
      if(tableKey.equals(incrementedToString(12568))) {
         optionListTitles = titles;
         optionListIds = ids;
      } else {
         if(tableKey.equals(incrementedToString(12572))) {
            entrustTitles = titles;
            entrustIds = ids;
         } else {
            if(tableKey.equals(incrementedToString(12574))) {
               entrustQueryTitles = titles;
               entrustQueryIds = ids;
            } else {
               if(tableKey.equals(incrementedToString(12576))) {
                  dealTitles = titles;
                  dealIds = ids;
               } else {
                  if(tableKey.equals(incrementedToString(12578))) {
                     fundTitles = titles;
                     fundIds = ids;
                  } else {
                     if(tableKey.equals(incrementedToString(12580))) {
                        positionTitles = titles;
                        positionIds = ids;
                     } else {
                        if(tableKey.equals(incrementedToString(12586))) {
                           stockInfoTitles = titles;
                           stockInfoIds = ids;
                        } else {
                           if(tableKey.equals(incrementedToString(12588))) {
                              historyEntrustTitles = titles;
                              historyEntrustIds = ids;
                           } else {
                              if(tableKey.equals(incrementedToString(12590))) {
                                 dealDetailTitles = titles;
                                 dealDetailIds = ids;
                              } else {
                                 // An unmatched key ends here with every table left unchanged.
                                 if(tableKey.equals(incrementedToString(12592))) {
                                    settlementTitles = titles;
                                    settlementIds = ids;
                                 }

                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   // Moves the name column to the front under a combined title and the code column to the end.
   public static void reorderContractColumns(String[] titles, String[] ids) {
      // Changes nothing unless both arrays are non-null, equal in length and at least three long.
      if(titles != null && ids != null && titles.length == ids.length && titles.length >= 3) {
         boolean isContract = false;
         int codeIndex = -1;
         int nameIndex = -1;

         // Id 2285 marks the contract code column and sets isContract, and id 2290 the contract
         // name; if an id repeats, its last occurrence wins.
         for(int index = 0; index < ids.length; ++index) {
            if(ids[index].equals("2285")) {
               isContract = true;
               codeIndex = index;
            }

            if(ids[index].equals("2290")) {
               nameIndex = index;
            }
         }

         // Falls back to 2287 as code and 1037 as name only when neither contract id was found; if
         // just one of them is present, there is no fallback and the check below skips the
         // reorder.
         if(nameIndex == -1 && codeIndex == -1) {
            for(int index = 0; index < ids.length; ++index) {
               if(ids[index].equals("2287")) {
                  codeIndex = index;
               }

               if(ids[index].equals("1037")) {
                  nameIndex = index;
               }
            }
         }

         // Example with the stock info default ids 1569, 1021, 1004, 2287, 1037: the fallback
         // gives code index 3 and name index 4, and the result is 1037, 1569, 1021, 1004, 2287.
         // Title slot 0 becomes 证券名称代码 and the last title 标的证券. A second call finds these at 0 and
         // 4 and gives the same arrays.
         if(nameIndex != -1 && codeIndex != -1 && nameIndex != codeIndex) {
            // Copies of the remaining columns, in original order, are needed because the writes to
            // slot 0 and the last slot overwrite entries that still have to move.
            String[] otherTitles = new String[titles.length - 2];
            String[] otherIds = new String[titles.length - 2];
            int count = 0;

            for(int index = 0; index < ids.length; ++index) {
               if(index != nameIndex && index != codeIndex) {
                  otherTitles[count] = titles[index];
                  otherIds[count] = ids[index];
                  ++count;
               }
            }

            String label;
            if(isContract) {
               label = "合约名称编码";
            } else {
               label = "证券名称代码";
            }

            // The code column is kept before slot 0 is written, as it may be slot 0 itself.
            String codeTitle = titles[codeIndex];
            String codeId = ids[codeIndex];
            // The name column keeps its id, but its own title is replaced by the combined label.
            titles[0] = label;
            ids[0] = ids[nameIndex];
            titles[titles.length - 1] = codeTitle;
            ids[ids.length - 1] = codeId;

            for(int index = 1; index < ids.length - 1; ++index) {
               titles[index] = otherTitles[index - 1];
               ids[index] = otherIds[index - 1];
            }

         }
      }
   }
}
