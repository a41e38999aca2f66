package com.quarilia.mit_atrade.view.Activity.Otc;

import java.util.TimerTask;

/**
 * 刷新计时器任务
 * 
 */
final class RefreshTimerTask extends TimerTask
{

	/**
	 * 分时线
	 */
	final OTCActiyTimesharingKLine kLine;

	/**
	 * 构造方法
	 * 
	 * @param kLineTime
	 */
	RefreshTimerTask(OTCActiyTimesharingKLine kLineTime)
	{
		this.kLine = kLineTime;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run()
	{
		// Runs on the Timer thread. Only klineType "EE" reloads the time line; any other value, null
		// included, reloads the K-line.
		if ("EE".equals(OTCActiyTimesharingKLine.klineType))
		{
			OTCActiyTimesharingKLine.startRefreshThread(this.kLine);
		}
		else
		{
			this.kLine.startKLineTask();
		}

	}

}
