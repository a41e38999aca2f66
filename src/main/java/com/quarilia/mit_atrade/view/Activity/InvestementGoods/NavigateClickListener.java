package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;

import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;

final class NavigateClickListener implements View.OnClickListener
{
	final IGoodsActiyEditOptional editor;
	
	NavigateClickListener(IGoodsActiyEditOptional Activity)
	{
		this.editor = Activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Saves without asking, then opens ActiyOptional and finishes this editor.
		IGoodsActiyEditOptional.saveSelection(editor);
		IGoodsActiyEditOptional.openActivity(editor, ActiyOptional.class);
		editor.finish();
	}

}
