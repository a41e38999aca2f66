package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * The cross hair reset of a view built around a chart renderer; it works as ResetTask.
 */
final class ResetTaskAlt extends ResetTask {
    ResetTaskAlt(MyGraphicalView view) {
        super(view);
    }
}
