package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * Redraws the OTC chart view on its handler's thread.
 */
final class RedrawTask implements Runnable {
    private final OTCMyGraphicalView view;

    RedrawTask(OTCMyGraphicalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.redrawCanvas();
    }
}
