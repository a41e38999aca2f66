/*
 * Runs the launch screen: it sets up push registration and usage statistics, saves device details
 * into the "PhoneInfo" preferences, and starts PhoneRegisterThread when a network is available.
 * handleRegisterResult processes a reply with message code 11111. It stores the returned SIGNATURE
 * and then either shows the agreement dialog or calls startHomePage. startHomePage picks the first
 * real screen from the pattern type, the saved start-page preferences and the saved optional code
 * lists. onCreate builds prefs, N_RES and both code lists before it starts PhoneRegisterThread,
 * and handleRegisterResult and startHomePage read these fields.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyOptional;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyOptional;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.widget.GrayDialogBuilder;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.Map;

/**
 * 欢迎界面
 */
public class ActiyWelcome extends ActiyBase implements View.OnClickListener {

	/**
	 * 客户端自定义消息句柄
	 */
	Message M_MSG;

	/**
	 * Handles failed registration replies that CommonUtil.needsErrorHandling flags; it is assigned
	 * in onCreate.
	 */
	ResponseHandler N_RES;

	/**
	 * Source of optionalCodes, read once in onCreate.
	 */
	private OptionalStore userInfoStore;

	/**
	 * Set to true when the agreement dialog is built.
	 */
	private boolean riskNoteShowing = false;

	/**
	 * Supplies the device id stored as mUqid.
	 */
	private TelephonyManager tm;

	/**
	 * Filled in onCreate to derive mResolution and mMidU.
	 */
	private DisplayMetrics dm;

	/**
	 * Source of otcOptionalCodes, read once in onCreate.
	 */
	private FavoriteManager userIdentity;

	/**
	 * 自选商品
	 */
	private String optionalCodes;

	/**
	 * OTC自选商品
	 */
	private String otcOptionalCodes;

	/**
	 * 页面处理句柄
	 */
	Handler messageHandler;

	/**
	 * Preference store named "PhoneInfo". It holds the device details, SIGNATURE, RISKFLAG,
	 * AGREEFLAG and the start-page and order-kind settings that startHomePage reads.
	 */
	PrefStore prefs;

	/**
	 * 是否已经同意过协议
	 */
	Boolean agreeFlag = false;

	// 手机品牌
	String mBrand;
	// 手机型号
	String mModel;
	// 手机操作系统
	String mOs;
	// 手机操作系统版本
	String mOsVersion;
	// 手机分辨率（宽X高）
	String mResolution;
	// 手机像素密度
	String mMidU;
	// 手机唯一标识
	String mUqid;
	// 操作系统ID，非唯一标识
	String mOsid;

