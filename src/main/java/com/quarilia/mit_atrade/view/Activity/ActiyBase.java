package com.quarilia.mit_atrade.view.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.receiver.ConnectivityReceiver;
import com.quarilia.mit_atrade.view.widget.TranDialogBuilder;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

/**
 * 顶层的Activity
 * 
 */
public abstract class ActiyBase extends Activity implements ColorConstants
{
	/**
	 * Created once on first resume, registered on every resume and unregistered on every pause.
	 */
	ConnectivityReceiver connectivityReceiver;

  /**
   * Event reports use code 902; page reports in reportPage use 901.
   */
  protected static void reportEvent(String page, String event) {
    CommonUtil.log(page, event, 902);
  }

  // 回话总体Map
	protected static Map sessionMap = null;

	PopupWindow popupWindow;

	private ImageButton sureButton;

	private ImageButton cancelButton;

	public TranDialogBuilder dialog;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			 case R.id.menu_exit:
				 showExitDialog();
				 break;
		     default:
		    	break;
		}
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if ( connectivityReceiver == null )
		{
			connectivityReceiver = new ConnectivityReceiver( this );
			connectivityReceiver.setListener( new NetworkStateListener( this ) );
		}
		connectivityReceiver.register( this );
	
		//onResume统计
	    com.tencent.stat.h.a(this);
	    
	    //注册Activity到统计列表
	    com.tencent.stat.h.a(this, getPageName(), (com.tencent.stat.i) null);
		
		// Every resumed screen sets the app-wide logged-in flag to true.
		if(!ATradeApp.isLoggedIn)
		{
			ATradeApp.isLoggedIn = true;
		}
		Log.d("TPush", "onResumeXGPushClickedResult:" + XGPushManager.onActivityStarted(this.getParent()));

		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if ( connectivityReceiver != null )
		{
			connectivityReceiver.unregister( this );
		}

		// onPause统计
		com.tencent.stat.h.b(this);
		
		com.tencent.stat.h.b(this, getPageName(), null);
		
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * 上报当前页面的事件
	 * @param page
	 */
	public final void reportPage(String page) {
	  CommonUtil.log(getPageName(), page, 901);
	}
	  /**
	   *
	   * @return 页面名称
	   */
	  protected abstract String getPageName();

	/**
	 * 
	 * @param nextActivity
	 * @param bundle
	 * @return 是否成功
	 */
	public final boolean openActivity(Class nextActivity, Bundle bundle)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(this, nextActivity);
			if (bundle != null)
			{
				intent.putExtras(bundle);
			}
			// CLEAR_TOP removes activities above an existing instance of the target, and this
			// screen is also finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// The fade must follow startActivity directly to replace the default transition.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} catch (Exception e)
		{
			e.printStackTrace();
			// Any exception while starting returns false and keeps the current screen.
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * @param nextActivity
	 * @param bundle
	 * @param finishCurrent
	 * @return 是否成功
	 */
	public final boolean openActivityWithOption(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(this, nextActivity);
			if (bundle != null)
			{
				intent.putExtras(bundle);
			}
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			if (finishCurrent) finish();
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean openActivityNoHistory(Class nextActivity, boolean finishCurrent)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(this, nextActivity);
			// REORDER_TO_FRONT reuses an existing instance of the target instead of creating a new
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
			// Here the current screen is finished before the target is started.
			if (finishCurrent) finish();
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 判断WIFI或移动网络是否可用并已连接
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// Returns false whenever there is no Wi-Fi NetworkInfo. Otherwise one of Wi-Fi or mobile
		// must be available and one must be connected.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return wifiInfo != null
				&& (wifiInfo.isAvailable() || (mobileInfo != null && mobileInfo.isAvailable()))
				&& (wifiInfo.isConnected() || (mobileInfo != null && mobileInfo.isConnected()));
	}

	/**
	 * 显示网络错误提示
	 */
	public final void showNetworkError()
	{
		Toast.makeText(ActiyBase.this, R.string.networkExcept,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Runs back handling on this screen, resets app state through init, then finishes the given
	 * activity.
	 */
	protected void exitApp(Activity activity)
	{
		this.onBackPressed();
		

		ATradeApp.getInstance().init();
		activity.finish();
		
	}

	protected final void showExitDialog()
	{
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View cl = mLayoutInflater.inflate(R.layout.exitpop, null, true);

		cancelButton = (ImageButton) cl.findViewById(R.id.cancel);

		sureButton = (ImageButton) cl.findViewById(R.id.sure);

		// Focus starts on cancel so a stray confirm key does not exit.
		cancelButton.requestFocus();

		cancelButton.setOnClickListener(new DismissDialogListener(this));

		sureButton.setOnClickListener(new BaseDialogCloseListener(this));

		popupWindow = new PopupWindow(cl, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// Without a background drawable, the popup does not close on outside touch or back on
		// older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(cl, Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	public final void showToast(String strMsg)
	{
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
	}

	public final void hideKeyboard()
	{
		if (getCurrentFocus() != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	public void showConfirmDialog(final String msg)
	{
		// One builder is reused. Each call overwrites its title, message and button, then creates
		// a new dialog.
		if (dialog == null)
		{
			dialog = new TranDialogBuilder(this);
		}
		
		dialog.setTitle("确认").setMessage(msg)
        .setPositiveButton("确定",new BaseDialogDismissListener(this));
		dialog.create().show();
	}

	/**
	 * This method is to show up the keyboard manually when a text editor or an
	 * input box gets focused.
	 */
	public void showWindowSoftInput( View v)
	{
		// The 100 ms delay gives the view time to take focus before the keyboard is requested.
		new Handler().postDelayed( new ShowSoftInputRunnable( this, v ), 100 );
	}

}
