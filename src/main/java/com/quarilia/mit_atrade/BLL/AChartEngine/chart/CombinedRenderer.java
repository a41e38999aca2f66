package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Candlestick chart: open/close bodies, low/high wicks and the four moving averages, one dataset
 * each.
 */
public class CombinedRenderer extends AbstractChartRenderer {
    private float barWidth;

    public CombinedRenderer(ChartDataset openClose, ChartDataset lowHigh, ChartDataset avg5, ChartDataset avg10,
                            ChartDataset avg20, ChartDataset avg30, ArrayList dataList, ChartRenderer renderer,
                            RenderStyle style, String mode) {
        super(openClose, lowHigh, avg5, avg10, avg20, avg30, dataList, renderer, mode);
    }

    /**
     * points holds two pixel pairs per bar, open then close. The body between them is red when
     * the close is higher, green when lower, and a level line when equal.
     */
    @Override
    public void drawData(Canvas canvas, Paint paint, List points, SeriesRenderer data, float start,
                         int seriesIndex, int startIndex) {
        barWidth = TickRenderer.barWidth(points, 4);
        paint.setStyle(Style.FILL);
        for (int i = 0; i + 3 < points.size(); i += 4) {
            float x = (Float) points.get(i);
            float openY = (Float) points.get(i + 1);
            float closeY = (Float) points.get(i + 3);
            if (openY > closeY) {
                paint.setColor(CommonUtil.colorRed);
            } else if (openY < closeY) {
                paint.setColor(CommonUtil.colorGreen);
            } else {
                paint.setColor(CommonUtil.colorWhite1);
            }
            canvas.drawRect(x - barWidth / 2, Math.min(openY, closeY), x + barWidth / 2,
                    Math.max(openY, closeY) + 1, paint);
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
