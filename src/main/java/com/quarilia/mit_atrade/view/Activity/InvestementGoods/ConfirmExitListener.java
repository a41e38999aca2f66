package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;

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
		// The selection is saved before the next screen opens and this editor finishes.
		IGoodsActiyEditOptional.saveSelection(editor);
		IGoodsActiyEditOptional.openActivity(editor, ActiyOptional.class);
		editor.finish();
	}

}
