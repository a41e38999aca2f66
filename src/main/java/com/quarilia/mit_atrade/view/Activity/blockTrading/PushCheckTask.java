/*
 * Timer task that sends the static latestRecords list to the activity handler as message 60001,
 * but only once more than 1200 ms have passed since the static lastUpdateTime. Nothing is sent
 * when the list is null or empty.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.TimerTask;

final class PushCheckTask extends TimerTask {

    final ActiyOptional owner;

    PushCheckTask(ActiyOptional owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        if (System.currentTimeMillis() - ActiyOptional.lastUpdateTime > 1200) {
            CommonUtil.log("ActiyOptional", "推送消息1111==============>"
                    + ActiyOptional.latestRecords.toString(), 902);

            msg.what = 60001;
            if (ActiyOptional.latestRecords != null
                    && ActiyOptional.latestRecords.size() > 0) {
                msg.obj = ActiyOptional.latestRecords;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
