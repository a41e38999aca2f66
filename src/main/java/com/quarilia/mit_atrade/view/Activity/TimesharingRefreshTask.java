/*
 * Timer task: when the static klineType is "EE" it starts the timesharing thread for the activity,
 * otherwise it calls getKLineData.
 */
package com.quarilia.mit_atrade.view.Activity;

import java.util.TimerTask;

final class TimesharingRefreshTask extends TimerTask {
	final ActiyTimesharingKLine activity;

	TimesharingRefreshTask(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if ("EE".equals(ActiyTimesharingKLine.klineType)) {
			ActiyTimesharingKLine.startTimesharingThread(this.activity);
		} else {
			this.activity.getKLineData();
		}
	}
}
