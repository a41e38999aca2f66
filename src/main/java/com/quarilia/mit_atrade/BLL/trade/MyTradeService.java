/*
 * Holds the JQ holdings queries and the contract transfer, each sent through requestSender. Every
 * public method runs the reply through checkResult, so a null map, an empty map and an
 * ApiException all reach the caller as the buildNullDataResult map.
 */
package com.quarilia.mit_atrade.BLL.trade;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * JQ持仓业务逻辑类（订货汇总、订货明细、转让） <br>
 * 请求失败或返回为空时，返回"网络不稳定"的结果集。
 */
public final class MyTradeService extends BaseService {

	/** 空返回转换为"网络不稳定"的结果集 */
	private Map checkResult(Map result) {
		// A map with no entries counts as a failed reply, just as null does.
		if (result == null || result.size() == 0) {
			result = buildNullDataResult();
		}
		return result;
	}

	/** 订货汇总(MTJQ1006) */
	public final Map queryOrderInfo(List requestList) {
		try {
			// queryOrderInfo and TradeService.queryOrderSummary issue the same getHoldings call,
			// so a change to that call affects both screens.
			return checkResult(requestSender.getHoldings(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 订货明细，分页(MTJQ1012) */
	public final Map queryOrderList(List requestList) {
		try {
			return checkResult(requestSender.getPositionInfo(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 按订货合同转让(MTJQ1002，带CONTNO/CONTDATE) */
	public final Map transfer(List requestList) {
		try {
			return checkResult(requestSender.submitOrder(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}
}
