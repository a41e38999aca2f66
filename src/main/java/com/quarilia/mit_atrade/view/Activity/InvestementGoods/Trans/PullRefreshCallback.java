/*
 * Reacts to drags on the history deal screen. Drag progress is ignored, and only the end of a drag
 * calls IGoodsActiyTransQueryHisDeal.settleSlide with that screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class PullRefreshCallback implements DragListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    PullRefreshCallback(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    /**
     * Does no work for intermediate drag positions.
     */
    @Override
    public void onDrag(float paramFloat) {
    }

    @Override
    public void onDragEnd() {
        IGoodsActiyTransQueryHisDeal.settleSlide(activity);
    }

}
