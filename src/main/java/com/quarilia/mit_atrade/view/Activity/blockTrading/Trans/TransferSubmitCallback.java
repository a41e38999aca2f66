/*
 * Error callback for TransferSubmitTask that shows the server's message through the task owner's
 * showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class TransferSubmitCallback implements ErrorCallback
{
	TransferSubmitCallback(TransferSubmitTask task)
	{
		this.task = task;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		task.owner.showMessage(errorMessage);
		
	}

	private final TransferSubmitTask task;
}
