/*
 * Draws a scrollable price table onto a SurfaceView: a header strip, a fixed left column showing
 * each row's code and name, and a block of numeric columns that slides sideways beside it. Touches
 * go through onTouch into a GestureDetector whose listener turns drags and flings into
 * onScrollDelta. That method moves scrollOffset sideways or firstVisibleRow and rowOffset
 * vertically, and at either end of the list may ask a ScrollCallback for more rows and open a
 * 50-pixel loading strip. Pages arrive through setDataAndSelection or mergePage, which rebuild the
 * lazy rowHeights cache and close the strip. Changes end in redraw, which paints the header first
 * because that pass fills columnWidths, then the fixed column and the rows, colouring cells by
 * comparing page values with the rowMap entry that has the same column 0 value.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Scroller;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.StyleRes;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own surface callback and touch listener, both registered in the constructor; data
 * setters only redraw after surfaceChanged has set surfaceReady.
 */
public class WigPriceListView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

	/**
	 * Current page; null until a setter runs, and getRowCount reports zero rows for null, which
	 * keeps row drawing and vertical scrolling idle.
	 */
	private EntyListPage data;

	/**
	 * Column titles: index 0 heads the fixed column and indices 1 and up head the scrolling block,
	 * whose cells come from the same indices of each row's columns array; setHeaders sizes
	 * columnWidths from its length.
	 */
	private CharSequence[] headers;

	private Context context;
	private Paint fillPaint;
	private Paint textPaint;
	private Paint arrowPaint;

	private Drawable arrowUpDrawable;
	private Drawable arrowDownDrawable;

	OnPositionChangedListener rowClickListener;
	/**
	 * Asked canScrollDown or canScrollUp only when a vertical drag fails to move the rows; a true
	 * answer opens the loading strip at that end.
	 */
	private ScrollCallback edgeListener;
	OnStateChangedListener selectionListener;

	private static final int textColor = CommonUtil.colorWhite2;
	private static final int headerTextColor = CommonUtil.colorWhite3;
	/**
	 * Both line colours are read once, when the class loads, through ATradeApp.getInstance(), so
	 * they stay fixed for the process.
	 */
	private static final int lineTopColor = ATradeApp.getInstance()
			.getResources().getColor(R.color.linetop);
	private static final int lineBottomColor = ATradeApp.getInstance()
			.getResources().getColor(R.color.linebot);
	private Paint linePaint;
	private Paint headerPaint;
	/**
	 * Half-pixel line width; ceil turns it into one extra pixel in every row height and in the
	 * header height.
	 */
	private float strokeWidth = 0.5f;
	private int textSize;
	private int blackColor = getResources().getColor(
			R.color.black);
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new PriceGestureListener();

	/**
	 * Index of the top row that is at least partly visible; together with rowOffset it is the
	 * whole vertical scroll position.
	 */
	private int firstVisibleRow;
	/**
	 * Zero-or-negative pixel shift of the first visible row; the scroll methods keep it above
	 * minus that row's height and at most zero.
	 */
	private int rowOffset;
	/**
	 * Horizontal shift of the scrolling block; onScrollDelta clamps it on every drag so the
	 * block's right end cannot pass the view's right edge.
	 */
	private int scrollOffset;
	/**
	 * Scroller position seen at the previous computeScroll step; onDown resets both coordinates to
	 * zero, so each fling starts from the origin.
	 */
	int flingX;
	int flingY; // 滚圈的X,Y坐标
	Scroller scroller = null;
	/**
	 * Sort state: getValue is the sorted column, and isFlag selects the up arrow when true and the
	 * down arrow when false.
	 */
	ScrollState selection = new ScrollState();

	/**
	 * Row darkened by a long press, or -1; onTouch clears it at the start of every touch.
	 */
	int pressedRow = -1;

	/**
	 * Pixel width of each header column; redraw writes index 0 and each drawn column while
	 * painting the header, so drawRows, getContentWidth and columnAt read the widths of the last
	 * redraw, zeros after setHeaders.
	 */
	int columnWidths[];
	/**
	 * Lazy per-row height cache, -1 until rowHeight first reads a position; resetRowHeights sizes
	 * it to the row count, so it must be rebuilt whenever the data changes.
	 */
	private int[] rowHeights;
	private int arrowColor = getResources()
			.getColor(R.color.arrow);
	private int arrowHighlightColor = getResources().getColor(
			R.color.arrowhg);
	private int headerBgColor = getResources().getColor(
			R.color.headerbg);
	private int backgroundColor = getResources().getColor(
			R.color.wholebg);
	/**
	 * Colour filter set on fillPaint only while a pressed row's background is drawn; both drawing
	 * passes remove it afterwards.
	 */
	private ColorMatrixColorFilter dimFilter;

	/**
	 * Header taps are ignored until setInitialized sets this.
	 */
	boolean initialized = false;
	private int textHeight = 0;

	private int rowBaseHeight = 0;
	/**
	 * Default width of a scrolling column, replaced in the constructor by styled attribute index 2
	 * when present; it is also the base of the fixed column width.
	 */
	private int cellWidth = ScreenMetrics.getInstance().scale(60);

	private boolean surfaceReady = false;
	/**
	 * Raw map from a row's column 0 value to a Map that EntyListItem wraps; its columns are the
	 * reference values that decide cell backgrounds and colours in drawRows.
	 */
	private HashMap rowMap;

	/**
	 * Height of the loading strip, 0 to 50 pixels, at the end named by refreshState; mergePage and
	 * setDataAndSelection reset both.
	 */
	private int refreshOffset = 0;
	private ScrollDirection refreshState = ScrollDirection.NONE;
	/**
	 * Allows one loading request per gesture: opening a strip clears it, and onTouch sets it again
	 * on ACTION_UP or ACTION_CANCEL.
	 */
	private boolean canRefresh = true;
	/**
	 * Value 1 anchors the right arrow tip at getRight() - 1; any other value is used as arrowSide
	 * - 1 pixels.
	 */
	private int arrowSide = 1;
	private Drawable tabBgDrawable;
	private Drawable tabCheckDrawable;

	private Rect arrowBounds = new Rect();

	/**
	 * Direction lock: the first delta of a gesture picks horizontal or vertical, and deltas on the
	 * other axis are ignored until onDown or an ACTION_UP scroll clears these three flags.
	 */
	boolean directionLocked = false;
	boolean verticalScrolling = false;
	boolean horizontalScrolling = false;
	/**
	 * Arrow triangles are built on first draw from the header height at that moment and reused
	 * afterwards.
	 */
	private Path leftArrowPath;
	private Path rightArrowPath;

	/**
	 * Clears any long-press highlight before the gesture detector sees the event, then re-arms
	 * end-of-list loading when the finger lifts or the gesture is cancelled.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (pressedRow != -1) {
			pressedRow = -1;
			redraw();
		}
		boolean result = gestureDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			canRefresh = true;
			break;
		}
		return result;

	}

	/**
	 * Rounds a non-negative float up, e.g. 0.5 gives 1 and 2.0 stays 2; only strokeWidth is passed
	 * in.
	 */
	private static int ceil(float in) {
		if (in == (int) in) {
			return (int) in;
		}
		return (int) (in + 1.0f);
	}

	/**
	 * Stores rowBaseHeight for an uncomputed position and returns it plus one line pixel and 15dp
	 * of padding; with base 30 and 15dp at 30 pixels, each row is 61 pixels. The position must lie
	 * inside rowHeights.
	 */
	private int rowHeight(int position) {
		if (rowHeights[position] == -1) {
			rowHeights[position] = rowBaseHeight;
		}
		return rowHeights[position] + ceil(strokeWidth)
				+ ScreenMetrics.dpToPx(context, 15.0f);
	}

	/**
	 * Draws text centred in a cell after choosing red for status "1", white for "0" and green for
	 * "-1"; other statuses keep the paint's colour. Like the other cell helpers it shrinks the
	 * font from textSize in 2-pixel steps until at least 6 pixels are spare and leaves textPaint
	 * at that size, so callers reset the size before the next cell.
	 */
	private void drawColoredText(float left, float top, int width, int height,
			CharSequence text, Canvas canvas, String status) {

		float metricWidth = textPaint.measureText(text.toString());
		if ("1".equals(status)) {// 红色,上涨
			textPaint.setColor(Color.RED);
		} else if ("0".equals(status)) {// 白色
			textPaint.setColor(Color.WHITE);
		} else if ("-1".equals(status)) {// 绿色,下跌
			textPaint.setColor(Color.GREEN);
		}
		float size = textSize;
		while (width - metricWidth < 6) {
			size -= 2.0f;
			textPaint.setTextSize(size);
			metricWidth = textPaint.measureText(text.toString());
		}
		// Baseline that centres the text box: with height 60, top 0, ascent -16 and descent 4 the
		// text is 20 high, (60 - 20) / 2 = 20, and the baseline is 60 - 20 - 4 = 36, so glyphs
		// span 20 to 40.
		float dy = height + top
				- ((height - (textPaint.descent() - textPaint.ascent())) / 2)
				- textPaint.descent();
		canvas.drawText(text.toString(), (width - metricWidth) / 2 + left, dy,
				textPaint);

	}

	/**
	 * Same shrinking and centring as drawColoredText, but with whatever colour textPaint already
	 * has.
	 */
	private void drawCenteredText(float left, float top, int width, int height,
			CharSequence text, Canvas canvas) {

		float metricWidth = textPaint.measureText(text.toString());
		float size = textSize;
		while (width - metricWidth < 6) {
			size -= 2.0f;
			textPaint.setTextSize(size);
			metricWidth = textPaint.measureText(text.toString());
		}
		float dy = height + top
				- ((height - (textPaint.descent() - textPaint.ascent())) / 2)
				- textPaint.descent();
		canvas.drawText(text.toString(), (width - metricWidth) / 2 + left, dy,
				textPaint);

	}

	/**
	 * Applies a drag or fling step in which positive deltas move the content toward its right or
	 * bottom end, matching GestureDetector's scroll distances and the negated scroller steps from
	 * computeScroll.
	 */
	final void onScrollDelta(int deltaX, int deltaY) {
		if (Math.abs(deltaX) > Math.abs(deltaY)) {// 左右滚动
			if (!directionLocked) {
				directionLocked = true;
				horizontalScrolling = true;
				verticalScrolling = false;
			}
			if (!verticalScrolling) {
				int maxScrollRight;
				// Most negative offset allowed: with width 720, fixed column 156 and content 900
				// it is 720 - 156 - 900 = -336, so the block can slide 336 pixels left.
				maxScrollRight = getWidth() - getFixedColumnWidth()
						- getContentWidth();
				scrollOffset -= deltaX;// 上下，由，DeltaY，控制，而左右，由，deltaX，控制
				// 把滑动距离限制在左右范围，注意：右边滑动为负值
				scrollOffset = Math.min(scrollOffset, 0); // 左
				scrollOffset = Math.max(scrollOffset, maxScrollRight); // 右
			}
		} else {// 上下滚动
			if (!directionLocked) {
				directionLocked = true;
				horizontalScrolling = false;
				verticalScrolling = true;
			}
			if (!horizontalScrolling) {
				if (getRowCount() != 0) {
					// Normal scrolling; if the rows did not move at all the list sits at an end,
					// and the edge listener may open a 50-pixel loading strip, once per gesture.
					if (refreshState == ScrollDirection.NONE) {
						int oldFirst = firstVisibleRow;
						int oldOffset = rowOffset;
						if (deltaY > 0) {
							scrollForwardRows(deltaY);
						} else {
							scrollBackRows(deltaY);
						}
						if (oldFirst == firstVisibleRow && oldOffset == rowOffset) {
							if (deltaY > 0) {
								// At the bottom end a strip opens only when the list is off its
								// very top, so a list that fits on screen never asks for rows
								// below.
								if ((firstVisibleRow != 0 || rowOffset != 0)
										&& canRefresh && edgeListener != null) {
									data.getEndIndex();
									if (edgeListener.canScrollDown()) {
										refreshState = ScrollDirection.BOTTOM;
										refreshOffset = 50;
										canRefresh = false;
									}
								}
							} else {
								if (canRefresh && edgeListener != null) {
									data.getStartIndex();
									if (edgeListener.canScrollUp()) {
										refreshState = ScrollDirection.TOP;
										refreshOffset = 50;
										canRefresh = false;
									}

								}
							}
						}
					} else {
						// While a strip is open, drags toward its end scroll rows first when the
						// strip is empty and then grow it up to 50, while drags the other way
						// shrink it before the rest scrolls rows; e.g. BOTTOM at 50 with deltaY
						// -70 closes the strip and passes -20 to scrollBackRows. The state stays
						// set until mergePage or setDataAndSelection clears it.
						if (deltaY > 0) {
							if (refreshState == ScrollDirection.BOTTOM) {
								if (refreshOffset == 0) {
									deltaY -= scrollForwardRows(deltaY);
								}
								if (refreshOffset < 50) {
									refreshOffset = Math.min(50, refreshOffset
											+ deltaY);
								}
							} else {
								int loosenedOffset = Math.min(refreshOffset,
										deltaY);
								refreshOffset -= loosenedOffset;
								deltaY -= loosenedOffset;
								if (deltaY > 0)
									scrollForwardRows(deltaY);
							}
						} else {
							if (refreshState == ScrollDirection.TOP) {
								if (refreshOffset == 0) {
									deltaY -= scrollBackRows(deltaY);
								}
								if (refreshOffset < 50) {
									refreshOffset = Math.min(50, refreshOffset
											- deltaY);
								}
							} else {
								deltaY = -deltaY;
								int loosenedOffset = Math.min(refreshOffset,
										deltaY);
								refreshOffset -= loosenedOffset;
								deltaY -= loosenedOffset;
								if (deltaY > 0)
									scrollBackRows(-deltaY);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the paints, scroller and gesture detector and derives textHeight and rowBaseHeight
	 * from a scaled 15-pixel font, so every row and header height follows the screen scale.
	 */
	public WigPriceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		this.context = context;
		setOnTouchListener(this);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(headerBgColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setStrokeWidth(strokeWidth);
		textPaint = new Paint();
		textPaint.setColor(headerTextColor);
		textPaint.setAntiAlias(true);
		arrowPaint = new Paint();
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(arrowColor);
		arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineBottomColor);
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		headerPaint = new Paint();
		headerPaint.setAntiAlias(true);
		headerPaint.setColor(headerTextColor);
		headerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(gestureListener);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleRes.wigPriceListView);
		// Attribute index 2 of StyleRes.wigPriceListView overrides the default column width; the
		// TypedArray is recycled right after.
		cellWidth = ta.getDimensionPixelSize(2, cellWidth);
		textSize = ScreenMetrics.getInstance().scale(15);
		ta.recycle();

		dimFilter = new ColorMatrixColorFilter(new float[] { 1, 0, 0, 0, 39, 0,
				1, 0, 0, 66, 0, 0, 1, 0, 83, 0, 0, 0, 1, 1 });
		textPaint.setTextSize(textSize);
		// Text height is descent minus ascent, and rowBaseHeight is 1.5 times it, e.g. 20 gives
		// 30.
		textHeight = (int) (textPaint.descent() - textPaint.ascent());
		rowBaseHeight = (int) (textHeight * 1.5);

		tabBgDrawable = context.getResources().getDrawable(
				R.drawable.ic_tab_bg);
		tabCheckDrawable = context.getResources().getDrawable(
				R.drawable.ic_tab_check);
		// 默认的firstVisibleRow取值
		firstVisibleRow = 0;

	}

	/**
	 * Places the up or down drawable at the right end of the sorted column, a sixth of the header
	 * height wide, from a third of the header height down to rowHeight minus two fifths of it;
	 * each drawable loads on first use.
	 */
	private void drawSortArrow(int x, int columnWidth, int rowHeight,
			Canvas canvas) {
		arrowBounds.set(
				x + columnWidth - getHeaderHeight() / 6,
				0 + getHeaderHeight() / 3,
				x + columnWidth,
				0 + rowHeight - getHeaderHeight() * 2 / 5);
		if (selection.isFlag()) {
			if (arrowUpDrawable == null) {
				arrowUpDrawable = getContext().getResources().getDrawable(
						R.drawable.ic_arrow_up);
			}
			arrowUpDrawable.setBounds(arrowBounds);
			arrowUpDrawable.draw(canvas);
		} else {
			if (arrowDownDrawable == null) {
				arrowDownDrawable = getContext().getResources().getDrawable(
						R.drawable.ic_arrow_down);
			}
			arrowDownDrawable.setBounds(arrowBounds);
			arrowDownDrawable.draw(canvas);
		}

	}

	/**
	 * 画右侧多列
	 * 
	 * @param canvas
	 */
	private void drawRows(Canvas canvas) {

		// Clips to the area right of the fixed column and below the header, shifts by the
		// horizontal offset and rowOffset, and stops at the first row whose top passes the visible
		// height or after the last row.
		int lastRowIndex = getRowCount();
		int index;
		canvas.save();

		canvas.clipRect(getFixedColumnWidth(), getHeaderHeight(), getRight(),
				getHeight());
		canvas.translate(getContentLeft(), getHeaderHeight() + rowOffset);
		index = firstVisibleRow;
		int top = 0;

		EntyListItem item = null;
		int bottom = getContentHeight() - rowOffset;
		while (top < bottom && index < lastRowIndex) {
			int height = rowHeight(index);
			// 画一个矩形
			if (pressedRow == index) { // 按动那样弄一个矩形，出来
				fillPaint.setColorFilter(dimFilter);
				fillPaint.setColor(headerBgColor);

				canvas.drawRect(0, top, getContentWidth(), top + height,
						fillPaint);
			} else {
				fillPaint.setColorFilter(null);
			}

			int left = 0;
			// For every column the reference row is looked up again by column 0 in rowMap; a cell
			// whose value differs from it counts as updated and gets a filled background, and each
			// cell starts a third of the header height right of the running left edge.
			for (int i = 1; i < headers.length; i++) {
				// 获取对应位置的现在和最新的value值
				item = new EntyListItem((Map) rowMap
						.get(data.items[index].columns[0]));

				textPaint.setColor(data.items[index].colors[i]);
				textPaint.setTextSize(textSize);

				// Columns 4, 8, 10 and 12 go through formatValue and keep the row's own colour,
				// over a background only when changed; column 4 is skipped entirely, width
				// included, when marketCode is "E246".
				if (i == 4 || i == 8 || i == 10 || i == 12) {
					if (i == 4) {
						if (ATradeApp.marketCode != null
								&& "E246".equals(ATradeApp.marketCode)) {
							continue;
						}
						// 如果两个值不相等,表示已更新
						if (!data.items[index].columns[i]
								.equals(item.columns[i])) {// 是否需要画背景
							Paint p = new Paint();
							p.setColor(context.getResources().getColor(
									R.color.select_hex));
							canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
									+ left, top,
									((int) (getHeaderHeight() / 3.0f))
											+ left + columnWidths[i], top
											+ height), p);

						}
						drawCenteredText(
								(int) (getHeaderHeight() / 3.0f)
										+ left,
								top,
								columnWidths[i],
								height,
								NumberUtil.formatValue(
										data.items[index].columns[i], 1),
								canvas);

					} else {

						if (!data.items[index].columns[i]
								.equals(item.columns[i])) {// 是否需要画背景
							Paint p = new Paint();
							p.setColor(context.getResources().getColor(
									R.color.select_hex));
							canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
									+ left, top,
									((int) (getHeaderHeight() / 3.0f))
											+ left + columnWidths[i], top
											+ height), p);
						}
						drawCenteredText(
								(int) (getHeaderHeight() / 3.0f)
										+ left,
								top,
								columnWidths[i],
								height,
								NumberUtil.formatValue(
										data.items[index].columns[i], 1),
								canvas);
					}

				} else if (i == 14) {

					// Column 14 holds the reference value the other columns are compared with and
					// is always drawn white.
					drawColoredText((int) (getHeaderHeight() / 3.0f)
							+ left, top, columnWidths[i], height,
							NumberUtil.formatPrice(
									data.items[index].columns[i], 1), canvas,
							"0");
				} else if ("--".equals(NumberUtil.formatPrice(
						data.items[index].columns[i], 1))) {

					// Any column whose formatted price is "--" is drawn white without comparing,
					// so those cells never reach the numeric comparisons below.
					drawColoredText((int) (getHeaderHeight() / 3.0f)
							+ left, top, columnWidths[i], height,
							NumberUtil.formatPrice(
									data.items[index].columns[i], 1), canvas,
							"0");
				} else if (i == 1 || i == 2 || i == 3) {
					// Columns 1 to 3 take their colour from column 1 against reference column 14:
					// greater is red, smaller green, equal white; a changed cell gets that colour
					// as background (the select colour when equal) with white text. E.g. 10.5
					// against 10.2 draws red text, or white on red once the value differs from the
					// reference row.
					if (!data.items[index].columns[i]
							.equals(item.columns[i])) {// 是否需要画背景
						if (Double.valueOf(data.items[index].columns[1]) > Double
								.valueOf(item.columns[14])) {// 红
							Paint p = new Paint();
							p.setColor(context.getResources().getColor(
									R.color.red_hex));
							canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
									+ left, top,
									((int) (getHeaderHeight() / 3.0f))
											+ left + columnWidths[i], top
											+ height), p);
							drawWhiteText(
									(int) (getHeaderHeight() / 3.0f)
											+ left,
									top,
									columnWidths[i],
									height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas);

						} else if (Double.valueOf(data.items[index].columns[1]) < Double
								.valueOf(item.columns[14])) {// 绿
							Paint p = new Paint();
							p.setColor(context.getResources().getColor(
									R.color.green_hex));
							canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
									+ left, top,
									((int) (getHeaderHeight() / 3.0f))
											+ left + columnWidths[i], top
											+ height), p);
							drawWhiteText(
									(int) (getHeaderHeight() / 3.0f)
											+ left,
									top,
									columnWidths[i],
									height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas);
						} else {
							Paint p = new Paint();
							p.setColor(context.getResources().getColor(
									R.color.select_hex));
							canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
									+ left, top,
									((int) (getHeaderHeight() / 3.0f))
											+ left + columnWidths[i], top
											+ height), p);
							drawWhiteText(
									(int) (getHeaderHeight() / 3.0f)
											+ left,
									top,
									columnWidths[i],
									height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas);
						}
					} else {

						if (Double.valueOf(data.items[index].columns[1]) > Double
								.valueOf(item.columns[14])) {// 红
							drawColoredText((int) (getHeaderHeight() / 3.0f)
									+ left, top, columnWidths[i], height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas, "1");
						} else if (Double.valueOf(data.items[index].columns[1]) < Double
								.valueOf(item.columns[14])) {// 绿
							drawColoredText((int) (getHeaderHeight() / 3.0f)
									+ left, top, columnWidths[i], height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas, "-1");
						} else {// 白

							drawColoredText((int) (getHeaderHeight() / 3.0f)
									+ left, top, columnWidths[i], height,
									NumberUtil.formatPrice(
											data.items[index].columns[i], 1),
									canvas, "0");
						}
					}
				} else {

					// Remaining columns compare their own value with reference column 14 the same
					// way, except that a changed equal cell gets the white_1 background. A value
					// Double cannot parse throws NumberFormatException, which ends the pass and is
					// logged by redraw.
					if (!data.items[index].columns[i]
							.equals(item.columns[i])) {// 是否需要画背景
						Paint p = new Paint();
						if (Double.valueOf(data.items[index].columns[i]) > Double
								.valueOf(item.columns[14])) {// 红
							p.setColor(context.getResources().getColor(
									R.color.red_hex));
						} else if (Double.parseDouble(data.items[index].columns[i]) == Double
								.parseDouble(item.columns[14])) {// 白
							p.setColor(context.getResources().getColor(
									R.color.white_1));
						} else {// 绿
							p.setColor(context.getResources().getColor(
									R.color.green_hex));
						}
						canvas.drawRect(new Rect((int) (getHeaderHeight() / 3.0f)
								+ left, top,
								((int) (getHeaderHeight() / 3.0f))
										+ left + columnWidths[i], top
										+ height), p);
						drawWhiteText(
								(int) (getHeaderHeight() / 3.0f)
										+ left,
								top,
								columnWidths[i],
								height,
								NumberUtil.formatPrice(
										data.items[index].columns[i], 1),
								canvas);

					} else if (Double.valueOf(data.items[index].columns[i]) > Double
							.valueOf(item.columns[14])) {// 红
						drawColoredText((int) (getHeaderHeight() / 3.0f)
								+ left, top, columnWidths[i], height,
								NumberUtil.formatPrice(
										data.items[index].columns[i], 1),
								canvas, "1");

					} else if (Double.parseDouble(data.items[index].columns[i]) == Double
							.parseDouble(item.columns[14])) {// 白
						drawColoredText((int) (getHeaderHeight() / 3.0f)
								+ left, top, columnWidths[i], height,
								NumberUtil.formatPrice(
										data.items[index].columns[i], 1),
								canvas, "0");
					} else {// 绿
						drawColoredText((int) (getHeaderHeight() / 3.0f)
								+ left, top, columnWidths[i], height,
								NumberUtil.formatPrice(
										data.items[index].columns[i], 1),
								canvas, "-1");
					}

				}

				if (i == 4) {
					if (ATradeApp.marketCode != null
							&& "E246".equals(ATradeApp.marketCode)) {
					} else {
						left += columnWidths[i];
					}
				} else {
					left += columnWidths[i];
				}

			}

			// Two lines close each row: the top colour one stroke above the row's bottom, and the
			// bottom colour one pixel lower.
			float lineY = top + height - strokeWidth;

			linePaint.setColor(lineTopColor);
			canvas.drawLine(0, lineY, getContentWidth(), lineY, linePaint);
			linePaint.setColor(lineBottomColor);
			canvas.drawLine(0, lineY + 1, getContentWidth(), lineY + 1,
					linePaint);

			top += height;
			index++;
		}

		canvas.restore();
		fillPaint.setColorFilter(null);
	}

	final int getRowCount() {
		return data == null ? 0 : data.getCount();
	}

	/**
	 * Fixed column width is cellWidth plus a scaled 36, e.g. 120 + 36 = 156.
	 */
	final int getFixedColumnWidth() {
		return cellWidth
				+ ScreenMetrics.getInstance().scale(36);
	}

	/**
	 * Sums columns 1 and up, leaving out column 4 for "E246", and adds two thirds of the header
	 * height as margin, e.g. 384 + 28 = 412 for a 42-pixel header; without widths it counts
	 * cellWidth per scrolling column, and without headers returns 0.
	 */
	private int getContentWidth() {
		int contentWidth = 0;

		if (headers != null) {
			if (columnWidths != null && columnWidths.length > 0) {
				if (ATradeApp.marketCode != null
						&& "E246".equals(ATradeApp.marketCode)) {
					for (int i = 1; i < headers.length; i++) {
						if (i == 4) {
							continue;
						}
						contentWidth += columnWidths[i];
					}
				} else {

					for (int i = 1; i < headers.length; i++) {
						contentWidth += columnWidths[i];
					}
				}

				contentWidth += (int) (getHeaderHeight() * 2 / 3.0f);

			} else {
				if (ATradeApp.marketCode != null
						&& "E246".equals(ATradeApp.marketCode)) {
					contentWidth = Math.max(0, headers.length - 2) * cellWidth
							+ (int) (getHeaderHeight() * 2 / 3.0f);
				} else {
					contentWidth = Math.max(0, headers.length - 1) * cellWidth
							+ (int) (getHeaderHeight() * 2 / 3.0f);
				}
			}
		}

		return contentWidth;
	}

	private int getContentHeight() {
		return getHeight() - getHeaderHeight();
	}

	/**
	 * Header height is rowBaseHeight plus one line pixel plus 4dp, e.g. 30 + 1 + 8 = 39;
	 * hit-testing, clipping and arrow geometry all use it.
	 */
	final int getHeaderHeight() {
		return rowBaseHeight + ceil(strokeWidth)
				+ ScreenMetrics.dpToPx(context, 4.0f);
	}

	/**
	 * Walks up from the last row until the summed heights fill the content area and keeps the
	 * overshoot as rowOffset, so the last row ends at the bottom; a 500-pixel area with 61-pixel
	 * rows gives -49 at the ninth row from the end. If all rows fit, the list goes back to the
	 * top.
	 */
	private void alignToBottom() {
		int totalHeight = getContentHeight();
		for (int i = getRowCount() - 1; i >= 0; i--) {
			totalHeight -= rowHeight(i);
			if (totalHeight <= 0) {
				firstVisibleRow = i;
				rowOffset = totalHeight;
				return;
			}
		}
		firstVisibleRow = 0;
		rowOffset = 0;
	}

	/**
	 * Screen x where the scrolling block begins: fixed width plus the zero-or-negative offset.
	 */
	final int getContentLeft() {
		return scrollOffset + 0 + getFixedColumnWidth();
	}

	/**
	 * Moves content up by at most scrollDistance and returns the amount moved, capping each step
	 * by the hidden part of the current bottom row and dropping fully passed rows off the top.
	 * E.g. a 500-pixel area with 61-pixel rows from the top hides 49 pixels of row 8, so a 100
	 * drag moves 49 then 51, ending at firstVisibleRow 1 with rowOffset -39.
	 */
	private int scrollForwardRows(int scrollDistance) {
		int distanceRemained = scrollDistance;
		int height = getContentHeight();
		int index = firstVisibleRow;
		int remained = rowOffset - height;
		int lastRow = getRowCount();

		// 找到内容底部之下第一行还剩的高度
		while (remained < 0 && index < lastRow) {
			// After this loop remained is how far the row before index reaches below the viewport;
			// it stays negative only when all rows end above the bottom.
			remained += rowHeight(index);
			index++;
		}

		// Zero remaining with no rows left means the last row already ends at the bottom, so
		// nothing moves and 0 is returned.
		if (remained != 0 || index < lastRow)
		{
			if (remained >= 0) {
				while (distanceRemained > 0) {
					int offsetStep = Math.min(distanceRemained, remained);
					distanceRemained -= offsetStep;
					rowOffset -= offsetStep;
					while (rowOffset + rowHeight(firstVisibleRow) <= 0) {
						rowOffset += rowHeight(firstVisibleRow);
						firstVisibleRow++;
					}
					if (index < lastRow) {
						remained = rowHeight(index);
						index++;
					} else
						break;
				}
			} else {
				// Rows too few to fill the viewport are only valid from the top, so a later first
				// row throws here; otherwise alignToBottom puts the first row at the top.
				if (firstVisibleRow > 0) {
					throw new RuntimeException(
							"屏幕都不能显示满,这里不可能firstVisibleRowIndex > 0");
				}
				alignToBottom();
			}
		}
		return scrollDistance - distanceRemained;
	}

	/**
	 * Moves content down by -scrollDistance and returns the signed amount moved, walking rows
	 * upward from the current first row's bottom. E.g. row 3 at offset -20 with 61-pixel rows and
	 * -30 gives 71, 10, then -51, ending at row 2 with offset -51; at the top it stops with offset
	 * 0 and returns less, e.g. -10 from row 0 at -10.
	 */
	private int scrollBackRows(int scrollDistance) {
		// The post-increment lets the loop below subtract the first row itself again, so the walk
		// starts from that row's bottom edge.
		int distanceRemained = -scrollDistance + rowHeight(firstVisibleRow++)
				+ rowOffset;

		rowOffset = 0;
		while (distanceRemained > 0 && firstVisibleRow > 0) {
			distanceRemained -= rowHeight(--firstVisibleRow);

			if (distanceRemained <= 0) {
				rowOffset = distanceRemained;
				distanceRemained = 0;
			}
		}
		return scrollDistance + distanceRemained;
	}

	/**
	 * Rebuilds the cache at the current row count with every entry marked uncomputed.
	 */
	private void resetRowHeights() {
		rowHeights = new int[getRowCount()];
		int len = rowHeights.length;
		for (int i = 0; i < len; i++) {
			// -1 表示尚未计算
			rowHeights[i] = -1;
		}
	}

	/**
	 * Builds the right-pointing triangle once, tip at the anchor x at mid-header, base a seventh
	 * of the header height to its left and two ninths tall, e.g. 6 by 8 pixels for a 42-pixel
	 * header; the tab background is drawn under it in the last strip of the header.
	 */
	private void drawArrowButton(Canvas canvas) {
		if (rightArrowPath == null) {
			int arrowX = (arrowSide == 1) ? getRight() - 1 : arrowSide - 1;
			int centerY = (int) (getHeaderHeight() / 2.0f);
			int arrowHL = getHeaderHeight() / 7;// 箭头长度
			int arrowH2 = getHeaderHeight() / 9;// 箭头高度的一半
			int arrowEndX = arrowX - arrowHL;
			int arrowEndY = centerY - arrowH2;
			int arrowEndY2 = centerY + arrowH2;

			rightArrowPath = new Path();
			rightArrowPath.moveTo(arrowX, centerY);
			rightArrowPath.lineTo(arrowEndX, arrowEndY);
			rightArrowPath.lineTo(arrowEndX, arrowEndY2);
			rightArrowPath.close();
		}
		tabBgDrawable.setBounds(getRight() - (int) (getHeaderHeight() / 3.0f),
				0, getRight(), getHeaderHeight());
		tabBgDrawable.draw(canvas);

		canvas.drawPath(rightArrowPath, arrowPaint);

	}

	/**
	 * Merges a loaded page and keeps the same rows on screen by shifting firstVisibleRow by the
	 * change in start index, e.g. 20 rows prepended to a page starting at 20 turn row 2 into row
	 * 22; an open strip's height is then scrolled so new rows take its place. A null page is only
	 * logged, the strip always closes, and data must already be set.
	 */
	public final EntyListPage mergePage(EntyListPage page) {
		if (page != null) {
			int oldStart = data.getStartIndex();
			data = data.mergePage(page);
			resetRowHeights(); // 重新构建rowHeights数组，数组值都为-1
			firstVisibleRow -= (data.getStartIndex() - oldStart);
			firstVisibleRow = Math.max(0, firstVisibleRow);

			if (refreshOffset > 0) {
				if (refreshState == ScrollDirection.BOTTOM) {
					scrollForwardRows(refreshOffset);
				} else if (refreshState == ScrollDirection.TOP) {
					scrollBackRows(-refreshOffset);
				}
			}
		} else {
			Log.e("WigPriceListView", "nullerror=======>" + page);
		}

		refreshOffset = 0;
		refreshState = ScrollDirection.NONE;
		if (surfaceReady) {
			redraw();
		}
		return data;
	}

	public final void setInitialized() {
		initialized = true;
	}

	public final void setRowClickListener(OnPositionChangedListener listener) {
		rowClickListener = listener;
	}

	public final void setSelectionListener(OnStateChangedListener listener) {
		selectionListener = listener;
	}

	/**
	 * Replaces the reference map, page and sort state under this object's lock and rebuilds row
	 * heights; the scroll position returns to the top only when the old first row lies beyond the
	 * new row count, and any strip closes.
	 */
	public final void setDataAndSelection(HashMap colorMap, EntyListPage list,
			ScrollState selectionState) {
		synchronized (this) {
			rowMap = colorMap;
			data = list;
			selection.copyFrom(selectionState);
			resetRowHeights();
			if (firstVisibleRow >= getRowCount()) {
				firstVisibleRow = 0;
				rowOffset = 0;
			}
			refreshOffset = 0;
			refreshState = ScrollDirection.NONE;
			if (surfaceReady) {
				redraw();
			}
		}
	}

	/**
	 * Same as setDataAndSelection, as is updateItems below.
	 */
	public final void setData(HashMap colorMap, EntyListPage list, ScrollState selectionState) {
		setDataAndSelection(colorMap, list, selectionState);
	}

	public final void updateItems(HashMap colorMap, EntyListPage list, ScrollState selectionState) {
		setDataAndSelection(colorMap, list, selectionState);
	}

	/**
	 * Same as mergePage.
	 */
	public final EntyListPage updateData(EntyListPage page) {
		return mergePage(page);
	}

	/**
	 * Uses the clip, rowOffset shift and row loop of drawRows to draw column 0 in a scaled 15 font
	 * a sixth of cellWidth in, baseline at mid-row, and column 15 in a scaled 12 font in the
	 * header colour near the row bottom.
	 */
	private void drawFixedColumn(Canvas canvas) {
		int lastRow = getRowCount();
		int index = firstVisibleRow;
		int top = 0;
		int bottom = getContentHeight() - rowOffset;
		canvas.save();
		canvas.clipRect(0, getHeaderHeight(), getFixedColumnWidth(),
				getHeight());
		canvas.translate(0, getHeaderHeight() + rowOffset);

		int right = getFixedColumnWidth();

		while (top < bottom && index < lastRow) {
			int height = rowHeight(index);// 一行的高度
			if (pressedRow == index) {
				fillPaint.setColorFilter(dimFilter);
				fillPaint.setColor(headerBgColor);

				canvas.drawRect(0, top, right, top + height, fillPaint);
			} else {
				fillPaint.setColorFilter(null);
			}

			textPaint.setTextSize(textSize);
			int cellWidthCopy = cellWidth;
			CharSequence showedStr = this.data.items[index].columns[0];
			int wordSize = ScreenMetrics.getInstance().scale(15);
			textPaint.setTextSize(wordSize);
			float x = 0.0f;
			float y = 0.0f;
			x = cellWidthCopy / 6.0f;
			y = top + height - height / 2.0f;
			canvas.drawText(showedStr.toString(), x, y, textPaint);

			int cellWidthName = cellWidth;
			CharSequence showedStrName = this.data.items[index].columns[15];
			int wordSizeName = ScreenMetrics.getInstance().scale(12);
			textPaint.setTextSize(wordSizeName);
			float xName = 0.0f;
			float yName = 0.0f;

			xName = cellWidthName / 6.0f;
			// Baseline a sixth of the spare height above the bottom, e.g. height 61, text height
			// 16 and descent 3 give 61 - 7.5 - 3 = 50.5.
			yName = top + height
					- (height - (textPaint.descent() - textPaint.ascent())) / 6
					- textPaint.descent();
			textPaint.setColor(headerTextColor);
			canvas.drawText(showedStrName.toString(), xName, yName, textPaint);

			// Restores the body colour so the next row's column 0 is not drawn in the header
			// colour; redraw sets it before the first row.
			textPaint.setColor(textColor);

			float lineY = top + height - strokeWidth;
			linePaint.setColor(lineTopColor);
			canvas.drawLine(0, lineY, getFixedColumnWidth(), lineY, linePaint);
			linePaint.setColor(lineBottomColor);
			canvas.drawLine(0, lineY + 1, getContentWidth(), lineY + 1,
					linePaint);

			top += height;// 根据高度计算y坐标
			index++;
		}

		canvas.restore();

		fillPaint.setColorFilter(null);
	}

	/**
	 * Stores the titles and allocates zeroed widths, which become real in the next redraw's header
	 * pass.
	 */
	public final void setHeaders(CharSequence[] headers) {
		this.headers = headers;
		columnWidths = new int[headers.length];

		if (surfaceReady) {
			redraw();
		}

	}

	/**
	 * Claims every touch the listener leaves unhandled, so the view keeps receiving the rest of
	 * the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Paints in one locked canvas: background, header strip, fixed and scrolling titles, both
	 * arrows, loading strip, then rows. No drawing happens when headers are null or empty, the
	 * canvas is posted in finally even if drawing throws, and exceptions are logged and swallowed.
	 */
	public final void redraw() {
		try {
			SurfaceHolder holder = getHolder();
			if (holder != null) {
				Canvas canvas = holder.lockCanvas();

				if (canvas != null) {
					try {
					if (headers != null && headers.length != 0) {

						canvas.drawColor(backgroundColor);
						tabBgDrawable.setBounds(0, 0, getWidth(),
								getHeaderHeight());
						tabBgDrawable.draw(canvas);
						int rowHeight = getHeaderHeight()
								- ceil(strokeWidth);
						textPaint.setTextSize(textSize);
						textPaint.setColor(headerTextColor);
						int x = 0;
						// Column 0 width is set here so columnAt and drawRows agree with the fixed
						// column.
						columnWidths[0] = getFixedColumnWidth();
						drawCenteredText(x, 0, columnWidths[0], rowHeight,
								headers[0], canvas);
						canvas.save();
						// Scrolling titles are clipped a third of the header height right of the
						// fixed column and shifted by the horizontal offset like the rows.
						canvas.clipRect(getFixedColumnWidth()
								+ (int) (getHeaderHeight() / 3.0f), 0,
								getRight(), getHeaderHeight());
						canvas.translate(getContentLeft(), 0);
						for (int i = 1; i < headers.length; i++) {

							if (i == 4) {
								if (ATradeApp.marketCode != null
										&& "E246".equals(ATradeApp.marketCode)) {
									continue;
								}
							}
							textPaint.setTextSize(textSize);
							// Column 1 advances x by an extra half header height and column 2
							// takes it back, so from column 2 on x is the plain sum of widths and
							// only column 1's title area is wider.
							if (i == 2) {
								x -= (int) (getHeaderHeight() / 2.0f);
							}

							int s = headers[i].length();
							// 当前排序列
							if (selection.getValue() == i) {
								// Titles longer than two characters get 1.2 times cellWidth, e.g.
								// 120 becomes 144, others cellWidth; the sorted title is
								// left-aligned a third of the header height in, shrunk until 6
								// pixels are spare, with its arrow moved right by a third of the
								// title width when long.
								int ss = (int) textPaint
										.measureText(headers[i].toString());
								if (s > 2) {
									columnWidths[i] = (int) (cellWidth * 1.2);
									drawSortArrow(x + ss / 3, cellWidth,
											rowHeight, canvas);
								} else {
									columnWidths[i] = cellWidth;
									drawSortArrow(x, cellWidth, rowHeight,
											canvas);
								}
								float xx = 0.0f;
								float yy = 0.0f;

								xx = getHeaderHeight() / 3 + x;

								int cellWidthCopy = columnWidths[i];
								CharSequence showedStr = headers[i];
								float metricWidth = textPaint
										.measureText(showedStr.toString());
								float size = textSize;
								while (cellWidthCopy - metricWidth < 6) {
									size -= 2.0f;
									textPaint.setTextSize(size);
									metricWidth = textPaint
											.measureText(showedStr.toString());
								}

								yy = (0 + rowHeight)
										- ((rowHeight - (textPaint.descent() - textPaint
												.ascent())) / 2)
										- textPaint.descent();
								canvas.drawText(showedStr.toString(), xx, yy,
										textPaint);

							} else {
								if (s > 2) {
									columnWidths[i] = (int) (cellWidth * 1.2);
								} else {
									columnWidths[i] = cellWidth;
								}
								// 协议交收量
								if (i == 8 && ATradeApp.marketCode != null
										&& "E246".equals(ATradeApp.marketCode)) {
									// For marketCode "E246", column 8 shows a fixed label in place
									// of headers[8].
									drawCenteredText(x, 0,
											columnWidths[i]
													+ (int) (getHeaderHeight() / 2.0f),
											rowHeight, "协议交收量", canvas);

								} else {
									drawCenteredText(
											x,
											0,
											columnWidths[i]
													+ (int) (getHeaderHeight() / 2.0f),
											rowHeight, headers[i], canvas);

								}
							}
							if (i == 1) {

								x += columnWidths[i]
										+ (int) (getHeaderHeight() / 2.0f);
							} else {

								x += columnWidths[i];
							}

						}
						canvas.restore();
						// 左右两个三角形

						if (-scrollOffset > cellWidth) {
							// The left arrow is highlighted once the block has scrolled more than
							// one cellWidth left, the right arrow once more than cellWidth of
							// content lies beyond the right edge.
							arrowPaint.setColor(arrowHighlightColor);
						} else {
							arrowPaint.setColor(arrowColor);
						}

						// Left-pointing triangle with its tip one pixel right of the fixed column,
						// built once.
						if (leftArrowPath == null) {
							int arrowX = getFixedColumnWidth() + 1;
							int centerY = (int) (getHeaderHeight() / 2.0f);
							int arrowHL = getHeaderHeight() / 7;
							int arrowH2 = getHeaderHeight() / 9;
							int arrowEndX = arrowX + arrowHL;
							int arrowEndY = centerY - arrowH2;
							int arrowEndY2 = centerY + arrowH2;

							leftArrowPath = new Path();
							leftArrowPath.moveTo(arrowX, centerY);
							leftArrowPath.lineTo(arrowEndX, arrowEndY);
							leftArrowPath.lineTo(arrowEndX, arrowEndY2);
							leftArrowPath.close();
						}
						canvas.drawPath(leftArrowPath, arrowPaint);

						if (getContentWidth() + getContentLeft() - getRight() > cellWidth) {
							arrowPaint.setColor(arrowHighlightColor);
							drawArrowButton(canvas);
						} else {

							arrowPaint.setColor(arrowColor);
							drawArrowButton(canvas);
						}
						canvas.save();
						canvas.clipRect(0, getHeaderHeight(), getRight(),
								getHeight());

						// The 50-pixel strip slides from under the header for TOP, e.g. offset 30
						// puts its top 20 pixels above the header bottom where it is clipped, and
						// rises from the view bottom for BOTTOM; the body is then shifted away
						// from it by refreshOffset.
						if (refreshOffset > 0) {
							if (refreshOffset > 0) {
								int refreshTop = 0;
								if (refreshState == ScrollDirection.TOP) {
									refreshTop = refreshOffset - 50
											+ getHeaderHeight();
								} else {
									refreshTop = getHeight() - refreshOffset;
								}

								canvas.drawRect(0, refreshTop, getRight(),
										refreshTop + 50, fillPaint);
								textPaint.setTextSize(textSize);

								drawCenteredText(
										0,
										refreshTop,
										getWidth(),
										50,
										getContext()
												.getString(
														R.string.loading),
										canvas);
							}
							if (refreshState == ScrollDirection.BOTTOM) {
								canvas.translate(0, -refreshOffset);
							} else {
								canvas.translate(0, refreshOffset);
							}

						}

						// Both passes expect textPaint in the body colour set here.
						if (getRowCount() > 0) {
							textPaint.setColor(textColor);
							drawFixedColumn(canvas);
							drawRows(canvas);
						}
						canvas.restore();

					}
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}

				}
			}

		} catch (Exception e) {
			CommonUtil.log("WigPriceListView", "myInvalidate======>"
					+ e.getMessage(), 902);
			e.printStackTrace();
		}

	}

	/**
	 * Scroller positions start at 0 and may move either way. The drop from the previous position
	 * is passed on as a scroll distance.
	 */
	@Override
	public void computeScroll() {
		// Each scroller step goes through onScrollDelta, so flings obey the same clamping,
		// direction lock and loading-strip rules as drags; a positive velocity raises getCurrY and
		// gives a negative delta that scrolls toward the top.
		if (scroller.computeScrollOffset()) {
			int lastFlingX = flingX;
			int lastFlingY = flingY;
			flingX = scroller.getCurrX();
			flingY = scroller.getCurrY();

			if (lastFlingX != flingX || lastFlingY != flingY) {
				onScrollDelta(lastFlingX - flingX, lastFlingY - flingY);
				redraw();
			}
		}

	}

	/**
	 * Marks the surface ready, rebuilds row heights and drops rows lying fully above the top; if
	 * rows end before the bottom while the list is off its top, it scrolls back by the gap, e.g.
	 * onScrollDelta(0, -195) for a 195-pixel gap.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceReady = true;
		int lastRow = getRowCount();
		if (lastRow > 0) {
			resetRowHeights();
			int totalHeight = getContentHeight() - rowOffset;
			int row = firstVisibleRow;
			while (totalHeight > 0 && row < lastRow) {
				int h = rowHeight(row++);
				totalHeight -= h;
				if (rowOffset + h <= 0) {
					rowOffset += h;
					firstVisibleRow++;
				}
			}
			if (totalHeight > 0 && (firstVisibleRow > 0 || rowOffset < 0)) {
				onScrollDelta(0, -totalHeight);
				redraw();
			}
		}
		redraw();
	}

	/**
	 * Every new surface starts at the top-left scroll position.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		scrollOffset = 0;
		rowOffset = 0;
		firstVisibleRow = 0;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the ready flag so data setters stop redrawing.
		surfaceReady = false;
	}

	/**
	 * Turns gestures into scrolling, flings, the long-press highlight and taps, all acting on the
	 * outer view's fields.
	 */
	private class PriceGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			// Long press is re-enabled per gesture because onScroll turns it off; a touch also
			// stops a running fling and resets the direction lock and fling origin.
			gestureDetector.setIsLongpressEnabled(true);
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				redraw();
			}

			verticalScrolling = horizontalScrolling = directionLocked = false;
			flingY = 0;
			flingX = 0;
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			highlightRow(e.getY());
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent motionEvent1,
				MotionEvent motionEvent2, float velocityX, float velocityY) {
			// Fling limits are unbounded because onScrollDelta clamps every step.
			scroller.fling(flingX, flingY, (int) velocityX, (int) velocityY,
					Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
					Integer.MAX_VALUE);
			redraw();
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2,
				float distanceX, float distanceY) {
			if (event2.getAction() == MotionEvent.ACTION_UP) {
				verticalScrolling = horizontalScrolling = directionLocked = false;
				return false;
			}

			// 这一步会消除长按事件
			gestureDetector.setIsLongpressEnabled(false);
			// Adding 0.5 before truncation rounds positive distances, e.g. 2.6 gives 3, while
			// negative ones move toward zero, e.g. -0.7 gives 0.
			onScrollDelta((int) (distanceX + 0.5f), (int) (distanceY + 0.5f));
			redraw();
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// Taps at or above the header bottom change sorting; lower taps select a row.
			if (event.getY() <= getHeaderHeight()) {// 排序点击
				onHeaderClick(event.getX());
			} else {
				onRowClick(event.getY());
			}
			return false;
		}
	}

	// 返回表头列的序号，固定列返回-1，超出最后一列返回0
	private int columnAt(float x) {
		// Compares x relative to the content start against running widths from column 1: fixed
		// width 156 and offset -100 give start 56, so x 300 becomes 244, past 144 but under 264,
		// which is column 2 for widths 144 and 120.
		if (x > getFixedColumnWidth()) {
			float contentX = x - getContentLeft();
			int right = 0;
			for (int position = 1; position < columnWidths.length; position++) {
				right += columnWidths[position];
				if (contentX < right) {
					return position;
				}
			}
			return 0;
		}
		return -1;
	}

	/**
	 * Sets the sort state for the tapped column, a newly chosen column starting with flag true;
	 * fixed-column taps and taps before setInitialized are ignored.
	 */
	void onHeaderClick(float x) {
		boolean flag = false;
		int column = columnAt(x);
		if (selectionListener != null && column != -1 && initialized) {
			// 同一列再次点击时切换升降序
			if (selection.getValue() == column) {
				if (!selection.isFlag()) {
					flag = true;
				}
			} else {
				flag = true;
			}
			selection.setValueAndFlag(column, flag);
			// With zero or one row there is nothing to reorder, so only the arrow is redrawn;
			// otherwise the listener receives a new ScrollState.
			if (getRowCount() <= 1) {
				redraw();
			} else {
				selectionListener.onStateChanged(new ScrollState(column, flag));
			}
		}
	}

	/**
	 * Reports a row only when rowAt lands on an existing row, never -1.
	 */
	void onRowClick(float y) {
		if (rowClickListener != null) {
			int row = rowAt(y);
			if (row >= 0 && row < getRowCount()) {
				rowClickListener.onPositionChanged(row);
			}
		}
	}

	/**
	 * Only points below the header mark a row; a point past the last row sets -1, which clears the
	 * highlight.
	 */
	void highlightRow(float y) {
		if (y > getHeaderHeight()) {
			pressedRow = rowAt(y);
			redraw();
		}
	}

	/**
	 * Undoes the loading-strip shift, then walks row heights from the first visible row's top;
	 * with header 40, rowOffset -20 and 61-pixel rows that row spans 20 to 81, so y 100 gives
	 * firstVisibleRow + 1, and a point past the last row gives -1.
	 */
	private int rowAt(float y) {
		// 刷新的时候y值做一个另外的处理
		if (refreshState == ScrollDirection.BOTTOM) {
			y += refreshOffset;
		} else if (refreshState == ScrollDirection.TOP) {
			y -= refreshOffset;
		}
		int top = rowOffset + getHeaderHeight();
		int i = firstVisibleRow;
		// 如果最上边的y坐标 大于 点击的y坐标
		if (top >= y) return i;
		int lastRow = getRowCount();
		while (top < y && i < lastRow) {
			top += rowHeight(i);
			i++;
		}

		if (top >= y) return i - 1;
		return -1;
	}

	/**
	 * Same as drawColoredText with the colour fixed to white, used over filled backgrounds.
	 */
	private void drawWhiteText(float left, float top, int width, int height,
			CharSequence text, Canvas canvas) {

		float metricWidth = textPaint.measureText(text.toString());

		textPaint.setColor(Color.WHITE);
		float size = textSize;
		while (width - metricWidth < 6) {
			size -= 2.0f;
			textPaint.setTextSize(size);
			metricWidth = textPaint.measureText(text.toString());
		}
		float dy = height + top
				- ((height - (textPaint.descent() - textPaint.ascent())) / 2)
				- textPaint.descent();
		canvas.drawText(text.toString(), (width - metricWidth) / 2 + left, dy,
				textPaint);

	}

}
