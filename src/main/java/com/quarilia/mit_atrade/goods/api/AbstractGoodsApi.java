package com.quarilia.mit_atrade.goods.api;

import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * 操作现货相关的网络请求
 */
public abstract class AbstractGoodsApi implements ColorConstants{

	/**
	 * 查询持仓	MTTZP1013
	 */
	public abstract Map queryPositions(List params) throws ApiException;

	/**
	 * 查询订单 MTTZP1009
	 */
	public abstract Map queryOrders(List params) throws ApiException;
	/**
	 * 查询成交 MTTZP1010
	 */
	public abstract Map queryTrades(List params) throws ApiException;
	
	/**
	 * 查询报价 MTTZP1008
	 */
	public abstract Map queryQuotes(List params) throws ApiException;
	
	/**
	 * 查询可用现货量 MTTZP1002
	 */
	public abstract Map queryBalance(List params) throws ApiException;

	/**
	 * 撤消订单 MTTZP1011
	 */
	public abstract Map cancelOrder(List params) throws ApiException;

	/**
	 * 查询历史订单 MTTZP1005
	 */
	public abstract Map queryHistory(List params) throws ApiException;

	/**
	 * 查询商品可交货量MTTZP1008
	 */
	public abstract Map queryDeliveries(List params) throws ApiException;
	/**
	 * 查询转帐方向 MTTZP1001
	 */
	public abstract Map queryTransfers(List params) throws ApiException;

	/**
	 * 查询商品市场信息 MTTZP1006
	 */
	public abstract Map queryMarketInfo(List params) throws ApiException;
	/**
	 * 查询商品 MTTZP1007
	 */
	public abstract Map queryCommodities(List params) throws ApiException;

	/**
	 * 查询客户资金帐户 MTTZP1003
	 */
	public abstract Map queryCapital(List params) throws ApiException;

	/**
	 * 查询订单明细 MTTZP1019
	 */
	public abstract Map queryDetailedOrders(List params) throws ApiException;

	/**
	 * 查询订单处理状态 MTTZP1020
	 */
	public abstract Map queryOrderStatus(List params) throws ApiException;

	/**
	 * 取得所有交易模式下的商品列表 MTTZP1021
	 */
	public abstract Map queryAllProducts(List params) throws ApiException;

	/**
	 * 取得某交易模式下的商品列表 MTTZP1022
	 */
	public abstract Map queryProductList(List params) throws ApiException;

	/**
	 * 查询交货订单 MTTZP1012
	 */
	public abstract Map queryDeliveryRecords(List params) throws ApiException;

	/**
	 * 提交订单(申购、买入、卖出) MTTZP1004
	 */
	public abstract Map submitOrder(List params) throws ApiException;

	/**
	 * 查询中签 MTTZP1014
	 */
	public abstract Map queryLottery(List params) throws ApiException;
}
