/*
 * Checkbox listener for list rows that keeps the activity's selectedSet in step with user taps,
 * keyed by the ware code held in the checkbox tag, and updates the delete button.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.widget.CompoundButton;

import com.quarilia.mit_atrade.E158.R;

final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionalItemAdapter adapter;
	
	ItemCheckedListener(OptionalItemAdapter paramOptionalItemAdapter)
	{
		adapter = paramOptionalItemAdapter;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
	{
		// isPressed filters out setChecked calls made when the adapter rebinds a row, so only user
		// taps change the selection.
		if (paramCompoundButton.isPressed())
		{
			if (paramBoolean) {
				adapter.activity.selectedSet.add(paramCompoundButton.getTag().toString());
			} else {
				adapter.activity.selectedSet.remove(paramCompoundButton.getTag().toString());
			}
			if (adapter.activity.selectedSet.size() > 0)
			{
				// With two codes selected, the label reads 删除选中的2条记录 and the button takes the
				// revoke background.
				adapter.activity.btnDelete.setText("删除选中的" + adapter.activity.selectedSet.size() + "条记录");
				adapter.activity.btnDelete.setBackgroundResource(R.drawable.bg_btn_trans_revoke);
			}
			else
			{
				adapter.activity.btnDelete.setText("删除");
				adapter.activity.btnDelete.setBackgroundResource(R.drawable.bg_btn_gray);
			}
		}
	}
}
