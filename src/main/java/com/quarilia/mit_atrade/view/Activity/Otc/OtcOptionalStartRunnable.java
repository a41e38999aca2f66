/*
 * Runnable that logs and then starts the optional-quotes load by calling
 * OtcActiyOptional.startLoadTask with its activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.CommonUtil;

final class OtcOptionalStartRunnable implements Runnable {
    final OtcActiyOptional activity;

    OtcOptionalStartRunnable(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    @Override
    public final void run() {
        CommonUtil.log("OtcActiyOptional", "runnable========>", 901);
        OtcActiyOptional.startLoadTask(this.activity);
    }
}
