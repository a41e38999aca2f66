/*
 * Empty interface. PullDownScrollRunnable only checks its instance for null.
 */
package com.quarilia.mit_atrade.view.widget;

public interface PullDownScrollListener {
}
