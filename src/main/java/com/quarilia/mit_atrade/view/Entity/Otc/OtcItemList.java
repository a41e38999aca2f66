/*
 * Turns a list of server field maps into an array of EntyOTCListItem rows, and gives the quote
 * screen row counts, row numbering and in-place sorting by a numeric column. The public
 * constructor builds every row at once with 20 fields each and copies WAREID into each row's ware
 * id. resetColors and sortByColumn then work on that same array, and items is public so callers
 * read rows directly.
 */
package com.quarilia.mit_atrade.view.Entity.Otc;

import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 行情列表类，包含行情列表对应的全部行情商品项，提供获取行情商品项的方法和列表排序的方法
 */
public final class OtcItemList {
    /** 行情列表全部行情商品项 **/
    public EntyOTCListItem[] items;

    /** 行情列表起始序号 **/
    private int startNo = 1;
    /** 每个行情商品项的字段数量 **/
    private int pageSize = 20;

    /** 重置各商品字段显示颜色 **/
    public final void resetColors() {
        if (items == null) return;
        // Only indexes 0 to 3 are reset; later colour slots keep their values.
        for (int i = 0; i < items.length; i++) {
            /**
             * 商品名称,点差,卖价,买价
             */
            items[i].colors[0] = CommonUtil.colorWhite2;
            items[i].colors[1] = CommonUtil.colorWhite2;
            items[i].colors[2] = CommonUtil.colorWhite2;
            items[i].colors[3] = CommonUtil.colorWhite2;
        }
    }

    /** 构造函数，通过给定的行情商品项信息数组，初始化行情列表 **/
    public OtcItemList(ArrayList list){
        fillItems(list, pageSize);
    }

    private OtcItemList(){
    }


    /** 初始化行情商品项数组 **/
    private void fillItems(ArrayList list, int fieldCount) {
        // list must be non-null and each entry a non-null Map; a null entry passes the item
        // constructor but fails on the WAREID lookup.
        int size = list.size();
        items = new EntyOTCListItem[size];

        for (int i = 0; i < size; i++) {
            items[i] = new EntyOTCListItem((Map)list.get(i), fieldCount);
            items[i].setWareId((String) ((Map)list.get(i)).get("WAREID"));//在Map中，放入WAREID这个key了

            //更新刷新时间
            if (items[i].getUpdateTime() == 0) {
                //如果还未更新过,初始化为当前时间
                items[i].setUpdateTime(System.currentTimeMillis());
            } else {
                //如果更新过,并且时间大于2秒钟了,刷新状态重置为0
                if((System.currentTimeMillis() - items[i].getUpdateTime()) >= 2000)
                    items[i].setRefreshState(0);
            }
        }
    }

    /** 按照给定字段和排序规则，对商品项行情信息进行排序 **/
    public final void sortByColumn(int column, boolean upRank) {
        try {
            // Keys are first parsed into a parallel float array, so a null or non-numeric value
            // throws before any swap, and the caught exception leaves the order unchanged; "--"
            // sorts as 0.
            float[] findex = new float[getCount()];
            for (int j = 0; j < findex.length; j++) {
                if ("--".equals(items[j].values[column])) {
                    findex[j] = Float.parseFloat("0");
                } else {
                    findex[j] = Float.parseFloat(items[j].values[column]);
                }
            }

            // A bubble sort that swaps each key together with its item to keep them aligned;
            // strict comparisons leave equal keys in their original order. Example: values 3.5,
            // "--", 1.2 sorted ascending give keys 3.5, 0, 1.2 and the order "--", 1.2, 3.5.
            if (upRank) {
                for (int k = 1; k < findex.length; k++) {
                    for (int j = 0; j < findex.length - k; j++) {
                        if (findex[j] > findex[j + 1]) {
                            CommonUtil.swap(findex, j, j + 1);
                            CommonUtil.swap(items, j, j + 1);
                        }
                    }
                }
            } else {
                for (int k = 1; k < findex.length; k++) {
                    for (int j = 0; j < findex.length - k; j++) {
                        if (findex[j] < findex[j + 1]) {
                            CommonUtil.swap(findex, j, j + 1);
                            CommonUtil.swap(items, j, j + 1);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 获取行情列表中的商品项数量 **/
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    /** 获取行情列表中起始行的序号 **/
    public final int getStartNo() {
        return startNo;
    }

    /** 获取行情列表中结束行的序号 **/
    public final int getEndNo() {
        // With startNo 1 and 5 items the end is 5; with no items it is 0, one before the start.
        return startNo + getCount() - 1;
    }
}
