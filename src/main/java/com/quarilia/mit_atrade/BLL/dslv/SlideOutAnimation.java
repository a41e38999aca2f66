/*
 * onStart reads the list's start, end and float positions and sets dragState to 1. It then either
 * removes the float view at once (slideRemove off) or fixes a horizontal slide velocity. While
 * sliding, each frame moves floatLoc.x and resets the shared startTime, so the base class's eased
 * fraction stays near zero until the view passes the list width. After that, the rows at startPos
 * and, if different, endPos shrink toward their getChildHeight values, and onStop hands over to
 * finishRemove.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

//滑动动画
final class SlideOutAnimation extends TimedAnimation {
    private float collapseHeightA;
    private float collapseHeightB;
    private int endPos;
    private int fixedA;
    private int fixedB;
    final DragSortListView listView3;
    private float offsetX;
    private int startPos;
    private int floatPos;

    public SlideOutAnimation(DragSortListView dragSortListView,
                             int duration) {
        super(dragSortListView, duration);
        this.listView3 = dragSortListView;
        // -1 marks a fixed height as not yet measured; onStart resets both so each run measures
        // afresh.
        this.fixedA = -1;
        this.fixedB = -1;
    }

    @Override
    public final void onStart() {
        this.fixedA = -1;
        this.fixedB = -1;
        this.startPos = this.listView3.startPosition;
        this.endPos = this.listView3.endPosition;
        this.floatPos = this.listView3.floatPosition;
        this.listView3.dragState = 1;
        this.offsetX = this.listView3.floatLoc.x;
        if (!this.listView3.slideRemove) {
            this.listView3.removeFloatView();
            return;
        }
        int i = 1;
        // A zero velocity becomes 2×width toward the side the float is offset to; a nonzero one
        // smaller than 4×width in size is raised to ±4×width. Width 500: zero with offsetX -10
        // gives -1000, and 300 gives 2000.
        float f = this.listView3.getWidth() * 2.0F;
        if (this.listView3.slideVelocityX == 0.0F) {
            if (this.offsetX < 0.0F)
                i = -1;
            this.listView3.slideVelocityX = (i * f);
            return;
        }
        float f1 = f * 2.0F;
        if ((this.listView3.slideVelocityX < 0.0F)
                && (this.listView3.slideVelocityX > -f1)) {
            this.listView3.slideVelocityX = (-f1);
            return;
        }
        if ((this.listView3.slideVelocityX > 0.0F)
                && (this.listView3.slideVelocityX < f1))
            this.listView3.slideVelocityX = f1;
    }

    @Override
    public final void onUpdate(float fraction) {
        float f1 = 1.0F - fraction;
        int i = this.listView3.getFirstVisiblePosition();
        int j = this.startPos - i;
        // Rows are found by position minus the first visible position; a row scrolled off screen
        // gives null and is skipped.
        View view1 = this.listView3.getChildAt(j);
        if (this.listView3.slideRemove) {
            // Seconds since the last slide frame, because startTime is reset below; a zero
            // interval returns without moving.
            float f2 = (SystemClock.uptimeMillis() - this.startTime) / 1000.0F;
            if (f2 == 0.0F)
                return;
            float f3 = f2 * this.listView3.slideVelocityX;
            int k = this.listView3.getWidth();
            DragSortListView dragSortListView = this.listView3;
            // Speed grows by one width per second in its own direction: width 500, velocity 2000
            // and 0.016 s move the view 32 px and leave 2008.
            dragSortListView.slideVelocityX += (this.listView3.slideVelocityX > 0.0F ? 1 : -1)
                    * f2
                    * k;
            this.offsetX = (f3 + this.offsetX);

            this.listView3.floatLoc.x = ((int) this.offsetX);
            // 仍在列表宽度内时继续滑动
            if ((this.offsetX < k)
                    && (this.offsetX > -k)) {
                // Resetting startTime stops TimedAnimation's fraction from advancing, so the
                // collapse below starts only after the view leaves the width.
                this.startTime = SystemClock.uptimeMillis();
                this.listView3.updateFloatView();
                return;
            }
        }
        if (view1 != null) {
            if (this.fixedA == -1) {
                // Measured once per run; the row goes from its current height down to
                // getChildHeight plus at least 1 px. Height 150, fixed 50, fraction 0.5: the extra
                // 100 becomes 50, giving height 100.
                this.fixedA = this.listView3.getChildHeight(this.startPos, view1);
                this.collapseHeightA = (view1.getHeight() - this.fixedA);
            }
            int i1 = Math.max((int) (f1 * this.collapseHeightA), 1);
            ViewGroup.LayoutParams layoutParams1 = view1
                    .getLayoutParams();
            layoutParams1.height = (i1 + this.fixedA);
            view1.setLayoutParams(layoutParams1);
        }
        if (this.endPos != this.startPos) {
            int i2 = this.endPos - i;
            View view2 = this.listView3.getChildAt(i2);
            if (view2 != null) {
                if (this.fixedB == -1) {
                    this.fixedB = this.listView3.getChildHeight(this.endPos, view2);
                    this.collapseHeightB = (view2.getHeight() - this.fixedB);
                }
                int i3 = Math.max((int) (f1 * this.collapseHeightB), 1);
                ViewGroup.LayoutParams layoutParams2 = view2
                        .getLayoutParams();
                layoutParams2.height = (i3 + this.fixedB);
                view2.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public final void onStop() {
        this.listView3.finishRemove();
    }
}
