package com.quarilia.mit_atrade.view.Activity;

/**
 * 更新分时走势数据线程
 */
final class TimesharingUpdateThread extends Thread {
	final ActiyTimesharingKLine timesharingKLine;

	TimesharingUpdateThread(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	@Override
	public final void run() {
		// Runs off the UI thread once started, so requestKLineData must not touch views directly.
		ActiyTimesharingKLine.requestKLineData(timesharingKLine);
	}
}
