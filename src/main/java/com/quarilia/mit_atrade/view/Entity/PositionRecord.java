/*
 * Holds one row of a trading list (a position, a deal, an order or a transfer) in one shared set
 * of generic fields. Each row kind fills the fields through its own setter names, and several
 * setters write the same field; for example, setHoldLoss, setHoldLose and setBsFloat all write
 * profit. So what a field means depends on which setters filled it. Readers use either the typed
 * getters or getValueByKey, which maps a name string to a numeric field. Serializable lets a whole
 * row be passed as one object.
 */
package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

public final class PositionRecord implements Serializable {

    /**
     * buyNum is written by setBuyNum, setBuyHoldNum and setCanSellNum, and the last call wins.
     */
    private int buyNum;
    private int sellNum;
    private int netNum;
    /**
     * buyAvgPrice and sellAvgPrice also hold the remaining quantity and the cost price when filled
     * through setWareRemain and setCostPrice.
     */
    private double buyAvgPrice;
    private double sellAvgPrice;
    private double transBuyNum;
    private double transBuyAvgPrice;
    private double transSellNum;
    private double transSellAvgPrice;
    private String stockCode;
    private String stockName;
    private String exchange;
    private String transferMode;
    private double assureFunds;
    /**
     * dealPrice holds the deal price, or the latest price when filled by setNewPrice; getDealPrice
     * and getPrice both return it.
     */
    private double dealPrice;
    private double dealNum;
    private double fee;
    private double profit;
    private double transferNum;
    private double transferProfit;
    private String comment;

    /**
     * tag and account hold the order time and the direction when filled through setOrderTime and
     * setDirection.
     */
    private String tag;
    private String account;
    private String accountName;

    private String unitName;
    private String typeName;
    private String memo;
    private String info;
    private String remark;
    private double buyPrice;
    private double sellPrice;
    private String detail;
    private String summary;

    private double agentPrice;

    private double agentNum;
    private double profitsDetail;
    private int orderNum;
    private int pureOrder;
    private double pureProfit;


    public final String getAccount() {
        return account;
    }

    public final double getDealPrice() {
        return dealPrice;
    }

    public final double getDealNum() {
        return dealNum;
    }

    public final double getFee() {
        return fee;
    }

    public final double getTransBuyNum() {//调拨买入手数属性
        return transBuyNum;
    }

    public final double getTransBuyAvgPrice() {//调拨买入均价属性
        return transBuyAvgPrice;
    }

    public final double getTransSellNum() {//调拨卖出手数属性
        return transSellNum;
    }

    public final double getTransSellAvgPrice() {//调拨卖出均价属性
        return transSellAvgPrice;
    }

    public final String getExchange() {//交易所

        return exchange;
    }

    public final void setTransferNum(double transferNum) {

        this.transferNum = transferNum;
    }

    public final void setBuyNum(int buyNum) {

        this.buyNum = buyNum;
    }

    public final void setExchange(String exchange) {

        this.exchange = exchange;
    }


    public final double getTransferNum() {

        return transferNum;
    }

    public final void setTransferMode(String transferMode) {

        this.transferMode = transferMode;
    }

    public final void setTransferProfit(double transferProfit) {

        this.transferProfit = transferProfit;
    }

    public final void setSellNum(int sellNum) {

        this.sellNum = sellNum;
    }

    public final double getTransferProfit() {

        return transferProfit;
    }

    public final void setUnitName(String unitName) {

        this.unitName = unitName;
    }

    public final void setBuyPrice(double buyPrice) {

        this.buyPrice = buyPrice;
    }


    /**
     * netNum has no direct getter; getValueByKey("NetNum") reads it.
     */
    public final void setNetNum(int netNum) {

        this.netNum = netNum;

    }

    public final double getBuyPrice() {

        return buyPrice;
    }

    public final void setTypeName(String typeName) {

        this.typeName = typeName;
    }

    public final void setSellPrice(double sellPrice) {

        this.sellPrice = sellPrice;
    }

    public final double getSellPrice() {

        return sellPrice;
    }

