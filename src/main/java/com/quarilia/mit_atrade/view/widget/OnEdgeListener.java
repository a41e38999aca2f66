/*
 * Callback interface with one method, buildMenuItems, taking and returning nothing.
 */
package com.quarilia.mit_atrade.view.widget;

public abstract interface OnEdgeListener
{

    public abstract void buildMenuItems();
}
