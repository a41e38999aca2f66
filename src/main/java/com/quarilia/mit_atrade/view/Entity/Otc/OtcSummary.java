/*
 * Holds five figures for a product's trading limits in serializable fields, and offers two setter
 * names for each field: the plain ones and the closing-order ones listed below. Both names write
 * the same field.
 */
package com.quarilia.mit_atrade.view.Entity.Otc;

import java.io.Serializable;

public final class OtcSummary implements Serializable {

    private int openCount;
    private int closeCount;
    private double averagePrice;
    private int pendingCount;
    private int doneCount;

    public final int getOpenCount() {
        return openCount;
    }

    public final void setAveragePrice(double ap) {
        averagePrice = ap;
    }



    public final void setOpenCount(int oc) {
        openCount = oc;
    }

    public final int getCloseCount() {
        return closeCount;
    }



    public final void setCloseCount(int cc) {
        closeCount = cc;
    }

    public final double getAveragePrice() {
        return averagePrice;
    }



    public final void setPendingCount(int pc) {
        pendingCount = pc;
    }

    public final int getPendingCount() {
        return pendingCount;
    }



    public final void setDoneCount(int dc) {
        doneCount = dc;
    }

    public final int getDoneCount() {
        return doneCount;
    }

    /**
     * 平仓品种参数：卖持仓可平量(openCount)、买持仓可平量(closeCount)、最小交易量(pendingCount)、单笔最大量(doneCount)、最小变动价位(averagePrice)
     */
    public final int getSellHoldNum() {
        return openCount;
    }

    public final int getBuyHoldNum() {
        return closeCount;
    }

    /**
     * The double is cast to int, which truncates toward zero: 2.9 stores 2 and -2.9 stores -2; the
     * other count setters that take a double do the same.
     */
    public final void setSellTransNum(double value) {
        this.openCount = (int) value;
    }

    public final void setBuyTransNum(double value) {
        this.closeCount = (int) value;
    }

    public final void setMinTrade(double value) {
        this.pendingCount = (int) value;
    }

    public final void setOnceNum(double value) {
        this.doneCount = (int) value;
    }

    /**
     * Stays a double, unlike the four count setters, so a fractional minimum price step keeps its
     * value.
     */
    public final void setMinPrice(double value) {
        this.averagePrice = value;
    }
}
