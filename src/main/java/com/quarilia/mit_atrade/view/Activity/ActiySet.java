/*
 * A settings screen that shows the version and update status, lets the user pick a default start
 * page and default order kinds, and opens the about, message list and risk note screens. initData
 * registers the activity and reads the current version. initViews builds the stores and sets the
 * two choice labels and indices from saved codes and the PhoneInfo preferences. Each
 * refreshOnResume starts a background update check. handleUpdateMessage parses the check result
 * into the update fields, and onClick_CheckUpdate reads those fields to build its dialog.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.LogoutTask;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.GrayDialogBuilder;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

/**
 * 设置
 * 
 */
public class ActiySet extends ActiyBaseMenu implements View.OnClickListener
{
	private ATradeApp app;

	String downloadUrl;
	PrefStore phoneInfoPrefs;

	private LinearLayout baseSettingLayout;

	/**
	 * 风险提示
	 */
	private LinearLayout useHelpLayout;

	TextView startTypeView;
	TextView orderTypeView;
	/**
	 * Positions matter: index 0 is all quotes and index 1 is optional quotes, matching startIndex
	 * and the checked item in the start dialog.
	 */
	String[] startOptions =
	{ "所有行情", "自选行情" };

	String[] orderOptions =
	{ "所有品种", "自选品种" };

	/** 自选合约warehouse */
	OptionalStore selfSelectStore;
	/** 自选合约store */
	FavoriteManager otcStore;

	LogoutTask settingsStore;

	/**检查更新用的handler*/
	Handler updateHandler;
	/**更新类型，B、C表示有新版本*/
	String updateType;
	/**当前版本号*/
	String currentVersion;
	/**最新版本号*/
	String newVersion;
	/**发布日期*/
	String releaseDate;
	/**新版本特性说明*/
	String featureText;

	/** 启动页选择dialog 索引 */
	private int startIndex = 0;

	/** 品种选择dialog 索引 */
	private int orderIndex = 0;

	private ImageView marketLogoView;

	private ImageButton backButton;
	private ImageButton settingButton;
	private TextView titleView;


	private ProgressDialog progressDialog;
	TextView versionView;

	/**
	 * 处理检查更新结果，内容以逗号分隔：类型,特性说明,新版本号,发布日期,下载地址
	 */
	static void handleUpdateMessage(ActiySet set, Message message)
	{
		// Only what 0 with arg1 0 is handled; every other message is ignored and leaves the fields
		// and version text unchanged.
		switch (message.what)
		{
			case 0:
				switch (message.arg1)
				{
					case 0:
					{
						// The text is split on commas into type, feature text, new version,
						// release date and download URL, in that order. When the type is B or C
						// the message needs at least five fields, since indices up to 4 are read.
						String[] ss = message.obj.toString().split(",");
						set.updateType = ss[0];
						// Any type other than B or C counts as up to date. updateType is still
						// stored, so onClick_CheckUpdate does nothing for it. For example
						// "C,notes,2.0,day,url" fills newVersion with "2.0" and downloadUrl with
						// "url".
						if (!ss[0].equals("B") && !ss[0].equals("C"))
						{
							set.versionView.setText("版本更新（已是最新版本）");
							return;
						}
						set.newVersion = ss[2];
						set.releaseDate = ss[3];
						set.featureText = ss[1];
						set.downloadUrl = ss[4];
						set.versionView.setText("版本更新（有新版本可用，点击更新");
						return;
					}
					default:
						return;
				}
			default:
				break;
		}
	}

	/**
	 * 提示先添加自选数据
	 */
	static void showAddOptionalTip(ActiySet set)
	{
		SimpleDialogBuilder builder = new SimpleDialogBuilder(set);
		builder.setMessage("请添加自选数据后，再次操作！！！");
		builder.setTitle("信息提示");
		builder.setPositiveButton("确定", new DismissDialogListener2(set));
		builder.create().show();
	}

	final void sendLoadRequest()
	{
		showAddOptionalTip(this);
	}

	@Override
	protected final String getPageName() {
		return "设置-ActiySet";
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.set;
	}

