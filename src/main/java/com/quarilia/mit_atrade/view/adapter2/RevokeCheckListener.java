/*
 * Turns checkbox changes into Handler messages with what 0. arg1 is 0 when checked and 1 when
 * cleared, and obj is the box's tag. The box's grandparent, which must be a LinearLayout, switches
 * between the active and normal backgrounds.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.os.Message;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.E158.R;

final class RevokeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RevokeAdapter adapter;

	RevokeCheckListener(RevokeAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean isCheck)
	{
		Message msg = adapter.handler.obtainMessage(0);
		if (isCheck)
		{
			msg.arg1 = 0;
			((LinearLayout) checkbox.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item_active);
			msg.obj = checkbox.getTag();
		} else
		{
			msg.arg1 = 1;
			((LinearLayout) checkbox.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item);
			msg.obj = checkbox.getTag();
		}
		msg.sendToTarget();
	}
}
