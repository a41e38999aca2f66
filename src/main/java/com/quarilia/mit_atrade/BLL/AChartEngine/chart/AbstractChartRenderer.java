/*
 * Renders an XY chart onto an Android Canvas. draw measures the plot from margins and legend,
 * derives per-scale axis bounds from settings and series data, and turns each series into runs of
 * pixel coordinates that the subclass draws through drawData and splits through buildSegments. It
 * then paints margin bands, grid, labels, titles, legend and axes over them. The mode string
 * selects variants, and mode 2 adds five datasets drawn as high/low wicks and thinned lines. Modes
 * other than 0 and 1 write new Y bounds and text labels into the shared settings, which take
 * effect on the next draw. Recorded ranges and clipRect back pixelToValue and valueToPixel.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartPoint;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.DashStyle;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.Orientation;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SelectionInfo;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.util.LabelHelper;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Activity.ActiyTimesharingKLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Subclasses supply drawData, buildSegments and getBarWidth. draw is final and runs the whole
 * pass, so per-series drawing can only be changed through those hooks and through the overridable
 * isSelectable, getOverlayRenderer and shouldSkipEmpty.
 */
public abstract class AbstractChartRenderer extends BaseRenderer {
    /**
     * Primary dataset. Its series count drives every per-series loop in draw, and the scale
     * numbers of its series decide how many axis scales exist.
     */
    public ChartDataset dataSet;
    protected ChartRenderer settings;
    /**
     * Chart variant as a numeric string. Null reads as "0" through getMode, and drawLineSeries
     * parses it with Integer.valueOf, so it must hold a decimal integer.
     */
    private String mode;
    /**
     * Positions of the three Y text labels added by the last draw. The next pass uses them to
     * remove those labels before adding new ones; without them, labels from earlier passes would
     * pile up in settings.
     */
    private double maxValue = 0.0f;
    private double midValue = 0.0f;
    private double minValue = 0.0f;

    /**
     * The second to sixth datasets are read only when the mode is 2. Each must then hold a series
     * at every index the primary dataset has.
     */
    public ChartDataset secondDataSet;

    public ChartDataset thirdDataSet;

    public ChartDataset fourthDataSet;

    public ChartDataset fifthDataSet;

    public ChartDataset sixthDataSet;

    /**
     * Plot rectangle from the latest draw, allocated once and reset each pass. It is null until
     * the first draw, and while it is null the pixel/value conversions return their input
     * unchanged.
     */
    private Rect clipRect;

    /**
     * Per-scale arrays of [minX, maxX, minY, maxY], recorded during draw for bounds that were not
     * set manually. Each array is created once per scale and then updated in place.
     */
    private final Map ranges = new HashMap();

    /**
     * Rows behind the chart, each a Map read by the keys HQTIME, HIGHPRICE and LOWPRICE. Row n-1
     * belongs to the data point whose X key has integer part n.
     */
    protected ArrayList dataList = new ArrayList();
    /**
     * Per-series segment lists keyed by series index and rebuilt on each draw. A null entry marks
     * a gap where a run of points was broken by an empty value.
     */
    private Map pointLists = new HashMap();

    private double endValue = 0.0f;// X of the last time label

    private double startValue = 0.0f;// X of the first time label

    /**
     * Canvas rotation state, recomputed at every draw. scale is height divided by width, offset is
     * half the size difference (negative when the view is wider than tall), and center is the
     * rotation pivot.
     */
    private float scale;

    private float offset;

    private ChartPoint center;

    protected AbstractChartRenderer() {
    }

    /**
     * Full constructor for mode 2 charts, which need all six datasets and a row list. The list
     * reference is kept rather than copied, so later changes to the list show up in following
     * draws.
     */
    public AbstractChartRenderer(ChartDataset first, ChartDataset second,
                                 ChartDataset thrid, ChartDataset fourth, ChartDataset fifth,
                                 ChartDataset sixth, ArrayList secondList,
                                 ChartRenderer baseRenderer, String mode) {

        this.dataSet = first;
        this.settings = baseRenderer;
        this.secondDataSet = second;
        this.thirdDataSet = thrid;
        this.fourthDataSet = fourth;
        this.fifthDataSet = fifth;
        this.sixthDataSet = sixth;
        this.dataList = secondList;
        this.mode = mode;
    }

    /**
     * Leaves mode null, so getMode treats it as "0", and keeps the empty dataList created by the
     * field initializer.
     */
    public AbstractChartRenderer(ChartDataset first, ChartRenderer baseRenderer) {
        this.dataSet = first;
        this.settings = baseRenderer;
    }

    public AbstractChartRenderer(ChartDataset first, ChartRenderer baseRenderer, String mode) {
        this.dataSet = first;
        this.settings = baseRenderer;
        this.mode = mode;
    }

    /**
     * Keeps the given row list for label lookups; modes other than 0 and 1 label the X axis from
     * these rows.
     */
    public AbstractChartRenderer(ChartDataset first, ArrayList secondList, ChartRenderer baseRenderer, String mode) {
        this.dataSet = first;
        this.settings = baseRenderer;
        this.dataList = secondList;
        this.mode = mode;
    }

    /**
     * Length and direction of a Y tick mark in pixels. Left-aligned axes get -4 so the tick
     * extends to the left of the axis line; all other alignments get 4.
     */
    private static int labelOffset(Paint.Align align) {
        return align == Paint.Align.LEFT ? -4 : 4;
    }

    private static List computeTicks(double min, double max, int numTicks) {
        return LabelHelper.getLabels(min, max, numTicks);
    }

    /**
     * Returns a copy of items without NaN entries and leaves the input untouched. Removal works
     * because Double.equals treats NaN as equal to NaN. The loop walks the original list, so
     * removing from the copy never disturbs the iterator, and each NaN seen removes one NaN from
     * the copy. Elements must be Double, or the cast throws ClassCastException.
     */
    private static List removeNaN(List items) {
        List res = new ArrayList(items);
        Iterator i = items.iterator();
        while (i.hasNext()) {
            Double d = (Double) i.next();
            if (d.isNaN()) {
                res.remove(d);
            }
        }
        return res;
    }

    /**
     * For each of the first length scales, builds the Y tick values between labelX[i] and
     * labelY[i] (draw passes minYs and maxYs) using the configured Y label count, with NaN ticks
     * dropped. Keys are boxed scale indexes, which drawAxisLabels reads back with get(i).
     */
    private Map buildPointMap(double[] labelX, double[] labelY, int length) {
        Map map = new HashMap();

        int i = 0;
        while (i < length) {
            map.put(i, removeNaN(LabelHelper.getLabels(labelX[i], labelY[i],
                    this.settings.getYLabels())));
            ++i;
        }

        return map;
    }

    /**
     * Applies or undoes the canvas transform for a 90 degree orientation. Forward, it rotates
     * about center, shifts by (-offset, offset), then scales x by scale and y by its inverse.
     * Backward runs the exact inverses in reverse order, because the canvas concatenates each call
     * onto its matrix; changing either sequence would leave a residual transform.
     */
    private void rotateCanvas(Canvas canvas, float rotate, boolean rotateBack) {
        if (rotateBack) {
            canvas.scale(1.0f / this.scale, this.scale);
            canvas.translate(this.offset, -this.offset);
            canvas.rotate(-rotate, this.center.getX(), this.center.getY());
        } else {
            canvas.rotate(rotate, this.center.getX(), this.center.getY());
            canvas.translate(-this.offset, this.offset);
            canvas.scale(this.scale, 1 / this.scale);
        }
    }

    /**
     * Draws a vertical wick for every bar and writes the prices at the highest and lowest wick
     * ends. points holds groups of four floats per bar, with screen y values at positions 1 and 3
     * and the x at position 2; secondList gives the matching wick ends at the same positions.
     * Screen y grows downward, so the smallest y found (minX, minY, L) is the top-most point and
     * gets the HIGHPRICE text, while the largest (maxX, maxY, H) gets LOWPRICE. Groups shorter
     * than four floats are ignored.
     */
    private void drawHighLowLabels(Canvas canvas, Paint paint, List points, List secondList, SeriesRenderer renderer,
                                   float start, int startIndex) {
        int length = points.size();
        paint.setColor(renderer.getColor());
        paint.setStyle(Style.FILL);
        float minY = 0f;
        float minX = 0f;
        float maxY = 0f;
        float maxX = 0f;
        int index = 0;
        int L = 0;
        int H = 0;
        for (int i = 0; i < length; i += 4) {
            if (points.size() > i + 3) {
                float upperY = (Float) points.get(i + 1);
                float x = (Float) points.get(i + 2);
                float lowerY = (Float) points.get(i + 3);
                float yH = (Float) secondList.get(i + 1);
                float yL = (Float) secondList.get(i + 3);
                if (yL > maxY) {
                    H = index;
                    maxX = x;
                    maxY = yL;
                }
                if (yH > maxY) {
                    H = index;
                    maxX = x;
                    maxY = yH;
                }
                // minY starts at 0, so the first bar's lower wick end seeds the minimum; any later
                // wick end lying exactly at y 0 re-seeds it.
                if (minY == 0) {
                    minY = yL;
                }
                if (yL < minY) {
                    L = index;
                    minX = x;
                    minY = yL;
                }
                if (yH < minY) {
                    L = index;
                    minX = x;
                    minY = yH;
                }

                // Bar colour follows direction: a larger y at position 1 than at position 3 (first
                // point drawn lower) gives red, the reverse gives green, and equal values give
                // white.
                if (upperY > lowerY) {
                    paint.setColor(CommonUtil.colorRed);
                } else if (upperY < lowerY) {
                    paint.setColor(CommonUtil.colorGreen);
                } else {
                    paint.setColor(CommonUtil.colorWhite1);
                }
                canvas.drawLine(x, lowerY, x, yL, paint);
                canvas.drawLine(x, upperY, x, yH, paint);
                index++;
            }
        }
        paint.setColor(CommonUtil.colorWhite3);
        paint.setTextSize(settings.getLabelsTextSize());
        // Text labels need rows; when the list has none, the labels are skipped and only the size
        // is logged.
        if (this.dataList != null && this.dataList.size() > 0) {
            // Full pages index rows by the row number of the first visible key (startIndex) minus
            // one plus the bar position; for example, first key 51 and bar 3 read row 53. Shorter
            // lists use the bar position directly as the row index.
            if (this.dataList.size() >= ActiyTimesharingKLine.pageSize) {
                // shift the found positions to indexes in the full data list
                H = (startIndex + H) - 1;
                L = (startIndex + L) - 1;
            }

            // The width of the high-price text is reused for both labels when offsetting the
            // arrowed text from its point.
            float w = paint.measureText((String) ((Map) this.dataList.get(L)).get("HIGHPRICE") + "-->");
            // start is the view width passed from draw. Points in the right half get text to their
            // left ending in an arrow pointing at them; points in the left half get text to their
            // right starting with an arrow.
            if (minX > start / 2) {
                canvas.drawText((String) ((Map) this.dataList.get(L)).get("HIGHPRICE") + "-->", minX - w / 2, minY,
                        paint);
            } else {
                canvas.drawText("<--" + (String) ((Map) this.dataList.get(L)).get("HIGHPRICE"), w / 2 + minX,
                        minY, paint);
            }

            if (maxX > start / 2) {
                canvas.drawText((String) ((Map) this.dataList.get(H)).get("LOWPRICE") + "-->", maxX - w / 2,
                        maxY, paint);
            } else {
                canvas.drawText("<--" + (String) ((Map) this.dataList.get(H)).get("LOWPRICE"), w / 2 + maxX,
                        maxY, paint);
            }

        } else {
            CommonUtil.log("MyXYChart", "mXList.size()=======>" + this.dataList.size(), 902);
        }
        // Restores the series colour, which the loop and labels replaced with bar and text
        // colours.
        paint.setColor(renderer.getColor());
    }

