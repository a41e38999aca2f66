/*
 * Splits a total distance into fixed-size steps in the background and applies each step on the UI
 * thread through moveLayouts. The sign of the step size sets the direction.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 页面加载
 *
 * @notes 继承自 AsyncTask类
 */
public final class PageLoadTask extends AsyncTask {

  private final ActiyTransRevoke activity;

  public PageLoadTask(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    Integer[] tempValues = (Integer[]) params;
    if (tempValues.length != 2) {
      Log.e("ActiyTransRevoke", "error, params must have 2!");
    }

    // Counts the steps by rounding up, so total 250 with step -100 gives 2 remainder 50, hence 3
    // steps.
    int whole = tempValues[0] / Math.abs(tempValues[1]);
    int part = tempValues[0] % Math.abs(tempValues[1]);
    if (part != 0) {
      whole++;
    }
    for (int i = 0; i < whole; i++) {
      publishProgress(new Integer[]{tempValues[0], tempValues[1], i + 1});
    }

    return null;
  }

  @Override
  protected void onProgressUpdate(Object... values) {
    Integer[] tempValues = (Integer[]) values;
    if (tempValues.length != 3) {
      Log.e("ActiyTransRevoke", "error, values must have 3!");
    }
    // Temp is the distance left after this step. With 250 and -100, steps 1 and 2 leave 150 and 50
    // and move -100 each. Step 3 leaves -50 and moves -(100-50) = -50, a total of -250.
    int temp = tempValues[0] - Math.abs(tempValues[1]) * tempValues[2];
    int progress = 0;
    if (tempValues[1] < 0) {
      if (temp > 0) {
        progress = tempValues[1];
      } else {
        progress = -(Math.abs(tempValues[1]) - Math.abs(temp));
      }
    } else {
      if (temp > 0) {
        progress = tempValues[1];
      } else {
        progress = Math.abs(tempValues[1]) - Math.abs(temp);
      }
    }
    activity.moveLayouts(progress);
  }
}
