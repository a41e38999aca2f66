package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;

import java.util.List;

/**
 * Draws marks over the points of a series that is already drawn.
 */
public interface OverlayRenderer {
    void drawData(Canvas canvas, Paint paint, List points, SeriesRenderer renderer, float yAxisValue,
                  int seriesIndex, int startIndex);
}
