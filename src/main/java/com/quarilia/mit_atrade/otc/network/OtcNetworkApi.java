/*
 * Declares the OTC trading operations as abstract methods. Each takes a list of request parameters
 * and returns the reply as a Map, or throws ApiException. Implementing ColorConstants lets every
 * subclass inherit that interface's members without declaring it again.
 */
package com.quarilia.mit_atrade.otc.network;

import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * Callers depend only on this type. The concrete class decides how each parameter list becomes a
 * request and how the reply is shaped into the returned map.
 */
public abstract class OtcNetworkApi implements ColorConstants{

	//获得所有商品
	public abstract Map getAllProducts(List params)throws ApiException;
	
	//获得特别商品
	public abstract Map getSpecialProduct(List params)throws ApiException;
	
	//获得商品目录
	public abstract Map getProductCatalog(List params)throws ApiException;
	
	//获得未成交订单
	public abstract Map getNotYetDeal(List params)throws ApiException;
	
	//交易登录
	public abstract Map login(List params)throws ApiException;
	
	//获得未平交易列表
	public abstract Map getNotYetDealList(List params)throws ApiException;
	
	//获得出入金明细
	public abstract Map getFundsDetail(List params)throws ApiException;
	
	//获得持仓明细
	public abstract Map getPositionDetails(List params)throws ApiException;
	//获取持仓汇总
	public abstract Map getPositionSummary(List params)throws ApiException;
	//修改密码
	public abstract Map updatePassword(List params)throws ApiException;
	//特别开仓
	public abstract Map openSpecialPosition(List params)throws ApiException;
	//市价开仓
	public abstract Map openMarketPosition(List params)throws ApiException;
	//市价平仓
	public abstract Map closeMarketPosition(List params)throws ApiException;
	//特别平仓
	public abstract Map closeSpecialPosition(List params)throws ApiException;
	//撤单
	public abstract Map revokeOrder(List params)throws ApiException;
}