	/**
	 * 处理手机注册的返回结果
	 */
	static void handleRegisterResult(ActiyWelcome welcome, Message message) {
		// Only message code 11111 is handled; any other what value is ignored.
		switch (message.what) {
		case 11111:
			// A null obj skips the whole block and ends at the failure toast below.
			if (message.obj != null) {
				Map obj = (Map) message.obj;
				// Each break inside this block leaves the switch. So the failure toast at the end
				// appears only for a null obj, an invalid response, or a failed reply that needs
				// no special error handling.
				if (CommonUtil.isValidResponse(obj)) {
					if (CommonUtil.isSuccess(obj)) {
						CommonUtil.log("ActWelcome", "注册手机成功", 901);
						// The signature is kept both in prefs and in the shared
						// ATradeApp.signature field.
						welcome.prefs.putString("SIGNATURE", obj.get("SIGNATURE").toString());
						ATradeApp.signature = obj.get("SIGNATURE").toString();
						// RISKFLAG is written only when the reply contains it; otherwise any
						// previously saved value stays.
						if (obj.containsKey("RISKFLAG")) {
							welcome.prefs.putString("RISKFLAG", obj.get("RISKFLAG").toString());
						}
						// AGREEFLAG picks the next step. "A" shows the agreement dialog with
						// agreed=false. "B" shows it with agreed=true, but only when the user has
						// not agreed before. "C" or any other value goes straight to the home
						// page. Example: "B" with a saved AGREEFLAG of true falls through to
						// startHomePage.
						if (obj.containsKey("AGREEFLAG")) {
							String agreeType = obj.get("AGREEFLAG").toString();
							if ("A".equals(agreeType)) {
								welcome.showRiskNote(false);
								break;
							}
							if (!welcome.agreeFlag && "B".equals(agreeType)) {
								welcome.showRiskNote(true);
								break;
							}
							if ("C".equals(agreeType)) {
								welcome.startHomePage();
								break;
							}
							welcome.startHomePage();
							break;
						}
						// When the reply has no AGREEFLAG, the home page opens and the saved
						// AGREEFLAG becomes true. On the next launch agreeFlag is then true, so a
						// "B" reply no longer shows the dialog.
						welcome.startHomePage();
						welcome.prefs.putBoolean("AGREEFLAG", true);
						break;
					}
					// Failed responses that need error handling go to ResponseHandler with a
					// WelcomeMessageCallback and skip the toast below.
					CommonUtil.log("ActWelcome", "注册手机出错" + obj.toString(), 902);
					if (CommonUtil.needsErrorHandling(obj)) {
						welcome.N_RES.handleError(new WelcomeMessageCallback(welcome), welcome, obj);
						break;
					}
					CommonUtil.log("ActWelcome", "注册手机失败" + obj.toString(), 902);
				} else {
					CommonUtil.log("ActWelcome", "注册手机失败" + obj.toString(), 902);
				}
			}
			welcome.showToast("注册手机失败");
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转下一个页面
	 */
	final void startHomePage() {

		// Single-pattern mode chooses by SinglePatternConfig.getPatternType(), other modes by
		// ATradeApp.patternType. In both, a type outside 1 to 3 opens no screen.
		if (SinglePatternConfig.isSinglePattern()) {
			switch (SinglePatternConfig.getPatternType()) {
			case 1:
				// A saved defaultStartPage wins over the optional list. "2" opens the optional
				// screen, any other value opens the quotation screen, and the raw value is also
				// copied to ATradeApp.accountNo. Example: "1" opens ActiyQuotation and sets
				// accountNo to "1".
				if (prefs.getString("defaultStartPage") != null) {
					ATradeApp.accountNo = prefs.getString("defaultStartPage");

					if ("2".equals(prefs.getString("defaultStartPage"))) {
						navigateTo(ActiyOptional.class, true);
						// Each branch that navigates also clears ATradeApp.isDebugMode after
						// navigateTo.
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(ActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}

				} else {
					// With no saved start page, a non-blank optionalCodes opens the optional
					// screen; null, empty or spaces-only opens the quotation screen.
					if (optionalCodes != null && !optionalCodes.trim().equals("")) {
						navigateTo(ActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(ActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}
				}

				// defaultOrderKinds maps to ATradeApp.customerName: "2" stays "2" and any other
				// saved value becomes "1". A missing value leaves the field untouched.
				if (prefs.getString("defaultOrderKinds") != null) {
					if ("2".equals(prefs.getString("defaultOrderKinds"))) {
						ATradeApp.customerName = "2";
					} else {
						ATradeApp.customerName = "1";
					}
				}

				break;
			// Type 2 follows the same rules but uses the IGoods screens.
			case 2:
				if (prefs.getString("defaultStartPage") != null) {
					ATradeApp.accountNo = prefs.getString("defaultStartPage");

					if ("2".equals(prefs.getString("defaultStartPage"))) {
						navigateTo(IGoodsActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(IGoodsActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}

				} else {
					if (optionalCodes != null && !optionalCodes.trim().equals("")) {
						navigateTo(IGoodsActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(IGoodsActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}
				}
				if (prefs.getString("defaultOrderKinds") != null) {
					if ("2".equals(prefs.getString("defaultOrderKinds"))) {
						ATradeApp.customerName = "2";
					} else {
						ATradeApp.customerName = "1";
					}
				}
				break;
			// Type 3 reads the OTC keys defaultOtcStartPage and defaultOtcOrderKinds and falls
			// back on otcOptionalCodes. It writes the order kind to ATradeApp.customerCode instead
			// of customerName.
			case 3:
				// OTC启动时默认界面
				if (prefs.getString("defaultOtcStartPage") != null) {
					ATradeApp.accountNo = prefs.getString("defaultOtcStartPage");

					if ("2".equals(prefs.getString("defaultOtcStartPage"))) {
						navigateTo(OtcActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(OtcActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}

				} else {
					if (otcOptionalCodes != null && !otcOptionalCodes.trim().equals("")) {
						navigateTo(OtcActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(OtcActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}
				}
				if (prefs.getString("defaultOtcOrderKinds") != null) {
					if ("2".equals(prefs.getString("defaultOtcOrderKinds"))) {
						ATradeApp.customerCode = "2";
					} else {
						ATradeApp.customerCode = "1";
					}
				}
				break;
			}
		}else {
		switch (ATradeApp.patternType) {
		// Outside single-pattern mode, types 1 and 2 share the blockTrading screens and the
		// non-OTC keys.
		case 1:
		case 2:
			if (prefs.getString("defaultStartPage") != null) {
				ATradeApp.accountNo = prefs.getString("defaultStartPage");

				if ("2".equals(prefs.getString("defaultStartPage"))) {
					navigateTo(ActiyOptional.class, true);
					ATradeApp.isDebugMode = false;
				} else {
					navigateTo(ActiyQuotation.class, true);
					ATradeApp.isDebugMode = false;
				}

			} else {
				if (optionalCodes != null && !optionalCodes.trim().equals("")) {
					navigateTo(ActiyOptional.class, true);
					ATradeApp.isDebugMode = false;
				} else {
					navigateTo(ActiyQuotation.class, true);
					ATradeApp.isDebugMode = false;
				}
			}
			if (prefs.getString("defaultOrderKinds") != null) {
				if ("2".equals(prefs.getString("defaultOrderKinds"))) {
					ATradeApp.customerName = "2";
				} else {
					ATradeApp.customerName = "1";
				}
			}
			break;
		// Same OTC rules as type 3 in the single-pattern branch.
		case 3:
				// OTC启动时默认界面
				if (prefs.getString("defaultOtcStartPage") != null) {
					ATradeApp.accountNo = prefs.getString("defaultOtcStartPage");

					if ("2".equals(prefs.getString("defaultOtcStartPage"))) {
						navigateTo(OtcActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(OtcActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}

				} else {
					if (otcOptionalCodes != null && !otcOptionalCodes.trim().equals("")) {
						navigateTo(OtcActiyOptional.class, true);
						ATradeApp.isDebugMode = false;
					} else {
						navigateTo(OtcActiyQuotation.class, true);
						ATradeApp.isDebugMode = false;
					}
				}

				if (prefs.getString("defaultOtcOrderKinds") != null) {
					if ("2".equals(prefs.getString("defaultOtcOrderKinds"))) {
						ATradeApp.customerCode = "2";
					} else {
						ATradeApp.customerCode = "1";
					}
				}
				break;
			}
		}
	}

	/**
	 * 显示风险告知书
	 */
	private void showRiskNote(final Boolean agreed) {
		// The flag is set before the dialog is built.
		this.riskNoteShowing = true;

		GrayDialogBuilder builder = new GrayDialogBuilder(this);
		// 对话框的身体，该布局可以在xml布局文件中添加和编辑
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogBody = inflater.inflate(R.layout.risk_note, null);

		// The dialog body is a WebView that loads its page from ATradeApp.serverUrl, so the
		// content depends on the server configured at that moment.
		WebView view_layout = (WebView) dialogBody.findViewById(R.id.custom_view);
		// 加载需要显示的网页
		view_layout.requestFocus();
		view_layout.setFocusable(true);
		view_layout.setFocusableInTouchMode(true);
		view_layout.loadUrl(ATradeApp.serverUrl + "/xieyi/agree.html");
		view_layout.setHorizontalScrollBarEnabled(false);
		view_layout.setVerticalScrollBarEnabled(false);

		builder.setCustomView(dialogBody);

		// Both buttons receive the agreed flag: handleRegisterResult passes false for reply "A"
		// and true for reply "B".
		builder.setPositiveButton("同意", new AgreeDialogConfirmListener(this, agreed));
		builder.setNegativeButton("不同意", new AgreeDialogDeclineListener(this, agreed));

		builder.create().show();

	}

	/**
	 * 配置统计数据上报
	 * 
	 * @param isDebug 是否为debug模式
	 */
	private static void configureStats(boolean isDebug) {
		CommonUtil.log("ActWelcome", "isDebugMode:" + isDebug, 901);

		// Debug mode turns on SDK debug output, turns off automatic exception catching and sends
		// every event at once. Otherwise exceptions are caught automatically and reports go out at
		// app launch.
		if (isDebug) {
			com.tencent.stat.StatConfig.setDebugEnable(true);

			com.tencent.stat.StatConfig.setAutoExceptionCaught(false);

			// StatConfig.m() is called in both branches: before the send strategy in debug mode
			// and after it otherwise.
			com.tencent.stat.StatConfig.m();

			// 实时上报
			com.tencent.stat.StatConfig.setStatSendStrategy(com.tencent.stat.StatReportStrategy.INSTANT);
		} else {
			com.tencent.stat.StatConfig.setDebugEnable(false);

			com.tencent.stat.StatConfig.setAutoExceptionCaught(true);

			// 应用启动时上报
			com.tencent.stat.StatConfig.setStatSendStrategy(com.tencent.stat.StatReportStrategy.APP_LAUNCH);

			com.tencent.stat.StatConfig.m();
		}
	}

	/**
	 * The activity argument is ignored; the no-argument exitApp runs instead.
	 */
	@Override
	protected final void exitApp(final Activity activity) {
		exitApp();
	}

	@Override
	protected final String getPageName() {
		return "初始化-ActiyWelcome";
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Read from R.string.versionName in onCreate.
	 */
	String appVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// 以下接入信鸽推送内容
		// 开启logcat输出，方便debug
		XGPushConfig.enableDebug(this, true);

		// obtainMessage targets the WelcomeWeakHandler created here.
		M_MSG = new WelcomeWeakHandler(this).obtainMessage();

		// Push registration results go to a PushRegisterCallback that receives this activity.
		XGPushManager.registerPush(getApplicationContext(),
				new PushRegisterCallback(this));

		// 启动信鸽推送服务
		Intent service = new Intent(getApplicationContext(), XGPushService.class);
		getApplicationContext().startService(service);

		// 采集统计信息
		// 是否为debug模式
		if (getResources().getString(R.string.Debug).equals("true")) {
			configureStats(true);
		} else {
			configureStats(false);
		}

		String APPKEY = getResources().getString(R.string.APPKEY);
		// 初始化腾讯云分析组件
		try {
			// If the statistics service fails to start, the error is logged and startup continues.
			com.tencent.stat.StatService.startStatService(this, APPKEY, "2.0.0");
		} catch (com.tencent.stat.MtaSDkException e) {
			CommonUtil.log("ActWelcome", "腾讯云分析异常", 902);
			e.printStackTrace();
		}

		messageHandler = new WelcomeHandler(this);

		// The ScreenMetrics constructor runs only while getInstance returns null; the new object
		// is not kept in a field here.
		if (ScreenMetrics.getInstance() == null) {
			new ScreenMetrics(this.getWindowManager(), this);
		}
		this.N_RES = new ResponseHandler();
		userInfoStore = new OptionalStore(this);
		// Both optional code lists are loaded once here. startHomePage uses them only when no
		// start page is saved.
		optionalCodes = userInfoStore.b();

		userIdentity = new FavoriteManager(this);
		otcOptionalCodes = userIdentity.b();

		// 读取版本号
		appVersion = this.getResources().getString(R.string.versionName);

		// screenWidth takes the default display width in pixels, for example 1080.
		ATradeApp.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		// prefs must exist before AGREEFLAG is read and before registration starts, because
		// handleRegisterResult writes to it.
		prefs = new PrefStore(this, "PhoneInfo");

		// 获取是否第一次弹出框的标志
		agreeFlag = prefs.getBoolean("AGREEFLAG");

		CommonUtil.log("ActWelcome", "isFirstPOP====>" + agreeFlag, 901);

		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// Without a network, only the notice dialog is shown and WelcomeExitDialogListener handles
		// its button. No device details are saved and no registration starts.
		boolean netStatus = isNetworkAvailable(this);

		if (!netStatus) {
			SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
			builder.setMessage(this.getResources().getString(R.string.networkExcept));
			builder.setTitle("信息提示");
			builder.setPositiveButton("确定", new WelcomeExitDialogListener(this));
			builder.create().show();
		} else {

			// 获取手机品牌
			mBrand = android.os.Build.BRAND;
			prefs.putString("mBrand", mBrand);

			// 获取手机型号
			mModel = android.os.Build.MODEL;
			prefs.putString("mModel", mModel);

			// 获取手机操作系统
			mOs = "Android";
			prefs.putString("mOs", mOs);

			// 获取手机操作系统版本
			mOsVersion = android.os.Build.VERSION.RELEASE;
			prefs.putString("mOsVersion", mOsVersion);

			// 获得屏幕分辨率
			dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Stored as width x height in pixels, for example "1080x1920".
			mResolution = dm.widthPixels + "x" + dm.heightPixels;
			prefs.putString("mResolution", mResolution);

			// 获取手机像素密度
			mMidU = dm.density + "";
			// The density float is turned into text by concatenation, for example "3.0".
			prefs.putString("mMidu", mMidU);

			// 获取手机唯一标识
			mUqid = tm.getDeviceId();
			prefs.putString("mUqid", mUqid);

			// 获取操作系统ID，非唯一标识
			mOsid = android.os.Build.ID;
			prefs.putString("mOsid", mOsid);

			// Registration starts only after every device field has been written to prefs.
			new PhoneRegisterThread(this).start();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
