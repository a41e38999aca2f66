package com.quarilia.mit_atrade.view.Activity.Otc;

/**
 * Runs an activity routine on this new thread; the byte argument is ignored.
 */
final class TimesharingLoadThread extends Thread
{
    final OTCActiyTimesharingKLine activity;

    TimesharingLoadThread(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    TimesharingLoadThread(OTCActiyTimesharingKLine activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final void run()
    {
        OTCActiyTimesharingKLine.loadKLineData(this.activity);
    }
}
