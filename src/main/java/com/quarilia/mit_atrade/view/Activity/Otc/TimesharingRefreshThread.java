package com.quarilia.mit_atrade.view.Activity.Otc;

/**
 * Runs an activity routine on this new thread, off the main one.
 */
final class TimesharingRefreshThread extends Thread
{
    final OTCActiyTimesharingKLine activity;

    TimesharingRefreshThread(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        OTCActiyTimesharingKLine.loadTimeLineData(this.activity);
    }
}