    /**
     * Sets all five stroke properties in one call. It is used both to apply a DashStyle and to put
     * back the values saved before one was applied.
     */
    private static void setStroke(Cap cap, Join join, float miter, Style style, PathEffect pathEffect, Paint paint) {
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miter);
        paint.setPathEffect(pathEffect);
        paint.setStyle(style);
    }

    /**
     * Draws one extra line series in mode 2. The paint's stroke state is saved and replaced by the
     * renderer's dash style if it has one, and the line is drawn with the renderer's width. The
     * overlay and optional value labels follow, then the saved state is restored. The caller sets
     * the colour beforehand.
     */
    private void drawLineSeries(ChartSeries series, Canvas canvas, Paint paint, List points, SeriesRenderer renderer,
                                float yAxisValue, int seriesIndex, Orientation or, int startIndex) {

        DashStyle dash = renderer.getStroke();
        Cap cap = paint.getStrokeCap();
        Join join = paint.getStrokeJoin();
        float miter = paint.getStrokeMiter();
        PathEffect pathEffect = paint.getPathEffect();
        Style style = paint.getStyle();

        // A dash style without intervals still changes cap, join, miter and style, and leaves the
        // path effect null.
        if (dash != null) {
            PathEffect effect = null;
            if (dash.getIntervals() != null) {
                effect = new DashPathEffect(dash.getIntervals(), dash.getPhase());
            }
            setStroke(dash.getCap(), dash.getJoin(), dash.getMiter(), Style.FILL_AND_STROKE, effect, paint);
        }

        float lineWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(renderer.getLineWidth());
        paint.setStyle(Style.STROKE);
        // Integer.valueOf throws NumberFormatException for a mode that is not a decimal integer
        // string. Mode 1 draws through drawLinePath; every other value, including the default
        // branch, uses drawPath with false as the last argument.
        switch (Integer.valueOf(this.getMode())) {
            case 0:
                drawPath(canvas, points, paint, false);
                break;
            case 1:
                drawLinePath(canvas, points, paint);
                break;
            case 2:
                drawPath(canvas, points, paint, false);
                break;
            default:
                drawPath(canvas, points, paint, false);
                break;
        }
        // The stroke width is restored before the overlay and labels, so their strokes use the
        // caller's width.
        paint.setStrokeWidth(lineWidth);

        drawOverlay(canvas, paint, points, renderer, yAxisValue, seriesIndex, startIndex);

        // The orientation-based alignment stays in effect only when chart values are hidden; when
        // they are shown, the renderer's own alignment replaces it.
        paint.setTextSize(renderer.getChartValuesTextSize());
        if (or == Orientation.HORIZONTAL) {
            paint.setTextAlign(Align.CENTER);
        } else {
            paint.setTextAlign(Align.LEFT);
        }
        if (renderer.isDisplayChartValues()) {
            paint.setTextAlign(renderer.getChartValuesTextAlign());
            drawValueLabels(canvas, series, renderer, paint, points, seriesIndex, startIndex);
        }
        // Restoring only when a dash was applied keeps the caller's cap, join, miter, effect and
        // style untouched in the common case.
        if (dash != null) {
            setStroke(cap, join, miter, style, pathEffect, paint);
        }

    }

    /**
     * Mode 2 counterpart of drawFilledSeries for the high/low data. Instead of calling drawData,
     * it draws wicks and high/low price texts from points and secondList. It passes start (the
     * view width) and firstIndex (the row number of the first visible key) through to
     * drawHighLowLabels.
     */
    private void drawStyledSeries(ChartSeries series, Canvas canvas, Paint paint, List points, List secondList, SeriesRenderer renderer,
                                  float yAxisValue, int seriesIndex, Orientation or, int startIndex, float start, int firstIndex) {

        DashStyle dash = renderer.getStroke();
        Cap cap = paint.getStrokeCap();
        Join join = paint.getStrokeJoin();
        float miter = paint.getStrokeMiter();
        PathEffect pathEffect = paint.getPathEffect();
        Style style = paint.getStyle();
        if (dash != null) {
            PathEffect effect = null;
            if (dash.getIntervals() != null) {
                effect = new DashPathEffect(dash.getIntervals(), dash.getPhase());
            }
            setStroke(dash.getCap(), dash.getJoin(), dash.getMiter(), Style.FILL_AND_STROKE, effect, paint);
        }
        drawHighLowLabels(canvas, paint, points, secondList, renderer, start, firstIndex);

        drawOverlay(canvas, paint, points, renderer, yAxisValue, seriesIndex, startIndex);

        paint.setTextSize(renderer.getChartValuesTextSize());
        if (or == Orientation.HORIZONTAL) {
            paint.setTextAlign(Align.CENTER);
        } else {
            paint.setTextAlign(Align.LEFT);
        }
        if (renderer.isDisplayChartValues()) {
            paint.setTextAlign(renderer.getChartValuesTextAlign());
            drawValueLabels(canvas, series, renderer, paint, points, seriesIndex, startIndex);
        }
        if (dash != null) {
            setStroke(cap, join, miter, style, pathEffect, paint);
        }

    }

    /**
     * Draws the X axis. For each numeric tick in points it draws a tick mark and formatted label
     * under the plot, plus a full-height grid line when the vertical grid is on. Then, for each
     * custom X text label inside [minX, maxX], it draws the text and an optional dashed line.
     * height is used as the bottom y of the plot (draw passes drawTop), and xValue is pixels per X
     * unit.
     */
    private void drawGridLines(List points, Double[] yLabels, Canvas canvas, Paint paint, int left, int top,
                               int width, int height, double xValue, double minX, double maxX) {
        int length = points.size();
        boolean showGridX = settings.isShowLabels();
        boolean showGridY = settings.isShowVerticalGrid();
        boolean showMarks = settings.isShowTickMarks();

        Double d;
        float xLabel;
        for (int i = 0; i < length; i++) {
            d = (Double) points.get(i);
            // The tick x sits at the slot's left edge, without the half-slot shift used for data
            // points. Example: left 40, 10 px per unit, minX 1 and tick 11 give x 140.
            xLabel = (float) (left + xValue * (d - minX));

            if (showGridX) {
                paint.setColor(this.settings.getXLabelsColor());
                if (showMarks) {
                    canvas.drawLine(xLabel, height, xLabel, height
                            + this.settings.getLabelsTextSize() / 3.0f, paint);
                }
                this.drawText(canvas, this.getLabel(this.settings.getXLabelFormat(), d), xLabel,
                        height + this.settings.getLabelsTextSize() * 4.0f / 3.0f + this.settings.getXLabelsPadding(),
                        paint, this.settings.getXLabelsAngle());
            }
            if (showGridY) {

                paint.setColor(this.settings.getGridColor(0));

                canvas.drawLine(xLabel, height, xLabel, top, paint);
            }
        }

        boolean showLabels = this.settings.isShowTextLabelGrid();
        boolean showTickMarks = this.settings.isShowTickMarks();

        if (showGridX) {
            paint.setColor(this.settings.getXLabelsColor());
            int[] margins = this.settings.getMargins();
            for (Double label : yLabels) {
                // A label at minX keeps the slot's left edge; any other label moves one slot
                // right. Example: minX 1, label 30, 10 px per unit and left 40 give 40 + 300 =
                // 340.
                if ((minX <= label) && label <= maxX) {
                    if (minX == label.doubleValue()) {
                        xLabel = (float) (left + xValue * (label - minX));
                    } else {
                        xLabel = (float) (left + xValue
                                * (label - minX + 1.0));
                    }

                    paint.setColor(this.settings.getXLabelsColor());

                    // 80 px is the assumed width when the label has no text; otherwise the
                    // measured text width is used to keep edge labels inside the view.
                    int textSize = 80;
                    if (this.settings.getXTextLabel(label) != null) {
                        textSize = (int) paint.measureText(
                                this.settings.getXTextLabel(label), 0, this.settings.getXTextLabel(
                                        label).length());
                    }
                    // Labels at x 0 or exactly at the left margin shift right by half their width.
                    // Labels within one text width of the right margin shift left by half. All
                    // others are drawn at x unchanged.
                    if (xLabel == 0) {
                        this.drawText(canvas, this.settings.getXTextLabel(label), xLabel + textSize
                                        / 2, height + this.settings.getLabelsTextSize()
                                        + this.settings.getXLabelsPadding(), paint,
                                this.settings.getXLabelsAngle());
                    } else if (xLabel == margins[1]) {
                        this.drawText(canvas, this.settings.getXTextLabel(label), xLabel + textSize
                                        / 2, height + this.settings.getLabelsTextSize()
                                        + this.settings.getXLabelsPadding(), paint,
                                this.settings.getXLabelsAngle());
                    } else if ((xLabel <= width - margins[3])
                            && (xLabel > width - margins[3] - textSize)) {
                        this.drawText(canvas, this.settings.getXTextLabel(label), xLabel - textSize
                                        / 2, height + this.settings.getLabelsTextSize()
                                        + this.settings.getXLabelsPadding(), paint,
                                this.settings.getXLabelsAngle());
                    } else {
                        this.drawText(canvas, this.settings.getXTextLabel(label), xLabel,
                                height + this.settings.getLabelsTextSize() + this.settings.getXLabelsPadding(),
                                paint, this.settings.getXLabelsAngle());
                    }

                    if (showLabels) {
                        paint.setColor(this.settings.getGridColor(0));
                        // The 2-on, 2-off dash is replaced right after this line, so it does not
                        // carry over to later strokes.
                        paint.setPathEffect(new DashPathEffect(new float[]{2f,
                                2f}, 1f));
                        canvas.drawLine(xLabel, height, xLabel, top, paint);
                        paint.setPathEffect(new DashPathEffect(new float[]{
                                0.0f, 0.0f}, 0.0f));
                    }

                }
            }
        }
    }

    /**
     * Draws Y tick marks, numeric tick labels and horizontal grid lines for each scale. yDatas
     * holds the tick values per scale from buildPointMap, xValues holds the pixels per Y unit and
     * minYs the lower bounds, so a tick maps to height - factor * (label - min). Example: height
     * 520, factor 50, min 10 and tick 15 give y 270. Ticks that already have a custom Y text label
     * get no numeric label here, since draw writes those texts itself.
     */
    private void drawAxisLabels(Map yDatas, Canvas canvas, Paint paint, int length, int left,
                                int width, int height, double[] xValues, double[] minYs) {
        Orientation or = this.settings.getOrientation();
        boolean showGridY = this.settings.isShowHorizontalGrid();// 是否绘制横线
        boolean showGridX = this.settings.isShowLabels();
        boolean showTicks = this.settings.isShowTickMarks();
        int i = 0;
        while (i < length) {

            paint.setTextAlign(this.settings.getYLabelsAlign(i));
            Double label;

            List yLabels = (List) yDatas.get(i);
            int yLabelLength = yLabels.size();
            for (int k = 0; k < yLabelLength; k++) {
                Paint.Align align = null;
                boolean visibleNull = false;
                label = (Double) yLabels.get(k);
                align = this.settings.getYAxisAlign(i);
                visibleNull = this.settings.getYTextLabel(label, i) != null;
                float yLabel = (float) (height - xValues[i]
                        * (label - minYs[i]));
                // Horizontal charts put labels on the left or right edge according to axis
                // alignment. Vertical charts always use the right edge, 10 px further out, and
                // draw their grid line only when tick marks are on.
                if (or == Orientation.HORIZONTAL) {

                    if (showGridX && (visibleNull == false)) {
                        paint.setColor(this.settings.getYLabelsColor(i));
                        if (align == Paint.Align.LEFT) {
                            if (showTicks) {
                                canvas.drawLine(labelOffset(align) + left, yLabel,
                                        left, yLabel, paint);
                            }
                            this.drawText(canvas, this.getLabel(this.settings.getYLabelFormat(i), label), left
                                            - this.settings.getYLabelsPadding(),
                                    yLabel - this.settings.getYLabelsVerticalPadding(), paint,
                                    this.settings.getYLabelsAngle());
                        } else {
                            if (showTicks) {
                                canvas.drawLine(width, yLabel, labelOffset(align)
                                        + width, yLabel, paint);
                            }
                            this.drawText(canvas, this.getLabel(this.settings.getYLabelFormat(i), label), width
                                            + this.settings.getYLabelsPadding(),
                                    yLabel - this.settings.getYLabelsVerticalPadding(),
                                    paint, this.settings.getYLabelsAngle());

                        }
                    }
                    if (showGridY) {
                        paint.setColor(this.settings.getGridColor(i));
                        canvas.drawLine(left, yLabel, width, yLabel, paint);

                    }

                } else if (or == Orientation.VERTICAL) {
                    if (showGridX && (visibleNull == false)) {
                        paint.setColor(this.settings.getYLabelsColor(i));
                        if (showTicks) {
                            canvas.drawLine(width - labelOffset(align), yLabel,
                                    width, yLabel, paint);
                        }
                        this.drawText(canvas, this.getLabel(this.settings.getVerticalYLabelFormat(), label), width + 10
                                        + this.settings.getYLabelsPadding(),
                                yLabel - this.settings.getYLabelsVerticalPadding(), paint,
                                this.settings.getYLabelsAngle());
                    }
                    if (showGridY) {

                        paint.setColor(this.settings.getGridColor(i));
                        if (showTicks) {
                            canvas.drawLine(width, yLabel, left, yLabel, paint);
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Passes the point list to the overlay renderer only for selectable series that have one. With
     * this class's defaults (isSelectable false, getOverlayRenderer null), nothing is drawn unless
     * a subclass overrides them.
     */
    private void drawOverlay(Canvas canvas, Paint paint, List points, SeriesRenderer renderer, float yAxisValue,
                             int seriesIndex, int startIndex) {

        if (isSelectable(renderer)) {
            OverlayRenderer overlayRenderer = getOverlayRenderer();
            if (overlayRenderer != null) {
                overlayRenderer.drawData(canvas, paint, points, renderer, yAxisValue, seriesIndex, startIndex);
            }
        }

    }

    /**
     * Standard series pass. It applies the renderer's dash style, lets the subclass draw the
     * points through drawData with start as the baseline y, then adds the overlay and optional
     * value labels and restores the stroke state. draw calls it once per run of points, so a
     * series split by empty values is drawn piece by piece.
     */
    private void drawFilledSeries(ChartSeries series, Canvas canvas, Paint paint, List points, SeriesRenderer renderer,
                                  float start, int seriesIndex, Orientation or, int startIndex) {

        DashStyle dash = renderer.getStroke();
        Cap cap = paint.getStrokeCap();
        Join join = paint.getStrokeJoin();
        float miter = paint.getStrokeMiter();
        PathEffect pathEffect = paint.getPathEffect();
        Style style = paint.getStyle();
        if (dash != null) {
            PathEffect effect = null;
            if (dash.getIntervals() != null) {
                effect = new DashPathEffect(dash.getIntervals(), dash.getPhase());
            }
            setStroke(dash.getCap(), dash.getJoin(), dash.getMiter(), Style.FILL_AND_STROKE, effect, paint);
        }

        drawData(canvas, paint, points, renderer, start, seriesIndex, startIndex);

        drawOverlay(canvas, paint, points, renderer, start, seriesIndex, startIndex);
        paint.setTextSize(renderer.getChartValuesTextSize());
        if (or == Orientation.HORIZONTAL) {
            paint.setTextAlign(Align.CENTER);
        } else {
            paint.setTextAlign(Align.LEFT);
        }
        if (renderer.isDisplayChartValues()) {
            paint.setTextAlign(renderer.getChartValuesTextAlign());
            drawValueLabels(canvas, series, renderer, paint, points, seriesIndex, startIndex);
        }
        if (dash != null) {
            setStroke(cap, join, miter, style, pathEffect, paint);
        }

    }

    /**
     * Renders the whole chart into the rectangle given by left, top, width and height. The order
     * matters: series first, then the margin bands, grid and labels over them, then legend and
     * axes; a 90 degree orientation wraps the whole pass in rotateCanvas. Y bounds and text labels
     * written to settings here only affect the next call, because this pass reads them into local
     * arrays before the series loops.
     */
    @Override
    public final void draw(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        paint.setAntiAlias(this.settings.isAntialiasing());

        // margin starts from getLegendSize with a fifth of the height and the legend text size.
        // drawLegend's return value replaces it when the legend is shown and enabled.
        int margin = getLegendSize(this.settings, height / 5, this.settings.getLegendTextSize());

        // Margins are read as [top, left, bottom, right], which is how the plot edges below use
        // them.
        int[] margins = this.settings.getMargins();// 距离左边、距离上边、根据右边和底边的距离

        // Plot rectangle: left1 and right are the inner x edges and axisTop is the top edge; the
        // bottom edge, drawTop, depends on the mode.
        int left1 = left + margins[1];
        int axisTop = top + margins[0];
        int right = left + width - margins[3];

        int count = this.dataSet.getSeriesCount();
        String[] titles = new String[count];// 系列的标题
        for (int i = 0; i < count; i++) {
            titles[i] = this.dataSet.getSeriesAt(i).getTitle();
        }

        if (this.settings.isShowLegend() && this.settings.isLegendEnabled()) {
            margin = drawLegend(canvas, this.settings, titles, left1, right, top,
                    width, height, margin, paint, true);
        }
        // bottom of the plot area depends on the chart mode
        int drawTop;
        // Example with top 0, height 600, bottom margin 40 and legend size 50: modes 0 and 2 give
        // 560, mode 1 gives 520 (four fifths of the legend subtracted), and any other mode gives
        // 510.
        if ("0".equals(getMode())) {
            drawTop = top + height - margins[2];
        } else if ("1".equals(getMode())) {
            drawTop = top + height - margins[2] - margin * 4 / 5;
        } else if ("2".equals(getMode())) {
            drawTop = top + height - margins[2];
        } else {
            drawTop = top + height - margins[2] - margin;
        }

        // The rectangle is reused between draws and holds the plot area that pixelToValue and
        // valueToPixel scale against.
        if (this.clipRect == null) {
            this.clipRect = new Rect();
        }
        this.clipRect.set(left1, axisTop, right, drawTop);

        drawBackground(this.settings, canvas, left, top, width,
                height, paint, false, 0);// 背景颜色

        // The paint's typeface is replaced when any of the four checks holds. An explicit Typeface
        // in settings wins over one created from the configured name and style.
        if (paint.getTypeface() == null
                || (this.settings.getTextTypeface() != null && paint.getTypeface()
                .equals(this.settings.getTextTypeface()))
                || !paint.getTypeface().toString()
                .equals(this.settings.getTextTypefaceName())
                || paint.getTypeface().getStyle() != this.settings.getTextTypefaceStyle()) {

            if (this.settings.getTextTypeface() != null) {
                paint.setTypeface(this.settings.getTextTypeface());
            } else {
                paint
                        .setTypeface(Typeface.create(this.settings
                                        .getTextTypefaceName(),
                                this.settings.getTextTypefaceStyle()));
            }
        }
        Orientation or = this.settings.getOrientation();
        // Vertical charts move the bottom edge down by the legend size less 20 px and pull the
        // right edge in by the legend size.
        if (or == Orientation.VERTICAL) {
            drawTop += margin - 20;
            right -= margin;
        }

        int angle = or.getAngle();// 旋转的角度
        // Only an angle of exactly 90 triggers rotation. Example: a 480 by 800 view gives scale
        // about 1.667 and offset 160, while 800 by 480 gives scale 0.6 and offset -160. The offset
        // comes from integer division of the size difference.
        boolean rotate = angle == 90;
        this.scale = (float) height / (float) width;
        this.offset = Math.abs(width - height) / 2;

        if (this.scale < 1) {
            this.offset *= -1;
        }
        this.center = new ChartPoint((left + width) / 2, (top + height) / 2); // 中心点的坐标

        if (rotate) {
            rotateCanvas(canvas, angle, false);
        }
        // maxScale starts near Integer.MIN_VALUE, so with no series length becomes negative.
        // Everything from here on, including series, grid, labels and axes, is then skipped.
        int maxScale = -2147483647;

        for (int i = 0; i < count; i++) {
            maxScale = Math.max(maxScale, this.dataSet.getSeriesAt(i).getScaleNumber());
        }

        // One slot per scale index, from 0 up to the highest scale number any series uses; indexes
        // no series uses keep the bounds from settings.
        int length = maxScale + 1;
        if (length >= 0) {
            double[] minXs = new double[length];
            double[] maxXs = new double[length];
            double[] minYs = new double[length];
            double[] maxYs = new double[length];
            boolean[] minXSets = new boolean[length];
            boolean[] maxXSets = new boolean[length];
            boolean[] minYSets = new boolean[length];
            boolean[] maxYSets = new boolean[length];

            double[] secondMinXs = new double[length];
            double[] secondMaxXs = new double[length];
            double[] secondMinYs = new double[length];
            double[] secondMaxYs = new double[length];

            // Bounds start from the settings, so data can only widen a range the settings already
            // give. The *Sets flags mark bounds set manually, and data never changes those.
            for (int k = 0; k < length; k++) {
                minXs[k] = this.settings.getXAxisMin(k);
                maxXs[k] = this.settings.getXAxisMax(k);
                minYs[k] = this.settings.getYAxisMin(k);
                maxYs[k] = this.settings.getYAxisMax(k);
                minXSets[k] = this.settings.isMinXSet(k);
                maxXSets[k] = this.settings.isMaxXSet(k);
                minYSets[k] = this.settings.isMinYSet(k);
                maxYSets[k] = this.settings.isMaxYSet(k);
                if ("2".equals(getMode())) {
                    secondMinXs[k] = this.settings.getXAxisMin(k);
                    secondMaxXs[k] = this.settings.getXAxisMax(k);
                    secondMinYs[k] = this.settings.getYAxisMin(k);
                    secondMaxYs[k] = this.settings.getYAxisMax(k);
                }
                // The range array for a scale is created once and then overwritten in place, so
                // arrays returned earlier by getRange reflect the latest draw.
                if (ranges.get(k) == null) {
                    ranges.put(k, new double[4]);
                }
            }

            int k = 0;
            // This first pass over the series only gathers bounds. Mode 2 also collects bounds of
            // the second dataset's series, which later limit the ranges read from the third to
            // sixth series too.
            while (k < count) {
                ChartSeries series = this.dataSet.getSeriesAt(k);
                ChartSeries secondSeries = null;
                if ("2".equals(getMode())) {
                    secondSeries = this.secondDataSet.getSeriesAt(k);
                }

                int seriesIndex = series.getScaleNumber();

                if (series.getItemCount() != 0) {
                    double minX;
                    double maxX;
                    double minY;
                    double maxY;

                    double secondMinX;
                    double secondMaxX;
                    double secondMinY;
                    double secondMaxY;

                    // ranges records the merged bound only when that bound is not set manually;
                    // its other entries keep whatever an earlier draw stored.
                    if (!minXSets[seriesIndex]) {
                        minX = series.getMinX();
                        minXs[seriesIndex] = Math.min(minXs[seriesIndex],
                                minX);
                        ((double[]) ranges.get(seriesIndex))[0] = minXs[seriesIndex];
                        if (secondSeries != null && "2".equals(getMode())) {
                            secondMinX = secondSeries.getMinX();
                            secondMinXs[seriesIndex] = Math.min(secondMinXs[seriesIndex],
                                    secondMinX);
                        }
                    }
                    if (!maxXSets[seriesIndex]) {
                        maxX = series.getMaxX();
                        maxXs[seriesIndex] = Math.max(maxXs[seriesIndex],
                                maxX);
                        ((double[]) ranges.get(seriesIndex))[1] = maxXs[seriesIndex];
                        if (secondSeries != null && "2".equals(getMode())) {
                            secondMaxX = secondSeries.getMaxX();
                            secondMaxXs[seriesIndex] = Math.max(secondMaxXs[seriesIndex],
                                    secondMaxX);
                        }
                    }
                    // Y bounds are cast to float before merging, so they carry only float
                    // precision.
                    if (!minYSets[seriesIndex]) {
                        minY = series.getMinY();
                        minYs[seriesIndex] = Math.min(minYs[seriesIndex],
                                (float) minY);
                        ((double[]) ranges.get(seriesIndex))[2] = minYs[seriesIndex];
                        if (secondSeries != null && "2".equals(getMode())) {
                            secondMinY = secondSeries.getMinY();
                            secondMinYs[seriesIndex] = Math.min(secondMinYs[seriesIndex],
                                    (float) secondMinY);
                        }
                    }
                    if (!maxYSets[seriesIndex]) {
                        maxY = series.getMaxY();
                        maxYs[seriesIndex] = Math.max(maxYs[seriesIndex],
                                (float) maxY);
                        ((double[]) ranges.get(seriesIndex))[3] = maxYs[seriesIndex];
                        if (secondSeries != null && "2".equals(getMode())) {
                            secondMaxY = secondSeries.getMaxY();
                            secondMaxYs[seriesIndex] = Math.max(secondMaxYs[seriesIndex],
                                    (float) secondMaxY);
                        }
                    }
                }
                ++k;
            }

            // Pixels per unit for each scale. X divides by the range plus one so each integer key
            // gets a full slot: width 600 and keys 1 to 60 give 600 / 60 = 10 px. Y maps the range
            // exactly onto the plot height: height 500 and 10 to 20 give 50 px. A zero-width range
            // leaves the factor 0, which collapses every point of that scale onto the left edge or
            // the bottom line.
            double[] xValues = new double[length];
            double[] yValues = new double[length];
            for (int i = 0; i < length; i++) {
                if ((maxXs[i] - minXs[i]) != 0.0d) {
                    xValues[i] = (right - left1)
                            / (maxXs[i] - minXs[i] + 1.0); // x轴缩放比例(称为单位刻度）
                }
                if ((maxYs[i] - minYs[i]) != 0.0d) {
                    yValues[i] = (float) ((drawTop - axisTop) / (maxYs[i] - minYs[i])); // y轴缩放比例（单位刻度）
                }
                // All scales share scale 0's X axis, so only the Y axis differs between scales.
                if (i > 0) {
                    xValues[i] = xValues[0];
                    minXs[i] = minXs[0];
                    maxXs[i] = maxXs[0];
                }
            }

            boolean showGridX = this.settings.isShowLabels();
            boolean showGridY = this.settings.isShowHorizontalGrid();
            boolean showTicks = this.settings.isShowTickMarks();
            boolean showDashedGrid = this.settings.isShowDashedGrid();

            // Dashed horizontal lines at each custom Y text label inside the scale's range are
            // drawn before the series, so the data lies on top. The label texts themselves are
            // written later.
            if (showGridX || showGridY) {
                if (showGridX) {
                    paint.setColor(this.settings.getLabelsColor());
                    for (k = 0; k < length; k++) {
                        Double[] yLabels = LabelHelper.toDoubleArray(this.settings.getYTextLabelLocations(k));
                        DashPathEffect effect = new DashPathEffect(new float[]{3f, 3f}, 1f);
                        for (Double label : yLabels) {
                            if ((minYs[k] <= label) && (label <= maxYs[k])) {
                                float yLabel = (float) (drawTop - yValues[k]
                                        * (label - minYs[k]));
                                paint.setColor(this.settings.getYLabelsColor(k));
                                paint.setTextAlign(this.settings.getYLabelsAlign(k));
                                if (showDashedGrid) {
                                    paint.setColor(this.settings.getGridColor(k));
                                    paint.setPathEffect(effect);
                                    canvas.drawLine(left1, yLabel, right, yLabel, paint);
                                    paint.setPathEffect(new DashPathEffect(new float[]{0.0f, 0.0f}, 0.0f));
                                }
                            }
                        }
                    }
                }
            }

            // Segments are rebuilt from scratch on each draw, one list per series index.
            this.pointLists = new HashMap();
            k = 0;
            while (k < count) {
                ChartSeries series = this.dataSet.getSeriesAt(k);

                ChartSeries secondSeries = null;
                ChartSeries thirdSeries = null;
                ChartSeries fourthSeries = null;
                ChartSeries fifthSeries = null;
                ChartSeries sixthSeries = null;
                if ("2".equals(getMode())) {
                    secondSeries = this.secondDataSet.getSeriesAt(k);
                    thirdSeries = this.thirdDataSet.getSeriesAt(k);
                    fourthSeries = this.fourthDataSet.getSeriesAt(k);
                    fifthSeries = this.fifthDataSet.getSeriesAt(k);
                    sixthSeries = this.sixthDataSet.getSeriesAt(k);
                }

                int seriesIndex = series.getScaleNumber();

                if (series.getItemCount() != 0) {
                    SeriesRenderer renderer = (SeriesRenderer) this.settings.getSeriesRendererAt(k);

                    List points = new ArrayList();
                    List secondList = new ArrayList();
                    List localList = null;
                    List thirdList = null;
                    List fourList = null;
                    List fifthList = null;
                    List sixthList = null;
                    List originalList = null;

                    if ("2".equals(getMode())) {
                        localList = new ArrayList();
                        thirdList = new ArrayList();
                        fourList = new ArrayList();
                        fifthList = new ArrayList();
                        sixthList = new ArrayList();
                        originalList = new ArrayList();
                    }
                    // Baseline y for filled drawing: the pixel of value 0, drawTop + factor *
                    // minY, kept no lower on screen than the plot bottom. Example: factor 50 and
                    // minY -2 give drawTop - 100, while any positive minY gives drawTop.
                    final float y = Math.min(
                            drawTop,
                            (float) (drawTop + (yValues[seriesIndex] * minYs[seriesIndex])));

                    // The list is registered before it is filled, so pointLists already holds it
                    // while this pass appends to it.
                    List segments = new LinkedList();
                    this.pointLists.put(k, segments);

                    // The series range is read and walked while holding the series' monitor, so
                    // other code synchronizing on the same series cannot change it mid-pass.
                    synchronized (series) {

                        SortedMap localSM = null;

                        if ("2".equals(getMode())) {
                            localSM = series.getRange(minXs[seriesIndex],
                                    maxXs[seriesIndex], true);
                        } else {
                            localSM = series.getRange(minXs[seriesIndex],
                                    maxXs[seriesIndex], false);
                        }
                        SortedMap secondSM = null;
                        SortedMap thirdSM = null;
                        SortedMap fourthSM = null;
                        SortedMap fifthSM = null;
                        SortedMap sixthSM = null;
                        if (secondSeries != null && "2".equals(getMode())) {
                            secondSM = secondSeries.getRange(secondMinXs[seriesIndex],
                                    secondMaxXs[seriesIndex], true);
                            thirdSM = thirdSeries.getRange(secondMinXs[seriesIndex],
                                    secondMaxXs[seriesIndex], true);
                            fourthSM = fourthSeries.getRange(secondMinXs[seriesIndex],
                                    secondMaxXs[seriesIndex], true);
                            fifthSM = fifthSeries.getRange(secondMinXs[seriesIndex],
                                    secondMaxXs[seriesIndex], true);
                            sixthSM = sixthSeries.getRange(secondMinXs[seriesIndex],
                                    secondMaxXs[seriesIndex], true);
                        }

                        int startIndex = -1;
                        // The integer parts of the last and first keys become row numbers for the
                        // X text labels (xLastValue from the last key, firstValue from the first);
                        // for example, 120.0 gives 120. An empty range makes lastKey throw
                        // NoSuchElementException. Keys must stay below 10^7 for the text before
                        // the dot to be the integer part, since Double.toString switches to E
                        // notation from there.
                        String xFirstTemp = ((Double) localSM.lastKey()).toString();
                        String xLastTemp = ((Double) localSM.firstKey()).toString();
                        int xLastValue = Integer.valueOf(xFirstTemp.substring(0, xFirstTemp.indexOf(".")));// 数据集最后一个点的索引
                        int firstValue = Integer.valueOf(xLastTemp.substring(0, xLastTemp.indexOf(".")));// 获取开始点的索引
                        // yMin starts high and yMax starts at 0, so any positive first value
                        // replaces both. Values are tracked here only in mode 3; in mode 2 only
                        // the five extra series feed these further down.
                        double yMin = 9.999999E06;
                        double yMax = 0.0;

                        Iterator it = localSM.entrySet().iterator();
                        boolean yes = (localSM != null) && ("3".equals(this.getMode()));

                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            double valueX = (Double) entry.getKey();
                            double valueY = (Double) entry.getValue();

                            if (yes) {
                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }
                            }

                            // startIndex becomes the series index of the first point kept in the
                            // current run. Value labels and overlays add a point's position in the
                            // run to it to find the point's series value.
                            if (startIndex < 0
                                    && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                startIndex = series.getIndexForKey(valueX);
                            }
                            // secondList keeps the raw key and value pairs of the run for
                            // buildSegments, while points keeps pixel pairs; both are cleared
                            // together when a run ends.
                            secondList.add((Double) entry.getKey());
                            secondList.add((Double) entry.getValue());

                            if (!isNullValue(valueY)) {
                                // Points sit in the middle of their X slot. Example: left 40, minX
                                // 1, 10 px per unit and key 5 give 40 + 40 + 5 = 85.
                                float xLeft = (float) (left1 + (valueX - minXs[seriesIndex])
                                        * xValues[seriesIndex] + xValues[seriesIndex] / 2.0);
                                points.add(xLeft);
                                float yNum2 = (float) (drawTop - (valueY - minYs[seriesIndex])
                                        * yValues[seriesIndex]);
                                points.add(yNum2);
                            } else {
                                // When empty values are kept, they are plotted at the pixel of
                                // value 0 rather than skipped.
                                if (shouldSkipEmpty()) {
                                    float xLeft = (float) (left1 + xValues[seriesIndex]
                                            * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                    points.add(xLeft);
                                    float yNum2 = (float) (drawTop - yValues[seriesIndex]
                                            * -minYs[seriesIndex]);
                                    points.add(yNum2);
                                } else {
                                    // Otherwise an empty value ends the run: what has been
                                    // collected is drawn and turned into segments now. A null
                                    // entry is added to segments to mark the gap even when no run
                                    // was open.
                                    if (points.size() > 0) {
                                        drawFilledSeries(series, canvas, paint, points, renderer, y, k, or, startIndex);
                                        segments.addAll(Arrays.asList(buildSegments(points, secondList, y, k)));
                                        points.clear();
                                        secondList.clear();
                                        startIndex = -1;
                                    }
                                    segments.add(null);
                                }
                            }

                        }

                        // A flat series gets 0 as its lower bound so the axis has a non-zero span.
                        if (yMax == yMin) {
                            yMin = 0d;
                        }

                        // Modes other than 0 and 1 replace the three Y text labels, and the X text
                        // labels at the first and last visible keys, with values from this pass.
                        // Previous labels are removed by the positions stored in the fields, so
                        // the set does not grow from draw to draw.
                        if (localSM != null
                                && (!"0".equals(getMode())
                                && !"1".equals(getMode()))) {
                            settings.removeYTextLabel(maxValue);
                            settings.removeYTextLabel(midValue);
                            settings.removeYTextLabel(minValue);

                            settings.removeXTextLabel(startValue);
                            settings.removeXTextLabel(endValue);
                            // Headroom above yMax grows with the spread: +2 under 10, +10% under
                            // 1000, and +1% from 1000 up. Example: yMin 100 and yMax 105 give max
                            // 107, mid 103.5 and min 100, formatted with 3 decimals.
                            if (yMax - yMin < 10) {
                                maxValue = yMax + 2;
                                midValue = (maxValue - yMin) / 2 + yMin;
                                minValue = yMin;
                                settings.setYAxisMax(maxValue);

                            } else {
                                if (yMax - yMin < 1000) {
                                    maxValue = yMax + (yMax - yMin) * 0.1;
                                    midValue = (maxValue - yMin) / 2 + yMin;
                                    minValue = yMin;
                                    settings.setYAxisMax(maxValue);
                                } else {
                                    maxValue = yMax + (yMax - yMin) * 0.01;
                                    midValue = (maxValue - yMin) / 2 + yMin;
                                    minValue = yMin;
                                    settings.setYAxisMax(maxValue);
                                }
                            }

                            settings.setYAxisMin(yMin);
                            settings.addYTextLabel(maxValue,
                                    NumberUtil.formatDecimal(String.valueOf(maxValue), 3));
                            settings.addYTextLabel(midValue,
                                    NumberUtil.formatDecimal(String.valueOf(midValue), 3));
                            settings.addYTextLabel(minValue,
                                    NumberUtil.formatDecimal(String.valueOf(minValue), 3));

                            // When the current X maximum lies beyond the end of the initial range,
                            // the right label sits at that maximum with the time from the row at
                            // the initial range's end. Otherwise it sits one unit before the last
                            // key, with the time from the last key's row. The left label always
                            // uses the first key and its row. Rows are taken as key minus one, so
                            // key 1 reads row 0.
                            double[] labelx = settings.getInitialRange();
                            double label = settings.getXAxisMax(seriesIndex);

                            if (this.dataList.size() > 0) {
                                if (labelx[1] < label) {

                                    settings
                                            .addXTextLabel(
                                                    (Double) localSM.firstKey(),
                                                    (String) ((Map) this.dataList
                                                            .get(firstValue - 1))
                                                            .get("HQTIME"));

                                    settings
                                            .addXTextLabel(
                                                    label,
                                                    (String) ((Map) this.dataList
                                                            .get((int) labelx[1] - 1))
                                                            .get("HQTIME"));

                                    // Remembered so the next pass can remove these two X labels.
                                    endValue = label;
                                    startValue = (Double) localSM.firstKey();
                                } else {
                                    settings
                                            .addXTextLabel(
                                                    (Double) localSM
                                                            .firstKey(),
                                                    (String) ((Map) this.dataList
                                                            .get(firstValue - 1))
                                                            .get("HQTIME"));
                                    settings
                                            .addXTextLabel(
                                                    (Double) localSM.lastKey() - 1,
                                                    (String) ((Map) this.dataList
                                                            .get(xLastValue - 1))
                                                            .get("HQTIME"));
                                    endValue = (Double) localSM.lastKey() - 1;
                                    startValue = (Double) localSM.firstKey();
                                }
                            } else {
                                Log.e("MyXYChart", "size等于0==================>"
                                        + this.dataList.size());
                            }
                        }

                        // Mode 2: the second dataset's series becomes the high/low list localList,
                        // with its raw pairs in originalList. Runs broken by empty values are
                        // drawn and segmented the same way as the primary series. Its values also
                        // widen yMin and yMax, which set the Y axis further down.
                        if (secondSM != null && "2".equals(getMode())) {
                            Iterator iterator2 = secondSM.entrySet().iterator();
                            while (iterator2.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator2.next();
                                double valueX = (Double) entry.getKey();
                                double valueY = (Double) entry.getValue();

                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }

                                if (startIndex < 0
                                        && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                    startIndex = secondSeries.getIndexForKey(valueX);
                                }
                                originalList.add((Double) entry.getKey());
                                originalList.add((Double) entry.getValue());

                                if (!isNullValue(valueY)) {
                                    float xLeft = (float) (left1 + xValues[seriesIndex]
                                            * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                    localList.add(xLeft);
                                    float yNum = (float) (drawTop - yValues[seriesIndex]
                                            * (valueY - minYs[seriesIndex]));
                                    localList.add(yNum);
                                } else {
                                    if (shouldSkipEmpty()) {
                                        float xLeft = (float) (left1 + xValues[seriesIndex]
                                                * (valueX - secondMinXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                        localList.add(xLeft);
                                        float yNum1 = (float) (drawTop - yValues[seriesIndex]
                                                * -secondMinYs[seriesIndex]);
                                        localList.add(yNum1);
                                    } else {
                                        if (localList.size() > 0) {
                                            drawFilledSeries(series, canvas, paint,
                                                    localList, renderer, y, k, or,
                                                    startIndex);
                                            segments
                                                    .addAll(Arrays.asList(buildSegments(
                                                            localList, originalList, y,
                                                            k)));
                                            localList.clear();
                                            originalList.clear();
                                            startIndex = -1;
                                        }
                                        segments.add(null);
                                    }
                                }
                            }

                            // the following series only take every second point
                            boolean om = false;
                            // The flag flips on each entry that is not split off as a gap, so keys
                            // 1, 2, 3, 4 give pixel pairs for 1 and 3 only. Every entry still goes
                            // into originalList and widens yMin and yMax. originalList is not
                            // cleared between the second to sixth series, so it keeps accumulating
                            // their raw pairs, and startIndex is looked up in the second series.
                            Iterator iterator3 = thirdSM.entrySet().iterator();
                            while (iterator3.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator3.next();
                                double valueX = (Double) entry.getKey();
                                double valueY = (Double) entry.getValue();

                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }

                                if (startIndex < 0
                                        && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                    startIndex = secondSeries.getIndexForKey(valueX);
                                }
                                originalList.add((Double) entry.getKey());
                                originalList.add((Double) entry.getValue());

                                if (!isNullValue(valueY)) {
                                    if (!om) {
                                        float xLeft = (float) (left1 + xValues[seriesIndex]
                                                * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                        thirdList.add(xLeft);
                                        float yNum5 = (float) (drawTop - yValues[seriesIndex]
                                                * (valueY - minYs[seriesIndex]));
                                        thirdList.add(yNum5);
                                        om = true;
                                    } else {
                                        om = false;
                                    }
                                } else {
                                    if (shouldSkipEmpty()) {
                                        if (!om) {
                                            float xLeft = (float) (left1 + xValues[seriesIndex]
                                                    * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                            thirdList.add(xLeft);
                                            float yNum4 = (float) (drawTop - yValues[seriesIndex]
                                                    * -minYs[seriesIndex]);
                                            thirdList.add(yNum4);
                                            om = true;
                                        } else {
                                            om = false;
                                        }
                                    } else {
                                        if (thirdList.size() > 0) {
                                            drawFilledSeries(series, canvas, paint,
                                                    thirdList, renderer, y, k, or,
                                                    startIndex);
                                            segments
                                                    .addAll(Arrays.asList(buildSegments(
                                                            thirdList, originalList, y,
                                                            k)));
                                            thirdList.clear();
                                            originalList.clear();
                                            startIndex = -1;
                                        }
                                        segments.add(null);
                                    }
                                }
                            }

                            // Same every-second-point thinning as the third series, with its own
                            // flag starting false, so this series also keeps its first, third,
                            // fifth entries and so on.
                            boolean sm = false;
                            Iterator iterator4 = fourthSM.entrySet().iterator();
                            while (iterator4.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator4.next();
                                double valueX = (Double) entry.getKey();
                                double valueY = (Double) entry.getValue();

                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }

                                if (startIndex < 0
                                        && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                    startIndex = secondSeries.getIndexForKey(valueX);
                                }
                                originalList.add((Double) entry.getKey());
                                originalList.add((Double) entry.getValue());

                                if (!isNullValue(valueY)) {
                                    if (!sm) {
                                        float xLeft = (float) (left1 + xValues[seriesIndex]
                                                * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                        fourList.add(xLeft);
                                        float yNum4 = (float) (drawTop - yValues[seriesIndex]
                                                * (valueY - minYs[seriesIndex]));
                                        fourList.add(yNum4);
                                        sm = true;
                                    } else {
                                        sm = false;
                                    }
                                } else {
                                    if (shouldSkipEmpty()) {
                                        if (!sm) {
                                            float xLeft = (float) (left1 + xValues[seriesIndex]
                                                    * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                            fourList.add(xLeft);
                                            float yNum3 = (float) (drawTop - yValues[seriesIndex]
                                                    * -minYs[seriesIndex]);
                                            fourList.add(yNum3);
                                            sm = true;
                                        } else {
                                            sm = false;
                                        }
                                    } else {
                                        if (fourList.size() > 0) {
                                            drawFilledSeries(series, canvas, paint,
                                                    fourList, renderer, y, k, or,
                                                    startIndex);
                                            segments
                                                    .addAll(Arrays.asList(buildSegments(
                                                            fourList, originalList, y,
                                                            k)));
                                            fourList.clear();
                                            originalList.clear();
                                            startIndex = -1;
                                        }
                                        segments.add(null);
                                    }
                                }
                            }

                            // Fifth series, thinned the same way; its skipped entries still count
                            // toward the Y bounds computed below.
                            boolean ma4 = false;
                            Iterator iterator5 = fifthSM.entrySet().iterator();
                            while (iterator5.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator5.next();
                                double valueX = (Double) entry.getKey();
                                double valueY = (Double) entry.getValue();

                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }

                                if (startIndex < 0
                                        && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                    startIndex = secondSeries.getIndexForKey(valueX);
                                }
                                originalList.add((Double) entry.getKey());
                                originalList.add((Double) entry.getValue());

                                if (!isNullValue(valueY)) {
                                    if (!ma4) {
                                        float xLeft = (float) (left1 + xValues[seriesIndex]
                                                * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                        fifthList.add(xLeft);
                                        float yNum3 = (float) (drawTop - yValues[seriesIndex]
                                                * (valueY - minYs[seriesIndex]));
                                        fifthList.add(yNum3);
                                        ma4 = true;
                                    } else {
                                        ma4 = false;
                                    }
                                } else {
                                    if (shouldSkipEmpty()) {
                                        if (!ma4) {
                                            float xLeft = (float) (left1 + xValues[seriesIndex]
                                                    * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                            fifthList.add(xLeft);
                                            float yNum2 = (float) (drawTop - yValues[seriesIndex]
                                                    * -minYs[seriesIndex]);
                                            fifthList.add(yNum2);
                                            ma4 = true;
                                        } else {
                                            ma4 = false;
                                        }
                                    } else {
                                        if (fifthList.size() > 0) {
                                            drawFilledSeries(series, canvas, paint,
                                                    fifthList, renderer, y, k, or,
                                                    startIndex);
                                            segments
                                                    .addAll(Arrays.asList(buildSegments(
                                                            fifthList, originalList, y,
                                                            k)));
                                            fifthList.clear();
                                            originalList.clear();
                                            startIndex = -1;
                                        }
                                        segments.add(null);
                                    }
                                }
                            }

                            // Sixth series, thinned the same way, and the last contributor to yMin
                            // and yMax before the mode 2 Y axis is set.
                            boolean me3 = false;
                            Iterator iterator6 = sixthSM.entrySet().iterator();
                            while (iterator6.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator6.next();
                                double valueX = (Double) entry.getKey();
                                double valueY = (Double) entry.getValue();

                                if (yMax < valueY) {
                                    yMax = valueY;
                                }
                                if (yMin > valueY) {
                                    yMin = valueY;
                                }

                                if (startIndex < 0
                                        && (!isNullValue(valueY) || shouldSkipEmpty())) {
                                    startIndex = secondSeries.getIndexForKey(valueX);
                                }
                                originalList.add((Double) entry.getKey());
                                originalList.add((Double) entry.getValue());

                                if (!isNullValue(valueY)) {
                                    if (!me3) {
                                        float xLeft = (float) (left1 + xValues[seriesIndex]
                                                * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                        sixthList.add(xLeft);
                                        float yNum1 = (float) (drawTop - yValues[seriesIndex]
                                                * (valueY - minYs[seriesIndex]));
                                        sixthList.add(yNum1);
                                        me3 = true;
                                    } else {
                                        me3 = false;
                                    }
                                } else {
                                    if (shouldSkipEmpty()) {
                                        if (!me3) {
                                            float xLeft = (float) (left1 + xValues[seriesIndex]
                                                    * (valueX - minXs[seriesIndex]) + xValues[seriesIndex] / 2.0);
                                            sixthList.add(xLeft);
                                            float yNum = (float) (drawTop - yValues[seriesIndex]
                                                    * -minYs[seriesIndex]);
                                            sixthList.add(yNum);
                                            me3 = true;
                                        } else {
                                            me3 = false;
                                        }
                                    } else {
                                        if (sixthList.size() > 0) {
                                            drawFilledSeries(series, canvas, paint,
                                                    sixthList, renderer, y, k, or,
                                                    startIndex);
                                            segments
                                                    .addAll(Arrays.asList(buildSegments(
                                                            sixthList, originalList, y,
                                                            k)));
                                            sixthList.clear();
                                            originalList.clear();
                                            startIndex = -1;
                                        }
                                        segments.add(null);
                                    }
                                }
                            }

                            // Mode 2 then replaces the three Y text labels with ones derived from
                            // all values seen in the second to sixth series, overriding what the
                            // block above set during this pass.
                            settings.removeYTextLabel(maxValue);
                            settings.removeYTextLabel(minValue);
                            settings.removeYTextLabel(midValue);

                            // spread used to pick the label precision
                            double value = yMax;
                            // With a lower bound of 0 or less, the axis starts at 0 and gets about
                            // 10% headroom: yMax 80 gives max 88 and mid 44.0. value stays yMax
                            // here and picks the label precision.
                            if (yMin <= 0) {
                                maxValue = yMax + Math.round(yMax * 0.1);
                                minValue = 0;
                                midValue = Double
                                        .valueOf(NumberUtil.roundDecimal(
                                                String.valueOf(maxValue / 2),
                                                2));
                            } else {
                                // For a positive low, the padding depends on the spread. Under 5
                                // with yMin above 0.5, it is 0.5 each side (12.3 to 14.1 gives
                                // 11.8 to 14.6, mid 13.2). Under 5 otherwise, it is 10% of the
                                // spread. From 5 up, it is the rounded 10% (100 to 180 gives 92 to
                                // 188, mid 140.0).
                                value = yMax - yMin;
                                if (value > 0) {
                                    if (value > 0 && value < 5
                                            && yMin > 0.5) {
                                        maxValue = yMax + 0.5;
                                        minValue = yMin - 0.5;
                                    } else if (value > 0 && value < 5
                                            && yMin <= 0.5) {
                                        maxValue = yMax + value * 0.1;
                                        minValue = yMin - value * 0.1;
                                    } else {
                                        maxValue = yMax + Math.round(value * 0.1);
                                        minValue = yMin - Math.round(value * 0.1);
                                    }
                                } else {
                                    // A zero or negative spread pads by a rounded tenth of the
                                    // rounded tenth of yMin: yMin 50 gives ma 5, and
                                    // Math.round(0.5) = 1 makes the range 49 to 51, with value set
                                    // to 5.
                                    double ma = Math.round(yMin * 0.1);
                                    value = ma;
                                    maxValue = yMax + Math.round(ma * 0.1);
                                    minValue = yMin - Math.round(ma * 0.1);
                                }
                                midValue = Double
                                        .valueOf(NumberUtil.roundDecimal(
                                                String.valueOf(minValue
                                                        + (maxValue - minValue)
                                                        / 2), 2));
                            }

                            settings.setYAxisMax(maxValue);
                            settings.setYAxisMin(minValue);
                            // Spreads above 10 in either direction get whole-number labels;
                            // smaller ones get two decimals.
                            if (Math.abs(value) > 10) {
                                settings.addYTextLabel(
                                        minValue,
                                        NumberUtil.roundDecimal(
                                                String.valueOf(minValue), 0));
                                settings
                                        .addYTextLabel(
                                                midValue,
                                                NumberUtil
                                                        .roundDecimal(
                                                                String
                                                                        .valueOf(midValue),
                                                                0));
                                settings.addYTextLabel(
                                        maxValue,
                                        NumberUtil.roundDecimal(
                                                String.valueOf(maxValue), 0));
                            } else {
                                settings.addYTextLabel(
                                        minValue,
                                        NumberUtil.roundDecimal(
                                                String.valueOf(minValue), 2));
                                settings
                                        .addYTextLabel(
                                                midValue,
                                                NumberUtil
                                                        .roundDecimal(
                                                                String
                                                                        .valueOf(midValue),
                                                                2));
                                settings.addYTextLabel(
                                        maxValue,
                                        NumberUtil.roundDecimal(
                                                String.valueOf(maxValue), 2));
                            }
                        }

                        // Annotations are placed at their data coordinates without the half-slot
                        // shift used for points. The first test holds whenever the measured text
                        // width is positive, and the second keeps anchors above the canvas bottom.
                        int j = series.getAnnotationCount();
                        if (j > 0) {
                            paint
                                    .setColor(renderer.getAnnotationsColor());// 图上的字体颜色
                            paint.setTextSize(renderer.getAnnotationsTextSize());
                            paint.setTextAlign(renderer.getAnnotationsTextAlign());
                            Rect bound = new Rect();
                            for (int m = 0; m < j; m++) {
                                float x = (float) (left1 + xValues[seriesIndex]
                                        * (series.getAnnotationX(m) - minXs[seriesIndex]));
                                float y2 = (float) (drawTop - yValues[seriesIndex]
                                        * (series.getAnnotationY(m) - minYs[seriesIndex]));
                                paint
                                        .getTextBounds(
                                                series.getAnnotationAt(m), 0,
                                                series.getAnnotationAt(m)
                                                        .length(),
                                                bound);
                                if (x < bound.width() + x && y2 < canvas.getHeight()) {
                                    drawString(canvas, series.getAnnotationAt(m), x, y2, paint);
                                }
                            }
                        }
                        // The last open run is drawn here. In mode 2, the high/low wicks and the
                        // four thinned line series follow, each line series with its own fixed
                        // ARGB colour, so they are drawn over the filled series in this order.
                        // Segments for the run are added last.
                        if (points.size() > 0) {

                            drawFilledSeries(series, canvas, paint, points, renderer, y, k, or, startIndex);
                            if ("2".equals(getMode())) {
                                drawStyledSeries(series, canvas, paint, points, localList, renderer, y, k, or,
                                        startIndex, width, firstValue);
                                paint.setColor(-288765494);
                                drawLineSeries(series, canvas, paint, thirdList, renderer, y, k, or, startIndex);
                                paint.setColor(-288765686);
                                drawLineSeries(series, canvas, paint, fourList, renderer, y, k, or, startIndex);
                                paint.setColor(-288814646);
                                drawLineSeries(series, canvas, paint, fifthList, renderer, y, k, or, startIndex);
                                paint.setColor(-298268406);
                                drawLineSeries(series, canvas, paint, sixthList, renderer, y, k, or, startIndex);
                            }
                            segments.addAll(Arrays.asList(buildSegments(points, secondList, y, k)));
                        }

                    }

                }
                k++;
            }

            // After the series, drawBackground is called with the margins colour for the band
            // below the plot, the top margin and the two side margins (sized by orientation), so
            // what it paints lies over any series drawing that crosses the plot edges.
            drawBackground(this.settings, canvas, left, drawTop,
                    width, height - drawTop, paint, true,
                    this.settings.getMarginsColor());

            drawBackground(this.settings, canvas, left, top, width,
                    margins[0], paint, true,
                    this.settings.getMarginsColor());

            if (or == Orientation.HORIZONTAL) {
                drawBackground(this.settings, canvas, left, top, left1
                        - left, height - top, paint, true, this.settings
                        .getMarginsColor());
                drawBackground(this.settings, canvas, right, top,
                        margins[3], height
                                - top, paint, true, this.settings.getMarginsColor());

            } else if (or == Orientation.VERTICAL) {
                drawBackground(this.settings, canvas, right, top, width
                                - right, height - top, paint, true,
                        this.settings.getMarginsColor());

                drawBackground(this.settings, canvas, left, top, left1
                                - left, height - top, paint, true,
                        this.settings.getMarginsColor());

            }
            // Axis decoration comes after the margin bands, so labels placed in the margins are
            // not covered by them.
            if (showGridX || showGridY) {

                // X ticks come from scale 0's range and the configured X label count; Y ticks are
                // computed per scale.
                List dataWithRange = removeNaN(computeTicks(minXs[0], maxXs[0], this.settings.getXLabels()));

                Map pointMap = buildPointMap(minYs, maxYs, length);

                if (showGridX) {
                    paint.setColor(this.settings.getXLabelsColor());
                    paint.setTextSize(this.settings.getLabelsTextSize());
                    paint
                            .setTextAlign(this.settings.getXLabelsAlign());
                }
                // drawGridLines gets the full view width and the bottom edge drawTop as its width
                // and height arguments; drawAxisLabels gets right as its width and the Y factors
                // as its xValues.
                drawGridLines(dataWithRange, this.settings
                        .getXTextLabelLocations(), canvas, paint, left1, axisTop, width,
                        drawTop, xValues[0], minXs[0],
                        maxXs[0]);
                // 画两边Y轴的字体、刻度
                drawAxisLabels(pointMap, canvas, paint, length, left1,
                        right, drawTop, yValues,
                        minYs);

                // Custom Y text labels: labelIndex counts a scale's labels that fall inside its
                // range, in the order getYTextLabelLocations returns them, and several modes style
                // the first few by that position.
                if (showGridX) {
                    paint.setColor(this.settings.getLabelsColor());
                    for (k = 0; k < length; k++) {
                        Paint.Align align = this.settings.getYAxisAlign(k);
                        Double[] yLabels = LabelHelper.toDoubleArray(this.settings.getYTextLabelLocations(k));
                        int labelIndex = 0;
                        for (Double label : yLabels) {
                            if ((minYs[k] <= label) && (label <= maxYs[k])) {
                                float yLabel = (float) (drawTop - yValues[k]
                                        * (label - minYs[k]));
                                String text = this.settings.getYTextLabel(label, k);

                                paint
                                        .setColor(this.settings.getYLabelsColor(k));
                                paint.setTextAlign(this.settings.getYLabelsAlign(k));

                                if (or == Orientation.HORIZONTAL) {
                                    if (align == Paint.Align.LEFT) {
                                        if (showTicks) {
                                            canvas.drawLine(labelOffset(align)
                                                            + left1, yLabel, left1, yLabel,
                                                    paint);
                                        }
                                        // ascent minus descent is negative, so subtracting metrics
                                        // moves text down by the full line height; for example,
                                        // ascent -20 and descent 5 give -25, and subtracting
                                        // metrics / 2 moves it down 12.5. Adding textWidth shifts
                                        // x right by the text width plus 4.
                                        float metrics = paint.ascent() - paint.descent();
                                        int textWidth = (int) paint.measureText(text, 0, text.length()) + 4;

                                        // Mode 1 draws the first two in-range labels in yellow,
                                        // shifted right by their width and down by half a line
                                        // height and a full line height respectively. Later labels
                                        // use the axis colour at the default spot.
                                        if ("1".equals(getMode())) {
                                            paint.setColor(Color.YELLOW);
                                            switch (labelIndex) {
                                                case 0:
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding() + textWidth,
                                                            yLabel - settings.getYLabelsVerticalPadding() - metrics / 2,
                                                            paint, settings.getYLabelsAngle());
                                                    break;
                                                case 1:
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding() + textWidth,
                                                            yLabel - settings.getYLabelsVerticalPadding() - metrics,
                                                            paint, settings.getYLabelsAngle());
                                                    break;

                                                default:
                                                    paint
                                                            .setColor(settings
                                                                    .getYLabelsColor(k));
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding(), yLabel
                                                                    - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                            }
                                        } else if ("0".equals(getMode())) {
                                            // Mode 0 colours the first three in-range labels
                                            // green, white and red and shifts them right by their
                                            // width. The first and third also get a percentage
                                            // from settings at the right margin, the first with a
                                            // minus sign, and the third moves down one line
                                            // height.
                                            switch (labelIndex) {
                                                case 0:
                                                    paint
                                                            .setColor(CommonUtil.colorGreen);
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding() + textWidth,
                                                            yLabel - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());
                                                    this.drawText(
                                                            canvas,
                                                            "-"
                                                                    + NumberUtil
                                                                    .formatDecimal(
                                                                            settings
                                                                                    .getPercentValue(),
                                                                            settings
                                                                                    .getPercentScale())
                                                                    + "%", width
                                                                    - margins[3], yLabel
                                                                    - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                                case 1:
                                                    paint
                                                            .setColor(CommonUtil.colorWhite2);
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding() + textWidth,
                                                            yLabel - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());

                                                    break;
                                                case 2:
                                                    paint
                                                            .setColor(CommonUtil.colorRed);
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding() + textWidth,
                                                            yLabel - settings.getYLabelsVerticalPadding()
                                                                    - metrics, paint,
                                                            settings.getYLabelsAngle());
                                                    this.drawText(
                                                            canvas,
                                                            NumberUtil
                                                                    .formatDecimal(
                                                                            settings.getPercentValue(),
                                                                            settings
                                                                                    .getPercentScale())
                                                                    + "%", width
                                                                    - margins[3],
                                                            yLabel
                                                                    - settings.getYLabelsVerticalPadding()
                                                                    - metrics, paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                                default:
                                                    paint
                                                            .setColor(settings
                                                                    .getYLabelsColor(k));
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding(), yLabel
                                                                    - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                            }
                                        } else if ("2".equals(getMode())) {
                                            // Mode 2 leaves the first label at its default spot
                                            // and moves every later one down half a line height.
                                            switch (labelIndex) {
                                                case 0:
                                                    paint
                                                            .setColor(settings
                                                                    .getYLabelsColor(k));
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding(), yLabel
                                                                    - settings.getYLabelsVerticalPadding(), paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                                default:
                                                    paint
                                                            .setColor(settings
                                                                    .getYLabelsColor(k));
                                                    this.drawText(canvas, text, left1
                                                                    - settings.getYLabelsPadding(), yLabel
                                                                    - settings.getYLabelsVerticalPadding()
                                                                    - metrics / 2, paint,
                                                            settings.getYLabelsAngle());
                                                    break;
                                            }

                                        } else {
                                            // Other modes move every label down half a line
                                            // height.
                                            paint.setColor(settings.getYLabelsColor(k));
                                            this.drawText(canvas, text, left1
                                                            - settings.getYLabelsPadding(), yLabel
                                                            - settings.getYLabelsVerticalPadding() - metrics / 2,
                                                    paint, settings.getYLabelsAngle());

                                        }
                                        // The colour is reset after each label because the mode
                                        // branches leave special colours on the paint.
                                        labelIndex++;
                                        paint
                                                .setColor(settings.getYLabelsColor(k));

                                    } else {
                                        // Right-aligned scales get their tick on the right edge
                                        // and their text at right minus the padding.
                                        if (showTicks) {
                                            canvas
                                                    .drawLine(right, yLabel,
                                                            labelOffset(align)
                                                                    + right, yLabel,
                                                            paint);
                                        }
                                        this.drawText(canvas, text, right
                                                        - this.settings.getYLabelsPadding(),
                                                yLabel - this.settings.getYLabelsVerticalPadding(), paint,
                                                this.settings.getYLabelsAngle());
                                    }
                                } else {
                                    // Vertical charts write the label 10 px to the right of the
                                    // plot.
                                    if (showTicks) {
                                        canvas.drawLine(right - labelOffset(align), yLabel, right, yLabel, paint);

                                    }
                                    this.drawText(canvas, text, right + 10, yLabel
                                                    - this.settings.getYLabelsVerticalPadding(), paint,
                                            this.settings.getYLabelsAngle());
                                }
                            }
                        }
                    }
                }

                // Titles use the legend text size. Horizontal charts put the X title below the X
                // labels, each Y title turned -90 degrees at the left or right edge according to
                // its axis alignment, and the chart title near the top. Vertical charts place the
                // titles for the rotated layout.
                if (showGridX) {
                    paint.setColor(this.settings.getLabelsColor());
                    float xAxisSize = this.settings.getLegendTextSize();
                    paint.setTextSize(xAxisSize);
                    paint.setTextAlign(Align.CENTER);

                    if (or == Orientation.HORIZONTAL) {

                        this.drawText(canvas, this.settings.getXTitle(),
                                width / 2 + left,
                                drawTop + this.settings.getLabelsTextSize()
                                        * 4.0f / 3.0f + this.settings.getXLabelsPadding() + xAxisSize,
                                paint, 0);

                        for (k = 0; k < length; k++) {
                            if (settings.getYAxisAlign(k) == Align.LEFT) {
                                this.drawText(canvas, this.settings.getYTitle(k),
                                        left + xAxisSize, height / 2
                                                + top, paint, -90);
                            } else {
                                this.drawText(canvas, this.settings.getYTitle(k),
                                        left + width,
                                        height / 2 + top, paint, -90);
                            }

                        }

                        paint.setTextSize(this.settings.getChartTitleTextSize());
                        this.drawText(canvas, this.settings.getChartTitle(),
                                width / 2 + left, top
                                        + this.settings.getChartTitleTextSize(), paint, 0);

                    } else {
                        if (or == Orientation.VERTICAL) {
                            this.drawText(canvas, this.settings.getXTitle(),
                                    width / 2 + left, top
                                            + height - xAxisSize + this.settings.getXLabelsPadding(), paint,
                                    -90);

                            this.drawText(canvas, this.settings.getYAxisTitle(), right
                                    + 20, height / 2 + top, paint,
                                    0);
                            paint.setTextSize(this.settings.getChartTitleTextSize());
                            this.drawText(canvas, this.settings.getChartTitle(), left
                                    + xAxisSize, height / 2
                                    + axisTop, paint, 0);

                        }
                    }
                }

            }

            // drawLegend is called again here with false as its last argument. For vertical charts
            // the canvas is turned back first, so the legend is drawn in unrotated coordinates,
            // then turned again so the transform matches the rest of the pass.
            if (or == Orientation.HORIZONTAL) {
                drawLegend(canvas, this.settings, titles, left1, right,
                        top + (int) this.settings.getXLabelsPadding(), width, height, margin,
                        paint, false);
            } else if (or == Orientation.VERTICAL) {
                this.rotateCanvas(canvas, angle, true);
                drawLegend(canvas, this.settings, titles, left1, right, top + (int) this.settings.getXLabelsPadding(),
                        width, height, margin, paint, false);
                this.rotateCanvas(canvas, angle, false);

            }

            // Axis lines use a fixed 2.6 px stroke, which stays set on the paint after draw
            // returns. The two horizontal lines run along the plot's bottom and top edges.
            if (this.settings.isShowAxes()) {
                paint.setColor(this.settings.getXAxisColor());
                paint.setStrokeWidth(2.6f);
                canvas.drawLine(left1, drawTop, right, drawTop, paint);
                canvas.drawLine(left1, axisTop, right, axisTop, paint);

                paint.setColor(this.settings.getYAxisColor());
                boolean hasRightAxis = false;
                // The loop stops at the first right-aligned scale.
                for (k = 0; (k < length) && !hasRightAxis; k++) {
                    if (settings.getYAxisAlign(k) == Align.RIGHT) {
                        hasRightAxis = true;
                    } else {
                        hasRightAxis = false;
                    }
                }
                // Horizontal charts always get both side lines and repeat the right one when any
                // scale is right-aligned; vertical charts get only the right line.
                if (or == Orientation.HORIZONTAL) {
                    canvas.drawLine(left1, axisTop, left1, drawTop, paint);
                    canvas.drawLine(right, axisTop, right, drawTop, paint);
                    if (hasRightAxis) {
                        canvas.drawLine(right, axisTop, right, drawTop, paint);
                    }
                } else if (or == Orientation.VERTICAL) {
                    canvas.drawLine(right, axisTop, right, drawTop, paint);
                }
            }

            // Undoes the rotation applied before the series, so the canvas leaves draw with the
            // transform it came in with.
            if (rotate) {
                rotateCanvas(canvas, angle, true);
            }
        }
    }

    /**
     * Subclass hook that draws one run of points. points holds alternating x and y pixels, start
     * is the baseline y of value 0 kept within the plot bottom, and startIndex is the series index
     * of the run's first point.
     */
    public abstract void drawData(Canvas canvas, Paint paint,
                                  List points, SeriesRenderer data, float start, int seriesIndex,
                                  int startIndex);

    /**
     * Writes each point's series value above it, raised by chartValuesSpacing. With more than one
     * point, a label is skipped when it is no farther than the display distance in both x and y
     * from the last one written. The first two points are written only together, and only if they
     * are far enough apart. Example with distance 30 and x 0, 10, 40, 45 on one y: the first pair
     * is 10 apart so neither is written, the third is 40 from the first and is written, and the
     * fourth is 5 away and skipped.
     */
    protected void drawValueLabels(Canvas canvas, ChartSeries series, SeriesRenderer renderer, Paint paint,
                                   List points, int seriesIndex, int startIndex) {
        if (points.size() > 2) {
            // skip labels that are too close to the previously drawn one
            float previousX = (Float) points.get(0);
            float previousY = (Float) points.get(1);
            for (int i = 0; i < points.size(); i += 2) {
                if (i == 2) {
                    if (Math.abs((Float) points.get(2) - (Float) points.get(0)) > renderer.getDisplayChartValuesDistance()
                            || Math.abs((Float) points.get(3) - (Float) points.get(1))
                            > renderer.getDisplayChartValuesDistance()) {
                        drawText(canvas, getLabel(renderer.getChartValuesFormat(), series.getY(startIndex)),
                                (Float) points.get(0), (Float) points.get(1) - renderer.getChartValuesSpacing(),
                                paint, 0);
                        drawText(canvas, getLabel(renderer.getChartValuesFormat(), series.getY(startIndex + 1)),
                                (Float) points.get(2), (Float) points.get(3) - renderer.getChartValuesSpacing(),
                                paint, 0);
                        previousX = (Float) points.get(2);
                        previousY = (Float) points.get(3);
                    }
                } else if (i > 2 && (Math.abs((Float) points.get(i) - previousX) > renderer.getDisplayChartValuesDistance()
                        || Math.abs((Float) points.get(i + 1) - previousY) > renderer.getDisplayChartValuesDistance())) {
                    drawText(canvas, getLabel(renderer.getChartValuesFormat(), series.getY(i / 2 + startIndex)),
                            (Float) points.get(i), (Float) points.get(i + 1) - renderer.getChartValuesSpacing(),
                            paint, 0);
                    previousX = (Float) points.get(i);
                    previousY = (Float) points.get(i + 1);
                }
            }
            return;
        }
        // A single point is always labelled; pixel pair i shows series.getY(i / 2 + startIndex).
        for (int i = 0; i < points.size(); i += 2) {
            drawText(canvas, getLabel(renderer.getChartValuesFormat(), series.getY(i / 2 + startIndex)),
                    (Float) points.get(i), (Float) points.get(i + 1) - renderer.getChartValuesSpacing(),
                    paint, 0);
        }
    }

    /**
     * Rotates around the anchor by the requested angle minus the orientation angle, draws, and
     * rotates back, so text on a rotated canvas comes out at the requested angle relative to the
     * view. No rotation happens when the two cancel. Example: orientation angle 90 and degrees 0
     * give a -90 degree turn.
     */
    protected final void drawText(Canvas canvas, String text,
                                  float x, float y, Paint paint, float degrees) {
        float newDegree = -this.settings.getOrientation().getAngle() + degrees;
        if (newDegree != 0) {
            canvas.rotate(newDegree, x, y);
        }
        drawString(canvas, text, x, y, paint);
        if (newDegree != 0) {
            canvas.rotate(-newDegree, x, y);
        }
    }

    /**
     * The default makes no series selectable, which turns drawOverlay into a no-op.
     */
    public boolean isSelectable(SelectionInfo info) {
        return false;
    }

    /**
     * Maps a view pixel back to data values on the given scale, linearly across clipRect, with y
     * measured up from its bottom edge. Bounds come from settings unless any of the four is unset;
     * then the whole range recorded by draw is used if one exists. Example: clipRect left 40 and
     * width 600 with X range 1 to 61 turn x 340 into 60 * 300 / 600 + 1 = 31. Before the first
     * draw there is no clipRect, and the pixel comes back unchanged.
     */
    public final double[] pixelToValue(float x, float y, int scale) {
        // get points in dataset space
        double minX = this.settings.getXAxisMin(scale);
        double maxX = this.settings.getXAxisMax(scale);
        double minY = this.settings.getYAxisMin(scale);
        double maxY = this.settings.getYAxisMax(scale);

        // if at least one bound is not set manually, use the range from the data
        if (!(this.settings.isMinXSet(scale) && this.settings.isMaxXSet(scale)
                && this.settings.isMinYSet(scale) && this.settings.isMaxYSet(scale))) {
            double[] range = getRange(scale);

            if (range != null) {
                minX = range[0];
                maxX = range[1];
                minY = range[2];
                maxY = range[3];
            }
        }

        if (this.clipRect != null) {
            return new double[]{
                    ((maxX - minX)
                            * (x - this.clipRect.left)
                            / this.clipRect
                            .width() + minX),
                    ((maxY - minY)
                            * (this.clipRect.top
                            + this.clipRect.height() - y)
                            / this.clipRect
                            .height() + minY)};
        }
        return new double[]{x, y};
    }

    /**
     * Returns the live array kept in ranges, or null if no draw has reached that scale; later
     * draws overwrite the same array.
     */
    public final double[] getRange(int scale) {
        return (double[]) this.ranges.get(scale);
    }

    /**
     * Inverse of pixelToValue. When any bound is unset, it reads the recorded range without a null
     * check, so draw must have created that scale's entry first or a NullPointerException follows.
     * Equal bounds divide by zero and give infinite or NaN pixels. Without clipRect, the input
     * array itself is returned.
     */
    public final double[] valueToPixel(double[] scanCode, int scale) {
        // get points in dataset space
        double minX = this.settings.getXAxisMin(scale);
        double maxX = this.settings.getXAxisMax(scale);
        double minY = this.settings.getYAxisMin(scale);
        double maxY = this.settings.getYAxisMax(scale);
        if (!(this.settings.isMinXSet(scale) && this.settings.isMaxXSet(scale)
                && this.settings.isMinYSet(scale) && this.settings.isMaxYSet(scale))) {
            double[] ranges = getRange(scale);
            minX = ranges[0];
            maxX = ranges[1];
            minY = ranges[2];
            maxY = ranges[3];
        }

        if (this.clipRect != null) {
            return new double[]{
                    ((scanCode[0] - minX) * this.clipRect.width() / (maxX - minX) + this.clipRect.left),
                    ((maxY - scanCode[1]) * this.clipRect.height() / (maxY - minY) + this.clipRect.top)};
        }

        return scanCode;
    }

    /**
     * Subclass hook that turns one run into segments; points holds pixel pairs and secondList the
     * matching raw key/value pairs. draw collects the results per series in pointLists, with null
     * between runs.
     */
    protected abstract Segment[] buildSegments(List points,
                                               List secondList, float start, int seriesIndex);

    /** chart overlay renderer */
    public OverlayRenderer getOverlayRenderer() {
        return null;
    }

    /**
     * false makes an empty value end the current run and start a new one; returning true instead
     * plots empty values at the pixel of value 0.
     */
    protected boolean shouldSkipEmpty() {
        return false;
    }

    public abstract float getBarWidth();

    public final ChartRenderer getSettings() {
        return settings;
    }

    public final ChartDataset getDataSet() {
        return this.dataSet;
    }

    /**
     * Defaults a null mode to "0" and stores it, so all later reads and comparisons see "0".
     */
    public final String getMode() {
        if (mode == null) {
            mode = "0";
        }
        return mode;
    }
}
