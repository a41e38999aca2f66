/*
 * Shows the about-us page as menu entry 3, with a dialog for editing and testing the server
 * address. showServerDialog fills serverAddress, the two edit fields and testButton.
 * handleConnectResult later reads those fields, so the dialog must have been built before a result
 * with code 1001 is handled. The static clickState is reset to 0 by every click except back, and
 * by onResume, onPause and onDestroy.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.api.TradeNetworkApiImpl;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ServerConfig;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;
import com.quarilia.mit_atrade.view.widget.ServerDialog;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;

import java.util.Map;

/**
 * 关于我们
 */
public class Actiy_Set_AboutUs extends ActiyBaseMenu implements View.OnClickListener {

	/**
	 * Static, so each initData replaces the handler that all instances share.
	 */
	static Handler messageHandler;

	ResponseHandler requestService;

	/**
	 * 特殊的点击处理
	 */
	static int clickState = 0;

	/**
	 * Start time in elapsedRealtime milliseconds; the success toast reports the time elapsed since
	 * it.
	 */
	long connectStartTime;

	ServerDialog serverDialog;

	EditText serverIpEdit;

	EditText serverPortEdit;

	ServerConfig serverConfig;

	/**
	 * Server URL captured when the dialog opens; any valid test reply sets it as the network API's
	 * server URL.
	 */
	String serverAddress;

	String serverInfo;

	Button testButton;

	/**
	 * 处理服务器连接测试的返回结果
	 */
	static void handleConnectResult(Actiy_Set_AboutUs us, Message message) {
		// Only message code 1001 is handled.
		switch (message.what) {
		case 1001:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (CommonUtil.isValidResponse(obj)) {
						// On success, the toast shows the elapsed time (a start of 10000 and a
						// result at 10250 gives 250 ms). The button then switches to confirm,
						// serverAddress is applied and both fields are locked. A valid but failed
						// reply also applies serverAddress but leaves the fields editable.
						if (CommonUtil.isSuccess(obj)) {
							us.showToast("连接成功！\n耗时"
									+ Math.abs(SystemClock.elapsedRealtime() - us.connectStartTime) + "毫秒");
							us.testButton.setText("确定");
							TradeNetworkApiImpl.setServerUrl(us.serverAddress);
							us.serverIpEdit.setEnabled(false);
							us.serverPortEdit.setEnabled(false);
							break;
						}
						CommonUtil.log("Actiy_Set_AboutUs", "检测服务器连接状态发生失败" + obj, 902);
						us.showToast("连接失败！");
						TradeNetworkApiImpl.setServerUrl(us.serverAddress);
						break;
					}
					// An invalid reply only logs and shows the failure toast.
					CommonUtil.log("Actiy_Set_AboutUs", "检测服务器连接状态发生异常" + obj, 902);
					us.showToast("连接失败！");
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("Actiy_Set_AboutUs", "检测服务器连接状态发生异常" + e.getMessage(), 902);
					us.showToast("连接失败！");
					break;
				}
			}
			// Reached only when obj is null.
			CommonUtil.log("Actiy_Set_AboutUs", "检测服务器连接状态发生异常", 902);
			us.showToast("连接失败！");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示服务器网络设置对话框
	 */
	static void showServerDialog(Actiy_Set_AboutUs us) {
		// serverAddress comes from ATradeApp.serverUrl each time the dialog opens, not from the
		// edited fields.
		us.serverAddress = ATradeApp.serverUrl;
		CustomDialogBuilder builder = new CustomDialogBuilder(us);
		View dialogBody = LayoutInflater.from(us).inflate(R.layout.set_abouts_serverip, null);
		us.serverIpEdit = (EditText) dialogBody.findViewById(R.id.edtServerIP);
		us.serverPortEdit = (EditText) dialogBody.findViewById(R.id.edtServerPort);
		us.testButton = (Button) dialogBody.findViewById(R.id.btnServerOk);
		us.testButton.setText("测试连接");
		us.testButton.setOnClickListener(new NetworkSettingsClickListener(us));
		Button cancelButton = (Button) dialogBody.findViewById(R.id.btnServerCancel);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new NetworkSettingsCopyListener(us));
		String server = us.serverConfig.getServerInfo();
		// When no server info is saved, the current URL is used with a "Server=" prefix.
		if (server == null || server.equals("")) {
			server = "Server=" + ATradeApp.serverUrl;
		}
		if (server != null && !server.equals("")) {
			// 从地址中拆分出IP和端口
			int slashIndex = server.lastIndexOf('/');
			int colonIndex = server.lastIndexOf(":");
			if (slashIndex != -1 && colonIndex > slashIndex) {
				slashIndex++;
				String ip = server.substring(slashIndex, colonIndex);
				colonIndex++;
				String port = server.substring(colonIndex, server.length());
				us.serverIpEdit.setText(ip);
				us.serverPortEdit.setText(port);
			}
		}
		builder.setCustomView(dialogBody);
		builder.setTitle("服务器网络");
		// Errors while creating or showing the dialog are only printed.
		try {
			us.serverDialog = builder.create();
			us.serverDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final String getPageName() {
		return "关于我们-Actiy_Set_AboutUs";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.set_about_us;
	}

	private ImageView marketLogo;

	/** 头部控件 */
	private ImageButton backButton;

	private ImageButton settingButton;

	private TextView titleView;

	private ImageView aboutIcon;

	private ViewGroup aboutUsLayout;

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);

		this.serverConfig = new ServerConfig(this);

		this.serverDialog = null;

		messageHandler = new AboutUsHandler(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initViews() {
		this.requestService = new ResponseHandler();

		marketLogo = (ImageView) this.findViewById(R.id.imgMarket_logo);
		marketLogo.setVisibility(View.GONE);

		backButton = (ImageButton) this.findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		settingButton = (ImageButton) this.findViewById(R.id.ibtnSet);
		settingButton.setVisibility(View.GONE);

		titleView = (TextView) this.findViewById(R.id.txtTitle);
		titleView.setText(R.string.title_activity_actiy__set__about_us);

		this.aboutUsLayout = (ViewGroup) this.findViewById(R.id.set_AboutUs_rlyt);
		this.aboutUsLayout.setOnClickListener(this);

		this.aboutIcon = (ImageView) this.findViewById(R.id.set_aboutus_icon);

		// Only the icon has its own listener; the layout and the back button go through onClick.
		this.aboutIcon.setOnClickListener(new AboutUsVersionClickListener(this));
	}

	@Override
	public final int getMenuIndex() {
		return 3;
	}

	@Override
	protected final void refreshOnResume() {
	}

	@Override
	public void onClick(View v) {
		// Every click except back resets clickState to 0.
		switch (v.getId()) {
		case R.id.set_AboutUs_rlyt:
			Actiy_Set_AboutUs.clickState = 0;
			break;
		case R.id.ibtnBack:
			// The back button goes through exitApp.
			exitApp(this);
			break;
		case R.id.ibtnSet:
			Actiy_Set_AboutUs.clickState = 0;
			break;
		default:
			Actiy_Set_AboutUs.clickState = 0;
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// clickState is static, so it is reset at each lifecycle step to keep it from carrying
		// over between visits.
		clickState = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		clickState = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clickState = 0;
	}

}
