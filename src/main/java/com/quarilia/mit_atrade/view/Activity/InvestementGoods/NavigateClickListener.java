package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;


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
		// Saves without asking, then opens IGoodsActiyOptional and finishes this editor.
		editor.saveOptionalOrder();
		editor.openActivity(IGoodsActiyOptional.class, true);
		editor.finish();
	}

}
