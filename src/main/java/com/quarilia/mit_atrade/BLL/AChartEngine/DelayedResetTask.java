package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * The selection reset of a view built around a chart renderer; it works as SelectionResetTask.
 */
final class DelayedResetTask extends SelectionResetTask {
    DelayedResetTask(OTCMyGraphicalView view) {
        super(view);
    }
}
