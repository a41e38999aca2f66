/*
 * Implements ErrorCallback by showing only the message text through the activity's showMessage.
 * The numeric error code is never used.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ChartErrorCallback implements ErrorCallback
{
    final OTCActiyTimesharingKLine activity;

    ChartErrorCallback(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg)
    {
        this.activity.showMessage(msg);
    }
}
