/*
 * Lets a scrolling view ask whether it can scroll up or down right now.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface ScrollCallback
{
    public abstract boolean canScrollUp();

    public abstract boolean canScrollDown();
}
