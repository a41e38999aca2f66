/*
 * Holds a window of list rows built from a list of maps, one EntyListItem per row, plus the
 * one-based position of the first row. Pages loaded separately are joined with mergePage when
 * their index ranges touch, keeping at most 200 rows. applyColors fills each row's colors from its
 * prices, and sortByColumn reorders rows by one numeric column.
 */
package com.quarilia.mit_atrade.view.Entity;

import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

public final class EntyListPage {

    public static final int PAGE_SIZE_DEFAULT = 36;

    /**
     * Position of items[0] in the whole list; only mergePage changes it, and only on the page it
     * creates.
     */
    private int startIndex = 1;
    private int pageSize = PAGE_SIZE_DEFAULT;

    public EntyListItem[] items;

    public EntyListPage() {
    }

    public EntyListPage(ArrayList source) {
        // pageSize is passed as the column count, so every row gets 36 columns, the number
        // fillColumns needs.
        fillItems(source, pageSize);
    }

    private void fillItems(ArrayList source, int columnCount) {

        // A null source throws NullPointerException here, and any element that is not a Map throws
        // ClassCastException in the loop.
        int count = source.size();
        items = new EntyListItem[count];

        for (int index = 0; index < count; index++) {
            items[index] = new EntyListItem((Map) source.get(index), columnCount);
        }
    }

    public final EntyListPage mergePage(EntyListPage upper) {

        EntyListPage upperPage;
        EntyListPage lowerPage;

        int firstItemIndex;

        upperPage = null;
        lowerPage = null;

        if ((upper == null) || (upper.getCount() == 0))
            return this;

        if (upper.startIndex == (startIndex + getCount())) {//当前页在上，current page:[1-36],upper page:[37-42];

            upperPage = this;
            lowerPage = upper;

        } else if (startIndex == (upper.startIndex + upper.getCount())) {//上一页在上，current page;[37-42], upper page:[1-36];

            upperPage = upper;
            lowerPage = this;

        }

        // If the two ranges touch neither end-to-start nor start-to-end, both stay null and this
        // page comes back unchanged.
        if ((upperPage != null) && (lowerPage != null)) {

            //最多保留200条：后一页最多取前101条，其余取前一页末尾的数据

            int lowerPageCount = Math.min(101, lowerPage.getCount());
            int upperPageCount = Math.min(200 - lowerPageCount, upperPage.getCount());

            // Worked case: an upper page of 180 rows starting at 1 and a lower page of 50 rows
            // give lowerPageCount 50, upperPageCount min(150, 180) = 150 and firstItemIndex 30.
            // The merged page then starts at 31 and holds 200 rows. A lower page of 150 rows is
            // cut to its first 101, which leaves room for the last 99 upper rows.
            firstItemIndex = upperPage.getCount() - upperPageCount;

            EntyListPage newPage = new EntyListPage();
            newPage.startIndex = upperPage.startIndex + firstItemIndex;
            newPage.items = new EntyListItem[upperPageCount + lowerPageCount];
            System.arraycopy(upperPage.items, firstItemIndex, newPage.items, 0, upperPageCount);
            System.arraycopy(lowerPage.items, 0, newPage.items, upperPageCount, lowerPageCount);

            return newPage;

        } else
            return this;
    }

    public final int getCount() {
        return (items == null) ? 0 : items.length;
    }

    public final int getStartIndex() {

        return startIndex;
    }

    public final int getEndIndex() {

        // An empty page yields startIndex - 1, for example 0 for a new page.
        return startIndex + getCount() - 1;
    }

    public final void applyColors() {

        // Each item needs at least 16 colors and 15 columns. Every price column is coloured by
        // comparing it with column 14 through NumberUtil.getPriceColor, while quantities and
        // labels get fixed CommonUtil colours.
        if (items != null) {

            for (int index = 0; index < items.length; index++) {

                int priceColor = NumberUtil.getPriceColor(items[index].columns[1], items[index].columns[14]);
                items[index].colors[0] = CommonUtil.colorWhite2;
                items[index].colors[1] = priceColor;
                items[index].colors[2] = priceColor;
                items[index].colors[3] = priceColor;
                items[index].colors[4] = CommonUtil.colorAmount;
                items[index].colors[5] = NumberUtil.getPriceColor(items[index].columns[5], items[index].columns[14]);
                items[index].colors[6] = NumberUtil.getPriceColor(items[index].columns[6], items[index].columns[14]);
                items[index].colors[7] = NumberUtil.getPriceColor(items[index].columns[7], items[index].columns[14]);
                items[index].colors[8] = CommonUtil.colorAmount;
                items[index].colors[9] = NumberUtil.getPriceColor(items[index].columns[9], items[index].columns[14]);
                items[index].colors[10] = CommonUtil.colorAmount;
                items[index].colors[11] = NumberUtil.getPriceColor(items[index].columns[11], items[index].columns[14]);
                items[index].colors[12] = CommonUtil.colorAmount;
                items[index].colors[13] = NumberUtil.getPriceColor(items[index].columns[13], items[index].columns[14]);
                items[index].colors[14] = CommonUtil.colorWhite2;
                items[index].colors[15] = CommonUtil.colorWhite3;

            }
        }
    }

    public final void sortByColumn(int columnIndex, boolean bAsc) {

        try {
            // All values are parsed before any swap, so a null or non-numeric cell, or a bad
            // columnIndex, throws before the order changes, and the caught exception leaves items
            // as they were. A "--" cell sorts as 0.
            float[] temp = new float[getCount()];
            for (int index = 0; index < temp.length; index++)
                if ("--".equals(items[index].columns[columnIndex]))
                    temp[index] = Float.parseFloat("0");
                else
                    temp[index] = Float.parseFloat(items[index].columns[columnIndex]);

            // A bubble sort that swaps temp and items together keeps each parsed value next to its
            // row. Because the comparisons are strict, equal values never swap, so ties keep their
            // order.
            if (bAsc) {

                for (int i = 1; i < temp.length; i++)
                    for (int j = 0; j < temp.length - i; j++)
                        if (temp[j] > temp[j + 1]) {

                            CommonUtil.swap(temp, j, j + 1);
                            CommonUtil.swap(items, j, j + 1);
                        }
            } else {
                for (int i = 1; i < temp.length; i++)
                    for (int j = 0; j < temp.length - i; j++)
                        if (temp[j] < temp[j + 1]) {

                            CommonUtil.swap(temp, j, j + 1);
                            CommonUtil.swap(items, j, j + 1);
                        }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
