/*
 * Draws a chart renderer onto a SurfaceView and overlays optional zoom buttons and a cross hair
 * that follows the finger, with price labels and an info box built from the touched data row.
 * setChartData and setMultiLineData build a new renderer through ChartFactory from a list of
 * string maps, then initChart reads the renderer's settings, sets up zoom controllers and a touch
 * handler, and calls redraw. redraw locks the surface canvas and runs onDraw on it. Touch events
 * store touchX/touchY and crossHairX, schedule resetTask on the handler, and redraw. dataList and
 * the renderer's mode string are shared by the drawing and touch code, and crossHairX is static,
 * so every instance shares it.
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

import com.quarilia.mit_atrade.BLL.ChartFactory;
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
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ChartListener;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ScrollController;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ZoomController;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;

/**
 * Holds the current renderer, its settings, the touch state and the zoom controllers; onDraw reads
 * all of them, so replacing the renderer must go through initChart to keep them consistent.
 */
public class MyGraphicalView extends SurfaceView implements SurfaceHolder.Callback
{

	/**
	 * Replaced by setChartData and setMultiLineData; its getMode() string ("0" to "3") chooses how
	 * onDraw places the cross hair and how onTouchEvent routes events.
	 */
	public AbstractChartRenderer chart;
	private SurfaceHolder surfaceHolder;
	/**
	 * Settings of chart, re-read by initChart each time the renderer changes; onDraw does nothing
	 * while it is null.
	 */
	public ChartRenderer chartModel;
	private Context context;
	private Handler handler;
	private Paint paint = new Paint();
	private Rect clipRect = new Rect();
	private RectF zoomRect = new RectF();
	/**
	 * Alpha 175 of 255, so the zoom button strip is a partly transparent grey.
	 */
	private static final int zoomButtonColor = Color.argb(175, 150, 150, 150);
	/**
	 * Milliseconds between the last handled touch point and the run of resetTask: 10000 ms, or 10
	 * seconds.
	 */
	private static int hideDelay = 10000;
	/**
	 * The two zoom controllers and scaleController are only created together, when zoom is enabled
	 * with visible buttons or external zoom is enabled; otherwise they keep their earlier value,
	 * which is null for a new view.
	 */
	private ZoomController zoomOutController;
	private ZoomController zoomInController;
	/**
	 * Margins of the plot, used as [0] top, [1] left, [2] bottom and [3] right: the cross hair
	 * runs from [0] to height minus [2], and across from [1] to width minus [3].
	 */
	private int[] chartPadding;
	private ScrollController scaleController;
	private Bitmap zoomOutIcon;
	private Bitmap zoomInIcon;
	private Bitmap zoomResetIcon;
	/**
	 * Starting pixel size of one zoom button; onDraw only raises it, never lowers it.
	 */
	private int zoomButtonSize = 50;
	/**
	 * Last touch position; onDraw turns touchX into a data row index.
	 */
	public float touchX;
	public float touchY;
	/**
	 * Set after the first onDraw; until then onTouchEvent does not pass events to touchHandler.
	 */
	private boolean chartDrawn;
	private Runnable resetTask;
	/** X position of the cross hair, -1 when no cross hair is shown. */
	static float crossHairX;
	/**
	 * Position of the last ACTION_DOWN, recorded only in modes "2" and "3".
	 */
	public float downY;
	public float downX;
	/** Finger x before (current) and after (last) the last move, set by the touch handler; the 2 fields are the second finger's. */
	public float currentX, lastX, currentX2, lastX2;
	public boolean twoFingers;


	/**
	 * LegacyTouchHandler below API level 7, ModernTouchHandler otherwise; chosen in the first
	 * constructor and again in initChart.
	 */
	private TouchHandler touchHandler;
	/**
	 * Set true on ACTION_DOWN and false when a second pointer joins in modes "2" and "3"; onDraw
	 * draws no cross hair while it is false.
	 */
	private boolean touchActive = false;
	/**
	 * Starts true; in modes other than "2" and "3" any touch event clears it.
	 */
	public boolean crossHairHidden = true;

	/**
	 * Rows of the chart, each a Map of string values keyed by names such as CLOSEPRICE or HQTIME;
	 * the position computed in onDraw indexes this list.
	 */
	public ArrayList dataList;

