/*
 * Dialog button handler that dismisses the dialog, saves the edited optional order, opens
 * IGoodsActiyOptional and finishes the editor, in that order.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;


/**
 * 保存并返回
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener
{
	final IGoodsActiyEditOptional editor;
	
	ConfirmExitListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int buttonId)
	{
		dialog.dismiss();
		editor.saveOptionalOrder();
		editor.openActivity(IGoodsActiyOptional.class, true);
		editor.finish();
	}

}