    public final void setRemark(String remark) {

        this.remark = remark;
    }

    public final void setAgentPrice(double agentPrice) {

        this.agentPrice = agentPrice;
    }


    public final String getTransferMode() {

        return transferMode;
    }

    public final void setDetail(String detail) {

        this.detail = detail;
    }

    public final void setAgentNum(double agentNum) {

        this.agentNum = agentNum;
    }

    public final String getUnitName() {

        return unitName;
    }

    public final void setAccountName(String accountName) {

        this.accountName = accountName;
    }

    public final void setBuyAvgPrice(double buyAvgPrice) {

        this.buyAvgPrice = buyAvgPrice;
    }

    public final String getTypeName() {

        return typeName;
    }

    public final void setInfo(String info) {

        this.info = info;
    }

    public final void setSellAvgPrice(double sellAvgPrice) {

        this.sellAvgPrice = sellAvgPrice;
    }

    public final String getRemark() {

        return remark;
    }

    public final void setSummary(String summary) {

        this.summary = summary;
    }

    public final void setAssureFunds(double assureFunds) {

        this.assureFunds = assureFunds;
    }

    public final String getDetail() {

        return detail;
    }

    public final double getAgentPrice() {

        return agentPrice;
    }


    public final String getAccountName() {

        return accountName;
    }

    public final double getAgentNum() {

        return agentNum;
    }

    public final String getInfo() {

        return info;
    }

    public final String getSummary() {

        return summary;
    }


    public final String getMemo() {

        return memo;
    }

    public final void setProfit(double profit) {

        this.profit = profit;
    }

    public final void setStockCode(String stockCode) {

        this.stockCode = stockCode;
    }

    public final void setDealPrice(double dealPrice) {

        this.dealPrice = dealPrice;
    }

    public final void setStockName(String stockName) {

        this.stockName = stockName;
    }

    public final void setDealNum(double dealNum) {

        this.dealNum = dealNum;
    }

    public final void setComment(String comment) {

        this.comment = comment;
    }

    public final void setFee(double fee) {

        this.fee = fee;

    }

    public final void setTag(String tag) {

        this.tag = tag;
    }

    public final void setTransBuyNum(double transBuyNum) {

        this.transBuyNum = transBuyNum;
    }

    public final void setAccount(String account) {

        this.account = account;
    }

    public final void setTransBuyAvgPrice(double transBuyAvgPrice) {//调拨买入均价

        this.transBuyAvgPrice = transBuyAvgPrice;
    }

    public final void setMemo(String memo) {

        this.memo = memo;
    }

    /**
     * Matches the name against a fixed chain of case-sensitive equals checks and returns the field
     * widened to double. An unknown name returns 0.0, and a null name throws NullPointerException.
     * Most keys equal the field name, but the transfer and net keys are capitalised and shortened:
     * "TransBuyAvgPri" reads transBuyAvgPrice and "NetNum" reads netNum, while "netNum" or
     * "transBuyNum" return 0.0. Example: after setCanSellNum(5), getValueByKey("buyNum") gives
     * 5.0.
     */
    public final double getValueByKey(String fieldName) {
        double result = 0.0;

        if (fieldName.equals("buyAvgPrice"))
            result = buyAvgPrice;
        else if (fieldName.equals("buyNum"))
            result = buyNum;
        else if (fieldName.equals("sellAvgPrice"))
            result = sellAvgPrice;
        else if (fieldName.equals("sellNum"))
            result = sellNum;
        else if (fieldName.equals("assureFunds"))
            result = assureFunds;
        else if (fieldName.equals("profit"))
            result = profit;
        else if (fieldName.equals("agentPrice"))
            result = agentPrice;
        else if (fieldName.equals("agentNum"))
            result = agentNum;
        else if (fieldName.equals("dealPrice"))
            result = dealPrice;
        else if (fieldName.equals("dealNum"))
            result = dealNum;
        else if (fieldName.equals("orderNum"))
            result = orderNum;
        else if (fieldName.equals("pureProfit"))
            result = pureProfit;
        else if (fieldName.equals("pureOrder"))
            result = pureOrder;
        else if (fieldName.equals("fee"))
            result = fee;
        else if (fieldName.equals("profitsDetail"))
            result = profitsDetail;
        else if (fieldName.equals("transferNum"))
            result = transferNum;
        else if (fieldName.equals("transferProfit"))
            result = transferProfit;
        else if (fieldName.equals("buyPrice"))
            result = buyPrice;
        else if (fieldName.equals("sellPrice"))
            result = sellPrice;
        else if (fieldName.equals("TransBuyNum"))
            result = transBuyNum;
        else if (fieldName.equals("TransBuyAvgPri"))
            result = transBuyAvgPrice;
        else if (fieldName.equals("TransSellNum"))
            result = transSellNum;
        else if (fieldName.equals("TransSellAvgPri"))
            result = transSellAvgPrice;
        else if (fieldName.equals("NetNum"))
            result = netNum;

        return result;
    }


