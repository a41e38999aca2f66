/*
 * Holds one quote row as parallel string and colour arrays, filled from a server field map under
 * fixed keys, plus refresh bookkeeping, and can be passed between Android components as a
 * Parcelable. The map constructor builds the row, updateValues later overwrites every slot except
 * the name at index 0, and OtcItemList reads values by column index for display and sorting. A
 * Parcel round trip carries only the two arrays, so refresh state, update time and ware id come
 * back at their defaults.
 */
package com.quarilia.mit_atrade.view.Entity.Otc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class EntyOTCListItem  implements Parcelable {

    //每个字段的显示颜色和值
    public int   colors[];
    public String values[];
    //全部字段数量
    private int fieldCount = 20;
    //刷新状态
    private int refreshState = 0;
    //最近刷新时间
    private long updateTime = 0L;
    //商品ID
    private String wareId;

    /**
     * When map is not null, fieldCount must be at least 20, because indexes 0 to 19 are always
     * written; a smaller count throws ArrayIndexOutOfBoundsException. Each map value must be a
     * String or null, or the cast throws ClassCastException.
     */
    public EntyOTCListItem(Map map,int fieldCount){
        this.fieldCount = fieldCount;

        values = new String[fieldCount];
        // Colours start as all zeros; OtcItemList.resetColors later sets the first four.
        colors = new int[fieldCount];

        // With a null map every value stays null, which sortByColumn cannot parse.
        if(map !=null ){
            values[0] = (String) map.get("WARENAME"); //商品名称
            values[1] = (String)map.get("DIFPOINT");  //点差
            values[2] = (String)map.get("SALPRICE1"); //卖价
            values[3] = (String)map.get("BUYPRICE1"); //买价
            values[4] = (String)map.get("LOWPRICE"); //最低价
            values[5] = (String)map.get("HIGHPRICE"); //最高价
            values[6] = (String)map.get("OTCSTATE"); //市场状态
            values[7] = (String)map.get("HQTIME"); //最后更新时间
            values[8] = (String)map.get("ZDF"); //涨跌幅
            values[9] = (String)map.get("CONTNUM");
            values[10] = (String) map.get("OPENPRICE"); //开盘价
            values[11] = (String) map.get("HODENUM"); //持仓量
            values[12] = (String) map.get("AVGPRICE"); //均价
            values[13] = (String) map.get("SETPRICE"); //结算价
            values[14] = (String) map.get("WAREID"); //商品ID
            values[15] = (String) map.get("BUYQTY1"); //买量
            values[16] = (String) map.get("SALQTY1"); //卖量
            values[17] = (String) map.get("MODE"); //挂牌方式
            values[18] = (String) map.get("RAISELOSE"); //涨跌
            values[19] = (String) map.get("NEWPRICE"); //最新价
        }
    }

    /** 获取刷新状态 **/
    public final int getRefreshState() {
        return refreshState;
    }
    /** 设置刷新状态 **/
    public final void setRefreshState(int refreshState) {
        this.refreshState = refreshState;
    }
    /** 设置上次更新时间 **/
    public final void setUpdateTime(long time) {
        updateTime = time;
    }
    /** 设置商品ID **/
    public final void setWareId(String wareId){
        this.wareId = wareId;
    }
    /** 数据更新 **/
    public final void updateValues(Map map,String[] fieldNames) {
        // Returns without touching the row if either argument is null; otherwise it reads the same
        // fixed keys as the constructor, and a key missing from map sets its slot to null.
        if (map == null || fieldNames == null) {
            return;
        }

        // Index 0, the name, is not refreshed, so it keeps the value from construction.
        values[1] = (String)map.get("DIFPOINT");  //点差
        values[2] = (String)map.get("SALPRICE1"); //卖价
        values[3] = (String)map.get("BUYPRICE1"); //买价
        values[4] = (String)map.get("LOWPRICE"); //最低价
        values[5] = (String)map.get("HIGHPRICE"); //最高价
        values[6] = (String)map.get("OTCSTATE"); //市场状态
        values[7] = (String)map.get("HQTIME"); //最后更新时间
        values[8] = (String)map.get("ZDF"); //涨跌幅
        values[9] = (String)map.get("CONTNUM");
        values[10] = (String) map.get("OPENPRICE"); //开盘价
        values[11] = (String) map.get("HODENUM"); //持仓量
        values[12] = (String) map.get("AVGPRICE"); //均价
        values[13] = (String) map.get("SETPRICE"); //结算价
        values[14] = (String) map.get("WAREID"); //商品ID
        values[15] = (String) map.get("BUYQTY1"); //买量
        values[16] = (String) map.get("SALQTY1"); //卖量
        values[17] = (String) map.get("MODE"); //挂牌方式
        values[18] = (String) map.get("RAISELOSE"); //涨跌
        values[19] = (String) map.get("NEWPRICE"); //最新价
    }
    /** 获取上次更新时间 **/
    public final long getUpdateTime() {
        return updateTime;
    }
    /** 获取商品ID **/
    public final String getWareId(){
        return wareId;
    }
    /** 序列化接口实现 **/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (values == null) {
            dest.writeInt(0);
        } else {
            // The explicit length goes before writeStringArray, which also writes its own length;
            // the Parcel constructor reads this prefix first and then calls readStringArray, so
            // both sides must keep the same order.
            dest.writeInt(values.length);

            dest.writeStringArray(values);
        }

        if(colors== null) {
            dest.writeInt(0);
        }else{
            dest.writeInt(colors.length);

            dest.writeIntArray(colors);
        }
    }

    /** 序列化接口类生成 **/
    public static final Parcelable.Creator CREATOR = new EntyOTCListItemCreator();

    /**
     * Reads fields in the order writeToParcel wrote them: the values length and array, then the
     * colors length and array.
     */
    public EntyOTCListItem(Parcel in) {
        int count = in.readInt();
        // A count of 0 leaves values null, matching a null array on the writing side.
        if (count > 0) {
            values = new String[count];
            in.readStringArray(values);
        }

        // 颜色数组前单独写入了自己的长度
        int colorCount = in.readInt();
        if (colorCount > 0) {
            colors = new int[colorCount];
            in.readIntArray(colors);
        }
    }
}
