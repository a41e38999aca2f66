/*
 * Moves an activity's panels in frame-sized steps. doInBackground counts the steps and publishes
 * one (distance, step, step number) triple per frame, sleeping between them. onProgressUpdate runs
 * on the UI thread and turns each triple into a pixel offset for moveSlidePanels.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 右侧菜单滑动动画：按每步距离分次移动左右布局
 *
 * @notes 继承自 AsyncTask类
 */
public class SlideTask extends AsyncTask<Integer, Integer, Object> {

	final ActiyTransBase activity;

	/**
	 * This is one animation frame's delay, taken once when the task is built.
	 */
	private final long stepDelay;

	public SlideTask(ActiyTransBase activity) {
		this.activity = activity;
		this.stepDelay = ValueAnimator.getFrameDelay();
	}

	/**
	 * params are the total distance and the step; the step's sign gives the direction.
	 */
	@Override
	protected Object doInBackground(Integer... params) {
		if (params.length != 2) {
			Log.e("SlideTask", "error, params must have 2!");
		}

		int times = params[0] / Math.abs(params[1]);
		if (params[0] % Math.abs(params[1]) != 0) {
			times++;
		}
		for (int i = 0; i < times; i++) {
			publishProgress(new Integer[]{params[0], params[1], i + 1});
			try {
				Thread.sleep(stepDelay);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and stepping stops, so the panels stay where the
				// last step left them.
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values.length != 3) {
			Log.e("SlideTask", "error, values must have 3!");
		}
		// 最后一步只移动剩余的距离
		int rest = values[0] - Math.abs(values[1]) * values[2];
		// With distance 10 and step -3, steps 1 to 3 move -3 each. On step 4 rest is -2, so the
		// move is -(3-2) = -1, for a total of -10.
		int step = rest > 0 ? values[1] : (values[1] < 0 ? -(Math.abs(values[1]) - Math.abs(rest))
				: Math.abs(values[1]) - Math.abs(rest));
		activity.moveSlidePanels(step);
	}
}