    public final void setTransSellNum(double transSellNum) {//调拨卖出手数

        this.transSellNum = transSellNum;
    }

    public final String getStockCode() {


        return stockCode;
    }

    public final void setTransSellAvgPrice(double transSellAvgPrice) {//调拨卖出均价

        this.transSellAvgPrice = transSellAvgPrice;
    }

    public final String getStockName() {

        return stockName;
    }

    public final double getBuyAvgPrice() {
        return buyAvgPrice;
    }

    public final int getBuyNum() {
        return buyNum;
    }

    public final double getSellAvgPrice() {
        return sellAvgPrice;
    }

    public final int getSellNum() {
        return sellNum;
    }

    public final double getAssureFunds() {
        return assureFunds;
    }

    public final double getProfit() {
        return profit;
    }

    public final String getComment() {
        return comment;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public final String toString() {

        // Joins code and name with " - ". A null part prints as "null" through StringBuilder, so a
        // record with only stockCode "A1" gives "A1 - null".
        return new StringBuilder().append(stockCode).append(" - ").append(stockName).toString();
    }

    /**
     * 交易列表行的业务名：品种(stockCode/stockName)、成交与持仓单(summary合同号, memo日期, detail时间, info方向文字, dealPrice/dealNum)、委托(comment委托号, tag时间, account方向, agentPrice/agentNum, remark状态)、转让(typeName/unitName/transferMode/transferNum/transferProfit)、订货(buyNum/sellNum持仓量, assureFunds保证金, profit盈亏)
     */
    public final String getWareId() {
        return stockCode;
    }

    public final String getWareKindName() {
        return stockName;
    }

    /**
     * Reads exchange, which setExchange and setOpenFlat both write, so getExchange and getOpenFlat
     * always agree.
     */
    public final String getOpenFlat() {
        return exchange;
    }

    public final String getContNo() {
        return summary;
    }

    public final String getContDate() {
        return memo;
    }

    /**
     * getBuyOrSell, getBuyOrSal and getRemark all return remark, which setBuyOrSell, setState and
     * setRemark each overwrite. The direction stored by setDirection is read through getAccount
     * instead.
     */
    public final String getBuyOrSell() {
        return remark;
    }

    public final String getBuyOrSal() {
        return remark;
    }

    /**
     * Same field as getDealPrice; after setNewPrice it returns the latest price rather than a deal
     * price.
     */
    public final double getPrice() {
        return dealPrice;
    }

    public final double getNum() {
        return dealNum;
    }

    /**
     * setWareId writes stockCode, which getStockCode and getWareId return.
     */
    public final void setWareId(String value) {
        this.stockCode = value;
    }

    /**
     * setWareName and setWareKindName both store into stockName, which getStockName and
     * getWareKindName read.
     */
    public final void setWareName(String value) {
        this.stockName = value;
    }

    public final void setWareKindName(String value) {
        this.stockName = value;
    }

    public final void setOpenFlat(String value) {
        this.exchange = value;
    }

    public final void setContNo(String value) {
        this.summary = value;
    }

    public final void setContDate(String value) {
        this.memo = value;
    }

    /**
     * setTime writes detail, which getDetail reads back.
     */
    public final void setTime(String value) {
        this.detail = value;
    }

    /**
     * setDealType and setBuyOrSellText share info, so only the later of the two survives.
     */
    public final void setDealType(String value) {
        this.info = value;
    }

    public final void setBuyOrSellText(String value) {
        this.info = value;
    }

    public final void setBuyOrSell(String value) {
        this.remark = value;
    }

    public final void setPrice(double value) {
        this.dealPrice = value;
    }

    /**
     * Fills dealNum, which getDealNum and getNum read.
     */
    public final void setNum(double value) {
        this.dealNum = value;
    }

    /**
     * Commission goes into fee, so getFee and getValueByKey("fee") return it.
     */
    public final void setCommMoney(double value) {
        this.fee = value;
    }

    /**
     * assureFunds holds either the margin from setBailMoney or the market value from
     * setMarketValue. getAssureFunds and getValueByKey("assureFunds") return whichever was set
     * last.
     */
    public final void setBailMoney(double value) {
        this.assureFunds = value;
    }

    /**
     * Three setters feed profit: setHoldLoss, setHoldLose and setBsFloat. For example,
     * setBsFloat(-12.5) makes getProfit() return -12.5.
     */
    public final void setHoldLoss(double value) {
        this.profit = value;
    }

    public final void setHoldLose(double value) {
        this.profit = value;
    }

    /**
     * setBuyHoldNum and setCanSellNum both write buyNum, an int, so the caller must convert any
     * fractional quantity before calling.
     */
    public final void setBuyHoldNum(int value) {
        this.buyNum = value;
    }

    public final void setSellHoldNum(int value) {
        this.sellNum = value;
    }

    /**
     * The order number and time go into comment and tag, read by getComment and getTag.
     */
    public final void setOrderNo(String value) {
        this.comment = value;
    }

    public final void setOrderTime(String value) {
        this.tag = value;
    }

    /**
     * The direction goes into account, so on rows filled this way getAccount returns the direction
     * text.
     */
    public final void setDirection(String value) {
        this.account = value;
    }

    public final void setTrustPrice(double value) {
        this.agentPrice = value;
    }

    public final void setTrustNum(double value) {
        this.agentNum = value;
    }

    public final void setState(String value) {
        this.remark = value;
    }

    /**
     * The flat setters fill the transfer fields: setFlatNo fills typeName, setFlatTime fills
     * unitName, setFlatType fills transferMode, setFlatNum fills transferNum and setFlatLoss fills
     * transferProfit. They are read back through getTypeName, getUnitName, getTransferMode,
     * getTransferNum and getTransferProfit.
     */
    public final void setFlatNo(String value) {
        this.typeName = value;
    }

    public final void setFlatTime(String value) {
        this.unitName = value;
    }

    public final void setFlatType(String value) {
        this.transferMode = value;
    }

    public final void setFlatNum(double value) {
        this.transferNum = value;
    }

    public final void setFlatLoss(double value) {
        this.transferProfit = value;
    }

    /**
     * setWareRemain stores into buyAvgPrice and setCostPrice into sellAvgPrice. On such rows,
     * getBuyAvgPrice and getValueByKey("buyAvgPrice") return the remaining quantity.
     */
    public final void setWareRemain(double value) {
        this.buyAvgPrice = value;
    }

    public final void setCanSellNum(int value) {
        this.buyNum = value;
    }

    public final void setCostPrice(double value) {
        this.sellAvgPrice = value;
    }

    /**
     * Overwrites dealPrice, the same field setPrice and setDealPrice use.
     */
    public final void setNewPrice(double value) {
        this.dealPrice = value;
    }

    public final void setBsFloat(double value) {
        this.profit = value;
    }

    /**
     * Overwrites assureFunds, which setBailMoney and setAssureFunds also write.
     */
    public final void setMarketValue(double value) {
        this.assureFunds = value;
    }
}
