package com.quarilia.mit_atrade.BLL;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.CategorySeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.DashStyle;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Map;

/**
 * 构建图表需要的各种数据工具类. <br>
 * 
 */
public final class ChartFactory extends BaseService {

	/** 坐标内容size */
	public static int textSize = ScreenMetrics.getInstance().scale(10);

	/**
	 * 功能描述：构建持仓量的直方图 <br>
	 * 
	 * @param contractSet
	 *            持仓量数据
	 * @return 数据集
	 */
	public static ChartDataset createContractDataset(ArrayList contractSet) {
		ChartDataset dataset = new ChartDataset();// 数据列表
		CategorySeries series = new CategorySeries("");
		for (int i = 0; i < contractSet.size(); i++) {
			// One value per record, in list order. An empty list gives an empty series.
			series.add(NumberUtil.toDouble((String) ((Map) contractSet.get(i)).get("CONTNUM")));
		}
		// The dataset holds exactly one series, so it pairs with a renderer that has a single
		// series renderer.
		dataset.addSeries(series.toXYSeries());// 一条持仓量柱状图

		return dataset;
	}

	/**
	 * 功能描述：构建价格数据直方图 <br>
	 * 
	 * @param trendSet
	 *            价格数据列表
	 * @param type
	 *            为1时构建成交量，否则构建均价与现价
	 * @return 数据集
	 */
	public static ChartDataset createPriceDataset(ArrayList trendSet, String type) {
		ChartDataset dataset = new ChartDataset();// 数据列表
		// Type "1" yields one series and any other type yields two. This matches
		// createTradingRenderer, which adds a second renderer only for type "0".
		if (type.equals("1")) {// 成交量
			ChartSeries dailyTurnoverSeries = new ChartSeries("成交量");
			// The labels are "0".."n-1" and are parsed back to doubles, so the x values run 0 to
			// n-1.
			String[] xLabels = createIndexLabels(trendSet.size());
			for (int i = 0; i < trendSet.size(); i++) {
				dailyTurnoverSeries.add(NumberUtil.toDouble(xLabels[i]), NumberUtil.toDouble((String) ((Map) trendSet.get(i)).get("NOWNUM")));// 成交量

			}
			dataset.addSeries(dailyTurnoverSeries);// 一条柱状图
		} else {
			// 均价与现价
			ChartSeries averageSeries = new ChartSeries("均价");
			ChartSeries priceSeries = new ChartSeries("现价");
			String[] xLabels = createIndexLabels(trendSet.size());
			Log.e("BLLACharts", "######本次数据量大小######" + trendSet.size());
			for (int i = 0; i < trendSet.size(); i++) {
				averageSeries.add(NumberUtil.toDouble(xLabels[i]), NumberUtil.toDouble((String) ((Map) trendSet.get(i)).get("AVGPRICE")));
				priceSeries.add(NumberUtil.toDouble(xLabels[i]), NumberUtil.toDouble((String) ((Map) trendSet.get(i)).get("NEWPRICE")));

			}
			Log.e("BLLACharts", "######均价线大小：" + averageSeries.getItemCount() + ";现价线大小：" + priceSeries.getItemCount() + "######");
			// This branch needs trendSet to hold at least one record, because the last record is
			// read for this log.
			Log.e("BLLACharts", "######最后一条记录时间######" + (String) ((Map) trendSet.get(trendSet.size() - 1)).get("HQTIME"));
			dataset.addSeries(averageSeries);// 一条均价线
			dataset.addSeries(priceSeries);// 一条现价线
		}
		return dataset;

	}

