/*
 * Moves dragDeltaY from its value at start to dropDeltaY, keeping the float's y at lastTouchY
 * minus that delta.
 */
package com.quarilia.mit_atrade.BLL.dslv;

final class ShrinkAnimation extends TimedAnimation {

	DragSortListView listView2;

	private float startHeight;

	private float endHeight;

	@Override
    public final void onStart() {
		this.startHeight = this.listView2.dragDeltaY;
		this.endHeight = this.listView2.dropDeltaY;
	}

	@Override
    public final void onUpdate(float fraction) {
		// Stops without onStop once dragState leaves 4.
		if (this.listView2.dragState != 4) {
			cancel();
			return;
		}
		// Linear blend of the eased fraction: start 40, end 0, fraction 0.25 gives dragDeltaY 30.
		float f = 1.0F - fraction;
		this.listView2.dragDeltaY = (int) (this.endHeight * fraction + f
				* this.startHeight);
		int i = this.listView2.lastTouchY;
		int j = this.listView2.dragDeltaY;
		this.listView2.floatLoc.y = (i - j);
		this.listView2.updateFloatView();
	}

	protected ShrinkAnimation() {
		super(null, 0);
	}
}
