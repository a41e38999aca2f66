/*
 * Error callback for LoadOrdersTask that shows the server's error message through the owning
 * screen's showError.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class LoadOrdersCallback implements ErrorCallback
{
	LoadOrdersCallback(LoadOrdersTask task)
	{
		this.task = task;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		task.owner.showError(errorMessage);
	}

	private final LoadOrdersTask task;
}
