/*
 * Callback that receives a ScrollState object describing the new state.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface OnStateChangedListener
{
    public abstract void onStateChanged(ScrollState state);
}
