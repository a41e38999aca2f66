/*
 * Dialog handler that re-enables submitButton, dismisses the dialog, shows the loading dialog with
 * a wait message and then starts startProductTask.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 确认提交监听器
 * 
 * 
 */
final class OpenPositionRetryListener implements
		DialogInterface.OnClickListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	OpenPositionRetryListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		position.submitButton.setEnabled(true);
		dialog.dismiss();
		/* 显示提交进度对话框 */
		position.loadingDialog.setTitle("操作已经提交");
		// This is a static call on the LoadingDialog class, unlike setTitle, which goes through
		// the instance.
		LoadingDialog.setMessage("请稍候……");
		position.loadingDialog.show();

		OtcActiyTransOpenPosition.startProductTask(position);
	}
}
