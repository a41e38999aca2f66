/*
 * Callback that receives the new integer position after it changes.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface OnPositionChangedListener
{
    public abstract void onPositionChanged(int position);
}
