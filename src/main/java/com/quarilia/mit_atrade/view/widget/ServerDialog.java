package com.quarilia.mit_atrade.view.widget;

import android.app.Dialog;
import android.content.Context;

import com.quarilia.mit_atrade.E158.R;

public final class ServerDialog extends Dialog
{
    public ServerDialog(Context context)
    {
        // Uses the shared Dialog style; content and window size come from CustomDialogBuilder.
        super(context, R.style.Dialog);
    }

}
