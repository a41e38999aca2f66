/*
 * Sets autoLoad on the distribution screen and then shows its begin date picker, so the flag is
 * already true when the picker later reports a date.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

final class OpenFirstDialogClickListener implements View.OnClickListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryDistribution activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    OpenFirstDialogClickListener(IGoodsActiyTransQueryDistribution activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.autoLoad = true;
        activity.beginDatePicker.show();
    }
}
