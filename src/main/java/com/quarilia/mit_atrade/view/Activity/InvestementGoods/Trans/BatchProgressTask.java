/*
 * Splits a signed total into fixed-size steps on a background thread and passes each step through
 * publishProgress to IGoodsActiyTransQueryDeposit.moveLayouts on the UI thread. The steps add up
 * to the total.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;
import android.util.Log;

public final class BatchProgressTask extends AsyncTask<Integer, Object, Object> {
    final IGoodsActiyTransQueryDeposit owner;

    public BatchProgressTask(IGoodsActiyTransQueryDeposit deposit) {
        super();
        owner = deposit;
    }

    @Override
    protected final Object doInBackground(Integer... objParams) {
        Integer[] params = objParams;
        if (params.length != 2) {
            Log.e("IGoodsActiyTransQueryDeposit", "error, params must have 2!");
        }
        // Ceiling division with the step's sign dropped: total 250 and step 100 give 2 with
        // remainder 50, so len becomes 3. A step of 0 throws ArithmeticException.
        int len = params[0] / Math.abs(params[1]);
        if (params[0] % Math.abs(params[1]) != 0) {
            len++;
        }
        for (int i = 0; i < len; i++) {
            publishProgress(new Integer[]{params[0], params[1], i + 1});
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... progressValue) {
        // The cast holds because doInBackground passes an Integer[] as the varargs array itself.
        Integer[] values = (Integer[]) progressValue;
        if (values.length != 3) {
            Log.e("IGoodsActiyTransQueryDeposit", "error, values must have 3!");
        }
        // Trace for total 250 and step 100: steps 1 and 2 leave current at 150 and 50 and move 100
        // each. Step 3 leaves -50 and moves 100 - 50 = 50, for 250 in all.
        int last = Math.abs(values[1]) * values[2];
        int current = values[0] - last;
        // 每步取步长,最后一步取剩余量,符号与步长一致
        int curProgress = values[1] < 0 ? (current > 0 ? values[1]
                : -(Math.abs(values[1]) - Math.abs(current))) : (current > 0 ? values[1]
                : Math.abs(values[1]) - Math.abs(current));
        IGoodsActiyTransQueryDeposit.moveLayouts(owner, curProgress);
    }
}
