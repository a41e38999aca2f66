/*
 * Draws a time-share series with the stroke colour and width taken from its series settings. Mode
 * "1" draws a vertical stroke from the baseline start to each point; any other mode draws one open
 * path through all the points. Touch segments use a fixed one-pixel bar width, whatever stroke is
 * drawn.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;

import java.util.List;

/**
 * Time-share chart: in mode "0" the price and average lines of the day, in mode "1" the volume of
 * each minute as a thin bar.
 */
public class TimeShareRenderer extends AbstractChartRenderer {
    /**
     * Fixed at one pixel, so each touch segment reaches half a pixel either side of its point.
     */
    private final float barWidth = 1f;

    public TimeShareRenderer(ChartDataset dataset, ChartRenderer renderer, String mode) {
        super(dataset, renderer, mode);
    }

    @Override
    public void drawData(Canvas canvas, Paint paint, List points, SeriesRenderer data, float start,
                         int seriesIndex, int startIndex) {
        paint.setColor(data.getColor());
        paint.setStrokeWidth(data.getLineWidth());
        paint.setStyle(Style.STROKE);
        // Comparing from the constant means a null mode takes the path branch instead of throwing.
        if ("1".equals(getMode())) {
            for (int i = 0; i + 1 < points.size(); i += 2) {
                float x = (Float) points.get(i);
                canvas.drawLine(x, start, x, (Float) points.get(i + 1), paint);
            }
        } else {
            // drawPath draws nothing with fewer than two points.
            drawPath(canvas, points, paint, false);
        }
    }

    @Override
    protected Segment[] buildSegments(List points, List values, float start, int seriesIndex) {
        return toSegments(points, values, start, barWidth / 2);
    }

    @Override
    public float getBarWidth() {
        return barWidth;
    }
}
