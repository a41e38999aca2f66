/*
 * Task that splits a layout movement into steps. Given a total distance and a signed step, it
 * publishes one progress update per step. Each update moves the login screen's layouts by the
 * step, trimmed on the last step so the total is not overshot.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 登录界面实现进度条动画效果
 *
 */
public final class FundsLoginProgressTask extends AsyncTask
{
	public FundsLoginProgressTask(ActiyTransFundsLogin login)
	{
		this.login = login;
	}
	@Override
	protected final Object doInBackground(Object[] params)
	{
		int times;
		// 检查参数，有且仅有2个
		Integer[] args = (Integer[]) params;
		if (args.length != 2)
		{
			Log.e("ActiyTransFundsLogin", "error, params must have 2!");
		}
		
		// Step count is the ceiling of distance over step size: 100 and 30 give 3 with remainder
		// 10, so 4 steps.
		times = args[0] / Math.abs(args[1]);
		times = (args[0] % Math.abs(args[1]) != 0)? times + 1 : times;
		for (int i = 0; i < times; ++i)
		{
			// 进度信息中加入循环次数
			publishProgress(new Integer[]{args[0], args[1], i + 1});
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object[] values)
	{
		Integer[] curs = (Integer[]) values;
		if (curs.length != 3)
		{
			Log.e("ActiyTransFundsLogin", "error, values must have 3!");
		}

		// After step i the moved amount is |step|*i; for 100, 30 at step 4, cur is 120 and max is
		// -20, so the last move is 30-20 = 10, or -10 for a negative step.
		int cur = Math.abs(curs[1]) * curs[2];
		int max = curs[0] - cur;
		curs[1] = curs[1] < 0 ? (max > 0 ? curs[1] : -(Math.abs(curs[1]) - Math.abs(max))) : (max > 0 ? curs[1]
				: Math.abs(curs[1]) - Math.abs(max));
		ActiyTransFundsLogin.moveLayouts(login, curs[1]);
	}

	final ActiyTransFundsLogin login;
}
