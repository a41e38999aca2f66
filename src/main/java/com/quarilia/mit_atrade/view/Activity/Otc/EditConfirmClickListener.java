/*
 * Handles a tap on the editor's confirm control: saves the order through
 * OtcActiyEditOptional.saveOrder, opens OtcActiyOptional with no extras, then finishes the editor.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;

/**
 * 确认点击监听类
 * 
 */
final class EditConfirmClickListener implements View.OnClickListener
{

	/**
	 * 编辑自选
	 */
	final OtcActiyEditOptional editor;

	/**
	 * 构造方法
	 * 
	 * @param optional
	 *            编辑自选
	 */
	EditConfirmClickListener(OtcActiyEditOptional optional)
	{
		this.editor = optional;
	}

	/**
	 * 点击
	 */
	@Override
	public final void onClick(View v)
	{
		OtcActiyEditOptional.saveOrder(this.editor);
		this.editor.openActivity(OtcActiyOptional.class, null);
		this.editor.finish();
	}

}
