/*
 * An immutable stroke description: the constructor fixes its five values and the getters only read
 * them back, with SOLID as the shared default.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;

/**
 * Line stroke of a series: cap, join, miter and dash intervals.
 */
public final class DashStyle {
    /**
     * Butt cap and miter join with a miter limit of 4, no dash array held and a phase of 0.
     */
    public static final DashStyle SOLID = new DashStyle(Cap.BUTT, Join.MITER, 4, null, 0);

    private final Cap cap;
    private final Join join;
    private final float miter;
    /**
     * Keeps the caller's array as is, and getIntervals hands back that same array.
     */
    private final float[] intervals;
    private final float phase;

    public DashStyle(Cap cap, Join join, float miter, float[] intervals, float phase) {
        this.cap = cap;
        this.join = join;
        this.miter = miter;
        this.intervals = intervals;
        this.phase = phase;
    }

    public Cap getCap() {
        return cap;
    }

    public Join getJoin() {
        return join;
    }

    public float getMiter() {
        return miter;
    }

    public float[] getIntervals() {
        return intervals;
    }

    public float getPhase() {
        return phase;
    }
}
