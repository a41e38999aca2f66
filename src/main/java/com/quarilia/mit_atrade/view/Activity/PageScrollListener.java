/*
 * Pages K-line data when the user pans the chart. Each pan reads the visible x range. Near the
 * left end it raises the static klinePage and reloads; near the right end it lowers klinePage and
 * reloads. Paging state lives in static fields of ActiyTimesharingKLine (klinePage, klineStartA,
 * klineStartB, klineInitialLoad), while startTime makes pans within one second of a load be
 * ignored.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.SystemClock;
import android.util.Log;

import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ChartListener;

import java.util.Map;
import java.util.SortedMap;

/**
 * 翻页监听
 */
final class PageScrollListener implements ChartListener {

	PageScrollListener(ActiyTimesharingKLine ref) {
		this.kLineActivity = ref;
	}

	final ActiyTimesharingKLine kLineActivity;

	@Override
	public final void panApplied() {
		if (kLineActivity.chartHight != null) {
			if (kLineActivity.chartHight.chartModel != null && kLineActivity.chartHight.chart != null && kLineActivity.chartHight.chart.dataSet != null
					&& kLineActivity.chartHight.dataList != null && kLineActivity.chartHight.dataList.size() > 0) {
				// The range is taken from series 0 between the axis minimum and maximum. The
				// integer parts of its first and last keys give the leftmost and rightmost visible
				// positions; for example, key 2.0 parses to 2.
				double endX = kLineActivity.chartHight.chartModel.getXAxisMin();
				double startX = kLineActivity.chartHight.chartModel.getXAxisMax();
				SortedMap<Double, Double> xMap = kLineActivity.chartHight.chart.dataSet.getSeriesAt(0).getRange(endX, startX,
						true);
				String topStr = xMap.lastKey().toString();
				String bottomStr = xMap.firstKey().toString();
				int topNum = Integer.valueOf(topStr.substring(0, topStr.indexOf(".")));
				int bottomNum = Integer.valueOf(bottomStr.substring(0, bottomStr.indexOf(".")));
				int dataSize = Integer.valueOf((String) ((Map) kLineActivity.chartHight.dataList.get(0)).get("SIZE"));
				// Pages hold 100 items, so page 2 needs a SIZE of at least 200.
				int nextPageSize = Integer.valueOf("100") * ActiyTimesharingKLine.klinePage;

				// Within one second of the last load, the arrows are re-enabled and no paging
				// happens.
				if (Math.abs(SystemClock.elapsedRealtime() - kLineActivity.startTime) < 1000) {
					kLineActivity.leftArr.setEnabled(true);
					kLineActivity.rightArr.setEnabled(true);
				} else {
					// Raising the page needs the left edge at index 2 or less, an edge different
					// from the last raise and enough data. The touch must also move left (current
					// x below last x), either with the first finger or with the second when two
					// fingers are down.
					if (bottomNum <= 2 && ActiyTimesharingKLine.klineStartA != bottomNum && nextPageSize <= dataSize
							&& (kLineActivity.chartHight.currentX < kLineActivity.chartHight.lastX || (kLineActivity.chartHight.twoFingers && kLineActivity.chartHight.currentX2 < kLineActivity.chartHight.lastX2))) {
						// klineStartA records this edge so the same position does not trigger
						// twice; the chart is then disabled and the load time is reset.
						ActiyTimesharingKLine.klineStartA = bottomNum;
						ActiyTimesharingKLine.klinePage += 1;
						ActiyTimesharingKLine.klineInitialLoad = true;
						kLineActivity.getKLineData();
						ActiyTimesharingKLine.clearInitialLoad(kLineActivity);
						kLineActivity.startTime = SystemClock.elapsedRealtime();
						kLineActivity.chartHight.setEnabled(false);
						Log.e("ActiyTimesharingKLine", "页增加" + ActiyTimesharingKLine.klinePage);
					} else if (ActiyTimesharingKLine.klinePage > 1 && kLineActivity.chartHight.dataList.size() - topNum < 2
							&& kLineActivity.chartHight.dataList.size() - topNum >= 0 && ActiyTimesharingKLine.klineStartB != topNum
							&& (kLineActivity.chartHight.currentX > kLineActivity.chartHight.lastX || (kLineActivity.chartHight.twoFingers && kLineActivity.chartHight.currentX2 > kLineActivity.chartHight.lastX2))) {
						// Lowering the page needs a page above 1, the right edge within the last
						// two items, an edge different from the last lowering and a rightward
						// move; klineStartB records that edge.
						ActiyTimesharingKLine.klineStartB = topNum;
						ActiyTimesharingKLine.klineInitialLoad = false;
						ActiyTimesharingKLine.klinePage -= 1;
						kLineActivity.getKLineData();
						ActiyTimesharingKLine.clearInitialLoad(kLineActivity);
						kLineActivity.startTime = SystemClock.elapsedRealtime();
						Log.e("ActiyTimesharingKLine", "页减少" + ActiyTimesharingKLine.klinePage);
						kLineActivity.chartHight.setEnabled(false);
					}
					kLineActivity.printLog("页码===================>" + ActiyTimesharingKLine.klinePage);
				}
			}
		}
	}

}
