/*
 * Decides, on each pan of the K-line chart, whether to load an older or a newer page. It first
 * checks that the chart, its params, renderer, data set and data list exist and that the list is
 * non-empty. It then takes the first series' entries inside the visible X range and cuts the
 * largest and smallest keys to integers. A leftward drag raises pageNumber and a rightward drag
 * lowers it. Either change restarts the load task, stamps startTime and disables the chart, and
 * events within one second of that stamp do no paging.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.SortedMap;

final class ChartPageChangeListener implements com.quarilia.mit_atrade.BLL.AChartEngine.tools.ChartListener
{
    final OTCActiyTimesharingKLine activity;

    ChartPageChangeListener(OTCActiyTimesharingKLine activity)
    {
        this.activity = activity;
    }

    @Override
    public final void panApplied()
    {
        if (this.activity.klineChart != null && this.activity.klineChart.chartParams != null
                && this.activity.klineChart.renderer != null
                && this.activity.klineChart.renderer.dataSet != null
                && this.activity.klineChart.dataList != null
                && this.activity.klineChart.dataList.size() > 0)
        {
            double lowBound = this.activity.klineChart.chartParams.getXAxisMin();
            double maxBound = this.activity.klineChart.chartParams.getXAxisMax();
            SortedMap priceSet = this.activity.klineChart.renderer.dataSet.getSeriesAt(0).getRange(lowBound,
                    maxBound,
                    true);
            // The keys are cut at the dot of their text form, so 3.0 gives 3 and 1.75 gives 1; no
            // rounding happens.
            String maxPrice = ((Double) priceSet.lastKey()).toString();
            String minPrice = ((Double) priceSet.firstKey()).toString();
            int maxShowPrice = Integer.valueOf(maxPrice.substring(0, maxPrice.indexOf(".")));
            int minShowPrice = Integer.valueOf(minPrice.substring(0, minPrice.indexOf(".")));

            // size is the SIZE field of the first data row, parsed from a String.
            int size = Integer.valueOf((String) ((Map) this.activity.klineChart.dataList
                    .get(0)).get("SIZE"));
            // Allows 100 rows per page: at page 2, pageSize is 200, so a further older page needs
            // SIZE of at least 200.
            int pageSize = Integer.valueOf("100").intValue() * this.activity.pageNumber;
            // Ignore scroll events right after a page change
            if (Math.abs(SystemClock.elapsedRealtime() - this.activity.startTime) < 1000)
            {
                this.activity.leftArrow.setEnabled(true);
                this.activity.rightArrow.setEnabled(true);
            }
            else
            {
                // An older page needs all of these: the smallest visible key is at most 2, it
                // differs from pendingCountA, SIZE covers pageSize, and there is a leftward drag
                // or a pinch that shrank the span. Example: page 1, SIZE 300, min key 1 and
                // pendingCountA 0 give page 2. The differing key keeps repeated pans at one spot
                // from firing twice.
                if (minShowPrice <= 2 && this.activity.pendingCountA != minShowPrice
                        && pageSize <= (size)
                        && (this.activity.klineChart.currentX < this.activity.klineChart.startX
                                || this.activity.klineChart.multiTouch
                                && this.activity.klineChart.currentSpan < this.activity.klineChart.startSpan))
                {
                    this.activity.pendingCountA = minShowPrice;
                    this.activity.pageNumber = this.activity.pageNumber + 1;
                    OTCActiyTimesharingKLine.latestPageFlag = true;

                    OTCActiyTimesharingKLine.markFirstLoadDone(this.activity);
                    this.activity.startKLineTask();
                    this.activity.startTime = SystemClock.elapsedRealtime();
                    this.activity.klineChart.setEnabled(false);

                    Log.e("OTCActiyTimesharingKLine", "页增加" + this.activity.pageNumber);
                }
                else if (this.activity.pageNumber > 1
                        && ((this.activity.klineChart.dataList.size() - maxShowPrice) < 2)
                        && ((this.activity.klineChart.dataList.size() - maxShowPrice) >= 0)
                        && this.activity.pendingCountB != maxShowPrice
                        && (this.activity.klineChart.currentX > this.activity.klineChart.startX
                                || this.activity.klineChart.multiTouch
                                && this.activity.klineChart.currentSpan > this.activity.klineChart.startSpan))
                {
                    // Reached when pageNumber is above 1 and the largest visible key is 0 or 1
                    // below the data list size. The key must also differ from pendingCountB, and
                    // there must be a rightward drag or a widening pinch. Example: 100 rows, max
                    // key 99 and page 3 give page 2.
                    OTCActiyTimesharingKLine.latestPageFlag = false;
                    this.activity.pendingCountB = maxShowPrice;
                    this.activity.pageNumber = this.activity.pageNumber - 1;

                    OTCActiyTimesharingKLine.markFirstLoadDone(this.activity);
                    this.activity.startKLineTask();
                    this.activity.startTime = SystemClock.elapsedRealtime();

                    Log.e("OTCActiyTimesharingKLine", "页减少" + this.activity.pageNumber);
                    this.activity.klineChart.setEnabled(false);
                }

                // Logged for every event past the one-second window, whether or not the page
                // changed.
                this.activity.logMessage("页码===================>" + this.activity.pageNumber);
            }
        }
    }
}
