/*
 * A plain Dialog created with the app's R.style.Dialog theme; it adds no behaviour.
 */
package com.quarilia.mit_atrade.view.widget;

import android.app.Dialog;
import android.content.Context;

import com.quarilia.mit_atrade.E158.R;

public final class GrayDialog extends Dialog
{
    public GrayDialog(Context context)
    {
        super(context, R.style.Dialog);
    }

}
