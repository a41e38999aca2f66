/*
 * Turns one quote map into a fixed array of display strings, each field in a set position, with a
 * parallel colors array that starts at zero and that EntyListPage.applyColors fills for the first
 * 16 slots. Columns 0 to 15 hold the summary fields, 16 to 25 the five buy prices then the five
 * buy quantities, and 26 to 35 the same for sell, so level one of each side appears twice. The
 * item crosses Android component boundaries as a Parcelable, written as a length-prefixed columns
 * array followed by a length-prefixed colors array. The source map is not parcelled, so an item
 * rebuilt from a Parcel has a null source.
 */
package com.quarilia.mit_atrade.view.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class EntyListItem implements Parcelable {

    public String[] columns;
    public int[] colors;

    public Map source;

    /**
     * Uses PAGE_SIZE_DEFAULT (36) as the column count, exactly the number of slots fillColumns
     * writes. Any exception, such as a ClassCastException from a non-String map value, is printed
     * and swallowed, which can leave columns partly filled.
     */
    public EntyListItem(Map source) {

        try {
            fillColumns(source, EntyListPage.PAGE_SIZE_DEFAULT);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Unlike the one-argument form, this one lets exceptions propagate. A non-null source with
     * columnCount below 36 throws ArrayIndexOutOfBoundsException at the first missing slot; for
     * example, columnCount 16 fails at columns[16].
     */
    public EntyListItem(Map source, int columnCount) {

        this.source = source;
        fillColumns(source, columnCount);
    }

    public EntyListItem(Parcel source) {

        // Reads in the order writeToParcel wrote. A zero count means the writer had a null or
        // empty array, and the field is then left null.
        int count = source.readInt();
        if (count > 0) {

            this.columns = new String[count];
            source.readStringArray(columns);
        }

        int colorCount = source.readInt();
        if (colorCount > 0) {

            this.colors = new int[colorCount];
            source.readIntArray(colors);
        }
    }

    private void fillColumns(Map source, int columnCount) {

        // Both arrays are allocated even for a null source, so callers get columnCount null
        // strings and zero colors rather than null arrays.
        columns = new String[columnCount];
        colors = new int[columnCount];

        if (source != null) {

            columns[0] = (String) source.get("WAREID");             //合约代码
            columns[1] = (String) source.get("NEWPRICE");           //最新价
            columns[2] = (String) source.get("RAISELOSE");          //涨跌
            columns[3] = (String) source.get("ZDF");                //涨跌幅
            columns[4] = (String) source.get("CONTNUM");            //现手
            columns[5] = (String) source.get("OPENPRICE");          //开盘价
            columns[6] = (String) source.get("HIGHPRICE");          //最高价
            columns[7] = (String) source.get("LOWPRICE");           //最低价
            columns[8] = (String) source.get("HODENUM");            //总仓
            columns[9] = (String) source.get("BUYPRICE1");          //买一价
            columns[10] = (String) source.get("BUYQTY1");           //买一量
            columns[11] = (String) source.get("SALPRICE1");         //卖一价
            columns[12] = (String) source.get("SALQTY1");           //卖一量
            columns[13] = (String) source.get("AVGPRICE");          //均价
            columns[14] = (String) source.get("SETPRICE");          //昨结
            columns[15] = (String) source.get("WARENAME");          //合约名称


            //买五档

            columns[16] = (String) source.get("BUYPRICE1");             //买一价
            columns[17] = (String) source.get("BUYPRICE2");             //买二价
            columns[18] = (String) source.get("BUYPRICE3");             //买三价
            columns[19] = (String) source.get("BUYPRICE4");             //买四价
            columns[20] = (String) source.get("BUYPRICE5");             //买五价

            columns[21] = (String) source.get("BUYQTY1");               //买一量
            columns[22] = (String) source.get("BUYQTY2");               //买二量
            columns[23] = (String) source.get("BUYQTY3");               //买三量
            columns[24] = (String) source.get("BUYQTY4");               //买四量
            columns[25] = (String) source.get("BUYQTY5");               //买五量

            //卖五档

            columns[26] = (String) source.get("SALPRICE1");             //卖一价
            columns[27] = (String) source.get("SALPRICE2");             //卖二价
            columns[28] = (String) source.get("SALPRICE3");             //卖三价
            columns[29] = (String) source.get("SALPRICE4");             //卖四价
            columns[30] = (String) source.get("SALPRICE5");             //卖五价

            columns[31] = (String) source.get("SALQTY1");               //卖一量
            columns[32] = (String) source.get("SALQTY2");               //卖二量
            columns[33] = (String) source.get("SALQTY3");               //卖三量
            columns[34] = (String) source.get("SALQTY4");               //卖四量
            columns[35] = (String) source.get("SALQTY5");               //卖五量

        }
    }

    public final Map getSource() {
        return source;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Each array needs its count first because the Parcel constructor sizes the array from
        // that count before readStringArray or readIntArray fills it. Any change to this order
        // needs the same change there.
        if (columns == null) {

            out.writeInt(0);
        } else {

            out.writeInt(columns.length);
            out.writeStringArray(columns);
        }

        if (colors == null) {

            out.writeInt(0);
        } else {

            out.writeInt(colors.length);
            out.writeIntArray(colors);
        }
    }

    /**
     * Rebuilds items through EntyListItemCreator, which calls the Parcel constructor.
     */
    public static final Creator CREATOR = new EntyListItemCreator();
}
