/*
 * Dismisses the dialog, opens IGoodsActiyOptional and finishes the editor. Unlike
 * ConfirmExitListener, it never calls saveOptionalOrder.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;


// 不保存直接返回
final class NavigateBackListener implements DialogInterface.OnClickListener 
{
	final IGoodsActiyEditOptional editor;

	NavigateBackListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int buttonId)
	{
		dialog.dismiss();
		editor.openActivity(IGoodsActiyOptional.class, true);
		editor.finish();
	}
}
