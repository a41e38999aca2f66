/*
 * Builds a centered loading dialog from a fixed layout and style that does not close on outside
 * touches. The most recent dialog is kept in a static field so the static setMessage methods can
 * change its text. Each factory method creates a new dialog and replaces the stored one, so
 * setMessage always targets the last dialog built.
 */
package com.quarilia.mit_atrade.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

public final class LoadingDialog extends Dialog {
	/**
	 * Static so that setMessage needs no reference; it keeps the last dialog, and with it its
	 * context, reachable until the next build.
	 */
	private static LoadingDialog instance = null;
	private Context context = null;
	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static LoadingDialog build(Context context) {
		instance = new LoadingDialog(context);
		instance.setContentView(R.layout.customprogressdialog);

		instance.setCanceledOnTouchOutside(false);
		// 获取当前Activity所在的窗体
		Window dialogWindow = instance.getWindow();
		// 获取窗体的属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置窗口的对齐方式
		lp.gravity = Gravity.CENTER;

		return instance;
	}

	/**
	 * All three are aliases of build, so each call creates a fresh dialog rather than reusing the
	 * stored one.
	 */
	public static LoadingDialog getInstance(Context context) { return build(context); }
	public static LoadingDialog instance(Context context) { return build(context); }
	public static LoadingDialog newInstance(Context context) { return build(context); }

	/**
	 * Needs build to have been called first so instance is set.
	 */
	public static LoadingDialog setMessage(String message) {
		TextView msg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

		// If the layout has no message view, the text is skipped and the dialog is still returned.
		if (msg != null)
			msg.setText(message);

		return instance;
	}

	/**
	 * Aliases of setMessage, all acting on the last built dialog.
	 */
	public static LoadingDialog setLoadingMessage(String message) { return setMessage(message); }
	public static LoadingDialog setLoadingText(String message) { return setMessage(message); }
	public static LoadingDialog setMessageText(String message) { return setMessage(message); }

	@Override public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null)
			return;
	}
}
