/*
 * Reverses the Hide listeners: it shows addOptionText, hides delOptionText and passes
 * ATradeApp.marketCodeList to favoriteManager.removeFavorite. The labels are switched before the
 * manager call, so they change even if that call throws.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

final class ShowChartClickListener implements View.OnClickListener
{
    final OTCActiyTimesharingKLine klineActivity;

    ShowChartClickListener(OTCActiyTimesharingKLine activity)
    {
        this.klineActivity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.klineActivity.addOptionText.setVisibility(View.VISIBLE);
        this.klineActivity.delOptionText.setVisibility(View.GONE);
        this.klineActivity.favoriteManager.removeFavorite(ATradeApp.marketCodeList);
    }
}
