package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartSettings;

import java.text.NumberFormat;
import java.util.List;

/**
 * Drawing helpers shared by the chart renderers.
 */
public abstract class BaseRenderer {

    public abstract void draw(Canvas canvas, int left, int top, int width, int height, Paint paint);

    /** Fills the area with the given colour, or with the background colour when it is applied. */
    protected void drawBackground(ChartSettings settings, Canvas canvas, int x, int y, int width, int height,
                                  Paint paint, boolean newColor, int color) {
        if (settings.isApplyBackgroundColor() || newColor) {
            paint.setColor(newColor ? color : settings.getBackgroundColor());
            paint.setStyle(Style.FILL);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
    }

    /**
     * Height kept under the plot: the legend height, defaultHeight for a shown legend without
     * one, or 4/3 of the label text plus extraHeight when only labels are shown.
     */
    protected int getLegendSize(ChartSettings settings, int defaultHeight, float extraHeight) {
        int legendSize = settings.getLegendHeight();
        if (settings.isShowLegend() && legendSize == 0) {
            legendSize = defaultHeight;
        }
        if (!settings.isShowLegend() && settings.isShowLabels()) {
            legendSize = (int) (settings.getLabelsTextSize() * 4 / 3 + extraHeight);
        }
        return legendSize;
    }

    /**
     * The series titles in one row along the bottom, each in its series colour. With calculate
     * nothing is drawn and the height the row needs is returned.
     */
    protected int drawLegend(Canvas canvas, ChartSettings settings, String[] titles, int left, int right, int y,
                             int width, int height, int legendSize, Paint paint, boolean calculate) {
        if (!settings.isShowLegend()) {
            return legendSize;
        }
        float size = settings.getLegendTextSize();
        if (calculate) {
            return Math.max(legendSize, Math.round(size * 2));
        }
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left;
        float textY = y + height - legendSize + size;
        for (int i = 0; i < titles.length && i < settings.getSeriesRendererCount() && x < right; i++) {
            paint.setColor(settings.getSeriesRendererAt(i).getColor());
            drawString(canvas, titles[i], x, textY, paint);
            x += paint.measureText(titles[i]) + size;
        }
        return legendSize;
    }

    /** Joins the x/y pairs in points with one path; circular closes it. */
    protected void drawPath(Canvas canvas, List points, Paint paint, boolean circular) {
        if (points.size() < 4) {
            return;
        }
        Path path = new Path();
        path.moveTo((Float) points.get(0), (Float) points.get(1));
        for (int i = 2; i < points.size(); i += 2) {
            path.lineTo((Float) points.get(i), (Float) points.get(i + 1));
        }
        if (circular) {
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    /** Joins the x/y pairs in points with single line segments. */
    protected void drawLinePath(Canvas canvas, List points, Paint paint) {
        for (int i = 2; i < points.size(); i += 2) {
            canvas.drawLine((Float) points.get(i - 2), (Float) points.get(i - 1), (Float) points.get(i),
                    (Float) points.get(i + 1), paint);
        }
    }

    /** Draws the text; each "\n" starts a new line below. */
    protected void drawString(Canvas canvas, String text, float x, float y, Paint paint) {
        if (text == null) {
            return;
        }
        String[] lines = text.split("\n");
        float lineHeight = paint.descent() - paint.ascent();
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, y + i * lineHeight, paint);
        }
    }

    /**
     * One segment per x/y pixel pair: halfWidth either side of the point, from the point to the
     * baseline, holding the raw key and value at the same place in values.
     */
    protected Segment[] toSegments(List points, List values, float baseline, float halfWidth) {
        Segment[] segments = new Segment[points.size() / 2];
        for (int i = 0; i + 1 < points.size() && i + 1 < values.size(); i += 2) {
            float x = (Float) points.get(i);
            float y = (Float) points.get(i + 1);
            segments[i / 2] = new Segment(new RectF(x - halfWidth, Math.min(y, baseline), x + halfWidth,
                    Math.max(y, baseline)), (Double) values.get(i), (Double) values.get(i + 1));
        }
        return segments;
    }

    /** A value that stands for a gap in the series. */
    protected boolean isNullValue(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || value == Double.MAX_VALUE;
    }

    /** The value through format, or without decimals when it is whole and no format is set. */
    protected String getLabel(NumberFormat format, double value) {
        if (format != null) {
            return format.format(value);
        }
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(value);
    }
}
