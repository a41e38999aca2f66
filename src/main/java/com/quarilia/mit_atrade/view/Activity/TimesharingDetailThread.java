package com.quarilia.mit_atrade.view.Activity;

/**
 * 获取买卖一情况线程
 */
final class TimesharingDetailThread extends Thread {
	final ActiyTimesharingKLine timesharingKLine;

	TimesharingDetailThread(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	@Override
	public final void run() {
		// Runs off the UI thread once started, so requestTimesharingData must not touch views
		// directly.
		ActiyTimesharingKLine.requestTimesharingData(timesharingKLine);
	}
}
