/*
 * On a dialog click, gives the activity's progress dialog a title and waiting text and shows it.
 * It then starts the funds query through startFundsQuery and dismisses the clicked dialog.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class GainConfirmDialogListener implements DialogInterface.OnClickListener 
{

	final IGoodsActiyTransGain activity;
	
	GainConfirmDialogListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// 显示等待对话框
		this.activity.progressDialog.setTitle("操作已经提交");
		LoadingDialog.setLoadingText("请稍候……");
		this.activity.progressDialog.show();
		
		IGoodsActiyTransGain.startFundsQuery(this.activity);
		
		dialog.dismiss();
	}

}
