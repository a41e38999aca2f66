/*
 * Subclasses implement move and are started with execute(total, step). The background loop only
 * counts and paces the steps. onProgressUpdate, which AsyncTask runs on the UI thread, works out
 * each step's size and calls move.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.animation.ValueAnimator;
import android.os.AsyncTask;

/**
 * 侧滑菜单动画: 把移动距离按步长分段，每段在UI线程中移动一次布局。
 * 参数为两个值: 总距离和带符号的步长；最后一段只移动剩余的距离(25、-10 → -10、-10、-5)。
 */
public abstract class SlideStepTask extends AsyncTask<Integer, Integer, Void> {

	/**
	 * One animation frame delay is slept between steps, which gives about one step per frame.
	 */
	private final long stepDelay = ValueAnimator.getFrameDelay();

	@Override
	protected final Void doInBackground(Integer... params) {
		// The step must be nonzero. A total of 25 with a step of 10 gives 2, and the remainder
		// raises that to 3.
		int count = params[0] / Math.abs(params[1]);
		if (params[0] % Math.abs(params[1]) != 0) {
			count++;
		}
		for (int i = 0; i < count; i++) {
			publishProgress(params[0], params[1], i + 1);
			try {
				Thread.sleep(stepDelay);
			} catch (InterruptedException e) {
				// An interrupt restores the interrupt flag and stops the loop, so no further steps
				// are published.
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		// rest is the distance left after this step. For 25 and -10, step 3 gives 25-30=-5, so the
		// step becomes -(10-5)=-5.
		int rest = values[0] - Math.abs(values[1]) * values[2];
		int step = values[1];
		if (rest <= 0) {
			step = values[1] < 0 ? -(Math.abs(values[1]) - Math.abs(rest)) : Math.abs(values[1]) - Math.abs(rest);
		}
		move(step);
	}

	/** 移动布局 */
	protected abstract void move(int distance);
}
