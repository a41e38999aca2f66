/*
 * Item-click listener that keeps a reference to the optional-list editor; its onItemClick body is
 * empty, so tapping a list item does nothing here.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑项单击监听类
 * 
 */
final class EditItemClickListener implements AdapterView.OnItemClickListener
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
	EditItemClickListener(OtcActiyEditOptional optional)
	{
		this.editor = optional;
	}

	/**
	 * 项已点击
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{

	}

}
