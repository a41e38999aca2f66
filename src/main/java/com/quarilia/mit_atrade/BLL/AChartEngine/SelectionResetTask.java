package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * Clears the selection of the OTC chart view some time after the last touch.
 */
class SelectionResetTask implements Runnable {
    private final OTCMyGraphicalView view;

    SelectionResetTask(OTCMyGraphicalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        OTCMyGraphicalView.selectedX = -1;
        view.redrawCanvas();
    }
}
