package com.quarilia.mit_atrade.view.adapter3;

import android.widget.TextView;

/**
 * 
 * 描述：成交列表项视图缓存
 * 
 */
final class OtcDealViewHolder
{
    /**
     * 商品名称
     */
    TextView wareNameView;
    /**
     * 商品代码
     */
    TextView wareIdView;
    /**
     * 日期，时间
     */
    TextView timeTransView;
    /**
     * 买卖方式
     */
    TextView transTypeView;
    /**
     * 建仓/平仓
     */
    TextView buildFlatView;
    /**
     * 建仓均价
     */
    TextView buildPriceView;
    /**
     * 成交数量
     */
    TextView transNumView;
    /**
     * 平仓均价
     */
    TextView flatPriceView;
    /**
     * 平仓盈亏
     */
    TextView flatDiffView;
    /**
     * 成交单号
     */
    TextView transNoView;
    /**
     * 交易手续费
     */
    TextView tradeCommView;
    /**
     * 委托单号
     */
    TextView orderNoView;
    /**
     * 建仓单号
     */
    TextView buildNoView;
    /**
     * 建仓日期
     */
    TextView buildDateView;
}
