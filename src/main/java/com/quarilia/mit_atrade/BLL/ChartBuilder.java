package com.quarilia.mit_atrade.BLL;

import android.graphics.Color;
import android.graphics.Paint;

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

public final class ChartBuilder extends BaseService {
    /**
     * Scaled once at class load from 10 and used by both renderers as the label text size; it is
     * public and non-final, so changing it affects every renderer built afterwards.
     */
    public static int lineWidth;
    static {
        lineWidth = ScreenMetrics.getInstance().scale(10);
    }
    /**
     * Reads each row's CONTNUM in list order into an untitled category series, which is converted
     * to one XY series; an empty list still gives a dataset with one series that has no points.
     */
    public static ChartDataset buildContNumSeries(ArrayList cpritemslist) {
        ChartDataset ret = new ChartDataset();
        CategorySeries itemData = new CategorySeries("");
        for (int i = 0; i < cpritemslist.size(); i++) {
            itemData.add(NumberUtil.toDouble((String)
                    ((Map) cpritemslist.get(i)).get("CONTNUM")));
        }
        ret.addSeries(itemData.toXYSeries());
        return ret;
    }

    /**
     * Builds the volume series when buildType is "1", otherwise the price series.
     *
     * @param cpritemslist 价格数据
     * @param buildType    类型
     * @return 数据集
     */
    public static ChartDataset buildPriceOrVolumeSeries(ArrayList cpritemslist,
                                                        String buildType) {
        ChartDataset ret = new ChartDataset();

        // Any buildType other than exactly "1" produces the price series; a null buildType throws
        // NullPointerException here.
        if (buildType.equals("1")) {
            //成交量
            ChartSeries itemData = new ChartSeries("成交量");
            // The labels "0", "1", ... are parsed back to doubles, so x equals the row index: five
            // rows get x values 0.0 through 4.0.
            String[] labels = buildIndexLabels(cpritemslist.size());
            for (int i = 0; i < cpritemslist.size(); i++) {
                itemData.add(NumberUtil.toDouble(labels[i]), NumberUtil.toDouble((String) ((Map<String, Object>) cpritemslist.get(i)).get("NOWNUM")));
            }
            ret.addSeries(itemData);
        } else {
            //现价
            ChartSeries itemData = new ChartSeries("现价");
            String[] labels = buildIndexLabels(cpritemslist.size());
            // Only logs the last row's HQTIME, but with an empty list get(size() - 1) is get(-1)
            // and throws, so this branch needs at least one row while the volume branch accepts
            // none.
            CommonUtil.log("OTCBLLACharts",
                    "分时数据最后一条数据时间====>" + (String) ((Map<String, Object>) cpritemslist.get(cpritemslist.size() - 1)).get("HQTIME"),
                    901);
            for (int i = 0; i < cpritemslist.size(); i++) {
                itemData.add(NumberUtil.toDouble(labels[i]),
                        NumberUtil.toDouble((String) ((Map<String, Object>) cpritemslist.get(i)).get("NEWPRICE")));
            }

            ret.addSeries(itemData);
        }
        return ret;
    }

    /**
     * The x axis counts row positions from 1 to the row count and shows a window of
     * maxRequiredScreenCount positions; businesstype changes only axis colour and margins, and
     * mode does not change the result because both shorter-list branches set the same range.
     */
    public static ChartRenderer buildXRangeRenderer(ArrayList cpritemslist,
                                                    String businesstype, int maxRequiredScreenCount, boolean isruntime,
                                                    int mode) {
        ChartRenderer renderer = new ChartRenderer();
        int itemslist_length = cpritemslist.size();
        SeriesRenderer r = new SeriesRenderer();
        r.setColor(CommonUtil.COLOR_SERIES_LINE);
        r.setLineWidth(2.6f);
        renderer.addSeriesRenderer(r);
        renderer.setInitialRange(new double[]{1, itemslist_length, 0, 0});

        int leftTextSize = ScreenMetrics.getInstance().scale(35);
        renderer.setXLabels(0);
        renderer.setYLabels(0);
        int textsize = ScreenMetrics.getInstance().scale(18);
        // For "3" the first and third margin values shrink to 5 and 1; otherwise they are 35 and
        // the scaled 18, while the second and fourth stay leftTextSize and 15.
        if (businesstype.equals("3")) {
            renderer.setAxesColor(CommonUtil.COLOR_SERIES_LINE);
            renderer.setMargins(new int[]{5, leftTextSize, 1, 15});
        } else {
            renderer.setAxesColor(CommonUtil.COLOR_BACKGROUND);
            renderer.setMargins(new int[]{35, leftTextSize, textsize, 15});
        }
        renderer.setPanLimits(new double[]{1, itemslist_length, 0, 0});
        renderer.setPanEnabled(true);
        renderer.setShowTickMarks(false);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.rgb(35, 37, 39));
        renderer.setXLabelsColor(CommonUtil.COLOR_AXIS_LABEL);
        renderer.setYLabelsColor(CommonUtil.COLOR_AXIS_LABEL);
        renderer.setGridColor(CommonUtil.COLOR_GRID);
        renderer.setLabelsTextSize((float) lineWidth);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setMarginsColor(Color.rgb(35, 37, 39));
        renderer.setShowGrid(false);

