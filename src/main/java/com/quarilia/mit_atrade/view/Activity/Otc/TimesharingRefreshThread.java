package com.quarilia.mit_atrade.view.Activity.Otc;

/**
 * Runs an activity routine on this new thread, off the main one; the byte argument is ignored.
 */
final class TimesharingRefreshThread extends Thread
{
    final OTCActiyTimesharingKLine activity;

    TimesharingRefreshThread(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    TimesharingRefreshThread(OTCActiyTimesharingKLine activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final void run()
    {
        OTCActiyTimesharingKLine.loadTimeLineData(this.activity);
    }
}
