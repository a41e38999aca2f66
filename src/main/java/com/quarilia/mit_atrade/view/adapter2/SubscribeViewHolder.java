package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

/**
 * 
 * 描述：订阅列表项视图缓存
 * 
 */
final class SubscribeViewHolder
{
    /**
     * 代码
     */
    TextView codeView;
    /**
     * 名称
     */
    TextView nameView;
    /**
     * 买均价
     */
    TextView buyAvgPriceView;
    /**
     * 买数量
     */
    TextView buyNumView;
    /**
     * 卖均价
     */
    TextView sellAvgPriceView;
    /**
     * 卖数量
     */
    TextView sellNumView;
}
