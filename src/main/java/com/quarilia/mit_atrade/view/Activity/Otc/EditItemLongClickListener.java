/*
 * Long-click listener for the editor's list items; it holds the editor but only reports each long
 * click as handled.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑项长单击监听类
 * 
 */
final class EditItemLongClickListener implements AdapterView.OnItemLongClickListener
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
	EditItemLongClickListener(OtcActiyEditOptional optional)
	{
		this.editor = optional;
	}

	/**
	 * 项目长单击
	 */
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// Returning true consumes the long click, so the list does not also treat it as an
		// ordinary item click.
		return true;
	}
}