	/**
	 * 功能描述：构建走势直方图渲染器 <br>
	 * 
	 * @param trendSet
	 *            数据
	 * @param tabType
	 *            图表类型
	 * @param maxVisibleRange
	 *            X轴可见的数据条数
	 * @param canScroll
	 *            是否支持滚动
	 * @param screenMode
	 *            屏幕模式标识
	 * @return 渲染器
	 */
	public static ChartRenderer createTimelineRenderer(ArrayList trendSet, String tabType, int maxVisibleRange, boolean canScroll, int screenMode) {

		ChartRenderer renderer = new ChartRenderer();

		int dataSize = trendSet.size();
		// 设置曲线样式
		SeriesRenderer yellowRenderer = new SeriesRenderer();
		// Only one series renderer is added, so this renderer fits single-series datasets.
		yellowRenderer.setColor(colorAmount);
		yellowRenderer.setLineWidth(2.6f);
		renderer.addSeriesRenderer(yellowRenderer);

		// Both the initial x range and the pan limits run from 1 to dataSize, and y is left at
		// 0..0.
		renderer.setInitialRange(new double[] { 1, dataSize, 0, 0 });
		// 设置边距
		int leftMargin = ScreenMetrics.getInstance().scale(35);
		int rightMargin = ScreenMetrics.getInstance().scale(5);

		renderer.setXLabels(0);
		renderer.setYLabels(0);

		// Tab type "3" gets amount-colored axes and a top margin of 5. Every other tab gets red
		// axes and a top margin of 35.
		if (tabType.equals("3")) {
			renderer.setAxesColor(colorAmount);
			renderer.setMargins(new int[] { 5, leftMargin, 1, rightMargin });
		} else {
			renderer.setAxesColor(colorRed);
			renderer.setMargins(new int[] { 35, leftMargin, 3, rightMargin });
		}

		renderer.setPanLimits(new double[] { 1, dataSize, 0, 0 });

		renderer.setPanEnabled(true);
		renderer.setShowTickMarks(false);

		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setApplyBackgroundColor(true);

		renderer.setBackgroundColor(Color.rgb(35, 37, 39));
		renderer.setXLabelsColor(colorWhite4);
		renderer.setYLabelsColor(colorWhite4);
		renderer.setGridColor(colorWhite3);
		renderer.setLabelsTextSize((float) textSize);// 设置字体大小
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setMarginsColor(Color.rgb(35, 37, 39));
		renderer.setShowGrid(false);
		renderer.setLabelsColor(colorWhite4);
		renderer.setShowLegend(false);
		renderer.setShowAxes(true);

		renderer.setZoomEnabled(true);

		// 根据条件设置X轴范围
		if (canScroll == true) {// 支持滚动时只显示最后一屏数据
			// Shows only the last screen. Example: with dataSize 100 and maxVisibleRange 60, the
			// axis runs 41..100, which is exactly 60 points.
			if (dataSize >= maxVisibleRange) {
				renderer.setXAxisMin((double) (dataSize - maxVisibleRange + 1));
				renderer.setXAxisMax((double) dataSize);
			} else if (dataSize < maxVisibleRange && screenMode != 1) {

				// When the data is shorter than one screen, the axis still spans
				// 1..maxVisibleRange. Example: 30 points with a range of 60 fill the left half.
				renderer.setXAxisMin(1.0);
				renderer.setXAxisMax((double) maxVisibleRange);

			} else {
				renderer.setXAxisMin(1.0);
				renderer.setXAxisMax((double) maxVisibleRange);
			}
		} else {
			// Without scrolling, the axis always shows 1..maxVisibleRange, whatever dataSize is.
			renderer.setXAxisMin(1.0);
			renderer.setXAxisMax((double) maxVisibleRange);
		}

		renderer.setAntialiasing(true);

		return renderer;
	}

	/**
	 * 功能描述：构建x轴坐标 <br>
	 * 返回类型： String[]
	 * 
	 * @param length
	 *            数据长度
	 * @return 从0开始的序号
	 */
	private static String[] createIndexLabels(int length) {
		String[] xIndexLabels = new String[length];
		for (int i = 0; i < xIndexLabels.length; i++) {
			// Example: length 3 gives {"0","1","2"}. Length 0 gives an empty array.
			xIndexLabels[i] = i + "";
		}

		return xIndexLabels;
	}

