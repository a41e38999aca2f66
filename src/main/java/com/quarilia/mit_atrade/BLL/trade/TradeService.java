/*
 * Sends JQ trade requests through requestSender: product lists, holdings, order placement and
 * cancellation, and queries for deals, capital and records. Each public method passes the caller's
 * list straight to one sender call and filters the reply through checkResult. As a result, a null
 * reply, an empty reply and an ApiException all yield buildNullDataResult. placeOrder uses the
 * same submitOrder call as MyTradeService.transfer, so a change to that sender call affects both
 * classes.
 */
package com.quarilia.mit_atrade.BLL.trade;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * JQ交易业务逻辑类（经jqAdapter发送MTJQ报文） <br>
 * 请求失败或返回为空时，返回"网络不稳定"的结果集。
 */
public final class TradeService extends BaseService {

	/** 空返回转换为"网络不稳定"的结果集 */
	private Map checkResult(Map result) {
		// Replacing the reply instead of returning it makes an empty or failed reply look the same
		// to the caller as a network exception.
		if (result == null || result.size() == 0) {
			result = buildNullDataResult();
		}
		return result;
	}

	/** 品种列表(MTJQ1004) */
	public final Map queryWareList(List requestList) {
		try {
			return checkResult(requestSender.getAllProducts(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 品种详情，下单限制(MTJQ1005) */
	public final Map queryWareDetail(List requestList) {
		try {
			return checkResult(requestSender.getSpecialProduct(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 订货汇总(MTJQ1006) */
	public final Map queryOrderSummary(List requestList) {
		try {
			return checkResult(requestSender.getHoldings(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 委托报单(MTJQ1002) */
	public final Map placeOrder(List requestList) {
		try {
			// If placing the order throws, the exception is printed and reported as
			// buildNullDataResult. The caller gets a map either way and has to inspect it to learn
			// the outcome.
			return checkResult(requestSender.submitOrder(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 可撤单列表(MTJQ1014) */
	public final Map queryRevokeOrders(List requestList) {
		try {
			return checkResult(requestSender.getOrderListInfo(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 委托撤单(MTJQ1003) */
	public final Map revokeOrders(List requestList) {
		try {
			return checkResult(requestSender.revokeOrders(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 当日成交(MTJQ1007) */
	public final Map queryDealList(List requestList) {
		try {
			return checkResult(requestSender.getTradeRecords(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 成交汇总(MTJQ1011) */
	public final Map queryDealSummary(List requestList) {
		try {
			return checkResult(requestSender.getDealSummary(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 资金查询(MTJQ1010) */
	public final Map queryFundsDetail(List requestList) {
		try {
			return checkResult(requestSender.getCapital(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 撤单查询(MTJQ1008) */
	public final Map queryCancels(List requestList) {
		try {
			// queryCancels, queryEntrusts and queryTransfers call the same sender methods as
			// TradeQueryService, but they add the empty-reply check that class leaves out.
			return checkResult(requestSender.getCancelList(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 委托查询，分页(MTJQ1009) */
	public final Map queryEntrusts(List requestList) {
		try {
			return checkResult(requestSender.getEntrustList(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 转让查询(MTJQ1013) */
	public final Map queryTransfers(List requestList) {
		try {
			return checkResult(requestSender.getTransferList(requestList));
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}
}
