package com.quarilia.mit_atrade.BLL.AChartEngine.c;

import android.graphics.Paint.Align;

import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;

/**
 * ChartRenderer under the short names the chart builders use.
 */
public class f extends ChartRenderer {
    public void a(h renderer) {
        addSeriesRenderer(renderer);
    }

    public int c() {
        return getSeriesRendererCount();
    }

    public void a(double[] range) {
        setInitialRange(range);
    }

    public void b(double[] limits) {
        setPanLimits(limits);
    }

    public void a(int[] margins) {
        setMargins(margins);
    }

    public void a(boolean enabled) {
        setPanEnabled(enabled);
    }

    public void b(boolean enabled) {
        setZoomEnabled(enabled);
    }

    public void a(Align align) {
        setXLabelsAlign(align);
    }

    public void b(Align align) {
        setYLabelsAlign(align);
    }

    public void b(int color) {
        setBackgroundColor(color);
    }

    public void c(int color) {
        setXLabelsColor(color);
    }

    public void d(int color) {
        setYLabelsColor(color);
    }

    public void v(int color) {
        setGridColor(color);
    }

    public void o(int color) {
        setMarginsColor(color);
    }

    public void q(int color) {
        setLabelsColor(color);
    }

    public void r(int color) {
        setGridColor(color);
    }

    public void w(int color) {
        setAxesColor(color);
    }

    public void a(float size) {
        setLabelsTextSize(size);
    }

    public void a(double min) {
        setXAxisMin(min);
    }

    public void b(double max) {
        setXAxisMax(max);
    }

    public void c(double min) {
        setYAxisMin(min);
    }

    public void d(double max) {
        setYAxisMax(max);
    }

    public void a(double x, String text) {
        addXTextLabel(x, text);
    }

    public void b(double y, String text) {
        addYTextLabel(y, text);
    }

    /** No numeric x labels; the x axis shows text labels only. */
    public void Y() {
        setXLabels(0);
    }

    /** No numeric y labels; the y axis shows text labels only. */
    public void J() {
        setYLabels(0);
    }

    /** Paints the chart background. */
    public void f() {
        setApplyBackgroundColor(true);
    }

    /** No legend. */
    public void x() {
        setShowLegend(false);
    }

    /** No tick marks on the axes. */
    public void r() {
        setShowTickMarks(false);
    }

    /** No numeric grid. */
    public void v() {
        setShowGrid(false);
    }

    /** Dashed lines up the plot at the time labels. */
    public void n() {
        setShowTextLabelGrid(true);
    }

    /** Dashed lines across the plot at the price labels. */
    public void q() {
        setShowDashedGrid(true);
    }

    /** Axes drawn round the plot. */
    public void ai() {
        setShowAxes(true);
    }

    /** Labels sit just inside the y axis. */
    public void u() {
        setYLabelsPadding(-2);
    }

    public void ab() {
        setAntialiasing(true);
    }

    public void ap() {
        setShowTickMarks(false);
    }
}
