package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 异步任务
 * 按步长分段移动页面的主布局和右侧菜单：execute(距离, 步长)，步长的正负决定方向
 */
public class SlideAnimTask extends AsyncTask<Integer, Integer, Void> {
	final OtcActiyTransBase page;

	private final long stepDelay = ValueAnimator.getFrameDelay();

	public SlideAnimTask(OtcActiyTransBase page) {
		this.page = page;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		if (params.length != 2) {
			Log.e(page.getClass().getSimpleName(), "error, params must have 2!");
		}
		// Number of steps, rounded up: distance 10 with step 3 gives 4 steps.
		int count = params[0] / Math.abs(params[1]);
		if (params[0] % Math.abs(params[1]) != 0) {
			count += 1;
		}
		for (int j = 0; j < count; j++) {
			publishProgress(params[0], params[1], j + 1);
			try {
				Thread.sleep(stepDelay);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		// Remaining distance after this step; the last step is shortened so the total is exact.
		int rest = values[0] - Math.abs(values[1]) * values[2];
		int step;
		if (rest > 0) {
			step = values[1];
		} else if (values[1] < 0) {
			step = -(Math.abs(values[1]) - Math.abs(rest));
		} else {
			step = Math.abs(values[1]) - Math.abs(rest);
		}
		page.moveLayouts(step);
	}
}
