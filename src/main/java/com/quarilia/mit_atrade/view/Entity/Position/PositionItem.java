/*
 * Holds one row of an order, holding or same-day close query as serializable fields. Fields are
 * read by name, or through getValueByKey, which maps a column key string to a numeric field.
 * Query-row setters such as setWareId, setDate or setMoney write into fields named for other
 * meanings, and several of them share a field, so the last setter called wins. Unset numbers read
 * 0 and unset strings read null.
 */
package com.quarilia.mit_atrade.view.Entity.Position;

import java.io.Serializable;

/**
 * 委托/持仓/当日平仓的item项
 */
public final class PositionItem implements Serializable {
    private String orderNo;//委托/合同单号
    private String orderTime;//委托/合同时间
    private String productCode;//商品代码
    private String productName;//商品名称
    private String exchangeCode;
    //持仓
    private String accountCode;//交易帐号
    private String accountType;//账户类型

    private int buyNum;//买入数量
    private int sellNum;//卖出数量
    private double buyAvgPrice;//买入均价
    private double sellAvgPrice;//卖出均价
    private double assureFunds;//保证金
    private double profit;//持仓盈亏
    private int dealNum;//成交/持仓数量/委托数量
    private double dealPrice;//成交/保证金价格/委托价格
    private double agentPrice;//委托/委托价格
    private double agentNum;//持仓/可平
    private double cost;
    private double price;
    private double marketValue;
    private int quotient;
    private int netNum;
    private double bailMoney;
    //委托
    private int orderNum;
    //当日平仓
    private double pureProfit;//平仓价差
    private int pureOrder;
    private double fee;
    // 延期补偿
    private double profitsDetail;
    private double transferNum;
    private double transferProfit;
    private double buyPrice;
    private double sellPrice;
    private double transBuyNum;
    private double transBuyAvgPri;
    private double transSellNum;
    private double transSellAvgPri;
    private String stockCode;
    private String market;

    public final String getStockCode() {
        return stockCode;
    }

    public final void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public final void setAgentPrice(double agentPrice) {
        this.agentPrice = agentPrice;
    }

    public final void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public final double getAgentPrice() {
        return agentPrice;
    }

    public final void setMarket(String market) {
        this.market = market;
    }

    public final void setAgentNum(double agentNum) {
        this.agentNum = agentNum;
    }

    public final void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public final double getAgentNum() {
        return agentNum;
    }

    public final void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public final void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public final void setQuotient(int quotient) {
        this.quotient = quotient;
    }

