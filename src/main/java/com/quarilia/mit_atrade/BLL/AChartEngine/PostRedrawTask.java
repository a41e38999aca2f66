package com.quarilia.mit_atrade.BLL.AChartEngine;

/**
 * Redraws the K-line view on its handler's thread.
 */
final class PostRedrawTask implements Runnable {
    private final MyGraphicalView view;

    PostRedrawTask(MyGraphicalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.redraw();
    }
}
