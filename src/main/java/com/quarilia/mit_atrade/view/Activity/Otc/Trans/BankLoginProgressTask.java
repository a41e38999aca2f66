/*
 * Moves the bank-login layouts a total distance in fixed-size steps. doInBackground counts the
 * steps and publishes one update per step, and onProgressUpdate, on the UI thread, works out each
 * step's size and hands it to moveLayoutsBy. The params are the total distance, then the signed
 * step.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 异步任务
 * 按步长分段移动布局
 */
public final class BankLoginProgressTask extends AsyncTask<Integer, Integer, Object> {
	final OtcActiyTransBankLogin login;

	public BankLoginProgressTask(OtcActiyTransBankLogin login) {
		this.login = login;
	}

	@Override
	protected final Object doInBackground(Integer... params) {
		Integer[] array = params;
		if (array.length != 2) {
			Log.e("ActiyTransBankLogin", "error, params must have 2!");
		}
		// The step count is the ceiling of total over step size: total 250 with step -100 gives 2,
		// plus 1 for the remainder, so 3 steps.
		int i = array[0] / Math.abs(array[1]);
		if (array[0] % Math.abs(array[1]) != 0) {
			i += 1;
		}
		int j = 0;
		for (;;) {
			if (j >= i) {
				return null;
			}
			publishProgress(new Integer[] { array[0], array[1], Integer.valueOf(j + 1) });
			j += 1;
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		Integer[] array = values;
		if (array.length != 3) {
			Log.e("ActiyTransBankLogin", "error, values must have 3!");
		}
		int i = Math.abs(array[1]) * array[2];
		i = array[0] - i;
		int j;
		if (array[1] < 0) {
			if (i > 0) {
				j = array[1];
			} else {
				// The last step moves only the remainder and keeps the step's sign: 250, -100,
				// step 3 leaves -50, so the move is -(100 - 50) = -50.
				j = -(Math.abs(array[1]) - Math.abs(i));
			}
		} else {
			if (i > 0) {
				j = array[1];
			} else {
				j = Math.abs(array[1]) - Math.abs(i);
			}
		}
		OtcActiyTransBankLogin.moveLayoutsBy(this.login, j);
	}
}
