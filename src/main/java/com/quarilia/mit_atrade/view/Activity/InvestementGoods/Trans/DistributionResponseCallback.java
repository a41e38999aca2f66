/*
 * Shows error messages for IGoodsActiyTransQueryDistribution through showMessage. The errorCode
 * argument is not used, so every failure looks the same to the user.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DistributionResponseCallback implements ErrorCallback {
    final IGoodsActiyTransQueryDistribution owner;

    DistributionResponseCallback(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        owner.showMessage(errorMsg);
    }

}
