package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of one value per row, such as the volume under the K-line.
 */
public class TickRenderer extends AbstractChartRenderer {
    private float barWidth;

    public TickRenderer(ChartDataset dataset, ArrayList dataList, ChartRenderer renderer, RenderStyle style,
                        String mode) {
        super(dataset, dataList, renderer, mode);
    }

    /** A bar per point, from the baseline start up to the point, 7/10 of the point spacing wide. */
    @Override
    public void drawData(Canvas canvas, Paint paint, List points, SeriesRenderer data, float start,
                         int seriesIndex, int startIndex) {
        barWidth = barWidth(points, 2);
        paint.setColor(data.getColor());
        paint.setStyle(Style.FILL);
        for (int i = 0; i + 1 < points.size(); i += 2) {
            float x = (Float) points.get(i);
            float y = (Float) points.get(i + 1);
            canvas.drawRect(x - barWidth / 2, Math.min(y, start), x + barWidth / 2, Math.max(y, start), paint);
        }
    }

    /** 7/10 of the x distance between neighbouring bars, whose pixel pairs are step floats apart. */
    static float barWidth(List points, int step) {
        if (points.size() > step) {
            return Math.max(1f, ((Float) points.get(step) - (Float) points.get(0)) * 0.7f);
        }
        return 6f;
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
