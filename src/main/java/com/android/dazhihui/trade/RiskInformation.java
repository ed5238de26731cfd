/*
 * A query screen on AbstractQuirys whose column names and codes come from two static arrays.
 * registerTable fills those arrays only for the table id "12283". launchWithMark opens the screen
 * with mark id 12282 and a caller-given name. appendTables adds the "12283" id to a request's
 * field 1325. Each reply also refreshes four FundMenu statics.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.AbstractQuirys;
import com.android.dazhihui.trade.service.PacketReader;

public class RiskInformation extends AbstractQuirys
{
    public static String typeNames[];
    public static String typeCodes[];
    
    /**
     * Always yields "12283" in practice, because converting a constant int to text does not throw.
     */
    private static String getMarkIdText()
    {
        String s = "";
        String s1;
        try
        {
            s1 = (new StringBuilder(String.valueOf(12283))).toString();
            s = s1;
        }
        catch(Exception exception)
        {
            s = "";
        }
        return s;
    }
    
    public static void launchWithMark(WindowsManager windowsmanager, String s)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("mark_id", 12282);
        bundle.putString("mark_name", s);
        windowsmanager.startScreen(RiskInformation.class, bundle);
    }

    /**
     * Any other id leaves the stored arrays unchanged. A null tableId throws NullPointerException.
     */
    public static void registerTable(String tableId, String names[], String codes[])
    {
        if(tableId.equals(getMarkIdText()))
        {
            typeNames = names;
            typeCodes = codes;
        }
    }
    
    /** Raises the count in field 1325 by one and appends this screen's mark id. */
    public static PacketReader appendTables(PacketReader packetreader)
    {
        // Field 1325 must contain a comma after an integer count, or substring or Integer.valueOf
        // throws. For example, "0," gives count 0 and an empty rest, producing "1,,12283".
        String tables = packetreader.get("1325");
        int comma = tables.indexOf(",");
        int tableCount = Integer.valueOf(tables.substring(0, comma));
        String rest = tables.substring(comma + 1, tables.length());
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(tableCount + 1).append(",");
        stringbuilder.append(rest).append(",");
        packetreader.put("1325", stringbuilder.append(getMarkIdText()).toString());
        return packetreader;
    }

    public RiskInformation()
    {
    }

    @Override
    protected final void onItemSelected(Object obj)
    {
    }
    
    @Override
    protected final void onDataReceived(PacketReader packetreader)
    {
        // The base class handles the reply first. Then row 0's fields 1336, 1322, 1580 and 1337
        // overwrite the FundMenu statics that the margin login reply also sets.
        super.onDataReceived(packetreader);
        FundMenu.field1336 = packetreader.getString(0, "1336");
        FundMenu.field1322 = packetreader.getString(0, "1322");
        FundMenu.field1580 = packetreader.getString(0, "1580");
        FundMenu.field1337 = packetreader.getString(0, "1337");
    }

    @Override
    protected final void requestData()
    {
        sendRequest();
    }

    /**
     * The index is ignored; this stays null until registerTable has stored a match.
     */
    @Override
    public final String[] getColumnNames(int i)
    {
        return typeNames;
    }

    @Override
    protected final void onRowAction(String s, PacketReader packetreader)
    {
    }

    @Override
    public final String[] getColumnCodes(int i)
    {
        return typeCodes;
    }

    @Override
    protected final String getTitleText()
    {
        return null;
    }

    @Override
    protected final String getHintText()
    {
        return null;
    }
}
