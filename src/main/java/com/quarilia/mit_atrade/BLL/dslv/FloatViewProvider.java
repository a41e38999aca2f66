/*
 * Callbacks that return a View for a list position, take each moved Point, and take a View on
 * removal.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import android.graphics.Point;
import android.view.View;

public interface FloatViewProvider {

	public View getViewAt(int position);

	public void onMove(final Point point);

	public void onRemove(View view);

}