    public final String getMarket() {
        return market;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setProfit(double profit) {
        this.profit = profit;
    }

    public final String getAccountCode() {
        return accountCode;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setCost(double cost) {
        this.cost = cost;
    }

    public final String getAccountType() {
        return accountType;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public final void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public final void setBailMoney(double bailMoney) {
        this.bailMoney = bailMoney;
    }

    public final int getSellNum() {
        return sellNum;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getOrderTime() {
        return orderTime;
    }

    /**
     * Looks key up through a chain of exact, case-sensitive comparisons and returns the matching
     * field widened to double. The delayed-settlement keys and NetNum start with a capital letter
     * while the rest do not, so "netNum" matches nothing. An unknown key returns 0, just like a
     * field that holds 0, and a null key throws NullPointerException from key.equals.
     */
    public final double getValueByKey(String key) {
        double value = 0;
        if (key.equals("buyAvgPrice"))
            value = buyAvgPrice;
        else if (key.equals("buyNum"))
            value = buyNum;
        else if (key.equals("sellAvgPrice"))
            value = sellAvgPrice;
        else if (key.equals("sellNum"))
            value = sellNum;
        else if (key.equals("assureFunds"))
            value = assureFunds;
        else if (key.equals("profit"))
            value = profit;
        else if (key.equals("agentPrice"))
            value = agentPrice;
        else if (key.equals("agentNum"))
            value = agentNum;
        else if (key.equals("dealPrice"))
            value = dealPrice;
        else if (key.equals("dealNum"))
            value = dealNum;
        else if (key.equals("orderNum"))
            value = orderNum;
        else if (key.equals("pureProfit"))
            value = pureProfit;
        else if (key.equals("pureOrder"))
            value = pureOrder;
        else if (key.equals("fee"))
            value = fee;
        else if (key.equals("profitsDetail"))
            value = profitsDetail;
        else if (key.equals("transferNum"))
            value = transferNum;
        else if (key.equals("transferProfit"))
            value = transferProfit;
        else if (key.equals("buyPrice"))
            value = buyPrice;
        else if (key.equals("sellPrice"))
            value = sellPrice;
        //延期补偿，买入卖出量
        else if (key.equals("TransBuyNum")) {
            value = transBuyNum;
        } else if (key.equals("TransBuyAvgPri")) {
            value = transBuyAvgPri;
        } else if (key.equals("TransSellNum")) {
            value = transSellNum;
        } else if (key.equals("TransSellAvgPri")) {
            value = transSellAvgPri;
        } else if (key.equals("NetNum")) {
            value = netNum;
        } else if (key.equals("cost")) {
            value = cost;
        } else if (key.equals("marketValue")) {
            value = marketValue;
        } else if (key.equals("price")) {
            value = price;
        } else if (key.equals("quotient")) {
            value = quotient;
        } else if (key.equals("bailMoney")) {
            value = bailMoney;
        }
        return value;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final double getDealPrice() {
        return dealPrice;
    }

    /**
     * Widens the int dealNum to double; getValueByKey("dealNum") gives the same number.
     */
    public final double getDealNum() {
        return dealNum;
    }

    public final double getProfit() {
        return profit;
    }

    public final double getCost() {
        return cost;
    }

    public final double getPrice() {
        return price;
    }

    public final double getMarketValue() {
        return marketValue;
    }

    public final int getQuotient() {
        return quotient;
    }




    public final double getBailMoney() {
        return bailMoney;
    }

    public final String getExchangeCode() {
        return exchangeCode;
    }

    @Override
    public final String toString() {
        // Prints productCode, then productName. Because setWareName writes productCode and
        // setWareId writes productName, setWareId("X1") with setWareName("Gold") prints "Gold -
        // X1", and unset fields print "null".
        return new StringBuilder(String.valueOf(productCode)).append(" - ").append(productName).toString();
    }

    /**
     * 查询列表行的业务名：品种代码(productName)、名称(productCode)、日期(accountType)、时间(stockCode)、数量(int为dealNum, double为agentNum)
     */
    public final void setWareId(String value) {
        this.productName = value;
    }

    public final void setWareName(String value) {
        this.productCode = value;
    }

    /**
     * Writes quotient, shared with setQuotient and read by getQuotient and the "quotient" key.
     */
    public final void setWareRemain(int value) {
        this.quotient = value;
    }

    /**
     * Writes sellNum, shared with setSellNum and read by getSellNum.
     */
    public final void setCanSellNum(int value) {
        this.sellNum = value;
    }

    /**
     * Writes cost, shared with setCost and read by getCost.
     */
    public final void setCostPrice(double value) {
        this.cost = value;
    }

    /**
     * Writes price, shared with setPrice and read by getPrice.
     */
    public final void setNewPrice(double value) {
        this.price = value;
    }

    /**
     * Writes profit, as setProfit and setMoney also do; getProfit returns whichever was set last.
     */
    public final void setProfitFloat(double value) {
        this.profit = value;
    }

    /**
     * Writes accountType, the same field as setDealDate, setDate and setLotDate, and the one
     * getAccountType returns.
     */
    public final void setMatchDate(String value) {
        this.accountType = value;
    }

    /**
     * Overload resolution picks the field: setNum(5) takes this int version and writes dealNum,
     * while setNum(5.0) or a long argument takes the double version and writes agentNum.
     */
    public final void setNum(int value) {
        this.dealNum = value;
    }

    /**
     * Writes agentNum, shared with setAgentNum and setReqMoney.
     */
    public final void setNum(double value) {
        this.agentNum = value;
    }

    /**
     * Writes accountCode, read back by getAccountCode.
     */
    public final void setMatchNo(String value) {
        this.accountCode = value;
    }

    public final void setDealDate(String value) {
        this.accountType = value;
    }

    /**
     * Writes stockCode, as setTime and setStockCode also do.
     */
    public final void setDealTime(String value) {
        this.stockCode = value;
    }

    public final void setMoney(double value) {
        this.profit = value;
    }

    /**
     * Stores the direction in market, shared with setMarket and read by getMarket.
     */
    public final void setDirection(String value) {
        this.market = value;
    }

    public final void setDate(String value) {
        this.accountType = value;
    }

    public final void setTime(String value) {
        this.stockCode = value;
    }

    /**
     * Stores the serial number in orderTime, so getOrderTime returns it and setOrderTime
     * overwrites it.
     */
    public final void setSerialNo(String value) {
        this.orderTime = value;
    }

    public final void setLotDate(String value) {
        this.accountType = value;
    }

    /**
     * Writes agentNum, so getAgentNum and the "agentNum" key return the requested amount.
     */
    public final void setReqMoney(double value) {
        this.agentNum = value;
    }
}
