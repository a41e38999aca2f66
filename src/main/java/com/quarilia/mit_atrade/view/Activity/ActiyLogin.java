/*
 * Abstract base for login screens. onCreate registers the activity with the app, builds
 * ScreenMetrics if none exists, opens the "PhoneInfo" preference store and only then calls
 * initViews, so subclasses can use phoneInfoStore while building views. collectDeviceInfo stores
 * brand, model, OS, screen and device id in fields and in the store, then starts
 * UpdateSignatureTask on a new thread when the network is up. onResume calls refreshData only when
 * the network is available; otherwise it toasts through toastHelper, which a subclass must have
 * set by then.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 登陆界面基类
 * 
 * 
 */
public abstract class ActiyLogin extends ActiyBase implements View.OnClickListener
{


	public VerifyCodeThread loginThreadTask;

	public Handler handler;
	
	public boolean firstRun = true;
	

  public	LoadingDialog progressDialog;

	protected ImageButton backButton;
	
	protected ImageButton settingsButton;
	
	protected TextView titleView;
	
	protected ImageView logoView;
	
	public AutoCompleteTextView accountInput;

	public EditText passwordInput;
	
	public EditText verifyInput;
	
	protected CheckBox rememberCheckBox;
	
	public CheckBox autoLoginCheckBox;
	
	public Button loginButton;
	
	protected Button registerButton;
	
	protected TextView hintView;
	
	public String pendingAccount;
	
	protected boolean loggingIn = false;
	
	public ResponseHandler toastHelper;
	
	public ProgressBar progressBar;
	
	protected TelephonyManager telephonyManager;

	public ATradeApp app;

	public PrefStore phoneInfoStore;

	protected String brand, model, osName, osVersion, resolution, density, deviceId, channel, osId;

	protected DisplayMetrics displayMetrics;

	/** Log tag of the signature and verify-code threads: the page name. */
	final String getLogTag() {
		return getPageName();
	}

	
	/**
	 * Must run after onCreate, because it writes to phoneInfoStore and reads the window's display
	 * metrics.
	 */
	public final void collectDeviceInfo() {
	    //机身序列号（对应IMEI或MEID）
	    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    //获取手机品牌
	    brand = android.os.Build.BRAND;
	    phoneInfoStore.save("mBrand", brand);
	    //获取手机型号
	    model = android.os.Build.MODEL;
	    phoneInfoStore.save("mModel", model);
	    //操作系统名称
	    osName = "Android";
	    phoneInfoStore.save("mOs", osName);
	    //操作系统版本
	    osVersion = android.os.Build.VERSION.RELEASE;
	    phoneInfoStore.save("mOsVersion", osVersion);
	    //屏幕分辨率
	    displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    // For example, a width of 1080 and a height of 1920 pixels give "1080x1920".
	    resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
	    phoneInfoStore.save("mResolution", resolution);
	    //屏幕密度
	    density = displayMetrics.density + "";
	    // The density float is turned into text by string concatenation, so 3.0f is saved as
	    // "3.0".
	    phoneInfoStore.save("mMidu", density);
	    
	    //设备唯一ID
	    deviceId = telephonyManager.getDeviceId();
	    phoneInfoStore.save("mUqid", deviceId);
	    osId = android.os.Build.ID;
	    phoneInfoStore.save("mOsid", osId);
	    // Without a network, only the error toast is shown and the signature thread does not
	    // start; the device values above are saved either way.
	    if (isNetworkAvailable(this)) {
	      new Thread(new UpdateSignatureTask(this)).start();
	    } else {
	      showNetworkError();
	    }
	  }

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    // The activity is registered with the app before super.onCreate runs.
	    ATradeApp.getInstance().registerActivity(this);
	    super.onCreate(savedInstanceState);
	    // Built only when getInstance returns null; the new object is not assigned here.
	    if (ScreenMetrics.getInstance() == null) {
	      new ScreenMetrics(getWindowManager(), this);
	    }
	    phoneInfoStore = new PrefStore(this, "PhoneInfo");
	    // Called after phoneInfoStore is created, so subclass views can use the store.
	    initViews();
	  }

	  protected abstract void initViews();
	  
	  protected abstract void refreshData();
	  @Override
	  protected void onResume() {
	    super.onResume();
	    // The early return skips refreshData entirely while the network is down, but the base
	    // class's onResume work has already run.
	    if (!isNetworkAvailable(this)) {
	      toastHelper.showToast(getApplicationContext(), getResources().getString(R.string.networkExcept));
	      return;
	    }

	    refreshData();
	    
	  }
}
