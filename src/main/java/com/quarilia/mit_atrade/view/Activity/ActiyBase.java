/*
 * Abstract base for the app's screens. Each resume registers a ConnectivityReceiver with a
 * NetworkStateListener, starts StatService page tracking and notifies XGPushManager, and each
 * pause undoes these, all keyed by getPageName. Navigation rests on three launchers: a clear-top
 * openActivity(Class, Bundle) that always finishes the current screen, openActivityWithOption with
 * optional extras and finish, and a reorder-to-front openActivityNoHistory. The many alias methods
 * delegate to the last two. The exit menu item, exitApp() and goBack() all open the same
 * full-screen exit popup, and toast, keyboard and confirm-dialog helpers complete the class.
 */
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
	 * Created on the first resume and reused afterwards. It is registered on every resume and
	 * unregistered on every pause, so the two calls stay paired.
	 */
	ConnectivityReceiver connectivityReceiver;

  /**
   * Logs an event for a page with mode 902, whereas reportPage uses 901.
   */
  protected static void reportEvent(String page, String event) {
    CommonUtil.log(page, event, 902);
  }

  /**
   * The screens' error log, called as Screen.logMessage(tag, msg); also code 902.
   */
  public static void logMessage(String tag, String msg) {
    CommonUtil.log(tag, msg, 902);
  }

  /**
   * Overload that passes the caller's mode through instead of the fixed 902.
   */
  public static void logMessage(String tag, String msg, int mode) {
    CommonUtil.log(tag, msg, mode);
  }

  // 回话总体Map
	protected static Map sessionMap = null;

	/**
	 * Holds the popup most recently built by showExitDialog; each call replaces it with a new one.
	 */
	PopupWindow popupWindow;

	private ImageButton sureButton;

	private ImageButton cancelButton;

	public TranDialogBuilder dialog;

	/**
	 * Returning true is what makes the inflated exit menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.exit, menu);
		return true;
	}

	/**
	 * Every item, including unknown ids, is reported as handled with true, so the framework never
	 * passes a selection on.
	 */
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
		// The receiver and its listener are built once per activity instance; later resumes only
		// register it again.
		if ( connectivityReceiver == null )
		{
			connectivityReceiver = new ConnectivityReceiver( this );
			connectivityReceiver.setListener( new NetworkStateListener( this ) );
		}
		// Must stay matched by the unregister in onPause, or the receiver would remain registered
		// while the screen is paused.
		connectivityReceiver.register( this );
	
		//onResume统计
	    com.tencent.stat.StatService.onResume(this);
	    
	    //注册Activity到统计列表
	    com.tencent.stat.StatService.trackBeginPage(this, getPageName(), (com.tencent.stat.StatSpecifyReportedInfo) null);
		
		// Any screen coming to the foreground sets the app-wide logged-in flag to true.
		if(!ATradeApp.isLoggedIn)
		{
			ATradeApp.isLoggedIn = true;
		}
		// onActivityStarted is called for its effect on the push library; its return value is only
		// logged.
		Log.d("TPush", "onResumeXGPushClickedResult:" + XGPushManager.onActivityStarted(this));

		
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
		com.tencent.stat.StatService.onPause(this);
		
		// Ends the page span begun in onResume. Both calls use getPageName(), so a page name must
		// not change between resume and pause.
		com.tencent.stat.StatService.trackEndPage(this, getPageName(), null);
		
		// Pairs with XGPushManager.onActivityStarted in onResume.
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
	  // Logs the given page text under this screen's page name with mode 901.
	  CommonUtil.log(getPageName(), page, 901);
	}
	  /**
	   *
	   * @return 页面名称
	   */
	  protected String getPageName()
	  {
	    // With no overrides, the chain ends in getActivityTitle, so the default page name is the
	    // simple class name, such as "ActiyMsgList".
	    return getPageTitle();
	  }

	  /**
	   * Some screens give their page name under one of these names instead; the first one a
	   * screen overrides is used.
	   */
	  protected String getPageTitle()
	  {
	    return getTitleText();
	  }

	  protected String getTitleText()
	  {
	    return getActivityTitle();
	  }

	  protected String getActivityTitle()
	  {
	    return getClass().getSimpleName();
	  }

	/**
	 * 
	 * @param nextActivity
	 * @param bundle
	 * @return 是否成功
	 */
	public final boolean openActivity(Class nextActivity, Bundle bundle)
	{
		// Clear-top launch: if nextActivity is already in the task, the screens above it close,
		// and the current screen is always finished. If startActivity throws, the error is
		// printed, false is returned and finish is not reached.
		try
		{
			Intent intent = new Intent();
			intent.setClass(this, nextActivity);
			if (bundle != null)
			{
				intent.putExtras(bundle);
			}
			// setFlags replaces any flags already on the intent instead of adding to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} catch (Exception e)
		{
			e.printStackTrace();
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
		// Plain launch with no intent flags; the current screen finishes only when finishCurrent
		// is true, and only after a successful startActivity.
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
	
	/**
	 * Launches with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance of
	 * nextActivity forward instead of creating a new one; no extras are passed.
	 */
	public boolean openActivityNoHistory(Class nextActivity, boolean finishCurrent)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(this, nextActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
			// finish() comes before startActivity here, the reverse of the other launchers. finish
			// only schedules the close, so the launch still proceeds.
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

	// The screens call openActivityNoHistory and openActivityWithOption under these names too.
	protected boolean startPage(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean switchActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean switchTo(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean jumpTo(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean jumpToActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean goToActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean gotoActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean goTo(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean navigateTo(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean openPage(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean openScreen(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean jumpActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	public final boolean startActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	/**
	 * With a boolean second argument, this overload takes the reorder-to-front path;
	 * openActivity(Class, Bundle) takes the clear-top path that always finishes.
	 */
	public final boolean openActivity(Class nextActivity, boolean finishCurrent)
	{
		return openActivityNoHistory(nextActivity, finishCurrent);
	}

	/**
	 * Like every alias that takes a Bundle, this goes to openActivityWithOption, so no intent flag
	 * is set.
	 */
	public final boolean startPage(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean jumpToActivity(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	/**
	 * The three-argument openActivity finishes only on request, unlike the two-argument Bundle
	 * overload, which always finishes.
	 */
	public final boolean openActivity(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean goToActivityWithExtras(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean openPageWithExtras(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean startPageWithBundle(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean switchToWithExtras(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	public final boolean switchActivityWithBundle(Class nextActivity, Bundle bundle, boolean finishCurrent)
	{
		return openActivityWithOption(nextActivity, bundle, finishCurrent);
	}

	/**
	 * 判断WIFI或移动网络是否可用并已连接
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// Both NetworkInfo lookups may return null, and the test below checks each before use.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The result requires a wifi NetworkInfo object. The "available" and "connected" tests can
		// each be met by a different network, so wifi available plus mobile connected gives true.
		return wifiInfo != null
				&& (wifiInfo.isAvailable() || (mobileInfo != null && mobileInfo.isAvailable()))
				&& (wifiInfo.isConnected() || (mobileInfo != null && mobileInfo.isConnected()));
	}

	/**
	 * Alias that gives the same result as isNetworkAvailable.
	 */
	public static boolean isNetworkConnected(Context context)
	{
		return isNetworkAvailable(context);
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
	 * Runs this screen's back handling first, then re-initialises the app object and finishes the
	 * given activity, which may be a different one.
	 */
	protected void exitApp(Activity activity)
	{
		this.onBackPressed();
		

		ATradeApp.getInstance().init();
		activity.finish();
		
	}

	/**
	 * Back on a home page and the menus' exit ask through the exit dialog.
	 */
	public final void exitApp()
	{
		showExitDialog();
	}

	/**
	 * Opens the exit popup, just like exitApp(); it does not navigate back.
	 */
	public final void goBack()
	{
		showExitDialog();
	}

	/**
	 * Inflates the exit layout into a popup and gives the cancel button initial focus. Cancel goes
	 * to DismissDialogListener and confirm goes to BaseButtonClickListener, each built with this
	 * activity.
	 */
	protected final void showExitDialog()
	{
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View cl = mLayoutInflater.inflate(R.layout.exitpop, null, true);

		cancelButton = (ImageButton) cl.findViewById(R.id.cancel);

		sureButton = (ImageButton) cl.findViewById(R.id.sure);

		cancelButton.requestFocus();

		cancelButton.setOnClickListener(new DismissDialogListener(this));

		sureButton.setOnClickListener(new BaseButtonClickListener(this));

		// The popup fills the window, and passing focusable as true lets it take key input,
		// including back.
		popupWindow = new PopupWindow(cl, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// On older platform versions a PopupWindow needs a background drawable to close on outside
		// touch or back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(cl, Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	public final void showToast(String strMsg)
	{
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
	}

	// The screens show their toast under these names too.
	public final void showMessage(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showError(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showTip(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showAlert(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showErrorMessage(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showNotice(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showFailure(String strMsg)
	{
		showToast(strMsg);
	}

	public final void showSuccessMessage(String strMsg)
	{
		showToast(strMsg);
	}

	public final void hideSoftInput()
	{
		hideKeyboard();
	}

	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view.
	 */
	public final void hideKeyboard()
	{
		if (getCurrentFocus() != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	/**
	 * The builder is created once and reused, so each call sets the title, message and positive
	 * button again before a fresh dialog is created from it.
	 */
	public void showConfirmDialog(final String msg)
	{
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
		// Posted 100 ms later on the calling thread's looper rather than run at once.
		new Handler().postDelayed( new ShowSoftInputRunnable( this, v ), 100 );
	}

}
