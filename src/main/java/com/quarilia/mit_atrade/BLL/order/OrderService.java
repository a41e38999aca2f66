/*
 * Cancels spot orders as one batch through fundsAdapter. The adapter's reply is passed back
 * unchanged, even when it is null or empty. An ApiException is printed and becomes
 * buildNullDataResult.
 */
package com.quarilia.mit_atrade.BLL.order;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.List;
import java.util.Map;

/**
 * 现货订单业务类
 */
public final class OrderService extends BaseService {

	/** 批量撤单 MTTZP1011，WAREID、ORDERNO 以逗号分隔 */
	public final Map revokeOrders(List params) {
		try {
			return fundsAdapter.cancelOrder(params);
		} catch (ApiException e) {
			e.printStackTrace();
			return buildNullDataResult();
		}
	}
}
