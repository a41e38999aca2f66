package com.quarilia.mit_atrade.view.Activity.Otc;

/**
 * Runs an activity routine on this new thread.
 */
final class TimesharingLoadThread extends Thread
{
    final OTCActiyTimesharingKLine activity;

    TimesharingLoadThread(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        OTCActiyTimesharingKLine.loadKLineData(this.activity);
    }
}
