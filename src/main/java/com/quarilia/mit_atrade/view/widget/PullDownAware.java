/*
 * Empty interface with no methods, so it adds no behaviour of its own.
 */
package com.quarilia.mit_atrade.view.widget;

public interface PullDownAware
{
}
