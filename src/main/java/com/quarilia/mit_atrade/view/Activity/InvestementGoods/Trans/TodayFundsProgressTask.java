/*
 * Moves the funds detail view by a total distance in equal signed steps. doInBackground counts the
 * steps and publishes one record per step, and each record is turned on the UI thread into a move
 * applied through the static shiftBy. The last move is cut short so that the moves sum to the
 * total.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Splits a move distance into steps and applies each step on the UI thread.
 *
 */
public final class TodayFundsProgressTask extends AsyncTask<Integer, Object, Void> {
    final IGoodsActiyTransTodayFundsDetail activity;

    /**
     * Sets up a new async task.
     *
     * @param activity the owning activity
     */
    public TodayFundsProgressTask(final IGoodsActiyTransTodayFundsDetail activity) {
        super();

        this.activity = activity;
    }

    @Override
    protected Void doInBackground(final Integer... params) {
        Integer[] cache = params;

        if (cache.length != 2) {
            Log.e("IGoodsActiyTransTodayFundsDetail", "error, params must have 2!");
        }

        int max = 0;

        if (cache[0] % Math.abs(cache[1]) != 0) {
            max = (cache[0] / Math.abs(cache[1])) + 1;
        } else {
            max = cache[0] / Math.abs(cache[1]);
        }
        for (int i = 0; i < max; i++) {
            Integer[] realCache = new Integer[3];
            realCache[0] = cache[0];
            realCache[1] = cache[1];
            realCache[2] = i + 1;
            // Passing the Integer[] where Object... is expected hands over the array itself rather
            // than wrapping it, which keeps the Integer[] cast in onProgressUpdate valid.
            publishProgress(realCache);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(final Object... params) {
        Integer[] cache = (Integer[]) params;

        if (cache.length != 3) {
            Log.e("IGoodsActiyTransTodayFundsDetail", "error, values must have 3!");
        }

        int moveDistance = 0;
        int absMoveProgress = Math.abs(cache[1]) * cache[2];
        int restProgress = cache[0] - absMoveProgress;

        if (cache[1] < 0) {
            if (restProgress > 0) {
                moveDistance = cache[1];
            } else {
                moveDistance = -(Math.abs(cache[1]) - Math.abs(restProgress));
            }
        } else {
            // With an even split, such as total 90 and step 30, the third step has rest 0 and
            // falls to the else branch, moving 30 - 0 = 30, the full step.
            if (restProgress > 0) {
                moveDistance = cache[1];
            } else {
                moveDistance = Math.abs(cache[1]) - Math.abs(restProgress);
            }
        }

        IGoodsActiyTransTodayFundsDetail.shiftBy(activity, moveDistance);
    }
}
