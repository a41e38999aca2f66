package com.quarilia.mit_atrade.BLL.trade;

/**
 * OTC建仓页面使用的交易服务名：商品列表、持仓明细、市价开仓和指价开仓，均由 ProductDetailService 提供。
 */
public final class TradeBll extends ProductDetailService {
}
