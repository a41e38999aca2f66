/*
 * Collects dialog settings through chained setters and turns them into a ServerDialog built from
 * the dialog_custom layout. Setters only store values, and create() applies whatever is stored at
 * that moment. Later text or view changes therefore do not reach a dialog already created, but
 * listener changes do. Button taps go through CustomPositiveListener and CustomNegativeListener,
 * which read this builder's listener fields when tapped. The dialog blocks both back and outside
 * touches. Its window is 80% of the ScreenMetrics height wide and 60% of its width tall, so 1080
 * and 1920 give 864 by 1152.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ScreenMetrics;

/**
 * 自定义对话框建造类。
 * 提供标题栏、内容区域、按钮的设置入口。
 */
public final class CustomDialogBuilder
{

    private Context context;
    private String title;//标题
    private String positiveText, negativeText;//正向按钮、反向按钮内容
    /**
     * When non-null, create() shows this text and ignores contentView entirely.
     */
    private String message;//提示信息
    /**
     * Used only when message is null, and then it replaces every default child of the content
     * container.
     */
    private View contentView;//内容区域view
    /**
     * Package-private so the click adapter classes can read them; they are looked up at tap time,
     * not copied.
     */
    DialogInterface.OnClickListener positiveListener, negativeListener;//正向按钮、反向按钮对应的事件监听

    public CustomDialogBuilder(Context context)
    {
        this.context = context;
    }

    //标题栏使用默认标题。
    public final CustomDialogBuilder useHeaderTitle()
    {
        // Whichever of this and setTitle is called last decides the title.
        this.title = (String)context.getText(R.string.trans_own_list_dlg_header);
        return this;
    }

    //设置对话框内容区域视图。
    public final CustomDialogBuilder setCustomView(View contentView)
    {
        this.contentView = contentView;
        return this;
    }

    /**
     * Alias of setCustomView, as is setContentView below.
     */
    public final CustomDialogBuilder setView(View contentView) { return setCustomView(contentView); }

    public final CustomDialogBuilder setContentView(View contentView) { return setCustomView(contentView); }

    //设置标题栏文字。
    public final CustomDialogBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    //设置正向按钮文字与相关事件监听。
    public final CustomDialogBuilder setPositiveButton(String positiveText, android.content.DialogInterface.OnClickListener listener)
    {
        this.positiveText = positiveText;
        positiveListener = listener;
        return this;
    }

    //设置反向按钮文字与相关事件监听。
    public final CustomDialogBuilder setNegativeButton(String negativeText, android.content.DialogInterface.OnClickListener listener)
    {
        this.negativeText = negativeText;
        negativeListener = listener;
        return this;
    }

    //创建对话框。
    public final ServerDialog create()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        final ServerDialog dialog = new ServerDialog(context);
        View layout = inflater.inflate(R.layout.dialog_custom, null);//填充对话框布局。
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        dialog.addContentView(layout, new android.view.ViewGroup.LayoutParams(-1, -2));
        ((TextView)layout.findViewById(R.id.title)).setText(title);//标题。
        // A button with text but no listener stays visible, yet this code gives it no click
        // handler.
        if(positiveText != null)//设置正向按钮文字。
        {
            ((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
            //设置正向按钮对应事件监听。
            if(positiveListener != null)
                ((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new CustomPositiveListener(this, dialog));
        } else
        {
            // 8 is View.GONE, so the hidden button also takes no space in the layout.
            layout.findViewById(R.id.positiveButton).setVisibility(8);//不显示按钮。
        }
        //设置反向按钮文字。
        if(negativeText != null)
        {
            ((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
            //设置反向按钮对应事件监听
            if(negativeListener != null)
                ((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new CustomNegativeListener(this, dialog));
        } else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(8);//不显示按钮。
        }
        //设置提示信息。
        if(message != null)
        {
            ((TextView)layout.findViewById(R.id.message)).setText(message);
        } else
        if(contentView != null)
        {
            ((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new android.view.ViewGroup.LayoutParams(-1, -2));
        }
        dialog.setContentView(layout);
        // With both calls the dialog closes only when code dismisses it, for example inside a
        // button listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);//禁止back关闭对话框。
        //设置对话框窗体大小。
        dialog.getWindow().setLayout((int)((double)ScreenMetrics.getInstance().getHeight() * 0.80000000000000004D), (int)((double)ScreenMetrics.getInstance().getWidth() * 0.59999999999999998D));
        return dialog;
    }
}