	/**
	 * 功能描述：构建走势图渲染器 <br>
	 * 
	 * @param trendSet
	 *            走势数据
	 * @param dayNightTrading
	 *            交易时段
	 * @param type
	 *            为0时添加现价线，为1时按成交量设置Y轴
	 * @return 渲染器
	 */
	public static ChartRenderer createTradingRenderer(ArrayList trendSet, ArrayList dayNightTrading, String type) {
		ChartRenderer renderer = new ChartRenderer();// 设置渲染器

		// 到当前时段为止的累计分钟数
		int tempTimeLength = 0;
		String tempEndTimeStr = "";
		// 到上一时段为止的累计分钟数
		int timeLength = 0;

		// 按交易时段设置X轴标签
		for (int i = 0; i < dayNightTrading.size(); i++) {
			Map tempMap = (Map) dayNightTrading.get(i);
			tempTimeLength += CommonUtil.getMinutesBetween((String) tempMap.get("BEGINTIME"), (String) tempMap.get("ENDTIME"), "hh:mm");

			// A single session gets only its begin label at 0 and its end label at its length.
			if (dayNightTrading.size() == 1) {
				renderer.addXTextLabel(0.0, (String) tempMap.get("BEGINTIME"));
				renderer.addXTextLabel(tempTimeLength, (String) tempMap.get("ENDTIME"));

			} else if (dayNightTrading.size() == 2) {

				if (i == 0) {
					renderer.addXTextLabel(0.0, (String) tempMap.get("BEGINTIME"));

				} else if (i == 1) {
					// At a session boundary, one label joins the previous session's end time and
					// this session's begin time, separated by "/".
					renderer.addXTextLabel(timeLength, tempEndTimeStr + "/" + (String) tempMap.get("BEGINTIME"));
					renderer.addXTextLabel(tempTimeLength, (String) tempMap.get("ENDTIME"));

				}
				tempEndTimeStr = (String) tempMap.get("ENDTIME");

			} else {

				if (i == 0) {
					renderer.addXTextLabel(0.0, (String) tempMap.get("BEGINTIME"));

				} else if (i == dayNightTrading.size() - 1) {
					renderer.addXTextLabel(timeLength, tempEndTimeStr + "/" + (String) tempMap.get("BEGINTIME"));
					renderer.addXTextLabel(tempTimeLength, (String) tempMap.get("ENDTIME"));

				} else {
					// Middle sessions, present only when there are three or more, get just the
					// joined label at their start.
					renderer.addXTextLabel(timeLength, tempEndTimeStr + "/" + (String) tempMap.get("BEGINTIME"));

				}
				tempEndTimeStr = (String) tempMap.get("ENDTIME");
			}

			// Updated after the labels are placed, so the next session's joined label lands at
			// this session's end.
			timeLength = tempTimeLength;
		}

		renderer.setXAxisMin(0.0);// 起始X轴坐标
		// The axis width equals the total session minutes. An empty session list gives an axis of
		// 0..0.
		renderer.setXAxisMax((double) tempTimeLength);

		renderer.setShowTextLabelGrid(true);
		// 设置曲线样式
		SeriesRenderer yellowRenderer = new SeriesRenderer();
		yellowRenderer.setColor(colorAmount);
		yellowRenderer.setLineWidth(1.4f);
		renderer.addSeriesRenderer(yellowRenderer);

		// Type "0" gives two series renderers, matching the two-series dataset from
		// createPriceDataset.
		if (type.equals("0")) {
			SeriesRenderer whiteRenderer = new SeriesRenderer();
			// 现价线添加
			whiteRenderer.setColor(colorWhite2);
			whiteRenderer.setLineWidth(1.4f);
			whiteRenderer.setStroke(DashStyle.SOLID);

			renderer.addSeriesRenderer(whiteRenderer);

		}

		// 设置边距
		renderer.setMargins(new int[] { 5, 8, 3, 8 });

		renderer.setBackgroundColor(Color.rgb(35, 37, 39));

		renderer.setMarginsColor(Color.rgb(35, 37, 39));
		renderer.setApplyBackgroundColor(true);
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setXLabels(0);
		renderer.setAntialiasing(true);

		renderer.setLabelsColor(colorWhite4);
		renderer.setShowGrid(false);
		renderer.setYLabelsPadding(-2);

		int dataCount = trendSet.size();
		// The price reference point is the first record's SETPRICE, so trendSet must not be empty.
		double closedPrice = NumberUtil.toDouble((String) ((Map) trendSet.get(0)).get("SETPRICE"));// 价格参照点
		double highestPrice = 0.0;
		// A large starting value, so that any nonzero LOWPRICE replaces it. Records with LOWPRICE
		// 0 are skipped.
		double lowestPrice = 99999999d;
		// Starts from the first record's volume rather than 0, and the loop keeps the largest
		// NOWNUM.
		double maxTurnover = NumberUtil.toDouble((String) ((Map) trendSet.get(0)).get("NOWNUM"));

		for (int i = 0; i < dataCount; i++) {
			Map map = (Map) trendSet.get(i);

			/**
			 * 最高价
			 */
			if (highestPrice < NumberUtil.toDouble((String) map.get("HIGHPRICE"))) {
				highestPrice = NumberUtil.toDouble((String) map.get("HIGHPRICE"));
			}

			/**
			 * 最低价(忽略0)
			 */
			if (lowestPrice > NumberUtil.toDouble((String) map.get("LOWPRICE")) && NumberUtil.toDouble((String) map.get("LOWPRICE")) != 0.0) {
				lowestPrice = NumberUtil.toDouble((String) map.get("LOWPRICE"));
			}

			if (maxTurnover < NumberUtil.toDouble((String) map.get("NOWNUM"))) {
				maxTurnover = NumberUtil.toDouble((String) map.get("NOWNUM"));
			}

		}// 遍历结束

		// 成交量作为Y轴值最大取值
		if (type.equals("1")) {
			if (maxTurnover == 0) {
				// An all-zero volume would give a zero-height axis, so 1000 is used as the top
				// instead.
				maxTurnover = 1000.0;
			}

			renderer.setYAxisMin(0.0);
			renderer.setYAxisMax(maxTurnover);

			// Only the top and middle of the volume axis get text labels.
			renderer.addYTextLabel(maxTurnover, NumberUtil.formatLabel(maxTurnover + ""));
			renderer.addYTextLabel(maxTurnover / 2.0, NumberUtil.formatLabel(maxTurnover / 2.0 + ""));

		} else {
			double yMin, yMax, calculateRate;
			/**
			 * 以 closedPrice 为中心， 取 highestPrice 与 lowestPrice 距 closedPrice 较大的差值
			 * 作为 Y 轴上下取值范围
			 **/
			if (Math.abs(highestPrice - closedPrice) > Math.abs(closedPrice - lowestPrice)) {
				calculateRate = Math.abs(highestPrice - closedPrice);
			} else {
				calculateRate = Math.abs(closedPrice - lowestPrice);
			}
			// Example: a distance of 0 at price 3000 becomes round(150) = 150. A distance of 0.4
			// becomes 1, a distance of 4 becomes 5, and a distance of 30 stays 30.
			if (calculateRate <= 0) {
				calculateRate = Math.round(closedPrice * 0.05);
			} else if (calculateRate > 0 && calculateRate < 1) {
				calculateRate = 1;
			} else if (calculateRate <= 10) {
				calculateRate++;
			}

			// Example: closedPrice 3000 with rate 30 gives a margin of round(1.5) = 2, so the axis
			// runs 2968..3032.
			if (!(closedPrice - calculateRate - Math.round(calculateRate * 0.05) <= 0)) {
				// 上下各留出5%的余量
				yMin = closedPrice - calculateRate - Math.round(calculateRate * 0.05);
				yMax = closedPrice + calculateRate + Math.round(calculateRate * 0.05);

				renderer.setYAxisMin(yMin);
				renderer.setYAxisMax(yMax);
				renderer.addYTextLabel(closedPrice - calculateRate - Math.round(calculateRate * 0.05), NumberUtil.formatDecimal((closedPrice - calculateRate - Math.round(calculateRate * 0.05)) + "", 2));
				renderer.addYTextLabel(closedPrice + calculateRate + Math.round(calculateRate * 0.05), NumberUtil.formatDecimal(((closedPrice) + calculateRate + Math.round(calculateRate * 0.05)) + "", 2));

			} else {
				// 留出余量后下限会不大于0时不留余量
				renderer.setYAxisMin(closedPrice - calculateRate);
				renderer.setYAxisMax(closedPrice + calculateRate);
				renderer.addYTextLabel(closedPrice - calculateRate, NumberUtil.formatDecimal((closedPrice - calculateRate) + "", 2));
				renderer.addYTextLabel(closedPrice + calculateRate, NumberUtil.formatDecimal(((closedPrice) + calculateRate) + "", 2));
			}

			// With the bottom and top labels, this middle label makes three Y labels, each with
			// two decimals.
			renderer.addYTextLabel(closedPrice, NumberUtil.formatDecimal((closedPrice) + "", 2));

		}
		renderer.setShowDashedGrid(true);
		renderer.setXLabelsColor(colorWhite4);
		renderer.setYLabelsColor(colorWhite4);
		renderer.setLabelsTextSize((float) textSize);// 设置字体大小
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowTickMarks(false);
		renderer.setShowLegend(false);
		return renderer;
	}

	/**
	 * 功能描述：校验渲染器数量和数据集数量一致 <br>
	 * 
	 * @param dataset
	 *            数据集
	 * @param renderer
	 *            渲染器
	 */
	public static void checkDatasetRenderer(ChartDataset dataset, ChartRenderer renderer) {
		// Throws IllegalArgumentException when either argument is null or when
		// dataset.getSeriesCount() differs from renderer.getSeriesRendererCount().
		if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be "
					+ "not null and should have the same number of series");
		}
	}

}
