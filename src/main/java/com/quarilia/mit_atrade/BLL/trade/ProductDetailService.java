/*
 * Each OTC request here has the same shape: call one otcAdapter method with the caller's parameter
 * list, then pass the reply to checkResult. A null reply, a reply with no entries and any
 * ApiException all come back as buildNullDataResult, for all thirteen public methods. The class is
 * not final, so TradeBll inherits these methods as they are. Because the methods are final, that
 * subclass cannot change their behaviour.
 */
package com.quarilia.mit_atrade.BLL.trade;

import java.util.List;
import java.util.Map;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

/**
 * OTC交易服务：商品、持仓、资金、委托查询及开仓、平仓、撤单，经 otcAdapter 发送。<br>
 * A null or empty reply and an ApiException both give buildNullDataResult (STATE "300").
 */
public class ProductDetailService extends BaseService {

	// 获得所有可交易商品 MTOTC1020
	public final Map queryWareList(List params) {
		try {
			return checkResult(otcAdapter.getAllProducts(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 商品交易参数(开仓可买/可卖量、最小变动价等) MTOTC1010
	public final Map queryDetail(List params) {
		try {
			return checkResult(otcAdapter.getSpecialProduct(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 商品平仓参数(可转让量等) MTOTC1014
	public final Map queryWareDetail(List params) {
		try {
			return checkResult(otcAdapter.getProductCatalog(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 持仓明细(分页) MTOTC1013
	public final Map queryPositionDetails(List params) {
		try {
			return checkResult(otcAdapter.getPositionDetails(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 持仓汇总 MTOTC1006
	public final Map queryHoldingSummary(List params) {
		try {
			return checkResult(otcAdapter.getPositionSummary(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 资金信息 MTOTC1015
	public final Map queryFunds(List params) {
		try {
			return checkResult(otcAdapter.getFundsDetail(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 未成交委托(分页) MTOTC1011
	public final Map queryRevokeList(List params) {
		try {
			return checkResult(otcAdapter.getNotYetDeal(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 成交记录(分页) MTOTC1012
	public final Map queryDealList(List params) {
		try {
			return checkResult(otcAdapter.getNotYetDealList(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 撤单 MTOTC1003
	public final Map submitRevoke(List params) {
		try {
			// A cancel that fails does not throw to the caller. It shows up only as the
			// buildNullDataResult map, so the caller has to read that map's STATE to detect the
			// failure.
			return checkResult(otcAdapter.revokeOrder(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 市价开仓 MTOTC1001
	public final Map openPosition(List params) {
		try {
			// Opening and closing positions follow the same rule as the queries. The ApiException
			// is swallowed after printing, so to the caller a failed submit looks exactly like an
			// empty reply.
			return checkResult(otcAdapter.openMarketPosition(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 指价开仓(带止损、止盈) MTOTC1004
	public final Map openPositionWithLimits(List params) {
		try {
			return checkResult(otcAdapter.openSpecialPosition(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 市价平仓(按商品或按单) MTOTC1002
	public final Map closeMarketPosition(List params) {
		try {
			return checkResult(otcAdapter.closeMarketPosition(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 指价平仓(带止损、止盈) MTOTC1005
	public final Map closeSpecialPosition(List params) {
		try {
			return checkResult(otcAdapter.closeSpecialPosition(params));
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	/**
	 * This is the shared empty-reply rule for every method in the class. The reply is passed
	 * through only when it is non-null and holds at least one entry; otherwise the caller gets the
	 * same buildNullDataResult map that an ApiException produces.
	 */
	private Map checkResult(Map ret) {
		if (ret != null && ret.size() != 0) {
			return ret;
		}
		return buildNullDataResult();
	}
}
