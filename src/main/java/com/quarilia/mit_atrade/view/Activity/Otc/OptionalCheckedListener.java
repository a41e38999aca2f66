/*
 * Keeps the editor's selectedSet in step with taps on an item checkbox, whose tag holds the item
 * key, and relabels and recolors the delete button to show how many items are selected.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.widget.CompoundButton;

import com.quarilia.mit_atrade.E158.R;

/**
 * 编辑自选复选框,当点击复选框时的事件的监听类
 * 
 */
final class OptionalCheckedListener implements CompoundButton.OnCheckedChangeListener
{

	/**
	 * 自选列表适配器
	 */
	final OptionalItemAdapter adapter;

	/**
	 * 构造方法
	 * 
	 * @param optionalItemAdapter
	 *            自选列表适配器
	 */
	OptionalCheckedListener(OptionalItemAdapter optionalItemAdapter)
	{
		this.adapter = optionalItemAdapter;
	}

	/**
	 * 复选框被选中
	 */
	@Override
	public final void onCheckedChanged(CompoundButton checkButton, boolean checked)
	{
		// Changes made in code, such as the adapter checking a recycled row, are not presses and
		// are skipped.
		if (!(checkButton.isPressed()))
		{
			return;
		}
		if (checked)
		{
			this.adapter.editor.selectedSet.add(checkButton.getTag().toString());
		}
		else
		{
			this.adapter.editor.selectedSet.remove(checkButton.getTag().toString());
		}

		// An empty set restores the plain gray 删除 label.
		if (this.adapter.editor.selectedSet.size() > 0)
		{
			this.adapter.editor.deleteButton.setText("删除选中的" + this.adapter.editor.selectedSet.size() + "条记录");
			this.adapter.editor.deleteButton.setBackgroundResource(R.drawable.bg_btn_trans_revoke);
		}
		else
		{
			this.adapter.editor.deleteButton.setText("删除");
			this.adapter.editor.deleteButton.setBackgroundResource(R.drawable.bg_btn_gray);
		}
	}

}
