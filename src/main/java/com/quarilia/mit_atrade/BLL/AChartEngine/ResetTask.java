package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * Takes the cross hair off the K-line view some time after the last touch.
 */
class ResetTask implements Runnable {
    private final MyGraphicalView view;

    ResetTask(MyGraphicalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MyGraphicalView.crossHairX = -1;
        view.redraw();
    }
}
