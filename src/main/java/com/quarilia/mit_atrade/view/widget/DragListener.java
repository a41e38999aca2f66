/*
 * Callback pair for horizontal drag distance updates and drag completion.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface DragListener
{
    public abstract void onDrag(float distanceX);
    public abstract void onDragEnd();
}
