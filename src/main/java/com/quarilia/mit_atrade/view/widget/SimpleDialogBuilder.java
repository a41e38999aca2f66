/*
 * Collects a title, a message and up to two button texts with DialogInterface listeners through
 * chainable setters, then builds a PlainDialog from dialog_simple_layout in create. Values are
 * read only when create runs, so the setters must be called first. Each create call inflates a new
 * layout and a new dialog. Button clicks go through PositiveClickListener and
 * NegativeClickListener, which call the stored listener without dismissing the dialog.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;

/**
 * 功能描述：简单对话框的构建器.<br/>
 */
public final class SimpleDialogBuilder
{
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private View contentView;
	
	/**
	 * These are package-private so the click adapters can read them at click time, after create
	 * has returned.
	 */
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	
	private Context context;
	
	public SimpleDialogBuilder(Context context)
	{
		this.context = context;
	}
	
	public PlainDialog create()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PlainDialog dialog = new PlainDialog(context);
		View layout = inflater.inflate(R.layout.dialog_simple_layout, null);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		((TextView)(layout.findViewById(R.id.title))).setText(title);
		
		// A null text hides the button. A text with a null listener shows a button that has no
		// click handler from this builder.
		if (positiveText != null)
		{
			((Button)(layout.findViewById(R.id.positiveButton))).setText(positiveText);
			if (positiveListener != null)
			{
				((Button)(layout.findViewById(R.id.positiveButton))).setOnClickListener(new PositiveClickListener(this, dialog));
			}
		}
		else
		{
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		
		if (negativeText != null)
		{
			((Button)(layout.findViewById(R.id.negativeButton))).setText(negativeText);
			if (negativeListener != null)
			{
				((Button)(layout.findViewById(R.id.negativeButton))).setOnClickListener(new NegativeClickListener(this, dialog));
			}
		}
		else
		{
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		
		// The message takes priority; contentView is used only when message is null. The message
		// passes through CommonUtil.toHalfWidth, then cleanText, and is then parsed as HTML.
		if (message != null)
		{
			((TextView)(layout.findViewById(R.id.message))).setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.toHalfWidth(message))));
		}
		else
		if (contentView != null)
		{
			((LinearLayout)(layout.findViewById(R.id.content_view))).removeAllViews();
			((LinearLayout)(layout.findViewById(R.id.content_view))).addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(layout);
		// Taps outside the dialog do not close it, so the buttons or the caller must do so.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	public SimpleDialogBuilder setTitle(String title)
	{
    	this.title = title;
		return this;
	}
	
	public SimpleDialogBuilder setMessage(String message)
	{
    	this.message = message;
		return this;
	}
	
	/**
	 * Text and listener are stored together, and a repeated call replaces both.
	 */
	public SimpleDialogBuilder setNegativeButton(String text, OnClickListener listener)
	{
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}
	
	public SimpleDialogBuilder setPositiveButton(String text, OnClickListener listener)
	{
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

}
