package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;

import java.util.TimerTask;

/**
 * Periodic timer job for the optional-quotes screen that forwards the shared static optionalList
 * to the activity handler as message 60001.
 */
final class OtcOptionalTimerTask extends TimerTask {
    final OtcActiyOptional activity;

    OtcOptionalTimerTask(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    @Override
    public final void run() {
        Message message = new Message();
        // When the last update is 900 ms old or less, for example 500 ms, this tick is skipped and
        // nothing is sent.
        if (System.currentTimeMillis() - OtcActiyOptional.lastUpdateTime <= 900L) {
            return;
        }
        // A null or empty shared list also skips the tick, so the handler only receives lists that
        // have content.
        if (OtcActiyOptional.optionalList == null
                || OtcActiyOptional.optionalList.size() <= 0) {
            return;
        }
        message.what = 60001;
        message.obj = OtcActiyOptional.optionalList;
        this.activity.handler.sendMessage(message);
    }
}
