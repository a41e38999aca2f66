/*
 * Builds a GrayDialog from the custom_dialog_gray layout after chained setters have stored the
 * title, button texts, listeners and an optional content view. create() applies those values once
 * and hides any button whose text is null. It routes taps through GrayPositiveListener and
 * GrayNegativeListener, which read this builder's listeners at tap time. The layout fills the
 * dialog in both directions, outside touches are ignored, and cancelability is left at the Dialog
 * default.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

public final class GrayDialogBuilder
{

    private android.content.Context context;
    /**
     * In create(), a non-null message wins over contentView.
     */
    private String title, positiveText, negativeText, message;
    private View contentView;
    /**
     * Package-private so the Gray listener classes can read them when a button is tapped.
     */
    android.content.DialogInterface.OnClickListener positiveListener, negativeListener;

    public GrayDialogBuilder(Context context1)
    {
        context = context1;
    }

    public final GrayDialog create()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        final GrayDialog dialog = new GrayDialog(context);
        View layout = inflater.inflate(R.layout.custom_dialog_gray, null);//填充对话框布局
        // Both dimensions are -1, MATCH_PARENT, unlike the wrapped height used by the other
        // builders.
        dialog.addContentView(layout, new android.view.ViewGroup.LayoutParams(-1, -1));
        ((TextView)layout.findViewById(R.id.title)).setText(title);//标题
        //按钮设置
        if(positiveText != null)
        {
            ((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
            // With text but no listener, the button stays visible but gets no click handler from
            // this code.
            if(positiveListener != null)
                ((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new GrayPositiveListener(this, dialog));
        } else
        {
            // 8 is View.GONE, so the button also takes no space.
            layout.findViewById(R.id.positiveButton).setVisibility(8);
        }
        if(negativeText != null)
        {
            ((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
            if(negativeListener != null)
                ((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new GrayNegativeListener(this, dialog));
        } else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(8);
        }
        //内容文本或视图
        if(message != null)//如果Message不为空则只显示Message
        {
            ((TextView)layout.findViewById(R.id.message)).setText(message);
        } else
        if(contentView != null)//如果Message为空则显示ContentView
        {
            //清空内容部分
            ((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
            //填充为新的内容
            ((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new android.view.ViewGroup.LayoutParams(-1, -1));
        }
        dialog.setContentView(layout);
        // Back is not blocked here, so the Dialog default of being cancelable applies.
        dialog.setCanceledOnTouchOutside(false);//不允许点外部关闭对话框
        return dialog;
    }

    //必须在内容文本为空时设置生效，设置的View会替换内置的TextView。
    public final GrayDialogBuilder setCustomView(View view)
    {
        contentView = view;
        return this;
    }

    public final GrayDialogBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public final GrayDialogBuilder setPositiveButton(String positiveText, android.content.DialogInterface.OnClickListener listener)
    {
        this.positiveText = positiveText;
        positiveListener = listener;
        return this;
    }

    public final GrayDialogBuilder setNegativeButton(String negativeText, android.content.DialogInterface.OnClickListener listener)
    {
        this.negativeText = negativeText;
        negativeListener = listener;
        return this;
    }
}
