/*
 * Holds the details of one OTC product or holding as plain serializable fields, with getters and
 * setters and no logic beyond toString. Two setter vocabularies write the same fields: the
 * quote-style setters named after each field, and holding-style setters such as setBuildPrice or
 * setLossPrice. A value set through one is therefore read back through the other's getter, and the
 * later call wins. Fields have no initialisers, so an unset number reads 0, an unset flag false
 * and an unset string null.
 */
package com.quarilia.mit_atrade.view.Entity.Otc;

import java.io.Serializable;

public final class OtcDetail implements Serializable {

    private String accountName;//账户名(交易帐号)
    private String market;//市场
    private String code;//代码
    private String name;//名称

    private String operator;//操作人
    private double prevClose;//昨收
    private double openPrice;//开盘价
    private double highPrice;//最高价
    private double lowPrice;//最低价
    private double closePrice;//收盘价(当前价)
    private double turnover;//成交额
    private double bidPrice;//买价
    private double askPrice;//卖价
    private double spread;//点差
    private String orderTime;//挂牌时间

    private int limitCount;//超限笔数
    private boolean tradable;//是否可交易
    private boolean buyable;//是否可买入
    private boolean sellable;//是否可卖出
    private boolean priceFlat;//是否可指价平仓
    private String note;//备注
    private String category;//挂牌分类
    private String branch;//营业部代码
    private String orderNo;//挂单号
    private double buyPrice;//买价
    private double sellPrice;//卖价
    private int quantity;//挂单数量

    private int maxQty;//最大挂牌
    private String exchangeCode;
    private int seatNo;
    private double frozenFunds;//冻结金额
    private double commission;//手续费
    private double tax;//印花税
    private String memo;//备注，用户自定义备注
    private String remark;

    private String orderType;//买入类型
    private String orderStatus;//委托状态

    public final String getName() {
        return name;
    }

    public final String getMarket() {
        return market;
    }

    /**
     * buyable, sellable, tradable and priceFlat are set independently. Nothing here ties priceFlat
     * to the other three flags.
     */
    public final boolean isBuyable() {
        return buyable;
    }

    public final boolean isSellable() {
        return sellable;
    }

    public final boolean isTradable() {
        return tradable;
    }

    public final boolean isPriceFlat() {
        return priceFlat;
    }

    public final double getOpenPrice() {
        return openPrice;
    }

    public final double getHighPrice() {
        return highPrice;
    }

    public final double getLowPrice() {
        return lowPrice;
    }

    public final double getClosePrice() {
        return closePrice;
    }

    public final double getTurnover() {
        return turnover;
    }

    public final String getCategory() {
        return category;
    }


    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getOrderStatus() {
        return orderStatus;
    }

    public final void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public final String getOrderType() {
        return orderType;
    }

    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public final String getExchangeCode() {
        return exchangeCode;
    }

    public final double getAskPrice() {
        return askPrice;
    }

    public final double getBidPrice() {
        return bidPrice;
    }

    public final double getSpread() {
        return spread;
    }