	/**
	 * Builds the view around an existing renderer with the same setup steps as initChart, but
	 * without redrawing, and without storing surfaceHolder, so redraw does not draw for a view
	 * built this way.
	 */
	public MyGraphicalView(Context context, AbstractChartRenderer chart, ArrayList dataList)
	{
		super(context);
		this.getHolder().addCallback(MyGraphicalView.this);
		this.chart = chart;
		this.dataList = dataList;
		handler = new Handler();

		if(chart instanceof AbstractChartRenderer)
		{
			// chartModel is read right after this, so the renderer must supply settings here.
			chartModel = chart.getSettings();
		}

		chartPadding = chartModel.getMargins();

		// The icons are loaded only when the buttons are visible, and onDraw draws them only under
		// the same setting.
		if(chartModel.isZoomButtonsVisible())
		{
			zoomInIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom_in.png"));
			zoomOutIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom_out.png"));
			zoomResetIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom-1.png"));
		}
		if(chartModel instanceof ChartRenderer)
		{
			// A margin colour of 0 is replaced with the current colour of the new paint.
			if(chartModel.getMarginsColor() == 0)
			{
				chartModel.setMarginsColor(paint.getColor());
			}
		}

		if((chartModel.isZoomEnabled() && chartModel.isZoomButtonsVisible()) || chartModel.isExternalZoomEnabled())
		{
			zoomInController = new ZoomController(chart, true, chartModel.getZoomRate());
			zoomOutController = new ZoomController(chart, false, chartModel.getZoomRate());
			scaleController = new ScrollController(chart);
		}

		// Build.VERSION.SDK is a string; if parsing it fails, 7 stays and the modern handler is
		// chosen.
		int apiVersion = 7;
		try
		{
			apiVersion = Integer.valueOf(Build.VERSION.SDK);
		}
		catch(Exception ex)
		{

		}

		if(apiVersion < 7)
		{
			touchHandler = new LegacyTouchHandler(this, chart);
		}
		else
		{
			touchHandler = new ModernTouchHandler(this, chart);
		}

		// -1 means no cross hair until a touch sets a position.
		crossHairX = -1;
		resetTask = new ResetTaskAlt(this);
		this.context = context;
	}
	/**
	 * Used when the view is inflated from a layout: chart, chartModel and touchHandler stay null
	 * until setChartData or setMultiLineData calls initChart. Only this constructor stores
	 * surfaceHolder, which redraw needs.
	 */
	public MyGraphicalView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.getHolder().addCallback(MyGraphicalView.this);
		surfaceHolder = this.getHolder();
		handler = new Handler();
		crossHairX = -1;
		resetTask = new ResetTask(this);
	}
	/**
	 * touchHandler must exist first, so this works only after the first constructor or after
	 * initChart.
	 */
	public final void setListener(ChartListener listener)
	{
		touchHandler.addListener(listener);
	}

	/**
	 * Rebuilds the renderer from rows of string maps. flag "3" gives a TickRenderer in mode "3";
	 * any other flag gives a CombinedRenderer in mode "2" over six single-series datasets, then
	 * initChart wires it up and redraws.
	 */
	public final void setChartData(ArrayList dataList, String flag, int quotequatity, boolean width3, int isHis)
	{

		Log.i("MyGraphicalView", "\u9875\u9762\u7ed8\u5236\u4e2a\u6570=======================>" + quotequatity);
		this.dataList = dataList;
		if(!flag.equals("3"))
		{
			ChartRenderer mRenderer = ChartFactory.createTimelineRenderer(dataList, flag, quotequatity, width3, isHis);
			ChartDataset dataset = new ChartDataset();
			ChartDataset dataset2 = new ChartDataset();
			ChartDataset dataset3 = new ChartDataset();
			ChartDataset dataset4 = new ChartDataset();
			ChartDataset dataset5 = new ChartDataset();
			ChartDataset dataset6 = new ChartDataset();
			PriceSeries series = new PriceSeries("");
			PriceSeries series2 = new PriceSeries("");
			PriceSeries series3 = new PriceSeries("");
			PriceSeries series4 = new PriceSeries("");
			PriceSeries series5 = new PriceSeries("");
			PriceSeries series6 = new PriceSeries("");
			// Each row adds one pair to each series: OPENPRICE with CLOSEPRICE, LOWPRICE with
			// HIGHPRICE, and each moving average (AVG5, AVG10, AVG20, AVG30) paired with itself;
			// row order gives series order, and an empty list gives empty series.
			for(int i = 0; i < dataList.size(); i++)
			{

				series.add(NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("OPENPRICE"))),
				        NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("CLOSEPRICE"))));

				series2.add(NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("LOWPRICE"))),
				        NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("HIGHPRICE"))));

				series3.add(NumberUtil.toDouble((String)(((Map)dataList.get(i))
						.get("AVG5"))), NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG5"))));
				series4.add(NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG10"))),
				        NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG10"))));
				series5.add(NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG20"))),
				        NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG20"))));
				series6.add(NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG30"))),
				        NumberUtil.toDouble((String)(((Map)dataList.get(i)).get("AVG30"))));

			}
			dataset.addSeries(series.toSeries());
			dataset2.addSeries(series2.toSeries());
			dataset3.addSeries(series3.toSeries());
			dataset4.addSeries(series4.toSeries());
			dataset5.addSeries(series5.toSeries());
			dataset6.addSeries(series6.toSeries());

			// Run on the first dataset and the renderer before the combined renderer is built from
			// them.
			ChartFactory.checkDatasetRenderer(dataset, mRenderer);
			chart = new CombinedRenderer(dataset, dataset2, dataset3, dataset4, dataset5, dataset6, dataList, mRenderer,
			        RenderStyle.DEFAULT, "2");
		}
		else
		{
			chart = new TickRenderer(ChartFactory.createContractDataset(dataList), dataList,
			        ChartFactory.createTimelineRenderer(dataList, flag, quotequatity, width3, isHis),
			        RenderStyle.DEFAULT, "3");

		}
		initChart();
	}

	/**
	 * Builds a time-share renderer whose mode is ptype. The price rows become dataList, so the
	 * cross hair and info box read prices, while volumes only reach the renderer settings.
	 */
	public final void setMultiLineData(ArrayList prices, ArrayList volumes, String ptype)
	{
		this.dataList = prices;
		chart = new TimeShareRenderer(ChartFactory.createPriceDataset(prices, ptype),
		        ChartFactory.createTradingRenderer(prices, volumes, ptype), ptype);
		initChart();
	}

	public final void setCrossHairHidden(boolean hidden)
	{
		crossHairHidden = hidden;
	}

	/**
	 * Does nothing when no zoom controllers were created; otherwise applies one zoom step and
	 * queues a redraw.
	 */
	public final void zoomIn()
	{
		if(zoomInController != null)
		{
			zoomInController.apply();
			postRedraw();
		}
	}

	public final void zoomOut()
	{
		if(zoomOutController != null)
		{
			zoomOutController.apply();
			postRedraw();
		}
	}

	/**
	 * scaleController is created together with both zoom controllers, so zoomInController is
	 * non-null whenever this branch runs.
	 */
	public final void resetZoom()
	{
		if(scaleController != null)
		{
			scaleController.apply();
			zoomInController.notifyZoomReset();
			postRedraw();
		}
	}

	protected final RectF getZoomRect()
	{
		return zoomRect;
	}

	/**
	 * Queues the redraw on handler, which is bound to the looper of the thread that built the
	 * view, instead of drawing at once.
	 */
	public final void postRedraw()
	{
		handler.post(new PostRedrawTask(this));
	}

	/**
	 * Re-reads the settings of the current chart and rebuilds icons, controllers and the touch
	 * handler so they refer to the new renderer, then draws. When the new settings disable zoom,
	 * controllers from an earlier chart, if any, are kept.
	 */
	public final void initChart()
	{
		if(chart instanceof AbstractChartRenderer)
		{
			chartModel = chart.getSettings();
		}

		// Read once per chart; onDraw uses these margins for all cross hair geometry.
		chartPadding = chartModel.getMargins();

		if(chartModel.isZoomButtonsVisible())
		{
			zoomInIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom_in.png"));
			zoomOutIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom_out.png"));
			zoomResetIcon = BitmapFactory.decodeStream(MyGraphicalView.class.getResourceAsStream("image/zoom-1.png"));
		}
		if(chartModel instanceof ChartRenderer)
		{
			if(chartModel.getMarginsColor() == 0)
			{
				chartModel.setMarginsColor(paint.getColor());
			}
		}

		if((chartModel.isZoomEnabled() && chartModel.isZoomButtonsVisible()) || chartModel.isExternalZoomEnabled())
		{
			zoomInController = new ZoomController(chart, true, chartModel.getZoomRate());
			zoomOutController = new ZoomController(chart, false, chartModel.getZoomRate());
			scaleController = new ScrollController(chart);
		}

		int apiVersion = 7;
		try
		{
			apiVersion = Integer.valueOf(Build.VERSION.SDK);
		}
		catch(Exception ex)
		{

		}

		// Same API-level choice as in the first constructor.
		if(apiVersion < 7)
		{
			touchHandler = new LegacyTouchHandler(this, chart);
		}
		else
		{
			touchHandler = new ModernTouchHandler(this, chart);
		}
		Log.e("MyGraphicalView", "######\u5f00\u59cb\u7ed8\u5236\u56fe\u8868######");
		redraw();
	}
	/** Height reserved below the chart for the legend or the axis labels. */
	private static int computeChartSize(ChartSettings chartModel, int size, float chartHeight)
	{
		// With the legend shown and no legend height set, size is used. With the legend hidden but
		// labels shown, the result is 4/3 of the label text size plus chartHeight, cut to an int:
		// text size 12 and extra height 10 give 16 + 10 = 26. In any other case the configured
		// legend height is returned unchanged.
		int chart_legend_height = chartModel.getLegendHeight();
		if(chartModel.isShowLegend() && chart_legend_height == 0)
		{
			chart_legend_height = size;
		}

		if(!chartModel.isShowLegend() && chartModel.isShowLabels())
		{
			chartHeight = 4.0f * chartModel.getLabelsTextSize() / 3 + chartHeight;
			chart_legend_height = (int)chartHeight;
		}
		return chart_legend_height;
	}
	/**
	 * Draws the chart into the clip bounds, then the zoom buttons, then, unless crossHairHidden, a
	 * cross hair snapped to a data row with price, time or change labels and an info box whose
	 * content depends on the chart mode.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The clip bounds give the default drawing area for the chart.
		canvas.getClipBounds(clipRect);

		int top = clipRect.top;
		int left = clipRect.left;
		int width = clipRect.width();
		int height = clipRect.height();
		if(chartModel != null)
		{
			// While scrolling, the whole measured view is used instead of the clip area.
			if(chartModel.isInScroll())
			{
				top = 0;
				left = 0;
				width = getMeasuredWidth();
				height = getMeasuredHeight();
			}
			Log.e("MyGraphicalView", "######mChart.draw######");
			chart.draw(canvas, left, top, width, height, this.paint);

			if(chartModel != null && chartModel.isZoomEnabled() && chartModel.isZoomButtonsVisible())
			{
				paint.setColor(zoomButtonColor);
				// One button is at least a seventh of the shorter side: a 700 by 420 area gives 60
				// pixels, so the strip is 180 wide and 46.5 high at the bottom-right corner. The
				// icons sit 2.75, 1.75 and 0.75 button widths from the right edge.
				zoomButtonSize = Math.max(zoomButtonSize, Math.min(width, height) / 7);
				zoomRect.set(left + width - zoomButtonSize * 3, top + height - zoomButtonSize * 0.775f, left + width, top
				        + height);
				canvas.drawRoundRect(zoomRect, zoomButtonSize / 3, zoomButtonSize / 3, paint);

				float buttonY = top + height - zoomButtonSize * 0.625f;
				canvas.drawBitmap(zoomInIcon, left + width - zoomButtonSize * 2.75f, buttonY, null);
				canvas.drawBitmap(zoomOutIcon, left + width - zoomButtonSize * 1.75f, buttonY, null);
				canvas.drawBitmap(zoomResetIcon, left + width - zoomButtonSize * 0.75f, buttonY, null);

			}
			// From here on onTouchEvent may pass events to touchHandler.
			chartDrawn = true;
			if(crossHairHidden)
			{
				return;
			}
			Paint paint = this.paint;

			// Nothing more is drawn until a touch has set crossHairX and there are rows to point
			// at.
			if(crossHairX != -1 && dataList != null && dataList.size() > 0)
			{
				double minX = chartModel.getXAxisMin();
				double maxX = chartModel.getXAxisMax();
				double minY = chartModel.getYAxisMin();
				double maxY = chartModel.getYAxisMax();

				// Plot width over the number of visible units, counting both ends: width 720 with
				// left margin 60 and right margin 20 over an x range of 0 to 39 gives 640 / 40 =
				// 16 pixels per unit. The y scale divides the plot height by the y range.
				double xPixelsPerUnit = (width - chartPadding[1] - chartPadding[3]) / (maxX - minX + 1);
				double yPixelsPerUnit = (height - chartPadding[2] - chartPadding[0]) / (maxY - minY);

				SortedMap series;
				ChartSeries chartSeries = chart.dataSet.getSeriesAt(0);
				chartModel.getSeriesRendererAt(0);
				if("2".equals(chart.getMode()))
				{
					// Mode "2" passes true to getRange; the column count below halves that range's
					// size for this mode.
					series = chartSeries.getRange(minX, maxX, true);
				}
				else
				{
					series = chartSeries.getRange(minX, maxX, false);
				}

				// The keys are Doubles; the integer part of the first key, taken from its text up
				// to the dot, is the data index of the first visible entry: 25.0 gives 25.
				String lastDB = ((Double)series.lastKey()).toString();
				String firstDB = ((Double)series.firstKey()).toString();
				Integer.valueOf(lastDB.substring(0, lastDB.indexOf("."))).intValue();
				int first = Integer.valueOf(firstDB.substring(0, firstDB.indexOf(".")));

				paint.setColor(Color.rgb(88, 88, 88));
				chart.getBarWidth();
				chart.getBarWidth();
				chartModel.getVisibleCount();
				float x;
				int position;
				// Modes other than "2" and "3": the row is round((touchX - left margin) /
				// xPixelsPerUnit) - 1. With touchX 108, margin 60 and 16 pixels per unit, 48 / 16
				// = 3 gives index 2. A row past the end is clamped to the last row and one before
				// 0 to row 0, with x moved onto that row; otherwise x follows the finger.
				if(!"2".equals(chart.getMode())&& !"3".equals(chart.getMode()))
				{
					position = (int)(Math.round((touchX - chartPadding[1]) / xPixelsPerUnit) - 1L);
					if(position >= dataList.size())
					{
						position = dataList.size() - 1;
						x = (float)((position + 1) * xPixelsPerUnit) + chartPadding[1];
					}
					else if(position < 0)
					{
						position = 0;
						x = (float)(1.0 * xPixelsPerUnit) + chartPadding[1];
					}
					else
					{
						x = crossHairX;
					}
					// Converts the index inside the visible range to an index into dataList; the
					// result is checked again against the list size below.
					position = position + first;
					if(position < 0)
					{
						position = 0;
					}
				}
				else
				{
					// column inside the visible range, position inside the data list
					int column = (int)((touchX - chartPadding[1]) / xPixelsPerUnit);
					// The number of visible columns: half the range size in mode "2", the full
					// size in mode "3".
					int max;
					if("2".equals(chart.getMode()))
					{
						max = series.size() / 2;
					}
					else
					{
						max = series.size();
					}
					if(column >= max)
					{
						column = max - 1;
					}
					// With first 25, touchX 108, margin 60 and 16 pixels per unit, column = 3 and
					// position = 25 + 3 - 1 = 27.
					position = first + column - 1;

					// Past the end of dataList the last row is used and the column is pulled back
					// to the last visible one.
					if(position >= dataList.size())
					{
						position = dataList.size() - 1;
						if("2".equals(chart.getMode()))
						{
							column = series.size() / 2 - 1;
						}
						else
						{
							column = series.size() - 1;
						}
					}
					else if(column >= series.size())
					{
						if("2".equals(chart.getMode()))
						{
							column = series.size() / 2 - 1;
						}
						else
						{
							column = series.size() - 1;
						}
						position = first + column - 1;
					}

					if(column < 0)
					{
						column = 0;
						position = first + 0 - 1;
					}
					// Snaps x to the middle of the column: column 3 at 16 pixels per unit and
					// margin 60 gives 3.5 * 16 + 60 = 116.
					x = (float)((column + 0.5) * xPixelsPerUnit + chartPadding[1]);
				}
				// Also covers a row index that clamping could not bring into range, and skips the
				// cross hair entirely.
				if(position >= dataList.size() || position < 0)
				{
					return;
				}
				// No cross hair while a multi-pointer gesture has cleared touchActive.
				if(!touchActive)
				{
					return;
				}
				// Modes "0" and "2" draw both lines, the price label, a point marker and an info
				// box.
				if("2".equals(chart.getMode())|| "0".equals(chart.getMode()))
				{
					double price;
					double y;
					// Within this branch only mode "2" meets this test, so it reads CLOSEPRICE and
					// mode "0" reads NEWPRICE.
					if("2".equals(chart.getMode())|| "3".equals(chart.getMode()))
					{
						price = NumberUtil.toDouble((String)(((Map)dataList.get(position)).get("CLOSEPRICE")));
						// Pixels above the bottom margin: minY 100, price 102.5 and 40 pixels per
						// unit give 100 pixels, so the line sits at height minus bottom margin
						// minus 100.
						y = (price - minY) * yPixelsPerUnit;
					}
					else
					{
						price = NumberUtil.toDouble((String)(((Map)dataList.get(position)).get("NEWPRICE")));
						y = (price - minY) * yPixelsPerUnit;
					}

					paint.setColor(ColorConstants.colorWhite2);
					canvas.drawLine(x, chartPadding[0], x, height - chartPadding[2], paint);
					canvas.drawLine(x, chartPadding[0], x, height - chartPadding[2], paint);
					// Horizontal line across the plot at the row's price.
					canvas.drawLine(chartPadding[1], (float)(height - chartPadding[2]) - (float)y,
					        (float)width - chartPadding[3], (float)(height - chartPadding[2]) - (float)y, paint);

					paint.setTextSize(ChartFactory.textSize);

					// Measured on the unformatted price and used to place the labels against the
					// plot edges.
					float priceTextWidth = paint.measureText(String.valueOf(price));

					// Mode "0" puts the price label at the left and the ZDF change label at the
					// right edge, both coloured by comparing the price with the first row's
					// SETPRICE.
					if("0".equals(chart.getMode()))
					{
						String preClose = (String)((Map)dataList.get(0)).get("SETPRICE");
						// A settlement price of "--" counts as 0, so any positive price is drawn
						// in colorRed. Double.valueOf throws on other non-numeric text.
						double start = Double.valueOf("--".equals(preClose) ? "0" : preClose);
						Rect square = new Rect();
						paint.getTextBounds(NumberUtil.formatNumber(String.valueOf(price), 1), 0, NumberUtil.formatNumber(
						        String.valueOf(price), 1).length(), square);
						// Despite the names, cx holds the label's baseline y and cy its horizontal
						// centre; the box reaches past the text bounds by one text height on each
						// side.
						float cx = (float)(height - chartPadding[2]) - (float)y;
						float cy = chartPadding[1] + priceTextWidth / 2;
						float radius2 = square.height();
						RectF rectangle = new RectF(cy - square.width() / 2 - radius2, cx - square.height()
						        - radius2 / 2, cy - square.width() / 2 - radius2 + square.width() + 2 * radius2, cx
						        - square.height() - 1 + 1.5f * radius2);
						paint.setColor(0xCC0A2877);
						canvas.drawRoundRect(rectangle, 2, 2, paint);

						if(price > start)
						{
							paint.setColor(ColorConstants.colorRed);
						}
						else if(price == start)
						{
							paint.setColor(ColorConstants.colorWhite2);
						}
						else
						{
							paint.setColor(ColorConstants.colorGreen);
						}

						canvas.drawText(NumberUtil.formatNumber(String.valueOf(price), 1), chartPadding[1] + priceTextWidth / 2,
						        (float)(height - chartPadding[2]) - (float)y, paint);

						// A ZDF of "--" leaves out the right-hand label.
						if(!"--".equals(((Map)dataList.get(position)).get("ZDF")))
						{
							square = new Rect();
							paint.getTextBounds(String.valueOf((String)(((Map)dataList.get(position)).get("ZDF")))
							        + "%", 0, String.valueOf(
							        (String)(((Map)dataList.get(position)).get("ZDF"))).length()
							        + "%".length() - 1, square);
							cx = (float)(height - chartPadding[2]) - (float)y;
							// Centre of the right-hand label, half the price text width in from
							// the view's right edge.
							cy = width - priceTextWidth / 2;
							radius2 = square.height();
							rectangle = new RectF(cy - square.width() / 2 - radius2, cx - square.height() - radius2
							        / 2, cy - square.width() / 2 - radius2 + square.width() + 2 * radius2, cx
							        - square.height() - 1 + 1.5f * radius2);
							paint.setColor(0xCC0A2877);
							canvas.drawRoundRect(rectangle, 2, 2, paint);

							if(price > start)
							{
								paint.setColor(ColorConstants.colorRed);
							}
							else if(price == start)
							{
								paint.setColor(ColorConstants.colorWhite2);
							}
							else
							{
								paint.setColor(ColorConstants.colorGreen);
							}

							canvas.drawText(String.valueOf((String)(((Map)dataList.get(position)).get("ZDF")))
							        + "%", width - priceTextWidth / 2, (float)(height - chartPadding[2]) - (float)y, paint);
						}
					}
					else
					{
						// Mode "2": a single white price label centred half its width left of the
						// plot's left edge, inside the margin.
						Rect square = new Rect();
						paint.getTextBounds(NumberUtil.formatNumber(String.valueOf(price), 1), 0, NumberUtil.formatNumber(
						        String.valueOf(price), 1).length(), square);
						float cx = (float)(height - chartPadding[2]) - (float)y;
						float cy = chartPadding[1] - priceTextWidth / 2;
						float radius2 = square.height();
						RectF rectangle = new RectF(cy - square.width() / 2 - radius2, cx - square.height()
						        - radius2 / 2, cy - square.width() / 2 - radius2 + square.width() + 2 * radius2,
						        square.height() + (cx - square.height() - 1) + radius2 / 2);
						paint.setColor(0xCC0A2877);
						canvas.drawRoundRect(rectangle, 2, 2, paint);

						paint.setColor(ColorConstants.colorWhite2);

						canvas.drawText(NumberUtil.formatNumber(String.valueOf(price), 1), chartPadding[1] - priceTextWidth / 2,
						        (float)(height - chartPadding[2]) - (float)y, paint);

					}

					// The point image is decoded on every draw and placed 5 pixels up and left of
					// where the two lines cross.
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point), x - 5,
					        (float)(height - chartPadding[2]) - (float)y - 5, paint);

					// Box widths and the row height are scaled for the screen; the mode "2" box is
					// widthg wide and the other one widthk.
					float widthk = ScreenMetrics.getInstance().scale(62);
					float widthg = ScreenMetrics.getInstance().scale(88);
					int ninePatchHeight = ScreenMetrics.getInstance().scale(16);
					int right;
					int bottom;
					// A touch in the left half of the plot, measured from the left margin, puts
					// the box at the top right, otherwise at the top left, so the box sits on the
					// side away from the touch. Width 720 with margin 60 gives the split at 390.
					if(touchX < (getWidth() - chartPadding[1]) / 2 + chartPadding[1])
					{
						top = chartPadding[0];
						right = getWidth() - chartPadding[3];
						if("2".equals(chart.getMode()))
						{
							// 11 rows high for the candlestick box, 6 for the time-share box; the
							// draw methods lay out their text to fit these heights.
							bottom = chartPadding[0] + 11 * ninePatchHeight;
							left = (int)(getWidth() - widthg - chartPadding[3] - ScreenMetrics.getInstance().scale(5));
							drawKlineInfoBox(canvas, left, top, right, bottom, position);
						}
						else
						{
							bottom = chartPadding[0] + 6 * ninePatchHeight;
							left = (int)(getWidth() - widthk - chartPadding[3] - ScreenMetrics.getInstance().scale(5));
							drawQuoteInfoBox(canvas, left, top, right, bottom, position);
						}

					}
					else
					{
						left = chartPadding[1];
						top = chartPadding[0];
						if("2".equals(chart.getMode()))
						{
							bottom = chartPadding[0] + 11 * ninePatchHeight;
							ScreenMetrics.getInstance().scale(112);
							right = (int)(chartPadding[1] + widthg + ScreenMetrics.getInstance().scale(5));
							drawKlineInfoBox(canvas, left, top, right, bottom, position);
						}
						else
						{
							bottom = chartPadding[0] + 6 * ninePatchHeight;
							right = (int)(widthk + chartPadding[1] + ScreenMetrics.getInstance().scale(5));
							drawQuoteInfoBox(canvas, left, top, right, bottom, position);
						}
					}

				}
				else if("1".equals(chart.getMode())|| "3".equals(chart.getMode()))
				{
					paint.setColor(ColorConstants.colorWhite2);

					// Only modes "1" and "3" reach this branch, so the else branch is the one that
					// draws.
					if("0".equals(chart.getMode())|| "2".equals(chart.getMode()))
					{
						canvas.drawLine(x, chartPadding[0], x, height - chartPadding[2], paint);
					}
					else
					{
						// The line stops above the legend area returned by computeChartSize, with
						// the bottom margin added back.
						canvas.drawLine(
						        x,
						        chartPadding[0],
						        x,
						        height
						                - computeChartSize(chartModel, getHeight() / 5, chartModel.getExtraLegendHeight())
						                + chartPadding[2], paint);
						paint.setTextSize(ChartFactory.textSize);
						// Height of one text line from the font metrics, used to place the time
						// label below the plot.
						int chartHeight2 = (int)(paint.descent() - paint.ascent());

						Rect square = new Rect();
						paint.getTextBounds((String)(((Map)dataList.get(position)).get("HQTIME")), 0,
						        ((String)(((Map)dataList.get(position)).get("HQTIME"))).length() - 1, square);

						final float textHeight = square.height();

						float x2;
						float y2;
						if("1".equals(chart.getMode()))
						{
							x2 = x;
							// Mode "1" places the label 4/3 of a line below the legend top, mode
							// "3" 7/6; with integer maths an 18-pixel line gives 24 and 21.
							y2 = getHeight()
							        - computeChartSize(chartModel, getHeight() / 5, chartModel.getExtraLegendHeight())
							        + (chartHeight2 * 4 / 3);
						}
						else
						{
							x2 = x;
							y2 = getHeight()
							        - computeChartSize(chartModel, getHeight() / 5, chartModel.getExtraLegendHeight())
							        + (chartHeight2 * 7 / 6);
						}

						// The box is padded around the time text bounds by one text height on each
						// side horizontally and half a text height vertically.
						RectF rectangle = new RectF(x2 - square.width() / 2 - textHeight, y2 - square.height()
						        - textHeight / 2, x2 - square.width() / 2 - textHeight + square.width() + (2 * textHeight),
						        y2 - square.height() - 1 + square.height() + (textHeight / 2));

						paint.setColor(0xCC0A2877);
						canvas.drawRoundRect(rectangle, 2, 2, paint);
						paint.setColor(ColorConstants.colorWhite2);

						if("1".equals(chart.getMode()))
						{
							canvas.drawText((String)(((Map)dataList.get(position)).get("HQTIME")), x, getHeight()
							        - computeChartSize(chartModel, getHeight() / 5, chartModel.getExtraLegendHeight())
							        + (chartHeight2 * 4 / 3), paint);
						}
						else
						{
							canvas.drawText((String)(((Map)dataList.get(position)).get("HQTIME")), x, getHeight()
							        - computeChartSize(chartModel, getHeight() / 5, chartModel.getExtraLegendHeight())
							        + (chartHeight2 * 7 / 6), paint);
						}
					}

				}
			}
		}


	}
	/** Info box of the time-share chart. */
	private void drawQuoteInfoBox(Canvas canvas, int leftcaption, int topcaption, int rightcaption,
	        int bottomcaption, int position)
	{
		// Fills the box on the shared paint, outlines it with four lines, then draws six label and
		// value rows spaced captionGap apart. Labels start at captionWidthHead, values at
		// captionWidth. Price values are coloured by NumberUtil.getPriceColor against the row's
		// SETPRICE, and the volume uses colorAmount.
		paint.setColor(0xCC0A2842);
		// The FILL style set here stays on the shared paint for later drawing.
		paint.setStyle(Paint.Style.FILL);

		RectF oval3 = new RectF(leftcaption, topcaption, rightcaption, bottomcaption);
		int fontSize = (int)context.getResources().getDimension(R.dimen.ma_font);
		paint.setTextSize(fontSize);
		canvas.drawRoundRect(oval3, 5, 5, paint);
		paint.setColor(ColorConstants.colorWhite3);
		canvas.drawLine(leftcaption, topcaption, rightcaption, topcaption, paint);
		canvas.drawLine(leftcaption, bottomcaption, rightcaption, bottomcaption, paint);
		canvas.drawLine(leftcaption, topcaption, leftcaption, bottomcaption, paint);
		canvas.drawLine(rightcaption, topcaption, rightcaption, bottomcaption, paint);
		int captionWidthHead = ScreenMetrics.getInstance().scale(15);
		int captionWidth = ScreenMetrics.getInstance().scale(46);
		int captionHeight = ScreenMetrics.getInstance().scale(13);
		int captionGap = ScreenMetrics.getInstance().scale(15);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u65f6\u95f4 ", leftcaption + captionWidthHead, topcaption + captionHeight, paint);

		canvas.drawText(NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("HQTIME")), 1),
		        leftcaption + captionWidth, topcaption + captionHeight, paint);

		canvas.drawText("\u6700\u65b0 ", leftcaption + captionWidthHead, topcaption + captionHeight + captionGap, paint);

		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("NEWPRICE")),
		        (String)(((Map)dataList.get(position)).get("SETPRICE"))));
		canvas.drawText(NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("NEWPRICE")), 1),
		        leftcaption + captionWidth, topcaption + captionHeight + captionGap, paint);

		paint.setColor(ColorConstants.colorWhite2);
		canvas.drawText("\u6da8\u8dcc ", leftcaption + captionWidthHead, topcaption + captionHeight + captionGap * 2, paint);

		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("NEWPRICE")),
		        (String)(((Map)dataList.get(position)).get("SETPRICE"))));
		canvas.drawText(
		        NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("RAISELOSE")), 1) + "", leftcaption
		                + captionWidth, topcaption + captionHeight + captionGap * 2, paint);
		paint.setColor(ColorConstants.colorWhite2);
		canvas.drawText("\u5e45\u5ea6 ", leftcaption + captionWidthHead, topcaption + captionHeight + captionGap * 3, paint);

		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("NEWPRICE")),
		        (String)(((Map)dataList.get(position)).get("SETPRICE"))));
		String zdf = NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("ZDF")), 2);
		// A change rate formatted to "0" is drawn without the percent sign.
		if("0".equals(zdf))
		{
			canvas.drawText(zdf + "", leftcaption + captionWidth, topcaption + captionHeight + captionGap * 3, paint);
		}
		else
		{
			canvas.drawText(zdf + "%", leftcaption + captionWidth, topcaption + captionHeight + captionGap * 3, paint);
		}
		paint.setColor(ColorConstants.colorWhite2);
		canvas.drawText("\u5747\u4ef7", leftcaption + captionWidthHead, topcaption + captionHeight + captionGap * 4, paint);

		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("AVGPRICE")),
		        (String)(((Map)dataList.get(position)).get("SETPRICE"))));
		canvas.drawText(
		        NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("AVGPRICE")), 1) + "", leftcaption
		                + captionWidth, topcaption + captionHeight + captionGap * 4, paint);
		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6210\u4ea4 ", leftcaption + captionWidthHead, topcaption + captionHeight + captionGap * 5, paint);
		paint.setColor(ColorConstants.colorAmount);
		canvas.drawText(NumberUtil.formatAmount((String)(((Map)dataList.get(position)).get("NOWNUM")), 1) + "",
		        leftcaption + captionWidth, topcaption + captionHeight + captionGap * 5, paint);

	}
	/** Info box of the candlestick chart, together with the moving average line legend. */
	private void drawKlineInfoBox(Canvas canvas, int leftcaption, int topcaption, int rightcaption,
	        int bottomcaption, int position)
	{
		// Draws the moving average legend above the plot and then the box with the row's time and
		// ten label and value rows. Prices are coloured against the row's YAVGPRICE, amounts use
		// colorAmount, and the change values are coloured by the sign of UPRATE.
		paint.setColor(0xCC0A2842);
		paint.setStyle(Paint.Style.FILL);
		RectF oval3 = new RectF(leftcaption, topcaption, rightcaption, bottomcaption);
		canvas.drawRoundRect(oval3, 5, 5, paint);
		paint.setColor(ColorConstants.colorWhite3);
		canvas.drawLine(leftcaption, topcaption, rightcaption, topcaption, paint);
		canvas.drawLine(leftcaption, bottomcaption, rightcaption, bottomcaption, paint);
		canvas.drawLine(leftcaption, topcaption, leftcaption, bottomcaption, paint);
		canvas.drawLine(rightcaption, topcaption, rightcaption, bottomcaption, paint);
		int captionV = ScreenMetrics.getInstance().scale(79);
		int captionWidthHead1 = ScreenMetrics.getInstance().scale(13);

		ScreenMetrics.getInstance().scale(18);
		int captionWidthHead2 = ScreenMetrics.getInstance().scale(24);
		int captionWidth = ScreenMetrics.getInstance().scale(68);

		int captionWidth2 = ScreenMetrics.getInstance().scale(5);
		int captionHeight = ScreenMetrics.getInstance().scale(15);

		paint.setColor(0xEEC9C9CA);
		int fontSize = (int)context.getResources().getDimension(R.dimen.ma_font);
		paint.setTextSize(fontSize);

		// The four MA entries sit at y = four fifths of the top margin, each captionV further
		// right. Each x is captionWidth2 plus half the width of the unformatted text, while the
		// drawn text is the formatted value.
		float textLenth = paint.measureText("MA5:" + (String)(((Map)dataList.get(position)).get("AVG5")));

		canvas.drawText("MA5:" + NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("AVG5")), 1), textLenth / 2
		        + captionWidth2, chartPadding[0] * 4 / 5, paint);

		paint.setColor(0xEEC9C90A);

		textLenth = paint.measureText("MA10:" + (String)(((Map)dataList.get(position)).get("AVG10")));
		canvas.drawText(
		        "MA10:" + NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("AVG10")), 1), captionWidth2
		                + textLenth / 2 + captionV, chartPadding[0] * 4 / 5, paint);
		paint.setColor(0xEEC909CA);

		textLenth = paint.measureText("MA20:" + (String)(((Map)dataList.get(position)).get("AVG20")));

		canvas.drawText("MA20:" + NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("AVG20")), 1),
		        captionWidth2 + textLenth / 2 + captionV * 2, chartPadding[0] * 4 / 5, paint);
		paint.setColor(0xEE38C90A);

		textLenth = paint.measureText("MA30:" + (String)(((Map)dataList.get(position)).get("AVG30")));

		canvas.drawText("MA30:" + NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("AVG30")), 1), captionWidth2
		        + textLenth / 2 + captionV * 3, chartPadding[0] * 4 / 5, paint);

		paint.setColor(ColorConstants.colorWhite2);

		// The time goes on the first row, at the horizontal middle of the box.
		canvas
		        .drawText(String.valueOf((String)(((Map)dataList.get(position)).get("HQTIME"))), leftcaption
		                + (rightcaption - leftcaption) / 2, topcaption + captionWidthHead1, paint);

		// Rows n = 1 to 10 sit at topcaption + captionWidthHead1 + n * captionHeight, matching the
		// 11-row box height set by the caller.
		canvas.drawText("\u5f00\u76d8\u4ef7 ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight,
		        paint);
		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("OPENPRICE")),
		        (String)(((Map)dataList.get(position)).get("YAVGPRICE"))));
		canvas.drawText(
		        NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("OPENPRICE")), 1), leftcaption
		                + captionWidth, topcaption + captionWidthHead1 + captionHeight, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6700\u9ad8\u4ef7 ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 2,
		        paint);

		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("HIGHPRICE")),
		        (String)(((Map)dataList.get(position)).get("YAVGPRICE"))));

		canvas.drawText(NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("HIGHPRICE")),
		        1) + "", leftcaption + captionWidth, topcaption + captionWidthHead1 + captionHeight * 2, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6700\u4f4e\u4ef7 ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 3,
		        paint);
		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("LOWPRICE")),
		        (String)(((Map)dataList.get(position)).get("YAVGPRICE"))));

		canvas.drawText(
		        NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("LOWPRICE")), 1) + "", leftcaption
		                + captionWidth, topcaption + captionWidthHead1 + captionHeight * 3, paint);
		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6536\u76d8\u4ef7 ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 4,
		        paint);
		paint.setColor(NumberUtil.getPriceColor((String)(((Map)dataList.get(position)).get("CLOSEPRICE")),
		        (String)(((Map)dataList.get(position)).get("YAVGPRICE"))));
		canvas.drawText(
		        NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("CLOSEPRICE")), 1) + "", leftcaption
		                + captionWidth, topcaption + captionWidthHead1 + captionHeight * 4, paint);
		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6210\u4ea4\u91cf ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 5,
		        paint);
		paint.setColor(ColorConstants.colorAmount);
		canvas.drawText(NumberUtil.formatAmount((String)(((Map)dataList.get(position)).get("CONTNUM")), 1) + "",
		        leftcaption + captionWidth, topcaption + captionWidthHead1 + captionHeight * 5, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6210\u4ea4\u989d ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 6,
		        paint);
		paint.setColor(ColorConstants.colorWhite2);
		canvas.drawText(NumberUtil.formatAmount((String)(((Map)dataList.get(position)).get("CONTMONEY")), 1) + "",
		        leftcaption + captionWidth, topcaption + captionWidthHead1 + captionHeight * 6, paint);
		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6301\u4ed3\u91cf ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 7,
		        paint);
		paint.setColor(ColorConstants.colorAmount);
		canvas.drawText(NumberUtil.formatAmount((String)(((Map)dataList.get(position)).get("HOLDNUM")), 1) + "",
		        leftcaption + captionWidth, topcaption + captionWidthHead1 + captionHeight * 7, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u589e\u4ed3\u91cf ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 8,
		        paint);

		paint.setColor(ColorConstants.colorAmount);
		canvas.drawText(NumberUtil.formatAmount((String)(((Map)dataList.get(position)).get("ZCNUM")), 1) + "", leftcaption
		        + captionWidth, topcaption + captionWidthHead1 + captionHeight * 8, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6da8\u8dcc", leftcaption + captionWidthHead2 + captionWidth2, topcaption + captionWidthHead1
		        + captionHeight * 9, paint);

		// Double.valueOf throws on non-numeric text; the sign picks red for above zero, green for
		// below and white for zero, both here and for the rate row.
		double upRate = Double.valueOf(((String)(((Map)dataList.get(position)).get("UPRATE"))));
		if(upRate > 0)
		{
			paint.setColor(ColorConstants.colorRed);
		}
		else if(upRate < 0)
		{
			paint.setColor(ColorConstants.colorGreen);
		}
		else
		{
			paint.setColor(ColorConstants.colorWhite2);
		}
		canvas.drawText((String)(((Map)dataList.get(position)).get("RAISELOSS")), leftcaption
		        + captionWidth, topcaption + captionWidthHead1 + captionHeight * 9, paint);

		paint.setColor(ColorConstants.colorWhite2);

		canvas.drawText("\u6da8\u8dcc\u5e45 ", leftcaption + captionWidthHead2, topcaption + captionWidthHead1 + captionHeight * 10,
		        paint);

		if(upRate > 0)
		{
			paint.setColor(ColorConstants.colorRed);
		}
		else if(upRate < 0)
		{
			paint.setColor(ColorConstants.colorGreen);
		}
		else
		{
			paint.setColor(ColorConstants.colorWhite2);
		}
		// a zero rate is drawn without the percent sign
		String rate = NumberUtil.formatNumber((String)(((Map)dataList.get(position)).get("UPRATE")), 2);
		if("0".equals(rate))
		{
			canvas.drawText(rate + "", leftcaption
			        + captionWidth, topcaption + captionWidthHead1 +
			        captionHeight * 10, paint);
		}
		else
		{
			canvas.drawText(rate + "%", leftcaption
			        + captionWidth, topcaption + captionWidthHead1 + captionHeight * 10,
			        paint);
		}
	}

	/**
	 * Draws synchronously, only while the view is visible and surfaceHolder is set. lockCanvas can
	 * return null when the surface is not ready, and then nothing is drawn.
	 */
	final void redraw()
	{
		if(getVisibility()== VISIBLE)
		{
			if(surfaceHolder != null)
			{
				// Locking on the holder makes lock, draw and post run as one step when redraws
				// come from different threads.
				synchronized(surfaceHolder)
				{
					Canvas canvas = surfaceHolder.lockCanvas();

					if(canvas == null)
					{
						return;
					}
					onDraw(canvas);
					surfaceHolder.unlockCanvasAndPost(canvas);

				}
				this.invalidate();
			}
		}
	}
	/**
	 * Modes "2" and "3" record the down point and pass events to touchHandler once the chart has
	 * been drawn and pan or zoom is enabled; events it consumes move the cross hair. Other modes
	 * show the cross hair on any touch and follow ACTION_MOVE. Unconsumed events go to
	 * SurfaceView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(chart != null)
		{
			if("2".equals(chart.getMode())|| "3".equals(chart.getMode()))
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					this.touchX = event.getX();
					this.touchY = event.getY();
					downY = touchY;
					downX = touchX;
					// The first cross hair x is 15 pixels left of the finger until a handled event
					// replaces it.
					crossHairX = touchX - 15;
					touchActive = true;
				}
				if(chartModel != null && chartDrawn && (chartModel.isPanEnabled() || chartModel.isZoomEnabled()))
				{
					if(touchHandler.handleTouchEvent(event, crossHairHidden))
					{
						if(touchX >= 0 || touchY >= 0)
						{
							// A second pointer turns the cross hair off, so pinch or pan gestures
							// do not draw it.
							if(event.getPointerCount() > 1)
							{
								touchActive = false;
							}
							handleTouchPoint(event);
						}
						return true;
					}
				}
			}
			else
			{
				crossHairHidden = false;
				// Only ACTION_DOWN and ACTION_MOVE are handled here; ACTION_UP and the rest fall
				// through to SurfaceView.
				int action = event.getAction();

				if(chartModel != null && action == MotionEvent.ACTION_MOVE)
				{
					if(touchX >= 0 || touchY >= 0)
					{
						handleTouchPoint(event);
						return true;
					}
				}
				else if(action == MotionEvent.ACTION_DOWN)
				{
					touchActive = true;
					touchX = event.getX(0);
					touchY = event.getY(0);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Takes the first pointer's position and reschedules resetTask, so it runs hideDelay after the
	 * last handled point rather than after the first, then draws at once.
	 */
	private void handleTouchPoint(MotionEvent event)
	{
		this.touchX = event.getX(0);
		this.touchY = event.getY(0);
		handler.removeCallbacks(resetTask);
		crossHairX = this.touchX;
		handler.postDelayed(resetTask, hideDelay);
		redraw();
	}

	/**
	 * Each surface size or format change redraws at once.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		redraw();
	}
	/**
	 * Draws as soon as the surface exists, because redraw finds no canvas before that.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0)
	{
		redraw();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
		// Cancels a pending resetTask so it does not run after the surface is gone.
		handler.removeCallbacks(resetTask);
	}

}
