package com.quarilia.mit_atrade.view.Activity;

/**
 * 获取买卖一情况线程
 */
final class TimesharingDetailThread extends Thread {
	final ActiyTimesharingKLine timesharingKLine;

	private TimesharingDetailThread(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	TimesharingDetailThread(ActiyTimesharingKLine timesharingKLine, byte unused) {
		this(timesharingKLine);
	}

	@Override
	public final void run() {
		// Runs off the UI thread once started, so getTimesharingDetail must not touch views
		// directly.
		timesharingKLine.getTimesharingDetail();
	}
}
