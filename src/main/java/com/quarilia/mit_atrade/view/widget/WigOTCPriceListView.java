/*
 * Draws a scrollable price table onto a SurfaceView: a header row, a frozen first column with each
 * item's label and time, and horizontally scrollable numeric columns with trend icons and low/high
 * lines. Data arrives through setData and setHeaders, which reset state and redraw only while the
 * surface exists; redraw locks the surface canvas and paints everything in one pass. Touches are
 * fed to a GestureDetector built on OtcGestureListener, with handleScroll, onHeaderTap, onRowTap
 * and pressRowAt as package-visible entry points, and computeScroll turns Scroller progress into
 * handleScroll deltas. Vertical position is firstVisibleRow plus rowOffset, horizontal position is
 * offsetX, and a 50-pixel loading band appears when a drag pushes past either end and the refresh
 * callback allows it.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.StyleRes;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcItemList;

public class WigOTCPriceListView extends SurfaceView implements
		SurfaceHolder.Callback, View.OnTouchListener {
	private GestureDetector.SimpleOnGestureListener gestureListener;
	Scroller scroller;
	/**
	 * Last Scroller position seen by computeScroll; the difference from the new position becomes
	 * the handleScroll delta.
	 */
	int scrollX;
	int scrollY;
	ScrollPosition selectionState;
	private float lineWidth;
	private int bgColor1;
	private int bgColor2;
	private static final int colorNeutral = CommonUtil.colorNeutral;
	private static final int colorGrey = CommonUtil.colorGrey;
	private static final int lineTopColor = (ATradeApp.getInstance()
			.getResources()).getColor(R.color.linetop);
	private static final int lineBottomColor = (ATradeApp.getInstance()
			.getResources()).getColor(R.color.linebot);

	/**
	 * Static, so the 60 ms throttle in setData is shared by every instance of this view, not kept
	 * per list.
	 */
	private static long lastRefreshTime = 0;
	private CharSequence[] headers;
	private OtcItemList dataSource;
	/**
	 * Index of the row drawn with the pressed highlight, or -1 for none; onTouch clears it on the
	 * next touch event.
	 */
	int pressedRow;
	/**
	 * Per-row height cache sized to getRowCount at the last reset; -1 marks an entry not yet
	 * filled by rowHeight.
	 */
	private int[] rowHeights;
	private int arrowColor;
	private int arrowHighlightColor;
	private int headerBgColor;
	private int wholeBgColor;
	boolean ready;
	private int textHeight;
	private int rowHeight;
	int columnWidth;
	/**
	 * Index of the topmost visible data row; rowOffset is that row's top edge relative to the list
	 * top, kept at zero or below.
	 */
	private int firstVisibleRow;
	private int rowOffset;
	/**
	 * Horizontal shift of the scrollable columns, clamped by handleScroll to the range from
	 * minOffset up to 0.
	 */
	private int offsetX;
	private Context context;
	private int textSize;
	private boolean surfaceReady;
	/**
	 * Height in pixels of the loading band, 0 to 50; pullDirection says whether it sits at the top
	 * or the bottom.
	 */
	private int refreshOffset;
	private PullDirection pullDirection;
	private PullCallback refreshListener;
	OnIndexChangedListener rowClickListener;
	/**
	 * Allows at most one pull-to-refresh trigger per touch sequence; handleScroll clears it and
	 * onTouch sets it again on up or cancel.
	 */
	private boolean canRefresh;
	private int pullThreshold;
	private final int stateNone;
	private final int stateRise;
	private final int stateFall;
	private final int stateLock;
	private Rect clipRect;
	private Paint headerPaint;
	private Paint textPaint;
	private Paint arrowPaint;
	private Paint linePaint;
	private Paint accentPaint;
	private Bitmap bitmapFlat;
	private Bitmap bitmapFall;
	private Bitmap bitmapRise;
	private Bitmap bitmapLock;
	private ColorMatrixColorFilter colorFilter;
	private Drawable tabBgDrawable;
	private Drawable tabCheckDrawable;
	private GestureDetector gestureDetector;
	Marker visibleRowListener;
	/**
	 * Set by the first scroll step that has a dominant axis; horizontalDrag or verticalDrag then
	 * locks the drag to that axis.
	 */
	boolean gestureDecided;
	boolean verticalDrag;
	boolean horizontalDrag;

	public WigOTCPriceListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		gestureListener = new OtcGestureListener(this);
		scroller = null;
		selectionState = new ScrollPosition();
		lineWidth = 1.5F;
		bgColor1 = getResources().getColor(R.color.bgclolor1);
		bgColor2 = getResources().getColor(R.color.bgclolor2);
		pressedRow = -1;
		arrowColor = getResources().getColor(R.color.arrow);
		arrowHighlightColor = getResources().getColor(
				R.color.arrowhg);
		headerBgColor = getResources().getColor(R.color.headerbg);
		wholeBgColor = getResources().getColor(R.color.wholebg);
		ready = false;
		textHeight = 0;
		rowHeight = 0;
		// Provisional width, replaced below by a quarter of the screen size once the orientation
		// is known.
		columnWidth = ScreenMetrics.getInstance().scale(60);
		surfaceReady = false;
		refreshOffset = 0;
		pullDirection = PullDirection.NONE;
		canRefresh = true;
		pullThreshold = 1;
		stateNone = 0;
		stateRise = -1;
		stateFall = 1;
		stateLock = 2;
		clipRect = new Rect();
		gestureDecided = false;
		verticalDrag = false;
		horizontalDrag = false;
		getHolder().addCallback(this);
		context = paramContext;
		setOnTouchListener(this);
		Resources res = getResources();
		bitmapFlat = BitmapFactory.decodeResource(res,
				R.drawable.hangqing_flat);
		bitmapFall = BitmapFactory.decodeResource(res,
				R.drawable.hangqing_fall);
		bitmapRise = BitmapFactory.decodeResource(res,
				R.drawable.hangqing_rise);
		bitmapLock = BitmapFactory.decodeResource(res,
				R.drawable.hangqing_lock);
		headerPaint = new Paint();
		headerPaint.setAntiAlias(true);
		headerPaint.setColor(headerBgColor);
		headerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		headerPaint.setStrokeWidth(lineWidth);
		textPaint = new Paint();

		textPaint.setColor(colorGrey);
		textPaint.setAntiAlias(true);
		arrowPaint = new Paint();
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(arrowColor);
		arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineBottomColor);
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(colorGrey);
		accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		scroller = new Scroller(paramContext);
		gestureDetector = new GestureDetector(gestureListener);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, StyleRes.styleable);
		Log.i("WigOTCPriceListView", "手机屏幕宽度==============>"
				+ ScreenMetrics.getInstance().getHeight());
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			columnWidth = ScreenMetrics.getInstance().getWidth() / 4;
		} else {
			columnWidth = ScreenMetrics.getInstance().getHeight() / 4;
		}
		textSize = ScreenMetrics.getInstance().scale(16);
		localTypedArray.recycle();
		// A 4x5 color matrix applied to headerPaint when the pressed row's background is filled.
		colorFilter = new ColorMatrixColorFilter(new float[] { 1.0F, 0.0F,
				0.0F, 0.0F, 39.0F, 0.0F, 1.0F, 0.0F, 0.0F, 66.0F, 0.0F, 0.0F,
				1.0F, 0.0F, 83.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F });

		textPaint.setTextSize(textSize);
		// Row geometry comes from the font: a row is twice the text height, and rowHeight adds the
		// line width and 15dp on top.
		textHeight = (int) (textPaint.descent() - textPaint.ascent());
		rowHeight = textHeight * 2;
		tabBgDrawable = context.getResources().getDrawable(
				R.drawable.ic_tab_bg);
		tabCheckDrawable = context.getResources().getDrawable(
				R.drawable.ic_tab_check);
		firstVisibleRow = 0;
	}

	/**
	 * Rounds up for non-negative input: 1.5 becomes (int) 2.5 = 2, while 3.0 stays 3; only called
	 * with lineWidth here.
	 */
	private static int toCeilInt(float paramFloat) {
		int m = (int) paramFloat;
		if (paramFloat == m)
			return m;
		return (int) (1.0F + paramFloat);
	}

	/**
	 * Chooses a bitmap by state: 0 flat, -1 the fall image, 1 the rise image, any other value the
	 * lock image, placed with the same vertical centering formula used for text.
	 */
	private void drawTrendIcon(float x, float y, int rowHeight, int state,
			Canvas canvas) {

		float ex = x;
		float ey = y + rowHeight
				- (rowHeight - (textPaint.descent() - textPaint
						.ascent())) / 2.0F - textPaint.descent();
		switch (state) {
		case 0:
			canvas.drawBitmap(bitmapFlat, ex, ey, textPaint);
			break;
		case -1:
			canvas.drawBitmap(bitmapFall, ex, ey, textPaint);
			break;
		case 1:
			canvas.drawBitmap(bitmapRise, ex, ey, textPaint);
			break;
		default:
			canvas.drawBitmap(bitmapLock, ex, ey, textPaint);
			break;
		}
	}

	/**
	 * Shrinks the text size in steps of 2 until at least 6 px of width remain, and leaves
	 * textPaint at that size, so callers reset the size before the next draw.
	 */
	private void drawFittedText(float x, float y, int width, int height,
			CharSequence text, Canvas canvas) {
		float textWidth = textPaint.measureText(text.toString());

		int innerSize = textSize;
		while (width - textWidth < 6) {
			innerSize -= 2;
			textPaint.setTextSize(innerSize);
			textWidth = textPaint.measureText(text.toString());
		}
		// Baseline that centers the glyph box: with height 60, ascent -16 and descent 4 the box is
		// 20 high, giving y + 60 - 20 - 4 = y + 36, so the box spans y + 20 to y + 40.
		float ey = y + height
				- (height - (textPaint.descent() - textPaint.ascent()))
				/ 2.0F - textPaint.descent();

		// Places the text two thirds of the way into the spare width, e.g. width 100 and text 40
		// start at x + 40.
		canvas.drawText(text.toString(), x + (width - textWidth)
				* 2.0F / 3.0F, ey, textPaint);
	}

	/**
	 * Pads the value to two decimals ("12" becomes "12.00", "12.5" becomes "12.50"), colors it by
	 * state, then draws all but the last two characters at the fitted size and those two at
	 * scale(22) directly after them.
	 */
	private void drawPriceText(float x, float y, int colWidth, int rowHeight,
			CharSequence text, Canvas canvas, int state) {
		String tmp = text.toString();
		if (tmp.indexOf('.') < 0)
			tmp += ".00";
		String[] tmpL = tmp.split("\\.");
		if (tmpL.length > 1) {
			if (tmpL[1].length() == 1)
				tmp += "0";
		}
		switch (state) {
		case 0:
			textPaint.setColor(ColorConstants.colorWhite2);
			break;
		case -1:
			textPaint.setColor(ColorConstants.colorRed);
			break;
		case 1:
			textPaint.setColor(ColorConstants.colorGreen);
			break;
		default:
			textPaint.setColor(ColorConstants.colorWhite2);
			break;
		}
		// A value that parses to zero, such as "0.00", is shown as "--" in the larger size instead
		// of digits; the text must be numeric or Double.valueOf throws.
		if (Double.valueOf(tmp.toString()) == 0) {
			CharSequence tmpSS = "";
			float tmpWidth = textPaint.measureText(tmpSS.toString());
			float tmpInnerSize = textSize;
			while (colWidth - tmpWidth < 6) {
				tmpInnerSize -= 2;
				textPaint.setTextSize(tmpInnerSize);
				tmpWidth = textPaint.measureText(tmpSS.toString());
			}
			float tmpHeight = textPaint.descent() - textPaint.ascent();
			float tmpX = x + (colWidth - tmpWidth) / 3.0F;
			float tmpY = y + rowHeight
					- (rowHeight - tmpHeight) / 2.0F
					- textPaint.descent();
			canvas.drawText("", tmpX, tmpY, textPaint);
			textPaint.setTextSize(ScreenMetrics.getInstance().scale(22));
			canvas.drawText("--", tmpX + tmpWidth, tmpY, textPaint);
			textPaint.setTextSize(tmpInnerSize);
			textPaint.setColor(ColorConstants.colorWhite2);
			return;
		}
		// For "12.50" the tail is "50" and the head "12.", so the two decimal digits are rendered
		// larger than the rest.
		CharSequence tmpS = tmp.substring(tmp.length() - 2);
		String tmpSS = tmp.substring(0, tmp.length() - 2);
		float tmpWidth = textPaint.measureText(tmpSS.toString());
		float tmpInnerSize = textSize;
		while (colWidth - tmpWidth < 6) {
			tmpInnerSize -= 2;
			textPaint.setTextSize(tmpInnerSize);
			tmpWidth = textPaint.measureText(tmpSS.toString());
		}
		float tmpHeight = textPaint.descent() - textPaint.ascent();
		float tmpX = x + (colWidth - tmpWidth) / 3.0F;
		float tmpY = y + rowHeight - (rowHeight - tmpHeight) / 2.0F
				- textPaint.descent();
		canvas.drawText(tmpSS.toString(), tmpX, tmpY, textPaint);
		textPaint.setTextSize(ScreenMetrics.getInstance().scale(22));
		canvas.drawText(tmpS.toString(), tmpX + tmpWidth, tmpY, textPaint);
		// Restores the fitted size rather than textSize, and resets the color so later text does
		// not inherit the trend color.
		textPaint.setTextSize(tmpInnerSize);
		textPaint.setColor(ColorConstants.colorWhite2);
	}

	/**
	 * Applies one scroll step, where positive dy moves the content up toward later rows and
	 * positive dx moves columns left. The first step with a dominant axis locks the gesture to
	 * that axis.
	 */
	void handleScroll(int dx, int dy) {
		int newRow;
		int newColumn;
		if ((Math.abs(dx) > Math.abs(dy))) {
			if (gestureDecided == false) {
				gestureDecided = true;
				horizontalDrag = true;
				verticalDrag = false;
			}
			if (verticalDrag == false) {
				// Clamp range example: view width 1080, columnWidth 270, five headers gives
				// minOffset 1080 - 324 - 1080 = -324, so offsetX stays within -324..0.
				int minOffset = getWidth() - getFirstColumnWidth()
						- getContentWidth();
				offsetX -= dx;
				offsetX = Math.min(offsetX, 0);
				offsetX = Math.max(offsetX, minOffset);
			}
		} else {
			if (gestureDecided == false) {
				gestureDecided = true;
				horizontalDrag = false;
				verticalDrag = true;
			}
			if (horizontalDrag == false && getRowCount() != 0) {

				if (pullDirection == PullDirection.NONE) {
					// newRow and newColumn hold the position before scrolling; an unchanged
					// position afterwards means the list is already at that end.
					newRow = firstVisibleRow;
					newColumn = rowOffset;
					if (dy > 0)
						scrollDownRows(dy);
					else
						scrollUpRows(dy);
					// 列表已滚到尽头时，通知上拉或下拉刷新
					if (newRow == firstVisibleRow && newColumn == rowOffset) {
						if (dy > 0) {
							// At the bottom end a pull only starts when the list is scrolled away
							// from the top; a list shorter than the view is reset to the top by
							// alignToBottom, so it never starts a bottom pull.
							if ((firstVisibleRow != 0 || rowOffset != 0)
									&& canRefresh && refreshListener != null) {
								PullCallback callback = refreshListener;
								dataSource.getEndNo();
								if (callback.canPullUp()) {
									pullDirection = PullDirection.BOTTOM;
									refreshOffset = 50;
									canRefresh = false;
								}
							}
						} else if (canRefresh && refreshListener != null) {
							PullCallback callback = refreshListener;
							dataSource.getStartNo();
							if (callback.canPullDown()) {
								pullDirection = PullDirection.TOP;
								refreshOffset = 50;
								canRefresh = false;
							}
						}
					}
				} else if (dy > 0) {
					if (pullDirection == PullDirection.BOTTOM) {
						if (refreshOffset == 0)
							dy -= scrollDownRows(dy);
						if (refreshOffset < 50)
							refreshOffset = Math.min(50, refreshOffset + dy);
					} else {
						newRow = Math.min(refreshOffset, dy);
						refreshOffset -= newRow;
						newColumn = dy - newRow;
						if (newColumn > 0)
							scrollDownRows(newColumn);
					}
				} else if (pullDirection == PullDirection.TOP) {
					if (refreshOffset == 0)
						dy -= scrollUpRows(dy);
					if (refreshOffset < 50)
						refreshOffset = Math.min(50, refreshOffset - dy);
				} else {
					// Example: bottom band at 50 and dy -80 gives a shrink of 50, refreshOffset 0,
					// and the remaining 30 scrolls rows up.
					newRow = -dy;
					newColumn = Math.min(refreshOffset, newRow);
					refreshOffset -= newColumn;
					int i3 = newRow - newColumn;
					if (i3 > 0)
						scrollUpRows(-i3);
				}
			}
		}
	}

	/**
	 * Maps x to a header column: with columnOffset 324 and columnWidth 270, x 700 gives (700 -
	 * 324) / 270 + 1 = 2. Taps inside the first column give -1 and are ignored.
	 */
	void onHeaderTap(float x) {
		int column;
		if (x > getFirstColumnWidth()) {
			column = (int) ((x - getColumnOffset()) / columnWidth) + 1;
		} else {
			column = -1;
		}
		if (visibleRowListener != null && column != -1 && ready) {
			boolean ascending;
			// Tapping the already selected column toggles its flag; a different column starts with
			// the flag true.
			if (selectionState.getValue() == column) {
				ascending = !selectionState.isFlag();
			} else {
				ascending = true;
			}
			if (getRowCount() <= 1) {
				selectionState.setValueAndFlag(column, ascending);
				redraw();
			} else {
				Marker listener = visibleRowListener;
				new ScrollPosition(column, ascending);
			}
		}
	}

	void scrollVertically(int dy) {
		handleScroll(0, dy);
	}

	/**
	 * Returns the index of the data row under screen y, or -1 when y lies below the last row. The
	 * band shift is undone first, and any y at or above the first visible row's top maps to
	 * firstVisibleRow.
	 */
	private int rowAt(float paramFloat) {
		int rowIndex = -1;
		if (pullDirection == PullDirection.BOTTOM) {
			paramFloat += refreshOffset;
		} else if (pullDirection == PullDirection.TOP) {
			paramFloat -= refreshOffset;
		}
		int curPosY = rowOffset + getHeaderHeight();
		int rowCount = firstVisibleRow;
		if (curPosY >= paramFloat) {
			rowIndex = rowCount;
		} else {
			int visibleRows = getRowCount();
			// Example: header 100, rowOffset -30 and row heights 120 give row tops at 70 and 190,
			// so y 250 ends with curPosY 310 and returns firstVisibleRow + 1.
			while (curPosY < paramFloat && rowCount < visibleRows) {
				curPosY += rowHeight(rowCount);
				rowCount++;
			}
			if (curPosY >= paramFloat) {
				rowIndex = rowCount - 1;
			}
		}
		return rowIndex;
	}

	/**
	 * Fills the cache lazily with the base height and returns base plus ceil(lineWidth) plus 15dp,
	 * e.g. 60 + 2 + 45 at density 3 gives 107. The index must be below the row count at the last
	 * resetRowHeights.
	 */
	private int rowHeight(int paramInt) {
		if (this.rowHeights[paramInt] == -1)
			this.rowHeights[paramInt] = this.rowHeight;
		return this.rowHeights[paramInt] + toCeilInt(lineWidth)
				+ ScreenMetrics.dpToPx(context, 15);
	}

	/**
	 * Scrolls toward earlier rows by -delta pixels, where delta is zero or negative, and returns
	 * the signed distance actually moved. The caller subtracts it to get the part that could not
	 * be used.
	 */
	private int scrollUpRows(int delta) {
		int yDelta = -delta;
		int savedRow = firstVisibleRow;
		// Measures the distance from the top of the row after the current one, then walks back row
		// by row until it is used up. Example: first row 3, rowOffset -20, heights 100, delta -50
		// gives 130, then 30, then -70, so row 2 becomes first with rowOffset -70.
		int spaceToLastRow = yDelta + rowHeight(savedRow++);
		firstVisibleRow = savedRow;
		spaceToLastRow += rowOffset;
		rowOffset = 0;
		while (spaceToLastRow > 0) {
			if (firstVisibleRow > 0) {
				firstVisibleRow--;
				spaceToLastRow -= rowHeight(firstVisibleRow);
			} else {
				break;
			}
			if (spaceToLastRow <= 0) {
				rowOffset = spaceToLastRow;
				spaceToLastRow = 0;
			}
		}
		// At row 0 the unused distance remains positive: from rowOffset -20 with delta -50, 30 is
		// left and -20 is returned.
		return delta + spaceToLastRow;
	}

	/**
	 * Reports a tapped data row to rowClickListener, ignoring taps that rowAt maps to -1 or past
	 * the row count.
	 */
	void onRowTap(float y) {
		if (rowClickListener != null) {
			int row = rowAt(y);
			if (row >= 0 && row < getRowCount()) {
				rowClickListener.onIndexChanged(row);
			}
		}
	}

	/**
	 * Scrolls toward later rows by up to delta pixels and returns the distance actually moved, 0
	 * when the list is already at its end or shorter than the view.
	 */
	private int scrollDownRows(int delta) {
		int i = 0;
		int listHeight = getListHeight();
		int j = firstVisibleRow;
		int spaceToLastRow = rowOffset - listHeight;
		int rowsCount = getRowCount();

		// After this loop j is one past the last row touching the list bottom, and spaceToLastRow
		// is how much of row j - 1 hangs below it.
		while ((spaceToLastRow < 0) && (j < rowsCount)) {
			spaceToLastRow += rowHeight(j++);
		}

		if ((spaceToLastRow == 0) && (j >= rowsCount))
			return i;
		if (spaceToLastRow < 0) {

			if (firstVisibleRow > 0)
				throw new RuntimeException(
						"屏幕都不能显示满,这里不可能firstVisibleRowIndex > 0");

			alignToBottom();
			return i;
		}

		// Consumes delta in chunks, each no larger than the hidden part of the current bottom row.
		// Example: list 500, rows 100 high, delta 150 takes 0, then 100 (row 0 scrolls out, so
		// firstVisibleRow 1 and rowOffset 0), then 50, ending at rowOffset -50.
		i = delta;
		while (i > 0) {
			int k = Math.min(i, spaceToLastRow);
			i -= k;
			rowOffset -= k;

			// 如果遗留的高度不大于0，表示上面的一行完全不可视, 则firstVisibleRow需要增
			while (rowOffset + rowHeight(firstVisibleRow) <= 0) {
				rowOffset += rowHeight(firstVisibleRow);
				firstVisibleRow++;
			}

			if (j < rowsCount) {
				spaceToLastRow = rowHeight(j);
				j++;
			} else {
				break;
			}
		}

		return delta - i;
	}

	/**
	 * Clears the height cache; it must run whenever the row count changes, because rowHeight
	 * indexes this array directly.
	 */
	private void resetRowHeights() {
		this.rowHeights = new int[getRowCount()];
		int[] heights = this.rowHeights;
		for (int i = 0; i < heights.length; i++)
			heights[i] = -1;
	}

	void resetScrollY() {
		this.scrollY = 0;
	}

	void pressRowAt(float y) {
		if (y > getHeaderHeight()) {
			this.pressedRow = rowAt(y);
			redraw();
		}
	}

	final int getRowCount() {
		return this.dataSource == null ? 0 : this.dataSource.getCount();
	}

	void resetScrollX() {
		this.scrollX = 0;
	}

	/**
	 * The frozen first column is 1.2 column widths, e.g. 270 + 54 = 324.
	 */
	final int getFirstColumnWidth() {
		return columnWidth + columnWidth / 5;
	}

	/**
	 * Width of the scrollable columns: one columnWidth for every header after the first, 0 with no
	 * headers.
	 */
	private int getContentWidth() {
		int k = 0;
		if (this.headers != null)
			k = Math.max(0, -1 + this.headers.length) * columnWidth;
		return k;
	}

	private int getListHeight() {
		return getHeight() - getHeaderHeight();
	}

	final int getHeaderHeight() {
		return ScreenMetrics.dpToPx(context, 4) + rowHeight
				+ toCeilInt(lineWidth);
	}

	/**
	 * 把最后一行对齐到列表底部
	 */
	private void alignToBottom() {
		// Example: list height 500 and eight rows of 100 reach 0 after rows 7 down to 3, so row 3
		// becomes first with rowOffset 0; if all rows fit, the list returns to the top.
		int listHeight = getListHeight();
		int rowCount = getRowCount() - 1;
		while (rowCount >= 0) {
			listHeight -= rowHeight(rowCount);
			if (listHeight <= 0) {
				firstVisibleRow = rowCount;
				rowOffset = listHeight;
				return;
			}
			rowCount--;
		}
		firstVisibleRow = 0;
		rowOffset = 0;
	}

	/**
	 * X at which scrollable column content starts, so negative offsetX moves the columns under the
	 * frozen first column.
	 */
	final int getColumnOffset() {
		return 0 + offsetX + getFirstColumnWidth();
	}

	/**
	 * Header taps are ignored until this has been called.
	 */
	public final void markReady() {
		this.ready = true;
	}

	/**
	 * Replaces the data and the sort selection, clears the height cache and any loading band, and
	 * moves back to the top if the old first row no longer exists. The redraw is skipped when the
	 * previous redraw was under 60 ms ago.
	 */
	public final void setData(OtcItemList priceListDetail,
			ScrollPosition paramSelectionState) {
		this.dataSource = priceListDetail;
		selectionState.copyFrom(paramSelectionState);
		resetRowHeights();
		if (firstVisibleRow >= getRowCount()) {
			firstVisibleRow = 0;
			rowOffset = 0;
		}
		refreshOffset = 0;
		pullDirection = PullDirection.NONE;
		if (surfaceReady) {
			try {
				long now = System.currentTimeMillis();
				long delta = now - lastRefreshTime;
				if (delta >= 60) {
					CommonUtil.log(
							"WigOTCPriceListView", "第一次进来", 901);
					redraw();
				} else {
					CommonUtil.log("WigOTCPriceListView", "在60毫秒范围内不刷新界面，太频繁会卡", 901);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void setRowClickListener(OnIndexChangedListener listener) {
		this.rowClickListener = listener;
	}

	/**
	 * Header count sets the number of data columns drawn; without headers redraw only clears
	 * nothing and posts the canvas.
	 */
	public final void setHeaders(CharSequence[] headers) {
		this.headers = headers;
		if (this.surfaceReady)
			redraw();
	}

	/**
	 * 重绘整个列表
	 */
	public final void redraw() {
		SurfaceHolder holder = getHolder();
		if (holder == null) {
			return;
		}
		// lockCanvas returns null while the surface does not exist; every successful lock must be
		// matched by unlockCanvasAndPost, including the early return below.
		Canvas localCanvas = holder.lockCanvas();
		if (localCanvas == null) {
			return;
		}
		lastRefreshTime = System.currentTimeMillis();
		if ((this.headers == null) || (0 == this.headers.length)) {
			holder.unlockCanvasAndPost(localCanvas);
			return;
		}

		localCanvas.drawColor(wholeBgColor);
		tabBgDrawable.setBounds(0, 0, getWidth(), getHeaderHeight());
		tabBgDrawable.draw(localCanvas);
		// 绘制左侧标题
		int newlineWidth = getHeaderHeight() - toCeilInt(lineWidth);
		headerPaint.setColor(bgColor1);
		// Each divider is two one-pixel-apart lines in bgColor1 and bgColor2, running over the
		// middle three fifths of the header height.
		localCanvas
				.drawLine(getFirstColumnWidth(), getHeaderHeight() / 5,
						getFirstColumnWidth(), getHeaderHeight() * 4 / 5,
						headerPaint);
		headerPaint.setColor(bgColor2);
		localCanvas.drawLine(getFirstColumnWidth() + 1, getHeaderHeight() / 5,
				getFirstColumnWidth() + 1, getHeaderHeight() * 4 / 5,
				headerPaint);
		textPaint.setTextSize(textSize);
		textPaint.setColor(colorGrey);
		float ex = 0;
		float ey = 0;
		drawFittedText(ex, ey, columnWidth, newlineWidth, headers[0],
				localCanvas);

		// 绘制可横向滚动的列头
		int distanceX = 0;
		localCanvas.save();
		// Clips the scrolling headers so they cannot paint over the first column, then translates
		// by getColumnOffset so they move with offsetX like the data columns.
		localCanvas
				.clipRect(
						0 + getFirstColumnWidth() + (int) (getHeaderHeight() / 3.0F),
						0 + 0, 0 + getRight(), 0 + getHeaderHeight());
		localCanvas.translate(getColumnOffset(), 0);
		for (int i = 1; i < headers.length; i++) {
			CharSequence cs = null;
			textPaint.setTextSize(textSize);
			// From column 2 onward every header shifts left by half the header height, matching
			// the narrower spacing of the data columns.
			if (i == 2) {
				distanceX = distanceX - (int) (getHeaderHeight() / 2.0F);
			}
			// The selected column's title is drawn left-aligned at its column start instead of
			// through drawFittedText.
			if (selectionState.getValue() == i) {
				cs = headers[i];
				
				float tmpX =  distanceX;
				int colWidth = columnWidth;
				
				float textWidth = textPaint.measureText(cs.toString());
				float innerSize = textSize;
				while (colWidth - textWidth < 6) {
					innerSize -= 2;
					textPaint.setTextSize(innerSize);
					textWidth = textPaint.measureText(cs.toString());
				}
				float textY = 0
						+ newlineWidth
						- (newlineWidth - (textPaint.descent() - textPaint
								.ascent())) / 2.0F - textPaint.descent();
				localCanvas.drawText(cs.toString(),
						tmpX,
						textY, textPaint);
			} else {
				cs = headers[i];
				float tmpX = 0;
				if (i == 1) {
					tmpX = distanceX - (int) (columnWidth / 3.0F);
				} else {
					tmpX = distanceX - (int) (columnWidth / 5.0F);
				}
				int colWidth = 0 + columnWidth
						+ (int) (getHeaderHeight() / 2.0F);
				drawFittedText(tmpX, ey, colWidth, newlineWidth, cs, localCanvas);
			}

			int lineWidth = 0;
			if (i == 1) {
				lineWidth = distanceX;
			} else {
				lineWidth = distanceX + (int) (getHeaderHeight() / 3.0F);
			}
			headerPaint.setColor(bgColor1);
			localCanvas
					.drawLine(lineWidth, getHeaderHeight() / 5, lineWidth,
							getHeaderHeight() * 4 / 5, headerPaint);
			headerPaint.setColor(bgColor2);
			localCanvas.drawLine(lineWidth + 1, getHeaderHeight() / 5,
					lineWidth + 1, getHeaderHeight() * 4 / 5, headerPaint);

			distanceX += columnWidth;
		}
		localCanvas.restore();
		// 绘制头部结束
		/**
		 * 保存没有列头的画布
		 */
		localCanvas.save();
		localCanvas.clipRect(0, 0 + getHeaderHeight(), 0 + getRight(), 0
				+ getHeight());
		// The band is drawn at the top under the header or at the bottom edge, then the rows are
		// translated away from it by refreshOffset. rowAt reverses this shift when mapping
		// touches.
		if (this.refreshOffset > 0) {
			if (refreshOffset > 0) {
				int startY;
				if (pullDirection == PullDirection.TOP) {
					startY = refreshOffset - 50 + getHeaderHeight();
				} else {
					startY = getHeight() - refreshOffset;
				}
				int startX = 0;
				int tmpHeight = 50;
				int tmpWidth = 0 + getRight();
				localCanvas.drawRect(startX, startY, tmpWidth,
						startY + tmpHeight, headerPaint);

				textPaint.setTextSize(textSize);
				float tmpX = 0;
				int WidthT = 0 + getWidth();
				int Height = 50;
				String Str = getContext().getString(R.string.loading);
				drawFittedText(tmpX, startY, WidthT, Height, Str,
						localCanvas);
			}

			if (pullDirection == PullDirection.BOTTOM) {
				localCanvas.translate(0, -refreshOffset);
			} else {
				localCanvas.translate(0, refreshOffset);
			}
		}

		int rowCount = getRowCount();
		if (rowCount > 0) {
			this.textPaint.setColor(colorNeutral);
			int rowLimit = rowCount;
			int top = firstVisibleRow;
			int viewHeight = getListHeight();
			int yOffset = rowOffset;
			int visibleHeight = viewHeight - yOffset;
			int k = 0;
			int m = 0;

			// 绘制列表的第一列
			localCanvas.save();
			localCanvas.clipRect(0, getHeaderHeight(), getFirstColumnWidth(),
					getHeight());
			localCanvas.translate(0, getHeaderHeight() + rowOffset);
			int n = getFirstColumnWidth();
			// k is the y of the current row's top within the list; the loop stops once a row
			// starts below the visible area or the rows run out.
			while ((k < visibleHeight) && (top < rowLimit)) {
				m = rowHeight(top);
				if (pressedRow == top) {
					this.headerPaint.setColorFilter(colorFilter);
					headerPaint.setColor(headerBgColor);
					localCanvas.drawRect(0, k, n, k + m, this.headerPaint);
				} else {
					this.headerPaint.setColorFilter(null);
				}
				int startX = 0;
				float startY = k + m - lineWidth;
				float curX = 0;
				// The label baseline sits at the row's vertical middle, and the time below it uses
				// 1/6 of the spare height instead of 1/2, pushing it toward the row bottom.
				float curY = k + m - m / 2.0f;
				this.textPaint.setTextSize(textSize);
				// Each row's values array must reach index 7, because values[0] and values[7] are
				// read for every drawn row.
				CharSequence title_OTC_label = this.dataSource.items[top].values[0];

				int titleHeight = m;
				this.textPaint.setTextSize(ScreenMetrics.getInstance().scale(15));
				localCanvas.drawText(title_OTC_label.toString(), curX
						+ columnWidth / 6.0F, curY, this.textPaint);

				// 标题下方的时间
				CharSequence title_time = CommonUtil
						.formatTime(this.dataSource.items[top].values[7]);
				float time_x = curX + columnWidth / 6.0F;
				this.textPaint.setTextSize(ScreenMetrics.getInstance().scale(12));
				float time_y = k + titleHeight
						- (titleHeight - (this.textPaint.descent() - this.textPaint
								.ascent())) / 6.0F - this.textPaint.descent();
				this.textPaint.setColor(colorGrey);
				localCanvas.drawText(title_time.toString(), time_x,
						time_y, this.textPaint);

				this.textPaint.setColor(colorNeutral);

				// Each row ends with a two-tone separator: a lineTopColor line and a
				// lineBottomColor line one pixel below.
				float lineTopY = startY;
				int Width = getContentWidth();
				linePaint.setColor(lineTopColor);
				localCanvas.drawLine(startX, lineTopY, startX + Width,
						lineTopY, linePaint);

				lineTopY += 1;
				linePaint.setColor(lineBottomColor);
				localCanvas.drawLine(startX, lineTopY, startX + Width,
						lineTopY, linePaint);

				k += m;
				top++;
			}
			localCanvas.restore();
			// 绘制左边栏结束

			// 处理数据
			this.headerPaint.setColorFilter(null);
			int dataRowCount = getRowCount();
			localCanvas.save();
			// Second pass draws the scrolling columns, clipped right of the frozen column and
			// translated by both offsets.
			localCanvas.clipRect(getFirstColumnWidth(), getHeaderHeight(),
					getRight(), getHeight());
			localCanvas.translate(getColumnOffset(), getHeaderHeight()
					+ rowOffset);
			int yTop = firstVisibleRow;
			int dataListHeight = getListHeight();
			int BottomY = dataListHeight - rowOffset;
			int rightX = 0;
			int item_height = 0;

			// 处理交易列表的数据
			while ((rightX < BottomY) && (yTop < dataRowCount)) {
				item_height = rowHeight(yTop);
				if (pressedRow == yTop) {
					this.headerPaint.setColorFilter(colorFilter);
					this.headerPaint.setColor(headerBgColor);
					int startY = rightX + item_height;

					localCanvas.drawRect(0, rightX, getContentWidth(), startY,
							this.headerPaint);
				} else {
					this.headerPaint.setColorFilter(null);
				}
				// 从左到右排段绘制
				int leftX = 0;
				// Non-numeric cells are left blank. Column 2 draws the trend icon, the price and a
				// low line from values[4]; column 3 draws the price and a high line from
				// values[5]; other columns show a formatted number.
				for (int i = 1; i < this.headers.length; i++) {
					this.textPaint.setColor(this.dataSource.items[yTop].colors[i]);
					this.textPaint.setTextSize(textSize);

					String Text = this.dataSource.items[yTop].values[i];
					if(NumberUtil.isNumeric(Text)){
						if(i == 2 && dataSource.items[yTop].values[6] != null ){
							// 第6列为"2"时显示锁定图标
							if("2".equals(dataSource.items[yTop].values[6].toString())){
								drawTrendIcon(leftX - columnWidth / 4, rightX - item_height / 5, item_height,
										2, localCanvas);
							}else{
								drawTrendIcon(leftX - columnWidth / 4, rightX - item_height / 5, item_height,
										this.dataSource.items[yTop].getRefreshState(), localCanvas);
							}
							drawPriceText(leftX - columnWidth / 6, rightX - item_height / 5,
									columnWidth, item_height, Text, localCanvas,
									this.dataSource.items[yTop].getRefreshState());
							drawFittedText(leftX - columnWidth / 6, rightX + item_height/4, columnWidth, item_height, "低:"+NumberUtil.formatPrice(this.dataSource.items[yTop].values[4], 1), 
									localCanvas);
						}else if (i == 3) {
							drawPriceText(leftX, rightX - item_height / 5,
									columnWidth, item_height, Text, localCanvas,
									this.dataSource.items[yTop].getRefreshState());
							drawFittedText(leftX, rightX + item_height/4, columnWidth, item_height, "高:"+NumberUtil.formatPrice(this.dataSource.items[yTop].values[5], 1), 
									localCanvas);
						} else {
							int alginPos = leftX - columnWidth / 4;
							drawFittedText(alginPos, rightX, columnWidth, item_height, NumberUtil.formatPrice(Text,1),
									localCanvas);
						}
					}
					// Columns after the first advance by four fifths of a column, e.g. 270 - 54 =
					// 216, while column 1 advances by a full column.
					if (i >= 2) {
						leftX += columnWidth;
						leftX -= (columnWidth / 5);
					} else {
						leftX += columnWidth;
					}

				}
				rightX += item_height;

				float startX = 0;
				float lineTopY = rightX - lineWidth;
				// This local shadows the lineWidth field for the rest of the loop body, so it
				// holds the content width used as the separator length.
				int lineWidth =getContentWidth();
				linePaint.setColor(lineTopColor);
				localCanvas.drawLine(startX, lineTopY, startX + lineWidth,
						lineTopY, linePaint);

				lineTopY += 1;
				linePaint.setColor(lineBottomColor);
				localCanvas.drawLine(startX, lineTopY, startX + lineWidth,
						lineTopY, linePaint);

				yTop++;
			}
			localCanvas.restore();
			// 处理数据结束
			this.headerPaint.setColorFilter(null);

		}

		// Matches the save made before clipping out the header area; the canvas must be restored
		// before it is posted.
		localCanvas.restore();
		holder.unlockCanvasAndPost(localCanvas);
	}

	/**
	 * While the Scroller is still running, converts its movement since the previous call into a
	 * handleScroll step, using old minus new so the sign matches drag deltas, and redraws when
	 * anything moved.
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			int oldScrollX = this.scrollX;
			int oldScrollY = this.scrollY;
			this.scrollX = this.scroller.getCurrX();
			this.scrollY = this.scroller.getCurrY();
			if ((oldScrollX != this.scrollX) || (oldScrollY != this.scrollY)) {
				handleScroll(oldScrollX - this.scrollX, oldScrollY
						- this.scrollY);
				redraw();
			}
		}
	}

	/**
	 * Any touch clears the pressed highlight before the event reaches the gesture detector. Action
	 * 1 (up) and 3 (cancel) re-arm canRefresh for the next gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (this.pressedRow != -1) {
			this.pressedRow = -1;
			redraw();
		}
		boolean isEventConsumed = this.gestureDetector.onTouchEvent(e);
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case 0:
		case 2:
		default:
			return isEventConsumed;
		case 3:
		case 1:
			this.canRefresh = true;
			return isEventConsumed;
		}

	}

	/**
	 * Returning true claims the event stream whenever the touch listener did not consume the
	 * event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return true;
	}

	/**
	 * 界面尺寸变化时重置行高并重绘
	 */
	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,
			int paramInt2, int paramInt3) {
		this.surfaceReady = true;
		int i = getRowCount();
		if (i > 0) {
			resetRowHeights();
			
			// k is the list height still uncovered below the first visible row; rows that are
			// entirely above the top are dropped on the way.
			int k = getListHeight() - this.rowOffset;
			for (int j = this.firstVisibleRow; (k > 0) && (j < i); ++j) {
				int l = rowHeight(j);
				k -= l;
				if (this.rowOffset + l <= 0) {
					this.rowOffset += l;
					this.firstVisibleRow += 1;
				}
			}
			// If the new size leaves empty space below the last row while scrolled down, the rows
			// are scrolled up by that gap to fill it.
			if ((k > 0) && ((this.firstVisibleRow > 0) || (this.rowOffset < 0))) {
				handleScroll(0, -k);
				redraw();
			}
		}
		redraw();
	}

	/**
	 * A new surface starts at the top-left scroll position; surfaceChanged follows and performs
	 * the first redraw.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		offsetX = 0;
		rowOffset = 0;
		firstVisibleRow = 0;
	}

	/**
	 * setData and setHeaders check this flag and stop drawing once the surface is gone.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		this.surfaceReady = false;
	}

}
