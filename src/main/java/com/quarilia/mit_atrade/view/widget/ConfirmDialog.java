/*
 * Builder for a confirmation dialog. The setters store the title, the message and each button's
 * text and listener, and return the builder so calls can be chained. create inflates the layout,
 * fills it from those fields and returns a new PlainDialog each time, so one builder can produce
 * several dialogs. build and setCancelable both just call create, so setCancelable ends the chain
 * instead of configuring it.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

/**
 * 功能描述：确认对话框（标题、提示文字、确定/取消两个按钮）.<br/>
 * create 的参数为能否用返回键取消。
 */
public final class ConfirmDialog
{
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public ConfirmDialog(Context context)
	{
		this.context = context;
	}

	public ConfirmDialog setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public ConfirmDialog setMessage(String message)
	{
		this.message = message;
		return this;
	}

	public ConfirmDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
	{
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public ConfirmDialog setNegativeButton(String text, DialogInterface.OnClickListener listener)
	{
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * 每次调用新建一个对话框；没有文字的按钮隐藏，点击对话框外不关闭。
	 */
	public PlainDialog create(Boolean cancelable)
	{
		final PlainDialog dialog = new PlainDialog(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_simple_layout, null);
		((TextView) layout.findViewById(R.id.title)).setText(title == null ? "信息提示" : title);
		((TextView) layout.findViewById(R.id.message)).setText(message);
		// Each button calls its listener with the dialog and the matching DialogInterface button
		// constant, just as an AlertDialog listener receives them.
		bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
		bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		// cancelable is unboxed here, so passing a null Boolean throws a NullPointerException.
		dialog.setCancelable(cancelable.booleanValue());
		return dialog;
	}

	public PlainDialog build(Boolean cancelable)
	{
		return create(cancelable);
	}

	public PlainDialog setCancelable(Boolean cancelable)
	{
		return create(cancelable);
	}

	private static void bindButton(final PlainDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which)
	{
		// Only null hides the button; an empty string still shows a blank button.
		if (text == null)
		{
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		// With text but no listener the button stays visible but does nothing.
		if (listener == null)
		{
			return;
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The dialog is not dismissed here, so a listener that wants it closed must call
				// dismiss itself.
				listener.onClick(dialog, which);
			}
		});
	}
}