        renderer.setLabelsColor(CommonUtil.COLOR_AXIS_LABEL);
        renderer.setShowLegend(false);
        renderer.setShowAxes(true);
        renderer.setZoomEnabled(true);

        // 实时模式下数据超过一屏时只显示最后一屏
        if (isruntime) {
            // Example: 300 rows with a screen count of 240 give x from 61 to 300, exactly 240
            // positions ending at the newest row; 240 rows give 1 to 240.
            if (itemslist_length >= maxRequiredScreenCount) {
                renderer.setXAxisMin((double) (itemslist_length - maxRequiredScreenCount + 1));
                renderer.setXAxisMax((double) itemslist_length);
            } else if (itemslist_length < maxRequiredScreenCount && mode != 1) {
                // 100 rows with a screen count of 240 show 1 to 240, leaving the right part of the
                // window empty; outside real-time mode the window also always starts at 1.
                renderer.setXAxisMin(1.0);
                renderer.setXAxisMax((double) maxRequiredScreenCount);
            } else {
                renderer.setXAxisMin(1.0);
                renderer.setXAxisMax((double) maxRequiredScreenCount);
            }
        } else {
            renderer.setXAxisMin(1.0);
            renderer.setXAxisMax((double) maxRequiredScreenCount);
        }
        renderer.setAntialiasing(true);
        return renderer;
    }

    /**
     * x runs in minutes across all sessions in businstimelist; buildType "1" gives a volume axis
     * from 0, anything else a price axis centred on the first row's SETPRICE.
     */
    public static ChartRenderer buildTimeSeriesRenderer(
            ArrayList cpritemslist, ArrayList businstimelist, String buildType) {
        ChartRenderer renderer = new ChartRenderer();
        int timeTotal = 0;
        int timelistsize = businstimelist.size();
        Map<String, String> singleBusinTimeslot;
        // timeTotal is a running sum, so an ENDTIME label sits at the minutes accumulated through
        // its session. Example: if getMinutesBetween gives 150 and then 90, the first BEGINTIME is
        // labelled at 0, the second ENDTIME at 240, and the axis runs 0 to 240. Only the first
        // BEGINTIME and last ENDTIME are labelled; an empty list gives no labels and an axis from
        // 0 to 0.
        for (int i = 0; i < timelistsize; i++) {
            singleBusinTimeslot = (Map) businstimelist.get(i);
            timeTotal = (int) (CommonUtil.getMinutesBetween((String) singleBusinTimeslot.get(
                    "BEGINTIME"), (String) singleBusinTimeslot.get("ENDTIME"), "hh:mm") + timeTotal);
            if (timelistsize == 1) {
                renderer.addXTextLabel(0.0, (String) singleBusinTimeslot.get("BEGINTIME"));
                renderer.addXTextLabel(timeTotal, (String) singleBusinTimeslot.get("ENDTIME"));
            } else if (timelistsize == 2) {
                if (i == 0) {
                    renderer.addXTextLabel(0.0, (String) singleBusinTimeslot.get("BEGINTIME"));
                } else if (i == 1) {
                    renderer.addXTextLabel(timeTotal, (String) singleBusinTimeslot.get("ENDTIME"));
                }
                singleBusinTimeslot.get("ENDTIME");
            } else {
                if (i == 0) {
                    renderer.addXTextLabel(0.0, (String) singleBusinTimeslot.get("BEGINTIME"));
                } else if (i == timelistsize - 1) {
                    renderer.addXTextLabel(timeTotal, (String) singleBusinTimeslot.get("ENDTIME"));
                }
                singleBusinTimeslot.get("ENDTIME");
            }
        }
        renderer.setXAxisMin(0.0);
        renderer.setXAxisMax((double) timeTotal);
        renderer.setShowTextLabelGrid(true);

        SeriesRenderer r = new SeriesRenderer();
        r.setColor(CommonUtil.COLOR_TIME_LINE);
        r.setLineWidth(1.4f);
        r.setStroke(DashStyle.SOLID);
        renderer.addSeriesRenderer(r);
        renderer.setMargins(new int[]{5, 8, ScreenMetrics.getInstance().scale(18), 8});
        renderer.setBackgroundColor(Color.rgb(35, 37, 39));
        renderer.setMarginsColor(Color.rgb(35, 37, 39));
        renderer.setApplyBackgroundColor(true);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setXLabels(0);
        renderer.setAntialiasing(true);

        renderer.setGridColor(Color.rgb(50, 50, 50));
        renderer.setShowGrid(false);
        renderer.setYLabelsPadding(-2);
        double min, max;
        double mid, amountMin, amountMax, vol, stepsize;
        int itemslistlength = cpritemslist.size();
        // The first row supplies the centre price and the starting volume, so an empty
        // cpritemslist throws here.
        mid = NumberUtil.toDouble((String) ((Map) cpritemslist.get(0)).get("SETPRICE"));
        max = 0;
        // max starts at 0 and min at 99999999; zero LOWPRICE values are skipped, so if every row
        // has one, min keeps its starting value.
        min = 99999999;
        vol = NumberUtil.toDouble((String) ((Map) cpritemslist.get(0)).get("NOWNUM"));
        for (int i = 0; i < itemslistlength; i++) {
            if (max < NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("HIGHPRICE"))) {
                max = NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("HIGHPRICE"));
            }
            if (min > NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("LOWPRICE")) && NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("LOWPRICE")) != 0) {
                min = NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("LOWPRICE"));
            }
            if (vol < NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("NOWNUM"))) {
                vol = NumberUtil.toDouble((String) ((Map) cpritemslist.get(i)).get("NOWNUM"));
            }
        }
        if (buildType.equals("1")) {
            // A top volume of 0 becomes 1000 so the axis has nonzero height; labels sit at the top
            // and half of it, for example 1000 and 500.
            if (vol == 0) {
                vol = 1000;
            }
            renderer.setYAxisMin(0.0);
            renderer.setYAxisMax(vol);
            renderer.addYTextLabel(vol, NumberUtil.formatVolume(vol + ""));
            renderer.addYTextLabel(vol / 2, NumberUtil.formatVolume(vol / 2 + ""));
        } else {
            // amountMin is the high's distance from mid and amountMax the low's; stepsize takes
            // the larger. Example: mid 100, high 104, low 97 give 4 and 3, so stepsize 4.
            amountMin = Math.abs(max - mid);
            amountMax = Math.abs(mid - min);
            if (amountMin > amountMax) stepsize = amountMin;
            else
                stepsize = amountMax;
            // Only one adjustment applies: both distances 0 gives mid times 5% rounded, 5 for mid
            // 100; values in (0,1) become 1; 1 to 10 get 1 added, so 4 becomes 5; above 10 is
            // kept.
            if (stepsize <= 0) {
                stepsize = Math.round(mid * 0.05); //5%
            } else if (stepsize > 0 && stepsize < 1) {
                stepsize = 1;
            } else if (stepsize <= 10) {
                stepsize = stepsize + 1;
            }
            // Padding is Math.round(stepsize * 0.05), which stays 0 below a stepsize of 10. It is
            // added on both sides only when the padded lower bound stays above 0, otherwise the
            // range is the unpadded mid plus or minus stepsize. Example: stepsize 5 and mid 100
            // give 95 to 105; stepsize 40 and mid 30 give -10 to 70.
            if (mid - stepsize - Math.round(stepsize * 0.05) <= 0) {
                renderer.setYAxisMin(mid - stepsize);
                renderer.setYAxisMax(mid + stepsize);
                renderer.addYTextLabel(mid - stepsize, NumberUtil.formatDecimal((mid - stepsize) + "", 2));
                renderer.addYTextLabel(mid + stepsize, NumberUtil.formatDecimal((mid + stepsize) + "", 2));
            } else {
                renderer.setYAxisMin(mid - stepsize - Math.round(stepsize * 0.05));
                renderer.setYAxisMax(mid + stepsize + Math.round(stepsize * 0.05));
                renderer.addYTextLabel(mid - stepsize - Math.round(stepsize * 0.05), NumberUtil.formatDecimal((mid - stepsize - Math.round(stepsize * 0.05)) + "", 2));
                renderer.addYTextLabel(mid + stepsize + Math.round(stepsize * 0.05), NumberUtil.formatDecimal((mid + stepsize + Math.round(stepsize * 0.05)) + "", 2));
            }
            renderer.addYTextLabel(mid, NumberUtil.formatDecimal(mid + "", 2));
        }
        renderer.setShowDashedGrid(true);
        renderer.setXLabelsColor(CommonUtil.COLOR_AXIS_LABEL);
        renderer.setYLabelsColor(CommonUtil.COLOR_AXIS_LABEL);
        renderer.setLabelsTextSize((float) lineWidth);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setShowTickMarks(false);
        renderer.setShowLegend(false);
        return renderer;
    }

    /**
     * Throws IllegalArgumentException when either argument is null or dataset.getSeriesCount()
     * differs from renderer.getSeriesRendererCount().
     */
    public static void checkDatasetMatchesRenderer(ChartDataset dataset,
                                                   ChartRenderer renderer) {
        if (dataset == null || renderer == null
                || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
    }

    /**
     * Returns "0" through itemsCount - 1 as strings; a count of 0 gives an empty array.
     */
    private static String[] buildIndexLabels(int itemsCount) {
        String[] ret = new String[itemsCount];
        for (int i = 0; i < itemsCount; i++) {
            ret[i] = i + "";
        }
        return ret;
    }
}
