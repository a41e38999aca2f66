/*
 * Callback that receives a new integer index when it changes.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface OnIndexChangedListener
{
    public abstract void onIndexChanged(int index);
}
