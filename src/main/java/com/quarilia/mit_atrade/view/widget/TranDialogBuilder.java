/*
 * Builds a TranDialog from the dialog_tran layout in the same way as the other dialog builders. It
 * also keeps the most recent dialog, so callers can ask whether it is showing or dismiss it.
 * create() applies the stored title, texts and content, hides buttons without text, blocks back
 * and outside touches, and sizes the window from ScreenMetrics. Each create call replaces the
 * stored dialog, so isShowing and dismiss only see the latest one.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ScreenMetrics;

public final class TranDialogBuilder
{

    private Context context;
    private String title, positiveText, negativeText, message;
    private View contentView;
    //最近一次 create 的对话框。
    private TranDialog dialog;
    /**
     * Package-private so TranPositiveListener and TranNegativeListener can read them at tap time.
     */
    DialogInterface.OnClickListener positiveListener, negativeListener;

    public TranDialogBuilder(Context context1)
    {
        context = context1;
    }

    public final TranDialog create()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        dialog = new TranDialog(context);
        View layout = inflater.inflate(R.layout.dialog_tran, null);
        // -1 and -2 give full width and wrapped height.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        ((TextView)layout.findViewById(R.id.title)).setText(title);
        if(positiveText != null)
        {
            ((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
            // With text but no listener, the button stays visible and gets no click handler here.
            if(positiveListener != null)
                ((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new TranPositiveListener(this, dialog));
        } else
        {
            layout.findViewById(R.id.positiveButton).setVisibility(8);
        }
        if(negativeText != null)
        {
            ((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
            if(negativeListener != null)
                ((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new TranNegativeListener(this, dialog));
        } else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(8);
        }
        if(message != null)
        {
            ((TextView)layout.findViewById(R.id.message)).setText(message);
        } else
        if(contentView != null)
        {
            ((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(-1, -2));
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is 80% of the reported height and height is 60% of the reported width: values 1000
        // and 1600 give 800 by 960.
        dialog.getWindow().setLayout((int)((double)ScreenMetrics.getInstance().getHeight() * 0.80000000000000004D), (int)((double)ScreenMetrics.getInstance().getWidth() * 0.59999999999999998D));
        return dialog;
    }

    public final TranDialogBuilder setMessage(String message1)
    {
        message = message1;
        return this;
    }

    public final TranDialogBuilder setPositiveButton(String positiveText1, DialogInterface.OnClickListener listener)
    {
        positiveText = positiveText1;
        positiveListener = listener;
        return this;
    }

    public final TranDialogBuilder setTitle(String title1)
    {
        title = title1;
        return this;
    }

    public final boolean isShowing()
    {
        // Returns false before the first create, since dialog is still null then.
        return dialog != null && dialog.isShowing();
    }

    public final void dismiss()
    {
        // Requires create to have run first; otherwise dialog is null.
        dialog.dismiss();
    }
}
