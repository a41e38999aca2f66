package com.quarilia.mit_atrade.view.adapter3;

import android.widget.TextView;

/**
 * 
 * 描述：持仓列表项视图缓存
 */
final class OtcMarketViewHolder
{
    /**
     * 商品名称
     */
    TextView wareNameView;
    /**
     * 买入卖出
     */
    TextView buySaleView;
    /**
     * 持仓量
     */
    TextView holdNumView;
    /**
     * 开仓价
     */
    TextView flatPriceView;
    /**
     * 浮动盈亏
     */
    TextView lossPriceView;
}
