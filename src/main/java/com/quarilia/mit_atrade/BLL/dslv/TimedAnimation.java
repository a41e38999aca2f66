/*
 * start records startTime, calls onStart and posts itself through the list's postOnAnimation. Each
 * run turns elapsed time over duration into an eased fraction for onUpdate and reposts. Once the
 * raw fraction reaches 1, it calls onUpdate(1) and then onStop and posts no more. cancel makes the
 * next run return before any update or onStop.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import android.os.SystemClock;

//动画
class TimedAnimation implements Runnable {
    private float accelA;
    private float accelB;
    private boolean cancelled;
    final DragSortListView listView;
    private float offsetC;
    private float duration;
    protected long startTime;
    private float linearSlope;
    private float smoothFraction;

    public TimedAnimation(DragSortListView dragSortListView, int i) {
        this.listView = dragSortListView;
        this.smoothFraction = 0.5F;
        this.duration = i;
        // With smoothFraction 0.5, accelA and accelB are 2, offsetC is -0.5 and linearSlope is 2.
        this.accelA = (1.0F / (2.0F * this.smoothFraction * (1.0F - this.smoothFraction)));
        this.accelB = this.accelA;
        this.offsetC = (this.smoothFraction / (2.0F * (this.smoothFraction - 1.0F)));
        this.linearSlope = (1.0F / (1.0F - this.smoothFraction));
    }

    public void onStart() {
    }

    public void onUpdate(float f) {
    }

    public void onStop() {
    }

    public final void start() {
        this.startTime = SystemClock.uptimeMillis();
        this.cancelled = false;
        onStart();
        this.listView.postOnAnimation(this);
    }

    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (this.cancelled)
            return;
        float f2 = (SystemClock.uptimeMillis() - this.startTime) / this.duration;
        if (f2 >= 1.0F) {
            onUpdate(1.0F);
            onStop();
            return;
        }
        // 先加速后减速的插值
        if (f2 < this.smoothFraction) {
            f2 = (float) (f2 * (this.accelB * f2));
        } else if (f2 < 1.0F - this.smoothFraction) {
            f2 = this.offsetC + f2 * this.linearSlope;
        } else {
            float f1 = f2 - 1.0F;
            f2 = 1.0F - f1 * (this.accelA * f1);
        }
        onUpdate(f2);
        this.listView.postOnAnimation(this);
    }


}
