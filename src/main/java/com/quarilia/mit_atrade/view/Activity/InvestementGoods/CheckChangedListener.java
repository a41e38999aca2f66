/*
 * Keeps the editor's set of selected codes in step with the row checkboxes and relabels the delete
 * button to match. Each checkbox's tag is the row's code, which OptionalItemAdapter sets before it
 * attaches this listener.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.widget.CompoundButton;

import com.quarilia.mit_atrade.E158.R;

/**
 * 选中状态变更事件
 */
final class CheckChangedListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionalItemAdapter adapter;
	
	CheckChangedListener(OptionalItemAdapter localOptionalItemAdapter)
	{
		adapter = localOptionalItemAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only presses by the user change the set. The adapter's setChecked calls during row
		// rebinding also fire this listener, and this check ignores them.
		if (buttonView.isPressed())
		{
			if (isChecked)
			{
				adapter.editor.selectedSet.add(buttonView.getTag().toString());
			}
			else
			{
				adapter.editor.selectedSet.remove(buttonView.getTag().toString());
			}
			
			if (adapter.editor.selectedSet.size() > 0)
			{
				adapter.editor.deleteButton.setText("删除选中的"+adapter.editor.selectedSet.size()+"条记录");
				adapter.editor.deleteButton.setBackgroundResource(
						R.drawable.bg_btn_trans_revoke);
			}
			else
			{
				adapter.editor.deleteButton.setText("删除");
				adapter.editor.deleteButton.setBackgroundResource(
						R.drawable.bg_btn_gray);
			}
		}
	}
}
