/*
 * Displays a stock chart on a SurfaceView and, after a touch, draws a crosshair, price labels and
 * a floating info box on top of it. loadData or loadTimeShareData builds a renderer from dataList,
 * a list of maps keyed by field names such as "CLOSEPRICE". refreshRenderer then reads that
 * renderer's settings, rebuilds the zoom, scroll and touch helpers and redraws. Touch events
 * record touchX/touchY and the shared static selectedX, and startSelection schedules resetTask.
 * onDraw turns these values into a data row index and draws the overlay. A renderer must be loaded
 * through loadData, loadTimeShareData or the renderer constructor before margins, controllers and
 * touchHandler exist.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.CombinedRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.RenderStyle;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.TickRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.TimeShareRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartSettings;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.PriceSeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ScrollController;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ZoomController;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ChartListener;
import com.quarilia.mit_atrade.BLL.ChartBuilder;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;

/**
 * View that displays a chart. 负责主要的汇总,主要与Activity联系用
 */
public class OTCMyGraphicalView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Translucent grey fill for the zoom-button strip drawn in onDraw.
     */
    private static final int controlColor = Color.argb(175, 150, 150, 150);
    private Context context; // context of the application
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so requestRedraw and the
     * delayed reset run on that thread.
     */
    private Handler handler; // the handler, for later GUI update
    /**
     * Becomes true after the first onDraw that has settings; onTouchEvent passes events to
     * touchHandler for modes "2" and "3" only once this is set.
     */
    private boolean drawn; // whether the chart is drawn
    public AbstractChartRenderer renderer; // the underlying renderer

    /**
     * Rows are Maps with String values, read by key; the row indexes computed in onDraw index
     * straight into this list.
     */
    public ArrayList dataList;// 该数据变为全局数据

    private Rect clipRect = new Rect(); // 剪切区域
    private RectF buttonRect = new RectF(); // 按钮矩
    /**
     * Lower bound in pixels for the zoom buttons; onDraw only ever enlarges it.
     */
    private int buttonSize = 50; // 按钮大小
    private Bitmap zoomInBitmap; // 缩放视图位图
    private Bitmap zoomOutBitmap; // 缩小视图位图
    private Bitmap resetBitmap; // 重置视图位图

    private ZoomController zoomInController; // 放大控制器
    private ZoomController zoomOutController; // 缩放控制器
    private ScrollController scrollController; // 滚动控制器
    private TouchHandler touchHandler; // 触摸控制柄
    /**
     * Copied from the settings in refreshRenderer; the code uses index 0 as the top, 1 as the
     * left, 2 as the bottom and 3 as the right plot margin.
     */
    private int[] margins; // 边缘
    private Paint paint = new Paint(); // 画笔
    private Runnable resetTask; // 重置任务
    /**
     * Delay in milliseconds before resetTask runs after the last selection.
     */
    private static int resetDelay = 10000; // 10秒后重置

    /**
     * Used when the view is inflated from layout XML: it stores the holder and registers for
     * surface callbacks, but leaves renderer, chartParams and margins null until loadData or
     * loadTimeShareData runs. Setting selectedX to -1 clears the static selection shared by all
     * instances.
     */
    public OTCMyGraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.getHolder().addCallback(this);
        holder = this.getHolder();
        handler = new Handler();
        selectedX = -1;
        resetTask = new SelectionResetTask(this);
    }

    /**
     * Repeats the setup done by refreshRenderer for a ready-made renderer, except for the final
     * redraw, and clears any selection.
     */
    public OTCMyGraphicalView(Context context, AbstractChartRenderer renderer, ArrayList dataList) {
        super(context);
        this.getHolder().addCallback(this);
        this.renderer = renderer;
        this.dataList = dataList;
        handler = new Handler();
        if (renderer instanceof AbstractChartRenderer) {
            chartParams = renderer.getSettings();
        }
        margins = chartParams.getMargins();
        if (chartParams.hasZoomButtons()) {
            zoomInBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom_in.png"));
            zoomOutBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom_out.png"));
            resetBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom-1.png"));
        }
        if ((chartParams instanceof ChartRenderer) && (chartParams.getFillMode() == 0)) {
            chartParams.setFillColor(paint.getColor());
        }
        if (((chartParams.isScrollable() && chartParams.hasZoomButtons()) || chartParams.isInteractive())) {
            zoomInController = new ZoomController(renderer, true, chartParams.getZoomStep());
            zoomOutController = new ZoomController(renderer, false, chartParams.getZoomStep());
            scrollController = new ScrollController(renderer);
        }

        // Build.VERSION.SDK is a string; if parsing fails the value stays 7, so the touch handler
        // is still created.
        int sdkVersion = 7;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception ex) {
            // do nothing
        }
        if (sdkVersion >= 7) {
            touchHandler = new ChartTouchHandler(this, renderer);
        }
        selectedX = -1;
        resetTask = new DelayedResetTask(this);
        this.context = context;
    }

    /**
     * Chooses the height reserved for the x-axis labels: the configured label count, replaced by
     * defaultSize when auto-scaling with a count of 0, and overridden by 4/3 of the font size plus
     * textPadding when not auto-scaling with a legend shown. For example, fontSize 12 with padding
     * 3 gives 16 + 3 = 19. onDraw calls this with a fifth of the view height as the default and
     * the top offset as the padding.
     */
    private static int resolveAxisSize(ChartSettings settings, int defaultSize, float textPadding) {
        int axisSize = settings.getLabelCount();
        if (settings.isAutoScale() && axisSize == 0) {
            axisSize = defaultSize;
        }
        if (!settings.isAutoScale() && settings.isLegendShown()) {
            axisSize = (int) (4 * settings.getFontSize() / 3 + textPadding);
        }
        return axisSize;
    }

    // 图表设置参数
    public ChartRenderer chartParams;

    /**
     * Assigned in the attribute-set constructor; redrawCanvas locks and synchronizes on it.
     */
    private SurfaceHolder holder;

    /**
     * Set on ACTION_DOWN and cleared during multi-touch; onDraw draws the crosshair and labels
     * only while it is true.
     */
    private boolean pressed = false;

    /**
     * onDraw draws the selection overlay only when this is false; onTouchEvent forces it to false
     * for modes other than "2" and "3".
     */
    public boolean showCrosshair = true;

    public void setShowCrosshair(boolean showCrosshair) {
        this.showCrosshair = showCrosshair;
    }

    /**
     * Draws the four-row quote box for row i. boxWidth and boxHeight are used as the right and
     * bottom edges, not as sizes. i must be a valid index into dataList; onDraw checks subtract
     * before calling.
     */
    private void drawQuoteBox(Canvas canvas, int boxLeft, int boxTop, int boxWidth, int boxHeight, int i) {
        paint.setColor(0xCC0A2842);
        paint.setStyle(Paint.Style.FILL);

        // The text size comes from the dimension resource, so it follows the device density.
        int fontSize = (int) (context.getResources().getDimension(R.dimen.ma_font));
        paint.setTextSize(fontSize);
        // Fills the rounded background first so the border lines drawn next sit on top of it.
        canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxWidth, boxHeight), 5, 5, paint);

        paint.setColor(CommonUtil.borderColor);
        canvas.drawLine(boxLeft, boxTop, boxWidth, boxTop, paint);
        canvas.drawLine(boxLeft, boxHeight, boxWidth, boxHeight, paint);
        canvas.drawLine(boxLeft, boxTop, boxLeft, boxHeight, paint);
        canvas.drawLine(boxWidth, boxTop, boxWidth, boxHeight, paint);

        // Offsets are scaled design units: labels start margin px in, values start margin1 px in,
        // and rows are spaced eachRowPadding apart below the first baseline.
        int margin = ScreenMetrics.getInstance().scale(15);
        int margin1 = ScreenMetrics.getInstance().scale(46);
        int topPadding = ScreenMetrics.getInstance().scale(13);
        int eachRowPadding = ScreenMetrics.getInstance().scale(15);
        paint.setColor(CommonUtil.textColor);

        canvas.drawText("时间 ", boxLeft + margin, boxTop + topPadding, paint);
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("HQTIME"), 2), boxLeft + margin1, boxTop + topPadding, paint);

        canvas.drawText("卖价 ", boxLeft + margin, boxTop + topPadding + eachRowPadding, paint);
        // Price rows are coloured by comparing NEWPRICE with the row's SETPRICE through
        // NumberUtil.getPriceColor.
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("NEWPRICE"), (String) ((Map) dataList.get(i)).get("SETPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("NEWPRICE"), 2), boxLeft + margin1, boxTop + topPadding + eachRowPadding, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("涨跌 ", boxLeft + margin, boxTop + topPadding + eachRowPadding * 2, paint);
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("NEWPRICE"), (String) ((Map) dataList.get(i)).get("SETPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("RAISELOSE"), 2) + "", boxLeft + margin1, boxTop
                + topPadding + eachRowPadding * 2, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("幅度 ", boxLeft + margin, boxTop + topPadding + eachRowPadding * 3, paint);
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("NEWPRICE"), (String) ((Map) dataList.get(i)).get("SETPRICE")));
        String zdf = NumberUtil.formatPercent((String) ((Map) dataList.get(i)).get("ZDF"), 2);
        // The percent sign is left off only when the formatted text is exactly "0".
        if ("0".equals(zdf)) {
            canvas.drawText(zdf + "", boxLeft + margin1, boxTop + topPadding + eachRowPadding * 3, paint);
        } else {
            canvas.drawText(zdf + "%", boxLeft + margin1, boxTop + topPadding + eachRowPadding * 3, paint);
        }
    }

    /**
     * Draws the moving-average readout above the plot and a seven-row info box for row i. As in
     * drawQuoteBox, boxWidth and boxHeight are the right and bottom edges; the caller's box height
     * of margin * 7 matches the time row plus six value rows.
     */
    private void drawKlineBox(Canvas canvas, int boxLeft, int boxTop, int boxWidth, int boxHeight, int i) {

        paint.setColor(0xCC0A2842);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxWidth, boxHeight), 5, 5, paint);

        paint.setColor(CommonUtil.borderColor);
        canvas.drawLine(boxLeft, boxTop, boxWidth, boxTop, paint);
        canvas.drawLine(boxLeft, boxHeight, boxWidth, boxHeight, paint);
        canvas.drawLine(boxLeft, boxTop, boxLeft, boxHeight, paint);
        canvas.drawLine(boxWidth, boxTop, boxWidth, boxHeight, paint);

        // MA线
        int gap = ScreenMetrics.getInstance().scale(79);
        // All offsets are scaled design units; gap separates the four MA labels horizontally.
        int margin = ScreenMetrics.getInstance().scale(13);
        int margin1 = ScreenMetrics.getInstance().scale(18);
        int margin12 = ScreenMetrics.getInstance().scale(24);
        int margin2 = ScreenMetrics.getInstance().scale(68);
        int margin3 = ScreenMetrics.getInstance().scale(5);
        int eachRowPadding = ScreenMetrics.getInstance().scale(15);

        int fontSize = (int) (context.getResources().getDimension(R.dimen.ma_font));
        paint.setTextSize(fontSize);

        paint.setColor(-0x11363636);
        // Each MA label is shifted right by half its width, measured on the raw, unformatted value
        // plus prefix, then stepped across by gap; all four sit at 4/5 of the top margin, above
        // the plot.
        float length1 = paint.measureText("MA5:" + (String) ((Map) dataList.get(i)).get("AVG5"));
        canvas.drawText("MA5:" + NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("AVG5"), 2), length1 / 2 + margin3, margins[0] * 4 / 5, paint);
        paint.setColor(-0x113636F6);
        float length2 = paint.measureText("MA10:" + (String) ((Map) dataList.get(i)).get("AVG10"));
        canvas.drawText("MA10:" + NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("AVG10"), 2), length2 / 2 + margin3 + gap, margins[0] * 4 / 5, paint);
        paint.setColor(-0x1136F636);
        float length3 = paint.measureText("MA20:" + (String) ((Map) dataList.get(i)).get("AVG20"));
        canvas.drawText("MA20:" + NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("AVG20"), 2), length3 / 2 + margin3 + gap * 2,
                margins[0] * 4 / 5, paint);
        paint.setColor(-0x11C736F6);
        float length4 = paint.measureText("MA30:" + (String) ((Map) dataList.get(i)).get("AVG30"));
        canvas.drawText("MA30:" + NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("AVG30"), 2), length4 / 2 + margin3 + gap * 3,
                margins[0] * 4 / 5, paint);

        paint.setColor(CommonUtil.textColor);
        // The time text starts at the horizontal midpoint of the box.
        canvas.drawText(((Map) dataList.get(i)).get("HQTIME") + "", (boxWidth - boxLeft) / 2 + boxLeft, boxTop + margin, paint);

        canvas.drawText("开盘 ", boxLeft + margin1, boxTop + margin + eachRowPadding, paint);
        // Open, high, low and close are each coloured by comparing them with the row's YAVGPRICE.
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("OPENPRICE"), (String) ((Map) dataList.get(i)).get("YAVGPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("OPENPRICE"), 2), boxLeft + margin2, boxTop + margin
                + eachRowPadding, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("最高 ", boxLeft + margin1, boxTop + margin + eachRowPadding * 2, paint);
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("HIGHPRICE"), (String) ((Map) dataList.get(i)).get("YAVGPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("HIGHPRICE"), 2) + "", boxLeft + margin2, boxTop + margin
                + eachRowPadding * 2, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("最低 ", boxLeft + margin1, boxTop + margin + eachRowPadding * 3, paint);
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("LOWPRICE"), (String) ((Map) dataList.get(i)).get("YAVGPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("LOWPRICE"), 2) + "", boxLeft + margin2, boxTop + margin
                + eachRowPadding * 3, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("收盘 ", boxLeft + margin1, boxTop + margin + eachRowPadding * 4, paint);
        paint.setColor(NumberUtil.getPriceColor((String) ((Map) dataList.get(i)).get("CLOSEPRICE"), (String) ((Map) dataList.get(i)).get("YAVGPRICE")));
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("CLOSEPRICE"), 2) + "", boxLeft + margin2, boxTop + margin
                + eachRowPadding * 4, paint);

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("涨跌幅 ", boxLeft + margin12, boxTop + margin + eachRowPadding * 5, paint);
        String raise = (String) ((Map) dataList.get(i)).get("UPRATE");
        // Double.valueOf throws on non-numeric UPRATE text; a value of 0 takes the green branch
        // along with negative values.
        double upRate = Double.valueOf(raise);
        if (upRate > 0) {
            paint.setColor(CommonUtil.colorRed);
        } else {
            paint.setColor(CommonUtil.colorGreen);
        }

        // UPRATE is drawn as the raw string, without the two-decimal formatting used for the other
        // rows.
        canvas.drawText((String) ((Map) dataList.get(i)).get("UPRATE"), boxLeft + margin2, boxTop + margin + eachRowPadding * 5,
                paint);// UPRATE

        paint.setColor(CommonUtil.textColor);
        canvas.drawText("昨结算 ", boxLeft + margin12, boxTop + margin + eachRowPadding * 6, paint);
        paint.setColor(CommonUtil.textColor);
        canvas.drawText(NumberUtil.formatDecimal((String) ((Map) dataList.get(i)).get("YAVGPRICE"), 2) + "", boxLeft + margin2,
                margin + boxTop + eachRowPadding * 6, paint);
    }

    /**
     * Redraw the canvas showing the graphical view.
     */
    final void redrawCanvas() {
        // Draws only while visible and once a holder exists; holding the holder lock keeps
        // lockCanvas and unlockCanvasAndPost paired around onDraw.
        if ((getVisibility() == View.VISIBLE) && (holder != null)) {
            Canvas canvas = null;
            synchronized (holder) {
                canvas = holder.lockCanvas();
                // lockCanvas returns null while the surface is not yet created or is being
                // destroyed, so nothing is drawn then.
                if (canvas == null) {
                    return;
                }
                onDraw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            invalidate();
        }
    }

    /**
     * Zooms in the chart.
     */
    public final void zoomIn() {
        // The controllers exist only when refreshRenderer found the chart scrollable with zoom
        // buttons, or interactive; otherwise zooming is a no-op.
        if (zoomInController != null) {
            zoomInController.step();
            requestRedraw();
        }
    }

    /**
     * touchHandler is created by refreshRenderer or the renderer constructor, so a renderer must
     * be loaded before a listener is set.
     */
    public final void setChartListener(ChartListener chartListener) {
        touchHandler.setListener(chartListener);
    }

    /**
     * 页面绘制 通过外部设置刷新数据
     */
    public final void loadData(ArrayList dataList, String period, int minNumInFrame, boolean isByZDF, int rangeStep) {
        // Rebuilds the renderer from dataList. For period "3" a TickRenderer is created with mode
        // "3"; for any other period a CombinedRenderer is built from six series with mode "2".
        // Both use ChartBuilder.buildXRangeRenderer with the same arguments for their settings.
        Log.i("MyGraphicalView", "页面绘制个数=======================>" + minNumInFrame);
        this.dataList = dataList;// 该数据变为全局数据
        if (!period.equals("3")) {
            ChartRenderer chartRenderer = ChartBuilder.buildXRangeRenderer(dataList, period, minNumInFrame, isByZDF, rangeStep);
            // Series
            ChartDataset dataset = new ChartDataset();
            ChartDataset dataset1 = new ChartDataset();
            ChartDataset dataset2 = new ChartDataset();
            ChartDataset dataset3 = new ChartDataset();
            ChartDataset dataset4 = new ChartDataset();
            ChartDataset dataset5 = new ChartDataset();

            // ps gets an open/close pair and ps1 a low/high pair for each row; each moving-average
            // series gets its value twice so it has the same pair shape. onDraw halves the point
            // count in mode "2" because of this pairing.
            PriceSeries ps = new PriceSeries("");
            PriceSeries ps1 = new PriceSeries("");
            PriceSeries ps2 = new PriceSeries("");
            PriceSeries ps3 = new PriceSeries("");
            PriceSeries ps4 = new PriceSeries("");
            PriceSeries ps5 = new PriceSeries("");
            // An empty dataList leaves all six series empty.
            for (int i = 0; i < dataList.size(); i++) {
                ps.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("OPENPRICE")), NumberUtil.parseDouble((String) ((Map) dataList.get(i))
                        .get("CLOSEPRICE")));
                ps1.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("LOWPRICE")), NumberUtil.parseDouble((String) ((Map) dataList.get(i))
                        .get("HIGHPRICE")));
                ps2.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("AVG5")), NumberUtil.parseDouble((String) ((Map) dataList.get(i))
                        .get("AVG5")));
                ps3.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("AVG10")), NumberUtil
                        .parseDouble((String) ((Map) dataList.get(i)).get("AVG10")));
                ps4.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("AVG20")), NumberUtil
                        .parseDouble((String) ((Map) dataList.get(i)).get("AVG20")));
                ps5.add(NumberUtil.parseDouble((String) ((Map) dataList.get(i)).get("AVG30")), NumberUtil
                        .parseDouble((String) ((Map) dataList.get(i)).get("AVG30")));

            }
            dataset.add(ps.getValues());
            dataset1.add(ps1.getValues());
            dataset2.add(ps2.getValues());
            dataset3.add(ps3.getValues());
            dataset4.add(ps4.getValues());
            dataset5.add(ps5.getValues());

            // Renderers
            ChartBuilder.checkDatasetMatchesRenderer(dataset, chartRenderer);
            // Mode "2" is passed last; onDraw and onTouchEvent branch on renderer.getMode().
            renderer = new CombinedRenderer(dataset, dataset1, dataset2, dataset3, dataset4, dataset5, dataList, chartRenderer,
                    RenderStyle.DEFAULT, "2");

        } else {
            renderer = new TickRenderer(ChartBuilder.buildContNumSeries(dataList), dataList, ChartBuilder.buildXRangeRenderer(
                    dataList, period, minNumInFrame, isByZDF, rangeStep), RenderStyle.DEFAULT, "3");
        }
        // Settings, margins, controllers and the touch handler depend on the new renderer, so they
        // are refreshed before redrawing.
        refreshRenderer();
    }

    /**
     * 绘制分时图
     */
    public final void loadTimeShareData(ArrayList dataList, ArrayList timelist, String period) {
        // 弄个全局的dataList
        this.dataList = dataList;
        // Reads the last row for the log message, so an empty dataList throws here.
        CommonUtil.log("MyGraphicalView", "分时数据最后一条数据====>" + this.dataList.get(this.dataList.size() - 1), 901);
        // The period is passed as the renderer's last argument.
        renderer = new TimeShareRenderer(ChartBuilder.buildPriceOrVolumeSeries(dataList, period),
                ChartBuilder.buildTimeSeriesRenderer(dataList, timelist, period), period);
        refreshRenderer();
    }

    public final void zoomOut() {
        if (zoomOutController != null) {
            zoomOutController.step();
            requestRedraw();
        }
    }

    /**
     * Resets the chart zooming.
     */
    public final void resetZoom() {
        // zoomInController is created under the same condition as scrollController, so checking
        // one covers both. Only the zoom-in controller is reset along with scrolling.
        if (scrollController != null) {
            scrollController.reset();
            zoomInController.reset();
            requestRedraw();
        }
    }

    /**
     * The strip's bounds are recomputed in each onDraw that draws the zoom buttons.
     */
    protected final RectF getButtonRect() {
        return buttonRect;
    }

    public final void requestRedraw() {
        // Posting defers the redraw to the handler's thread instead of drawing inline on the
        // caller's stack.
        handler.post(new RedrawTask(this));
    }

    public final void refreshRenderer() {
        // Settings are re-read on each call because loadData and loadTimeShareData replace the
        // renderer.
        if (renderer instanceof AbstractChartRenderer) {
            chartParams = renderer.getSettings();
        }
        margins = chartParams.getMargins();
        // The button images are loaded from classpath resources next to this class; onDraw draws
        // them only when zoom buttons are enabled.
        if (chartParams.hasZoomButtons()) {
            zoomInBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom_in.png"));
            zoomOutBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom_out.png"));
            resetBitmap = BitmapFactory.decodeStream(OTCMyGraphicalView.class.getResourceAsStream("image/zoom-1.png"));
        }
        // In fill mode 0 the fill colour is taken from the shared paint's current colour.
        if ((chartParams instanceof ChartRenderer) && (chartParams.getFillMode() == 0)) {
            chartParams.setFillColor(paint.getColor());
        }
        // When this condition is false, controllers built for an earlier renderer are kept as they
        // are.
        if (((chartParams.isScrollable() && chartParams.hasZoomButtons()) || chartParams.isInteractive())) {
            zoomInController = new ZoomController(renderer, true, chartParams.getZoomStep());
            zoomOutController = new ZoomController(renderer, false, chartParams.getZoomStep());
            scrollController = new ScrollController(renderer);
        }
        int sdkVersion = 7;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception ex) {
            // do nothing
        }

        if (sdkVersion >= 7) {
            touchHandler = new ChartTouchHandler(this, renderer);
        }

        // Draws at once, without posting through the handler.
        redrawCanvas();
    }

    /**
     * Last touch position in view pixels; onDraw maps touchX to a data row.
     */
    public float touchX, touchY;

    /**
     * Static, so every instance shares one selection; -1 means no selection.
     */
    static float selectedX;

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts from the canvas clip bounds; the full-screen setting replaces them with the
        // measured size at origin 0,0.
        super.onDraw(canvas);
        // 获得剪切区域的矩形
        canvas.getClipBounds(clipRect);
        // 总高度的顶部
        int top = clipRect.top;
        // 总高度的左边
        int left = clipRect.left;
        // 总高度的宽度
        int width = clipRect.width();
        // 总高度的高度
        int height = clipRect.height();
        if (chartParams != null) {
            // 是否处于全屏状态
            if (chartParams.isFullScreen()) {
                top = 0;
                left = 0;
                // 宽度 高度重新为测量值
                width = getMeasuredWidth();
                height = getMeasuredHeight();
            }
            // 真正调用renderer的绘图
            renderer.draw(canvas, left, top, width, height, paint);
            // 获取图表参数是否可以滚动并且具有缩放按钮
            if ((chartParams != null) && (chartParams.isScrollable() && chartParams.hasZoomButtons())) {
                // Strip sizing: buttonSize becomes the larger of its old value and a seventh of
                // the smaller side, so a 700 x 490 area gives 70. The strip is 3 buttons wide and
                // 0.775 buttons tall at the bottom right, with the images placed 2.75, 1.75 and
                // 0.75 buttons from the right edge.
                this.paint.setColor(controlColor);
                buttonSize = Math.max(buttonSize, Math.min(width, height) / 7);
                buttonRect.set(left + width - 3 * buttonSize, top + height - 0.775f * buttonSize, left + width, top + height);
                canvas.drawRoundRect(buttonRect, buttonSize / 3, buttonSize / 3, this.paint);
                float buttonY = top + height - 0.625f * buttonSize;
                canvas.drawBitmap(zoomInBitmap, left + width - 2.75f * buttonSize, buttonY, null);
                canvas.drawBitmap(zoomOutBitmap, left + width - 1.75f * buttonSize, buttonY, null);
                canvas.drawBitmap(resetBitmap, left + width - 0.75f * buttonSize, buttonY, null);
            }
            // Marks the chart drawn so onTouchEvent may start passing events to the touch handler.
            drawn = true;
            if (!showCrosshair) {

                Paint myPaint = paint;
                // The overlay needs both a selection and at least one data row.
                if (selectedX != -1) {

                    if (dataList != null && dataList.size() > 0) {
                        double minX = chartParams.getXAxisMin();
                        double maxX = chartParams.getXAxisMax();
                        double minY = chartParams.getYAxisMin();
                        double maxY = chartParams.getYAxisMax();

                        // Pixels per x slot and per y unit inside the margins. For example, width
                        // 600 with left 40 and right 20 leaves 540 px; minX 0 and maxX 59 give 60
                        // slots, so xScale is 9.
                        double xScale = (double) (width - margins[1] - margins[3]) / (maxX - minX + 1);
                        double yScale = (double) (height - margins[2] - margins[0]) / (maxY - minY);

                        // The visible points of series 0 determine which data row is the first one
                        // on screen.
                        ChartSeries data = renderer.dataSet.getSeries(0);
                        ((ChartSettings) chartParams).selectSeries(0);
                        SortedMap p;

                        // Mode "2" passes true to getPoints, the other modes false.
                        if ("2".equals(renderer.getMode())) {// 日线走势
                            p = data.getPoints(minX, maxX, true);
                        } else {
                            p = data.getPoints(minX, maxX, false);
                        }

                        String end = ((Double) p.lastKey()).toString();
                        String start = ((Double) p.firstKey()).toString();

                        Integer.valueOf(end.substring(0, end.indexOf(".")));
                        // The first visible key's integer part becomes substart, the data index of
                        // the first visible slot; a key of 12.0 gives "12.0" and then 12.
                        int substart = Integer.valueOf(start.substring(0, start.indexOf(".")));

                        int subtract = 0;
                        // 选中位置竖线的横坐标
                        float crossX;

                        // Sets a dark grey as the starting colour; later branches set their own
                        // colours before drawing.
                        myPaint.setColor(Color.rgb(88, 88, 88));
                        renderer.getBarWidth();
                        renderer.getBarWidth();
                        ((ChartSettings) chartParams).invalidateCache();

                        // Modes "2" and "3" map the touch to a slot by truncation and place the
                        // crosshair at that slot's centre. Other modes round the position and keep
                        // selectedX as the crosshair x while it is in range.
                        if ("2".equals(renderer.getMode()) || "3".equals(renderer.getMode())) {
                            // 日线图两个数据成一个，所以取点数的一半
                            int leng = 0;
                            // In mode "2" each row contributes two points, so half the point count
                            // is the number of visible slots.
                            if ("2".equals(renderer.getMode())) {
                                leng = p.size() / 2;
                            } else {
                                leng = p.size();
                            }
                            // Example: touchX 130, left margin 40 and xScale 9 give index 10, so i
                            // is 10. With substart 12 the row is 10 + 12 - 1 = 21, and crossX is
                            // (10 + 0.5) * 9 + 40 = 134.5, the centre of the bar.
                            double index = ((double) (touchX - margins[1]) / xScale);
                            int i = (int) index;
                            // Touches past the last visible slot select the last one.
                            if (i >= leng) {
                                i = leng - 1;
                            }

                            subtract = i + substart - 1;

                            // 如果最后一个数据的index 大于数据的长度
                            if (subtract >= dataList.size()) {
                                // A row past the end of dataList selects the last row, and i moves
                                // to the last visible slot.
                                subtract = dataList.size() - 1;
                                if ("2".equals(renderer.getMode())) {
                                    i = p.size() / 2 - 1;
                                } else {
                                    i = p.size() - 1;
                                }
                            } else if (i >= p.size()) {
                                if ("2".equals(renderer.getMode())) {
                                    i = p.size() / 2 - 1;
                                } else {
                                    i = p.size() - 1;
                                }
                                subtract = i + substart - 1;
                            }
                            // A touch left of the plot gives a negative i; it is clamped to the
                            // first slot, which yields row substart - 1.
                            if (i < 0) {
                                i = 0;
                                subtract = i + substart - 1;
                            }

                            // 选中区域的竖线不是视图中间坐标 而是柱子的中间
                            crossX = (float) ((i + 0.5) * xScale + margins[1]);

                        } else {
                            // Example: touchX 130, margin 40 and xScale 9 give 90 / 9 = 10,
                            // rounded to 10, minus 1, so i = 9 and the row is 9 + substart.
                            // Out-of-range values clamp i to the last row or to 0 and move crossX
                            // to that slot's edge.
                            int i = (int) (Math.round((touchX - margins[1]) / xScale) - 1);
                            if (i >= dataList.size()) {
                                i = dataList.size() - 1;
                                crossX = (float) ((i + 1) * xScale) + margins[1];
                            } else if (i < 0) {
                                i = 0;
                                crossX = (float) ((1) * xScale) + margins[1];
                            } else {
                                crossX = selectedX;
                            }
                            // A negative row is clamped to 0; this branch has no upper clamp,
                            // which the range check below covers.
                            subtract = i + substart;
                            if (subtract < 0) {
                                subtract = 0;
                            }
                        }

                        // Nothing is drawn unless subtract is a valid row and a finger is down.
                        if (subtract < dataList.size() && subtract >= 0) {
                            if (pressed) {
                                // Modes "2" and "0" draw a full crosshair with a price label and
                                // an info box; modes "1" and "3" draw a vertical line and, outside
                                // mode "0"/"2", a time label under the axis.
                                if ("2".equals(renderer.getMode()) || "0".equals(renderer.getMode())) {
                                    double value;
                                    // The price at the crosshair is CLOSEPRICE in mode "2" and
                                    // NEWPRICE otherwise.
                                    if ("2".equals(renderer.getMode()) || "3".equals(renderer.getMode())) {
                                        value = NumberUtil.parseDouble((String) ((Map) dataList.get(subtract)).get("CLOSEPRICE"));
                                    } else {
                                        value = NumberUtil.parseDouble((String) ((Map) dataList.get(subtract)).get("NEWPRICE"));
                                    }
                                    // yIndex is the pixel height of the price above the bottom
                                    // margin; the horizontal line is drawn at height - margins[2]
                                    // - yIndex.
                                    double yIndex = (value - minY) * yScale;

                                    myPaint.setColor(CommonUtil.textColor);// 拖动竖线

                                    // Vertical line from the top margin down to the bottom margin
                                    // at the chosen slot.
                                    canvas.drawLine(crossX, margins[0], crossX, height - margins[2], myPaint);

                                    canvas.drawLine(crossX, margins[0], crossX, height - margins[2], myPaint);

                                    // Horizontal line across the plot at the selected price.
                                    canvas.drawLine(margins[1], (float) (height - margins[2]) - (float) (yIndex), (float) width - margins[3],
                                            (float) (height - margins[2]) - (float) yIndex, myPaint);

                                    myPaint.setTextSize(ChartBuilder.lineWidth);

                                    float len = myPaint.measureText(String.valueOf(value));
                                    // Mode "0" puts the price label inside the plot at the left
                                    // and the change label at the right edge, both coloured
                                    // against the first row's SETPRICE; mode "2" puts a
                                    // text-coloured price label in the left margin.
                                    if ("0".equals(renderer.getMode())) {
                                        Rect bounds;
                                        // The first row's SETPRICE is the reference for colouring:
                                        // red above it, text colour when equal, green below. "--"
                                        // counts as 0, and any other non-numeric text makes
                                        // Double.valueOf throw.
                                        String prevPrice = (String) ((Map) dataList.get(0)).get("SETPRICE");
                                        if ("--".equals(prevPrice)) {
                                            prevPrice = "0";
                                        }
                                        double fPrevPrice = Double.valueOf(prevPrice);
                                        bounds = new Rect();
                                        myPaint.getTextBounds(NumberUtil.formatDecimal(String.valueOf(value), 2), 0,
                                                NumberUtil.formatDecimal(String.valueOf(value), 2).length(), bounds);

                                        // The background box is sized from the text bounds, with
                                        // the text height used as padding on every side.
                                        float yPos = (float) (height - margins[2]) - (float) (yIndex);
                                        float xPos = margins[1] + len / 2;
                                        float padding = bounds.height();
                                        RectF r = new RectF(xPos - bounds.width() / 2 - padding, yPos - bounds.height()
                                                - padding / 2, xPos - bounds.width() / 2 - padding + bounds.width() + 2
                                                * padding, yPos - bounds.height() - 1 + 1.5f * padding);
                                        myPaint.setColor(0xCC0A2877);
                                        canvas.drawRoundRect(r, 2, 2, myPaint);
                                        if (value > fPrevPrice) {
                                            myPaint.setColor(CommonUtil.colorRed);
                                        } else if (value == fPrevPrice) {
                                            myPaint.setColor(CommonUtil.textColor);
                                        } else {
                                            myPaint.setColor(CommonUtil.colorGreen);
                                        }

                                        canvas.drawText(NumberUtil.formatDecimal(String.valueOf(value), 2), margins[1] + len / 2,
                                                (float) (height - margins[2]) - (float) (yIndex), myPaint);

                                        // The change label is drawn only when ZDF is not "--".
                                        String zdf = (String) ((Map) dataList.get(subtract)).get("ZDF");
                                        if (!"--".equals(zdf)) {
                                            bounds = new Rect();
                                            // The bounds are measured on all but the last
                                            // character, so the "%" is left out of the box width.
                                            myPaint.getTextBounds(((Map) dataList.get(subtract)).get("ZDF") + "%", 0,
                                                    (((Map) dataList.get(subtract)).get("ZDF") + "%").length() - 1, bounds);

                                            yPos = (float) (height - margins[2]) - (float) (yIndex);
                                            xPos = width - len / 2;// 靠右边
                                            padding = bounds.height();
                                            r = new RectF(xPos - bounds.width() / 2 - padding, yPos - bounds.height()
                                                    - padding / 2, xPos - bounds.width() / 2 - padding + bounds.width()
                                                    + 2 * padding, yPos - bounds.height() - 1 + 1.5f * padding);
                                            myPaint.setColor(0xCC0A2877);
                                            canvas.drawRoundRect(r, 2, 2, myPaint);

                                            if (value > fPrevPrice) {
                                                myPaint.setColor(CommonUtil.colorRed);
                                            } else if (value == fPrevPrice) {
                                                myPaint.setColor(CommonUtil.textColor);
                                            } else {
                                                myPaint.setColor(CommonUtil.colorGreen);
                                            }
                                            canvas.drawText(((Map) dataList.get(subtract)).get("ZDF") + "%", width - len / 2, (float) (height - margins[2])
                                                    - (float) (yIndex), myPaint);
                                        }

                                    } else {

                                        // 左边digit

                                        Rect bounds = new Rect();
                                        // The bounds cover the formatted value minus its last
                                        // character.
                                        myPaint.getTextBounds(NumberUtil.formatDecimal(String.valueOf(value), 2), 0,
                                                NumberUtil.formatDecimal(String.valueOf(value), 2).length() - 1, bounds);

                                        float yPos = (float) (height - margins[2]) - (float) (yIndex);
                                        // The label is centred half its width to the left of the
                                        // plot's left edge, so it sits in the margin.
                                        float xPos = margins[1] - len / 2;// 靠左边
                                        float padding = bounds.height();
                                        RectF r = new RectF(xPos - bounds.width() / 2 - padding, yPos - bounds.height()
                                                - padding / 2, xPos - bounds.width() / 2 - padding + bounds.width() + 2
                                                * padding, yPos - bounds.height() - 1 + bounds.height() + padding / 2);
                                        myPaint.setColor(0xCC0A2877);
                                        canvas.drawRoundRect(r, 2, 2, myPaint);

                                        myPaint.setColor(CommonUtil.textColor);

                                        canvas.drawText(NumberUtil.formatDecimal(String.valueOf(value), 2), margins[1] - len / 2,
                                                (float) (height - margins[2]) - (float) (yIndex), myPaint);

                                    }
                                    // Marks the crosshair intersection with the point drawable,
                                    // shifted 5 px left and up; the drawable is decoded on each
                                    // draw.
                                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point), crossX - 5,
                                            (float) (height - margins[2]) - (float) (yIndex) - 5, myPaint);

                                    float width2 = ScreenMetrics.getInstance().scale(62);
                                    float width3 = ScreenMetrics.getInstance().scale(88);

                                    int margin = ScreenMetrics.getInstance().scale(16);
                                    // The info box goes on the side away from the finger: a touch
                                    // in the left half of the plot, whose midpoint is (getWidth()
                                    // - margins[1]) / 2 + margins[1], puts the box at the top
                                    // right, and otherwise at the top left.
                                    if (touchX < (getWidth() - margins[1]) / 2 + margins[1]) {

                                        // Mode "2" uses the taller seven-row kline box (margin *
                                        // 7, width3 wide); the other modes use the four-row quote
                                        // box (margin * 4, width2 wide).
                                        if ("2".equals(renderer.getMode())) {
                                            drawKlineBox(canvas, (int) (getWidth() - width3 - margins[3] - ScreenMetrics.getInstance().scale(5)),
                                                    margins[0], getWidth() - margins[3], margins[0] + margin * 7, subtract);
                                        } else {
                                            drawQuoteBox(canvas, (int) (getWidth() - width2 - margins[3] - ScreenMetrics.getInstance().scale(5)),
                                                    margins[0], getWidth() - margins[3], margins[0] + margin * 4, subtract);
                                        }
                                    } else {
                                        if ("2".equals(renderer.getMode())) {
                                            ScreenMetrics.getInstance().scale(112);
                                            drawKlineBox(canvas, margins[1], margins[0],
                                                    (int) (margins[1] + width3 + ScreenMetrics.getInstance().scale(5)),
                                                    margins[0] + margin * 7, subtract);
                                        } else {

                                            drawQuoteBox(canvas, margins[1], margins[0], (int) (margins[1] + width2 + ScreenMetrics.getInstance()
                                                    .scale(5)), margins[0] + margin * 4, subtract);
                                        }
                                    }
                                } else if ("1".equals(renderer.getMode()) || "3".equals(renderer.getMode())) {
                                    // Inside this branch the mode is "1" or "3", so the else path
                                    // below is the one taken.
                                    myPaint.setColor(CommonUtil.textColor);
                                    if ("0".equals(renderer.getMode()) || "2".equals(renderer.getMode())) {// 分时没有拐点
                                        canvas.drawLine(crossX, margins[0], crossX, height - margins[2], myPaint);
                                    } else {// 多日式有拐点显示
                                        // The line stops at the axis-label area: view height minus
                                        // the reserved axis size from resolveAxisSize, plus the
                                        // bottom margin.
                                        canvas.drawLine(crossX, margins[0], crossX,
                                                height - resolveAxisSize(chartParams, getHeight() / 5, chartParams.getTopOffset()) + margins[2],
                                                myPaint);

                                        myPaint.setTextSize(ChartBuilder.lineWidth);
                                        // h is the font's line height; the time label's baseline
                                        // sits h * 4 / 3 below the axis area in mode "1" and h * 7
                                        // / 6 in mode "3".
                                        int h = (int) (myPaint.descent() - myPaint.ascent());

                                        Rect bounds = new Rect();
                                        myPaint.getTextBounds(((Map) dataList.get((subtract))).get("HQTIME") + "", 0,
                                                (((Map) dataList.get((subtract))).get("HQTIME") + "").length() - 1, bounds);
                                        // 尺寸矩形对象

                                        // 创建背景矩形
                                        int yPos;
                                        if ("1".equals(renderer.getMode())) {
                                            yPos = getHeight()
                                                    - resolveAxisSize(chartParams, getHeight() / 5, chartParams.getTopOffset()) + h * 4 / 3;
                                        } else {
                                            yPos = getHeight()
                                                    - resolveAxisSize(chartParams, getHeight() / 5, chartParams.getTopOffset()) + h * 7 / 6;
                                        }
                                        float xPos = crossX;
                                        float padding = bounds.height();
                                        RectF r = new RectF(xPos - bounds.width() / 2 - padding, yPos - bounds.height()
                                                - padding / 2, xPos - bounds.width() / 2 - padding + bounds.width() + 2
                                                * padding, yPos - bounds.height() - 1 + bounds.height() + padding / 2);
                                        myPaint.setColor(0xCC0A2877);
                                        canvas.drawRoundRect(r, 2, 2, myPaint);
                                        myPaint.setColor(CommonUtil.textColor);
                                        if ("1".equals(renderer.getMode())) {
                                            canvas.drawText(((Map) dataList.get((subtract))).get("HQTIME") + "", crossX,
                                                    getHeight()
                                                            - resolveAxisSize(chartParams, getHeight() / 5, chartParams.getTopOffset())
                                                            + h * 4 / 3, myPaint);
                                        } else {
                                            canvas.drawText(((Map) dataList.get((subtract))).get("HQTIME") + "", crossX,
                                                    getHeight()
                                                            - resolveAxisSize(chartParams, getHeight() / 5, chartParams.getTopOffset())
                                                            + h * 7 / 6, myPaint);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for events it consumes; everything else goes to the default View handling
        // at the end.
        boolean res = true;
        if (renderer != null) {
            // For modes other than "2" and "3" the overlay is switched on and the touch handler is
            // not used. A down records the position and presses, and a move starts a selection
            // without being passed to super.
            if (!"2".equals(renderer.getMode()) && !"3".equals(renderer.getMode())) {
                showCrosshair = false;// 这里写死了
                int action = event.getAction();
                if (chartParams != null && action == MotionEvent.ACTION_MOVE) {
                    // touchX and touchY start at 0 and are set from each down event, so after any
                    // down this check passes.
                    if ((touchX >= 0) || (touchY >= 0)) {
                        startSelection(event);// 会画点 画线
                        return res;
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    touchX = event.getX(0);
                    touchY = event.getY(0);
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getX();
                    touchY = event.getY();
                    downY = touchY;
                    downX = touchX;
                    // 15左右为支点
                    selectedX = touchX - 15;
                    // On a down in modes "2" and "3", selectedX is set 15 px left of the finger;
                    // startSelection replaces it with the exact x if the touch handler accepts the
                    // event.
                    pressed = true;
                }
                if (chartParams != null && drawn) {
                    if ((chartParams.isTouchEnabled() || chartParams.isScrollable())) {
                        // Each event goes to the touch handler first; only when it reports the
                        // event handled does the view update the selection.
                        if (touchHandler.handleTouch(event, showCrosshair)) {
                            if (!(touchX >= 0) && !(touchY >= 0)) {
                                return res;
                            }
                            // With two or more fingers, pressed is cleared so onDraw skips the
                            // crosshair during the gesture.
                            if (event.getPointerCount() > 1) {
                                pressed = false;
                            }
                            startSelection(event);
                            return res;
                        }
                    }
                }
            }
        }
        // Events not consumed above, including all events before the first draw or with no
        // renderer, get the default View handling.
        res = super.onTouchEvent(event);
        return res;
    }

    /**
     * Position of the last down in modes "2" and "3"; the fields below are public so the touch
     * handler can read and write them.
     */
    public float downX, downY;
    /** Finger x and finger span before (current) and after (start) the last move, set by the touch handler. */
    public float currentX, startX, currentSpan, startSpan;
    public boolean multiTouch;

    /**
     * Moves the selection to the first pointer, restarts the reset timer and redraws at once.
     */
    private void startSelection(MotionEvent event) {
        touchX = event.getX(0);
        touchY = event.getY(0);
        // Removing the pending task before posting keeps a single reset scheduled, running
        // resetDelay ms after the most recent selection.
        handler.removeCallbacks(resetTask);
        // Overwrites the 15 px offset set on ACTION_DOWN with the exact finger x.
        selectedX = touchX;

        handler.postDelayed(resetTask, resetDelay);
        redrawCanvas();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size or format change makes the old frame invalid, so the whole chart is redrawn.
        redrawCanvas();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing can be drawn before the surface exists, so the first frame is drawn here.
        redrawCanvas();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cancels a scheduled reset so it does not run against a destroyed surface.
        handler.removeCallbacks(resetTask);
    }
}
