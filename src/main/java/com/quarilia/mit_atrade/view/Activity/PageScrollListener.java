package com.quarilia.mit_atrade.view.Activity;

import android.os.SystemClock;
import android.util.Log;

import com.quarilia.mit_atrade.BLL.AChartEngine.c.h;
import com.quarilia.mit_atrade.BLL.AChartEngine.d.e;

import java.util.Map;
import java.util.SortedMap;

/**
 * 翻页监听
 */
final class PageScrollListener implements e {

	PageScrollListener(ActiyTimesharingKLine ref) {
		this.kLineActivity = ref;
	}

	final ActiyTimesharingKLine kLineActivity;

	/**
	 * Called when the K-line chart moves. It loads an older or newer page of 100 points when the
	 * visible range reaches either end.
	 */
	@Override
	public final void a() {
		if (kLineActivity.kLineView != null) {
			if (kLineActivity.kLineView.renderer != null && kLineActivity.kLineView.chart != null && kLineActivity.kLineView.chart.b_3 != null
					&& kLineActivity.kLineView.kLineData != null && kLineActivity.kLineView.kLineData.size() > 0) {
				double endX = kLineActivity.kLineView.renderer.T();
				double startX = kLineActivity.kLineView.renderer.U();
				SortedMap<Double, Double> xMap = kLineActivity.kLineView.chart.b_3.a(0).a(endX, startX,
						((h) kLineActivity.kLineView.renderer.a(0)).i());
				String topStr = xMap.lastKey().toString();
				String bottomStr = xMap.firstKey().toString();
				// X values are whole indices stored as doubles; "37.0" becomes 37.
				int topNum = Integer.valueOf(topStr.substring(0, topStr.indexOf(".")));
				int bottomNum = Integer.valueOf(bottomStr.substring(0, bottomStr.indexOf(".")));
				// SIZE in the first data row is the total number of points available.
				int dataSize = Integer.valueOf((String) ((Map) kLineActivity.kLineView.kLineData.get(0)).get("SIZE"));
				// For example page 3 needs 300 ≤ SIZE before another older page is requested.
				int nextPageSize = Integer.valueOf("100") * ActiyTimesharingKLine.klinePage;

				// Within 1000 ms of the last page change only the buttons are re-enabled, so one
				// gesture cannot turn several pages.
				if (Math.abs(SystemClock.elapsedRealtime() - kLineActivity.startTime) < 1000) {
					kLineActivity.pageUpButton.setEnabled(true);
					kLineActivity.pageDownButton.setEnabled(true);
				} else {
					// Older page: the visible range starts at index 2 or less, either finger moved
					// below its last x, and a full further page fits in SIZE. klineStartA stops
					// the same start index from paging twice.
					if (bottomNum <= 2 && ActiyTimesharingKLine.klineStartA != bottomNum && nextPageSize <= dataSize
							&& (kLineActivity.kLineView.currentX < kLineActivity.kLineView.lastX || (kLineActivity.kLineView.twoFingers && kLineActivity.kLineView.currentX2 < kLineActivity.kLineView.lastX2))) {
						ActiyTimesharingKLine.klineStartA = bottomNum;
						ActiyTimesharingKLine.klinePage += 1;
						ActiyTimesharingKLine.isLatestPage = true;
						kLineActivity.loadKLineData();
						ActiyTimesharingKLine.refreshPage(kLineActivity);
						kLineActivity.startTime = SystemClock.elapsedRealtime();
						kLineActivity.kLineView.setEnabled(false);
						Log.e("ActiyTimesharingKLine", "页增加" + ActiyTimesharingKLine.klinePage);
					} else if (ActiyTimesharingKLine.klinePage > 1 && kLineActivity.kLineView.kLineData.size() - topNum < 2
							&& kLineActivity.kLineView.kLineData.size() - topNum >= 0 && ActiyTimesharingKLine.klineStartB != topNum
							&& (kLineActivity.kLineView.currentX > kLineActivity.kLineView.lastX || (kLineActivity.kLineView.twoFingers && kLineActivity.kLineView.currentX2 > kLineActivity.kLineView.lastX2))) {
						ActiyTimesharingKLine.klineStartB = topNum;
						ActiyTimesharingKLine.isLatestPage = false;
						ActiyTimesharingKLine.klinePage -= 1;
						kLineActivity.loadKLineData();
						ActiyTimesharingKLine.refreshPage(kLineActivity);
						kLineActivity.startTime = SystemClock.elapsedRealtime();
						Log.e("ActiyTimesharingKLine", "页减少" + ActiyTimesharingKLine.klinePage);
						kLineActivity.kLineView.setEnabled(false);
					}
					kLineActivity.logDebug("页码===================>" + ActiyTimesharingKLine.klinePage);
				}
			}
		}
	}

}
