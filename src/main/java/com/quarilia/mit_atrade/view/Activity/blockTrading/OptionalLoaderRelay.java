/*
 * Error callback that the quote loader passes to the response helper. It shows the error text on
 * the loader's activity and ignores the error number.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OptionalLoaderRelay implements ErrorCallback {

    final OptionalQuoteLoader owner;

    OptionalLoaderRelay(OptionalQuoteLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errno, String errmsg) {
        owner.owner.showMessage(errmsg);
    }
}
