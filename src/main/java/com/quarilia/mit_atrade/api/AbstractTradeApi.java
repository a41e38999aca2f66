package com.quarilia.mit_atrade.api;

import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * TradeApi基类
 */
public abstract class AbstractTradeApi implements ColorConstants {

    /**
     * 获取品种列表
     * @throws ApiException
     */
    public abstract Map getAllProducts(List parans) throws ApiException;

    /**
     * 点击搜索时获取品种
     * @throws ApiException
     */
    public abstract Map getSpecialProduct(List parans) throws ApiException;

    /**
     * 获取委托单价格类型 及 委托单类型
     * @throws ApiException
     */
    public abstract Map getOrderKind(List parans) throws ApiException;

    /**
     * 获取当前单据状态下的操作
     * @throws ApiException
     */
    public abstract Map getOrderListInfo(List parans) throws ApiException;

    /**
     * 持仓查询
     * @throws ApiException
     */
    public abstract Map getHoldings(List parans) throws ApiException;

    /**
     * 资金查询
     * @throws ApiException
     */
    public abstract Map getCapital(List parans) throws ApiException;

    /**
     * 委托成交
     * @throws ApiException
     */
    public abstract Map getEntrustList(List parans) throws ApiException;

    /**
     * 转让查询(MTJQ1013)
     * @throws ApiException
     */
    public abstract Map getTransferList(List parans) throws ApiException;

    /**
     * 撤单查询(MTJQ1008)
     * @throws ApiException
     */
    public abstract Map getCancelList(List parans) throws ApiException;

    /**
     * 成交查询
     * @throws ApiException
     */
    public abstract Map getTradeRecords(List parans) throws ApiException;

    /**
     * 成交汇总(MTJQ1011)
     * @throws ApiException
     */
    public abstract Map getDealSummary(List parans) throws ApiException;

    /**
     * 持仓信息查询
     * @throws ApiException
     */
    public abstract Map getPositionInfo(List parans) throws ApiException;

    /**
     * 委托撤单接口
     * @throws ApiException
     */
    public abstract Map revokeOrders(List parans) throws ApiException;

    /**
     * 委托报单接口
     * @throws ApiException
     */
    public abstract Map submitOrder(List parans) throws ApiException;
}
