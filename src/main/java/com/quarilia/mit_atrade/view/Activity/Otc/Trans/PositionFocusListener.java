/*
 * Focus-change listener tied to an OtcActiyTransOpenPosition screen; onFocusChange takes no action
 * whether the view gains or loses focus.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

final class PositionFocusListener implements View.OnFocusChangeListener
{
    final OtcActiyTransOpenPosition position;
    
    PositionFocusListener(OtcActiyTransOpenPosition position)
    {
        this.position = position;
    }
    
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