	@Override
	protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
		// The same version string is shown in the update dialog as the current version.
		currentVersion = getResources().getString(R.string.versionName);	}

	@Override
	protected final void initViews()
	{

		updateHandler = new SetHandler(this);
		selfSelectStore = new OptionalStore(this);
		otcStore = new FavoriteManager(this);
		// This preference file holds defaultStartPage, defaultOrderKinds, their Otc counterparts
		// and RISKFLAG, all read below.
		phoneInfoPrefs = new PrefStore(this, "PhoneInfo");

		baseSettingLayout = (LinearLayout) findViewById(R.id.ll_base_setting);
		useHelpLayout = (LinearLayout) findViewById(R.id.ll_use_help);

		marketLogoView = (ImageView) findViewById(R.id.imgMarket_logo);
		marketLogoView.setVisibility(View.GONE);
		versionView = (TextView) findViewById(R.id.textView3);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		settingButton = (ImageButton) findViewById(R.id.ibtnSet);
		settingButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.txtTitle);
		titleView.setText(R.string.set);

		// This up-to-date text is only an initial value; handleUpdateMessage replaces it once a
		// check result arrives.
		versionView.setText("已是最新版本（版本号：" + getResources().getString(R.string.versionName) + "）");
		backButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);

		startTypeView = (TextView) findViewById(R.id.tv_start_type);
		orderTypeView = (TextView) findViewById(R.id.tv_order_type);


		// s holds the optional codes used by patterns 1 and 2, and s2 holds the favorite codes
		// used by pattern 3.
		String s = selfSelectStore.getOptionalCodes();
		String s2 = otcStore.getFavoriteCodes();
		// In single-pattern mode, pattern 2 shares pattern 1's logic. The other branch has no case
		// 2, so pattern 2 there keeps both indices at 0.
		if(SinglePatternConfig.isSinglePattern())
		{
			switch (ATradeApp.patternType) {
				case 1:
				case 2:
					// 部分情况下的判断
					// 没有自选合约选，显示默认选项
					if (s == null || s.trim().equals(""))
					{
						// With no saved codes, the labels keep their layout text and the start
						// index stays at the all-quotes option.
						startIndex = 0;
					}
					else
					{
						// 根据文件显示选项
						if (phoneInfoPrefs.getString("defaultStartPage") == null
								|| "2".equals(phoneInfoPrefs.getString("defaultStartPage")))
						{
							startTypeView.setText("自选行情");
							startIndex = 1;
						}
						// 品种默认选择
						if (phoneInfoPrefs.getString("defaultOrderKinds") != null
								&& "2".equals(phoneInfoPrefs.getString("defaultOrderKinds")))
						{
							orderTypeView.setText("自选品种");
							orderIndex = 1;
						}
					}
					break;
				case 3:
					// Pattern 3 checks the favorite codes and the Otc preference keys instead of
					// the optional ones.
					if (s2 == null || s2.trim().equals(""))
					{
						startIndex = 0;
					}
					else
					{
						// 根据文件显示选项
						if (phoneInfoPrefs.getString("defaultOtcStartPage") == null || "2".equals(phoneInfoPrefs.getString("defaultOtcStartPage")))
						{
							startTypeView.setText("自选行情");
							startIndex = 1;
						}
						// 品种默认选择
						if (phoneInfoPrefs.getString("defaultOtcOrderKinds") != null && "2".equals(phoneInfoPrefs.getString("defaultOtcOrderKinds")))
						{
							orderTypeView.setText("自选品种");
							orderIndex = 1;
						}
					}
					break;
				default:
					break;
			}
		}
		else
		{
			switch (ATradeApp.patternType) {
				case 1:
					// 部分情况下的判断
					// 没有自选合约选，显示默认选项
					if (s == null || s.trim().equals(""))
					{
						startIndex = 0;
					}
					else
					{
						// 根据文件显示选项
						if (phoneInfoPrefs.getString("defaultStartPage") == null
								|| "2".equals(phoneInfoPrefs.getString("defaultStartPage")))
						{
							startTypeView.setText("自选行情");
							startIndex = 1;
						}
						// 品种默认选择
						if (phoneInfoPrefs.getString("defaultOrderKinds") != null
								&& "2".equals(phoneInfoPrefs.getString("defaultOrderKinds")))
						{
							orderTypeView.setText("自选品种");
							orderIndex = 1;
						}
					}
					break;
				case 3:
					if (s2 == null || s2.trim().equals(""))
					{
						startIndex = 0;
					}
					else
					{
						// 根据文件显示选项
						if (phoneInfoPrefs.getString("defaultOtcStartPage") == null || "2".equals(phoneInfoPrefs.getString("defaultOtcStartPage")))
						{
							startTypeView.setText("自选行情");
							startIndex = 1;
						}
						// 品种默认选择
						if (phoneInfoPrefs.getString("defaultOtcOrderKinds") != null && "2".equals(phoneInfoPrefs.getString("defaultOtcOrderKinds")))
						{
							orderTypeView.setText("自选品种");
							orderIndex = 1;
						}
					}
					break;
				default:
					break;
			}
		}

		// 根据riskFlag来确定显示信息
		if (phoneInfoPrefs.getString("RISKFLAG") != null && "A".equals(phoneInfoPrefs.getString("RISKFLAG")))
		{
			// 显示使用帮助

			useHelpLayout.setVisibility(View.VISIBLE);
		}
		else if (phoneInfoPrefs.getString("RISKFLAG") != null && "B".equals(phoneInfoPrefs.getString("RISKFLAG")))
		{
			useHelpLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			useHelpLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected final void refreshOnResume()
	{
		// 开始检查更新
		new Thread(new CheckUpdateTask(this)).start();
	}

	@Override
	public final int getMenuIndex() {
		return 3;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ibtnBack:
				// The title bar back button exits the app rather than only closing this screen.
				this.exitApp(this);
				break;
			default:
				;
				break;
		}
	}

	/**
	 * 关于我们
	 *
	 * @param v
	 */
	public void onClick_AboutUs(View v)
	{
		this.openActivity(Actiy_Set_AboutUs.class, false);
	}


	/**
	 * 信息详情
	 *
	 * @param v
	 */
	public void onClick_EnterMsgList(View v)
	{
		this.openActivity(ActiyMsgList.class, true);
	}

	/**
	 * 检查更新
	 *
	 * @param v
	 */
	public void onClick_CheckUpdate(View v)
	{
		// Nothing happens unless the last check reported B or C. Taps made before a result
		// arrives, or when the app is up to date, show no dialog.
		if(updateType != null && (updateType.equals("B") || updateType.equals("C")))
		{
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.soft_update, null);
			((TextView)view.findViewById(R.id.txtCurrentVersionVal)).setText(currentVersion);
			((TextView)view.findViewById(R.id.txtNewVersionVal)).setText(newVersion);
			((TextView)view.findViewById(R.id.txtReleaseDateVal)).setText(releaseDate);
			((TextView)view.findViewById(R.id.txtNewVersionFeatureVal)).setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.toHalfWidth(featureText))));
			builder.setCustomView(view);
			builder.setTitle("更新提示");
			builder.setPositiveButton("立刻升级", new LogoutConfirmListener(this));
			// Type B adds a postpone button; type C offers only the upgrade button.
			if(updateType.equals("B"))
			{
				builder.setNegativeButton("稍后升级", new CancelDialogListener(this));
			}
			builder.create().show();

		}
	}

	/**
	 * 风险提示
	 *
	 * @param v
	 */
	public void onClick_ShowRiskTip(View v)
	{
		GrayDialogBuilder builder = new GrayDialogBuilder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.risk_note, null);
		ScrollView sv = (ScrollView) view.findViewById(R.id.sv_risk_note);
		// The scroll view height is 80% of the screen width, so a 1080 px wide screen gives 864
		// px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenMetrics.getInstance().getWidth() * 0.8));
		sv.setLayoutParams(lp);
		WebView webView = (WebView) view.findViewById(R.id.custom_view);
		webView.requestFocus();
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		String url = "/xieyi/Agreement_shouji.html";
		// The risk agreement page is loaded from the app's server URL plus this fixed path each
		// time the dialog opens.
		webView.loadUrl(ATradeApp.serverUrl + url);
		// 隐藏下拉条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		builder.setCustomView(view);
		builder.setTitle(getResources().getString(R.string.set_risk_intro_item));
		builder.setPositiveButton("关闭", new CloseDialogListener(this));
		builder.create().show();
	}

	/**
	 * 品种选择设置
	 *
	 * @param v
	 */
	public void onClick_showOrderSetting(View v)
	{
		// The checked item comes from the label text containing "自选", not from orderIndex, so the
		// label text decides which option appears selected.
		new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(orderOptions, orderTypeView.getText().toString().contains("自选") ? 1 : 0, new OrderKindDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * start page选择dialog
	 *
	 * @param v
	 */
	public void onClick_showStartSetting(View v)
	{
		// As with the order dialog, the preselected item is read from the start label text: 1 when
		// it mentions optional, otherwise 0.
		new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(startOptions, startTypeView.getText().toString().contains("自选") ? 1 : 0, new StartPageDialogListener(this))
				.setNegativeButton("取消", null).show();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitApp(this);
			// The back key goes through exitApp and returns false rather than reaching the
			// superclass handler.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

}
