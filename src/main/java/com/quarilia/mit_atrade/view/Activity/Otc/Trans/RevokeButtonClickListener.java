/*
 * Handles a click on any view by passing the revoke activity's upButtons to
 * ListSortTask.hideViews; the clicked view itself is not used.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;

/**
 * 单击事件监听
 * 
 */
final class RevokeButtonClickListener implements View.OnClickListener {
	/**
	 * 撤单页面
	 */
	final OtcActiyTransRevoke revokeActivity;

	RevokeButtonClickListener(OtcActiyTransRevoke revokeActivity) {
		this.revokeActivity = revokeActivity;
	}

	@Override
	public final void onClick(View v) {
		ListSortTask.hideViews(revokeActivity.upButtons);
	}
}
