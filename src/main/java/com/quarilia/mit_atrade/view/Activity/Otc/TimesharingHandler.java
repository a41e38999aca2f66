/*
 * Handler that passes each message it receives, together with its activity, to the static
 * OTCActiyTimesharingKLine.handleUiMessage, and does no work of its own.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Handler;
import android.os.Message;

final class TimesharingHandler extends Handler
{
    final OTCActiyTimesharingKLine activity;

    TimesharingHandler(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        OTCActiyTimesharingKLine.handleUiMessage(this.activity, msg);
    }
}
