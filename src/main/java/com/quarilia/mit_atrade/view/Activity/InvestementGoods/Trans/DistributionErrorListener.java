package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DistributionErrorListener implements ErrorCallback {
    final IGoodsActiyTransQueryDistribution owner;

    DistributionErrorListener(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        owner.showMessage(errorMsg);
    }

}
