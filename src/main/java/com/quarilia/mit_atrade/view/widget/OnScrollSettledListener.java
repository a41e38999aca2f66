/*
 * ScrollSettleRunnable calls buildMenuItems on it once horizontal scrolling stops away from both
 * ends.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface OnScrollSettledListener
{

    public abstract void buildMenuItems();
}