    public final String getOrderTime() {
        return orderTime;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final double getBuyPrice() {
        return buyPrice;
    }

    public final double getSellPrice() {
        return sellPrice;
    }

    public final int getQuantity() {
        return quantity;
    }


    public final double getFrozenFunds() {
        return frozenFunds;
    }

    public final double getTax() {
        return tax;
    }

    public final double getCommission() {
        return commission;
    }

    public final int getMaxQty() {
        return maxQty;
    }

    public final double getPrevClose() {
        return prevClose;
    }

    public final int getLimitCount() {
        return limitCount;
    }

    public final String getNote() {
        return note;
    }

    public final String getAccountName() {
        return accountName;
    }

    public final String getBranch() {
        return branch;
    }

    public final int getSeatNo() {
        return seatNo;
    }

    public final String getOperator() {
        return operator;
    }

    public final String getMemo() {
        return memo;
    }

    public final String getCode() {
        return code;
    }

    public final void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public final void setSpread(double spread) {
        this.spread = spread;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public final void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public final void setPrevClose(double prevClose) {
        this.prevClose = prevClose;
    }

    public final void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public final void setMarket(String market) {
        this.market = market;
    }

    public final void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public final void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public final void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public final void setFrozenFunds(double frozenFunds) {
        this.frozenFunds = frozenFunds;
    }

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public final void setCommission(double commission) {
        this.commission = commission;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public final void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public final void setBranch(String branch) {
        this.branch = branch;
    }

    public final void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public final void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Writes priceFlat, the same flag as setPriceFlat, so isPriceFlat reads whichever of the two
     * was called last.
     */
    public final void setSuspended(boolean b){
        this.priceFlat = b;
    }

    public final void setTradable(boolean b){
        this.tradable = b;
    }

    public final void setTurnover(double d){
        this.turnover = d;
    }

    public final void setTax(double d){
        this.tax = d;
    }

    public final void setSellable(boolean b){
        this.sellable = b;
    }

    @Override
    public final String toString() {
        // String.valueOf and append both turn null into "null": code "A1" with name "Gold" gives
        // "A1 Gold", and a fresh object gives "null null".
        return new StringBuilder(String.valueOf(code)).append(" ").append(name).toString();
    }

    /**
     * 持仓单/品种的业务名：品种(code/name)、建仓日期(accountName)、买卖(orderStatus, "1"为买)、建仓价(openPrice)、持仓价(highPrice)、持仓量(maxQty)、结算价(lowPrice)、持仓盈亏(closePrice)、累计盈亏(prevClose)、可平量(limitCount)、止损(sellPrice)、止盈(bidPrice)、保证金(turnover)、建仓单号(branch)、建仓时间(exchangeCode)；品种状态(market, "2"为挂起)、市价建仓(buyable)、市价平仓(sellable)、指价建仓(tradable)、指价平仓(priceFlat)、点值(seatNo)
     */
    public final String getContractNo() {
        // Returns branch, the same field read by getHolding and getBranch and written by setBranch
        // and setBuildNo.
        return branch;
    }

    public final String getFixedDate() {
        return accountName;
    }

    /**
     * Also returns branch, so it always equals getContractNo.
     */
    public final String getHolding() {
        return branch;
    }

    /**
     * Stores into code, so getCode and toString show the ware id; setCode overwrites it.
     */
    public final void setWareId(String value) {
        this.code = value;
    }

    /**
     * Writes name, shared with setName and shown by toString.
     */
    public final void setWareName(String value) {
        this.name = value;
    }

    /**
     * Overwrites accountName, which getFixedDate and getAccountName both return.
     */
    public final void setBuildDate(String value) {
        this.accountName = value;
    }

    /**
     * Shares orderStatus with setOrderStatus, read back by getOrderStatus.
     */
    public final void setBuySale(String value) {
        this.orderStatus = value;
    }

    /**
     * Shares openPrice with setOpenPrice, read back by getOpenPrice.
     */
    public final void setBuildPrice(double value) {
        this.openPrice = value;
    }

    /**
     * Shares highPrice with setHighPrice, read back by getHighPrice.
     */
    public final void setHoldPrice(double value) {
        this.highPrice = value;
    }

    /**
     * Stores the holding quantity in maxQty, shared with setMaxQty and read by getMaxQty.
     */
    public final void setHoldNum(int value) {
        this.maxQty = value;
    }

    /**
     * Shares lowPrice with setLowPrice, read back by getLowPrice.
     */
    public final void setCountPrice(double value) {
        this.lowPrice = value;
    }

    /**
     * Shares closePrice with setClosePrice, read back by getClosePrice.
     */
    public final void setHoldDiff(double value) {
        this.closePrice = value;
    }

    /**
     * Shares prevClose with setPrevClose, read back by getPrevClose.
     */
    public final void setTotalDiff(double value) {
        this.prevClose = value;
    }

    /**
     * Shares limitCount with setLimitCount, read back by getLimitCount.
     */
    public final void setFlatNum(int value) {
        this.limitCount = value;
    }

    /**
     * Shares sellPrice with setSellPrice, so for a holding getSellPrice returns the stop-loss.
     */
    public final void setLossPrice(double value) {
        this.sellPrice = value;
    }

    /**
     * Shares bidPrice with setBidPrice, so for a holding getBidPrice returns the take-profit.
     */
    public final void setGainPrice(double value) {
        this.bidPrice = value;
    }

    /**
     * Shares turnover with setTurnover, read back by getTurnover.
     */
    public final void setTradeBail(double value) {
        this.turnover = value;
    }

    /**
     * Shares branch with setBranch; getContractNo, getHolding and getBranch all return it.
     */
    public final void setBuildNo(String value) {
        this.branch = value;
    }

    /**
     * Writes exchangeCode exactly as setBuildTime and setExchangeCode do, so any of the three
     * replaces the others' value.
     */
    public final void setTimeBuild(String value) {
        this.exchangeCode = value;
    }

    public final void setBuildTime(String value) {
        this.exchangeCode = value;
    }

    /**
     * Writes market, shared with setMarket, so for a product getMarket returns the status code.
     */
    public final void setStatus(String value) {
        this.market = value;
    }

    /**
     * Writes buyable, as setMkOpen and setBuyable also do.
     */
    public final void setMarketOpen(boolean value) {
        this.buyable = value;
    }

    public final void setMkOpen(boolean value) {
        this.buyable = value;
    }

    /**
     * Writes sellable, as setMkFlat and setSellable also do.
     */
    public final void setMarketFlat(boolean value) {
        this.sellable = value;
    }

    public final void setMkFlat(boolean value) {
        this.sellable = value;
    }

    /**
     * Writes tradable, shared with setTradable and read by isTradable.
     */
    public final void setPriceOpen(boolean value) {
        this.tradable = value;
    }

    /**
     * Same field as setSuspended.
     */
    public final void setPriceFlat(boolean value) {
        this.priceFlat = value;
    }

    /**
     * Writes seatNo, shared with setSeatNo and read by getSeatNo.
     */
    public final void setPoint(int value) {
        this.seatNo = value;
    }
}
