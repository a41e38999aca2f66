/*
 * Carries one order or trade-parameter record as plain strings plus one double, with two sets of
 * accessor names over the same fields. The generic names (getCode, setStatus and so on) and the
 * trade-parameter names (setLimitUp, getMaxBuyQty and so on) share storage. A value set under one
 * name is read back under the other, and the last write to a field wins no matter which name made
 * it. Serializable lets the whole object pass through Java serialization.
 */
package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

public final class OrderDetail implements Serializable {

    private String time;
    private String name;
    private String amount;
    private String status;
    private String date;
    private String code;
    private String market;
    private String operator;
    private String remark;
    private String channel;
    private String account;
    private String session;
    private String ip;
    private String device;
    private String type;
    private String price;
    private String qty;
    private String orderId;
    /**
     * The only numeric field; setRate, setMinChgPrice, getRate, getPriceTick and getPriceUnit all
     * use it.
     */
    private double rate;
    private String note;

    public final String getCode() {

        return code;
    }

    public final void setRate(double rate) {

        this.rate = rate;
    }

    public final void setTime(String time) {

        this.time = time;
    }

    public final String getName() {

        return name;
    }

    public final void setCode(String code) {

        this.code = code;
    }


    public final String getType() {
        return type;
    }

    public final void setName(String name) {

        this.name = name;
    }

    public final String getAmount() {

        return amount;
    }

    public final void setMarket(String market) {

        this.market = market;

    }

    public final double getRate() {

        return rate;
    }


    public final void setType(String type) {

        this.type = type;
    }

    public final String getDate() {

        return date;
    }

    public final void setPrice(String price) {

        this.price = price;
    }

    public final String getOrderId() {

        return orderId;
    }

    public final void setQty(String qty) {

        this.qty = qty;
    }

    public final String getOperator() {

        return operator;
    }

    public final void setStatus(String status) {

        this.status = status;
    }

    public final String getRemark() {

        return remark;
    }

    public final void setAmount(String amount) {

        this.amount = amount;
    }

    public final String getSession() {

        return session;
    }

    public final void setDate(String date) {

        this.date = date;
    }

    public final void setOrderId(String orderId) {

        this.orderId = orderId;
    }

    public final void setOperator(String operator) {

        this.operator = operator;
    }

    public final void setRemark(String remark) {

        this.remark = remark;
    }

    public final void setChannel(String channel) {

        this.channel = channel;
    }

    public final void setAccount(String account) {

        this.account = account;
    }

    public final void setSession(String session) {

        this.session = session;
    }

    public final void setIp(String ip) {

        this.ip = ip;
    }

    public final void setDevice(String device) {

        this.device = device;
    }

    public final void setNote(String note) {

        this.note = note;
    }

    /**
     * 品种交易参数：涨停(code)、跌停(name)、可买量(remark)、可卖量(operator)、单笔最大量(session)、数量单位(amount)、可转量(date)、最小变动价位(rate)
     */
    public final String getLimitUp() {
        return code;
    }

    /**
     * Same field as getLimitUp; both names return whatever setLimitUp or setCode stored last.
     */
    public final String getLimitUpPrice() {
        return code;
    }

    public final String getLimitDown() {
        return name;
    }

    public final String getLimitDownPrice() {
        return name;
    }

    public final String getMaxBuyQty() {
        return remark;
    }

    /**
     * Returns the same value as getMaxBuyQty, not a separate amount.
     */
    public final String getMaxBuyAmount() {
        return remark;
    }

    public final String getMaxSellQty() {
        return operator;
    }

    public final String getMaxOrderQty() {
        return session;
    }

    public final String getNumStep() {
        return amount;
    }

    /**
     * Same value as getTransferableQty and getDate, written by setBuyNum or setDate.
     */
    public final String getSellTransferQty() {
        return date;
    }

    public final String getTransferableQty() {
        return date;
    }

    public final double getPriceTick() {
        return rate;
    }

    public final double getPriceUnit() {
        return rate;
    }

    /**
     * The setters from here on store values under the generic field names. setSaleNum fills
     * orderId, setBuyPrice1 fills price, setBuyQty1 fills qty, setCBuyNum fills note, setCSaleNum
     * fills device, setCurBHold fills account, setCurSHold fills channel, setDepotNum fills ip and
     * setEnabledMoney fills type. So getOrderId returns the sale number and getType returns the
     * enabled money.
     */
    public final void setSaleNum(String value) {
        this.orderId = value;
    }

    public final void setBuyPrice1(String value) {
        this.price = value;
    }

    public final void setBuyQty1(String value) {
        this.qty = value;
    }

    public final void setCBuyNum(String value) {
        this.note = value;
    }

    public final void setCSaleNum(String value) {
        this.device = value;
    }

    public final void setCurBHold(String value) {
        this.account = value;
    }

    public final void setCurSHold(String value) {
        this.channel = value;
    }

    public final void setDepotNum(String value) {
        this.ip = value;
    }

    /**
     * Worked case: setEnabledMoney("100") followed by setType("X") leaves getType returning "X",
     * and the money value is lost.
     */
    public final void setEnabledMoney(String value) {
        this.type = value;
    }

    public final void setLimitDown(String value) {
        this.name = value;
    }

    public final void setLimitUp(String value) {
        this.code = value;
    }

    public final void setMaxBQty(String value) {
        this.remark = value;
    }

    public final void setMaxSQty(String value) {
        this.operator = value;
    }

    public final void setMaxNum(String value) {
        this.session = value;
    }

    public final void setMinUnit(String value) {
        this.amount = value;
    }

    /**
     * Writes market, which setMarket also writes.
     */
    public final void setSMaxNum(String value) {
        this.market = value;
    }

    /**
     * Writes status, which setStatus also writes.
     */
    public final void setSalePrice1(String value) {
        this.status = value;
    }

    /**
     * Writes date, so after setBuyNum the methods getDate, getSellTransferQty and
     * getTransferableQty all return the buy number.
     */
    public final void setBuyNum(String value) {
        this.date = value;
    }

    /**
     * Overwrites rate, the same value setRate sets and getPriceTick reads.
     */
    public final void setMinChgPrice(double value) {
        this.rate = value;
    }
}
