/*
 * On click, addOptionText is hidden and delOptionText shown, and then the app-wide
 * ATradeApp.marketCodeList goes to favoriteManager.addFavorite. This matches
 * HideChartClickListener and HideKLineClickListener line for line.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

final class HideTimesharingClickListener implements View.OnClickListener
{

    final OTCActiyTimesharingKLine klineActivity;

    HideTimesharingClickListener(OTCActiyTimesharingKLine activity)
    {
        this.klineActivity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.klineActivity.addOptionText.setVisibility(View.GONE);
        this.klineActivity.delOptionText.setVisibility(View.VISIBLE);
        this.klineActivity.favoriteManager.addFavorite(ATradeApp.marketCodeList);
    }
}
