/*
 * Routes spot queries and orders to fundsAdapter, and three order-record queries to requestSender.
 * Replies are returned exactly as the adapter gives them, with no null or empty check; only a
 * caught ApiException is replaced by buildNullDataResult. Several pairs of methods make one
 * identical adapter call under two names: queryOptionalGoods and queryWareList, queryWareInfo and
 * query, the two five-level quote methods, getOrderSummary and querySubscriptions, the two
 * position methods, and the two capital methods.
 */
package com.quarilia.mit_atrade.BLL.trade;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * 现货(投资品)交易查询与下单业务类 <br>
 * 各方法把请求参数原样交给对应的接口，返回其结果集；请求失败时返回"网络不稳定"的结果集(下单、撤单则抛出异常)。
 */
public final class TradeQueryService extends BaseService {

	/** 申购品种列表 MTTZP1022 */
	public final Map getSubscribeList(List params) {
		try {
			// A null or empty reply is returned as it is. Only a thrown ApiException is turned
			// into buildNullDataResult.
			return fundsAdapter.queryProductList(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 可交易品种列表 MTTZP1021 */
	public final Map queryOptionalGoods(List params) {
		try {
			// This makes the same call as queryWareList below, so either name returns the full
			// tradable list.
			return fundsAdapter.queryAllProducts(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 可交易品种列表 MTTZP1021 */
	public final Map queryWareList(List params) {
		try {
			return fundsAdapter.queryAllProducts(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 申购品种详情 MTTZP1007 */
	public final Map queryDetail(List params) {
		try {
			return fundsAdapter.queryCommodities(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 买卖品种市场信息 MTTZP1006 */
	public final Map queryWareInfo(List params) {
		try {
			return fundsAdapter.queryMarketInfo(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 买卖品种市场信息 MTTZP1006 */
	public final Map query(List params) {
		try {
			return fundsAdapter.queryMarketInfo(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 五档行情 MTTZP1008 */
	public final Map getFiveLevelQuote(List params) {
		try {
			return fundsAdapter.queryQuotes(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 五档行情 MTTZP1008 */
	public final Map queryFiveLevelQuote(List params) {
		try {
			return fundsAdapter.queryQuotes(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 当日申购 MTTZP1019 */
	public final Map getOrderSummary(List params) {
		try {
			return fundsAdapter.queryDetailedOrders(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 当日可撤订单 MTTZP1009 */
	public final Map queryRevokeList(List params) {
		try {
			return fundsAdapter.queryOrders(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 持仓 MTTZP1013 */
	public final Map queryOrderSummary(List params) {
		try {
			// Shares fundsAdapter.queryPositions with queryTradeList; the two methods differ only
			// in name.
			return fundsAdapter.queryPositions(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 持仓 MTTZP1013 */
	public final Map queryTradeList(List params) {
		try {
			return fundsAdapter.queryPositions(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 资金 MTTZP1003 */
	public final Map refreshTradeList(List params) {
		try {
			return fundsAdapter.queryCapital(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 资金 MTTZP1003 */
	public final Map queryFundsDetail(List params) {
		try {
			return fundsAdapter.queryCapital(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 下单(申购、买入、卖出) MTTZP1004 */
	public final Map submitOrder(List params) throws ApiException {
		// There is no try here, so the ApiException reaches the caller. The caller can therefore
		// tell a failed submission from a reply, which the query methods hide behind
		// buildNullDataResult.
		return fundsAdapter.submitOrder(params);
	}

	/** 撤单 MTTZP1011 */
	public final Map submitRevoke(List params) throws ApiException {
		// Sends the same request as OrderService.revokeOrders. That method catches the
		// ApiException; this one lets it through to the caller.
		return fundsAdapter.cancelOrder(params);
	}

	/** 当日成交 MTTZP1010 */
	public final Map queryDealList(List params) {
		try {
			return fundsAdapter.queryTrades(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 历史成交 MTTZP1012 */
	public final Map queryDeals(List params) {
		try {
			return fundsAdapter.queryDeliveryRecords(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 历史订单 MTTZP1005 */
	public final Map queryOrders(List params) {
		try {
			return fundsAdapter.queryHistory(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 配号查询 MTTZP1020 */
	public final Map queryDistribution(List params) {
		try {
			return fundsAdapter.queryOrderStatus(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 中签查询 MTTZP1014 */
	public final Map queryTradeHistory(List params) {
		try {
			return fundsAdapter.queryLottery(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 申购查询 MTTZP1019 */
	public final Map querySubscriptions(List params) {
		try {
			return fundsAdapter.queryDetailedOrders(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 委托查询 MTJQ1009 */
	public final Map queryEntrusts(List params) {
		try {
			// This method and the next two go through requestSender instead of fundsAdapter. A
			// null reply reaches the caller unchanged, whereas TradeService wraps the same three
			// calls in its checkResult.
			return requestSender.getEntrustList(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 转让查询 MTJQ1013 */
	public final Map queryTransfers(List params) {
		try {
			return requestSender.getTransferList(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}

	/** 撤单查询 MTJQ1008 */
	public final Map queryCancels(List params) {
		try {
			return requestSender.getCancelList(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}
}
