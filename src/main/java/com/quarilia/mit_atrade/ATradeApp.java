/*
 * Android Application subclass that holds process-wide login, account and server state in public
 * static fields, and keeps the list of open activities so they can all be closed together.
 * onCreate stores the instance returned by getInstance, then reads version, server addresses,
 * interface flags, market code and pattern type from string resources. A saved server address from
 * ServerConfig then replaces both server URLs. ColorConstants and SinglePatternConfig reach
 * resources through getInstance, so they work only after onCreate has run. The static fields are
 * read and written without synchronization, and the last write wins.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.ServerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ATradeApp extends Application {
    /**
     * Assigned in onCreate and null before it, so getInstance returns null until the Application
     * has been created.
     */
    private static ATradeApp app;
    /**
     * Holds activities in registration order for finishAllActivities. registerActivity drops
     * entries that are finishing or destroyed. The list is not synchronized.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();
    private String token;
    /**
     * Default pattern type; onCreate replaces it with the resource value only when single-pattern
     * mode is switched on.
     */
    public static int patternType=3;
    public static int pageSize = 12;
    public static String versionName;
    public static String otcTraderId;
    public static String sessionIndex;
    public static String otcAccountId;
    public static String otcSessionIndex;
    public static String accountId;
    public static String customerId;
    public static String customerNo;
    public static String customerCode;
    public static String customerName;
    public static String branchName;
    public static String accountNo;
    public static String accountType;
    public static String otcGainAuthorized;
    public static String otcBankQueryAuthorized;
    public static String bankId;
    public static String otcBankId;
    public static String channelName;
    public static String fundsPassword;
    public static String serverUrl;
    public static String otcFundsPassword;
    public static String gainAuthorized;
    public static String payAuthorized;
    public static String otcPayAuthorized;
    public static String loginUrl;
    public static String deviceId;
    public static String otcBankAccountNo;
    public static String bankName;
    public static String otcBankName;
    public static int rowsPerPage = 20;// 分页查询每页条数(ROWS)
    /**
     * Starts from the TSserver resource. When it is taken from a saved address, it is host:port
     * with no scheme.
     */
    public static String tsServerUrl;
    public static String region;
    public static String randomStr;
    public static Date loginTime;// 交易登录后最近一次操作的时间，会话超时由此计算
    public static Date endDate;
    public static int retryCount;// 会话超时分钟数(R.string.timeout)
    public static int pushMemory;
    public static int nopushMemory;
    /**
     * 设备签名(注册时下发，每个请求作为SIGNATURE发送)
     */
    public static String signature;
    /**
     * 屏幕宽度(竖屏时的像素宽)
     */
    public static int screenWidth;
    /**
     * 资金登录返回的银行卡号(CUSTBANKACCTNO)及其他银行信息
     */
    public static String bankAccountNo;
    public static String bankType;
    public static String companyId;
    public static String compId;
    public static String ifRate;
    public static String moneyType;


    /**
     * These static accessors do no validation. They read and write the same public fields that
     * other code can also assign directly.
     */
    public static void setOtcTraderId(String otcTraderId) {
        ATradeApp.otcTraderId = otcTraderId;
    }

    public static String getOtcTraderId() {
        return otcTraderId;
    }

    public static void setSessionIndex(String sessionIndex) {
        ATradeApp.sessionIndex = sessionIndex;
    }

    public static String getSessionIndex() {
        return sessionIndex;
    }

    public static void setOtcAccountId(String otcAccountId) {
        ATradeApp.otcAccountId = otcAccountId;
    }

    public static String getOtcAccountId() {
        return otcAccountId;
    }

    public static void setOtcSessionIndex(String otcSessionIndex) {
        ATradeApp.otcSessionIndex = otcSessionIndex;
    }

    public static String getOtcSessionIndex() {
        return otcSessionIndex;
    }

    public static void setAccountId(String accountId) {
        ATradeApp.accountId = accountId;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setCustomerId(String customerId) {
        ATradeApp.customerId = customerId;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static String getCustomerNo() {
        return customerNo;
    }

    public static void setCustomerNo(String customerNo) {
        ATradeApp.customerNo = customerNo;
    }

    /**
     * Returns the instance stored in onCreate, or null if onCreate has not run yet.
     */
    public static ATradeApp getInstance() {
        return app;
    }

    public static void init() {
    }

    /**
     * 功能描述：注册一个Activity <br>
     */
    public final void registerActivity(Activity activity) {
        // There is no duplicate check, so an activity registered twice is finished twice.
        // Finished or destroyed activities are dropped here on each registration.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
            Activity a = it.next();
            // Activity.isDestroyed exists only from API level 17, so on older devices only
            // isFinishing is checked.
            if (a.isFinishing() || (Build.VERSION.SDK_INT >= 17 && a.isDestroyed())) {
                it.remove();
            }
        }
        // Appending at the end keeps the list in registration order, which is the order
        // finishAllActivities finishes them.
        activities.add(activity);
    }

    /**
     * 功能描述：结束所有的Activity，退出 <br>
     */
    public final void finishAllActivities() {
        for (Activity activity : activities) {
            // finish() only asks each activity to close. The System.exit(0) that follows ends the
            // whole process right away.
            activity.finish();
        }
        System.exit(0);
    }

    public final void setToken(String tk) {
        token = tk;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any resource reads, so SinglePatternConfig, which calls getInstance, works
        // when it is called a few lines below.
        app = this;
        //初始化变量
        versionName = getString(R.string.versionName);
        serverUrl = "http://" + getString(R.string.server);
        tsServerUrl = getString(R.string.TSserver);
        // Only the exact string "true" switches a flag on, and nothing here switches a flag back
        // off.
        if ("true".equals(getString(R.string.jq_secret_data))) {
            isJqSecret = true;
        }
        if ("true".equals(getString(R.string.tzp_secret_data))) {
            isTzpSecret = true;
        }
        if ("true".equals(getString(R.string.otc_secret_data))) {
            isOtcSecret = true;
        }
        marketCode = getString(R.string.marketCode);
        // getPatternType parses the patterntype resource as an int, so it is read only when
        // single-pattern mode is on.
        if (SinglePatternConfig.isSinglePattern()) {
            patternType = SinglePatternConfig.getPatternType();
        }
        // 有保存的服务器地址时，覆盖默认的服务器地址和行情服务地址
        ServerConfig serverConfig = new ServerConfig(app);
        String ip_port = serverConfig.getServerAddress();
        // A null or empty saved address leaves the defaults from the resources in place.
        if (null != ip_port && !ip_port.equals("")) {
            // 提取ip
            int start = ip_port.lastIndexOf('/'), end = ip_port.lastIndexOf(":");
            if (start != -1 && end > start) {
                String ip = ip_port.substring(start + 1, end);
                String port = ip_port.substring(end + 1, ip_port.length());
                ATradeApp.serverUrl = "http://" + ip + ":" + port;
                // 行情服务端口固定为23333
                ATradeApp.tsServerUrl = ip + ":" + "23333";
            }
        }
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Defaults to true, and nothing in this class changes it.
     */
    public static boolean isDebugMode = true;

    public static String currentWareId = null;// 当前选中的品种代码

    public static String marketCodeList = null;

    public static String exchangeCode = null;
    public static String productCode = null;

    public static int selectedIndex = 0;

    public static String[] menuItems = null;
    public static String[] menuLabels = null;

    public static int tabIndex = 0;

    public static String[] tabTitles = null;

    public static String[] tabIcons = null;

    public static int versionCode = 0;

    public static int screenMode = 0;

    /**
     * 适配器请求路径
     */
    public static String commonAdapterPath = "/MIS-Adapter/commonAdapter.action?";
    /**
     * Each adapter path ends with '?', so query parameters can be appended directly after it.
     */
    public static String marketAdapterPath = "/MIS-Adapter/marketAdapter.action?";
    public static String fundsAdapterPath = "/MIS-Adapter/fundsAdapter.action?";
    public static String jqAdapterPath = "/MIS-Adapter/jqAdapter.action?";
    public static String tzpAdapterPath = "/MIS-Adapter/tzpAdapter.action?";
    public static String otcAdapterPath = "/MIS-Adapter/otcAdapter.action?";
    public static List pendingRequests = null;

    public static String bankQueryAuthorized = null;
    public static String tradeApiUrl = null;
    public static String quoteUrl = null;
    public static String tsIp = null;

    public static boolean isLoggedIn = false;

    /**
     * 由资源配置决定的各接口开关
     */
    public static boolean isJqSecret = false;
    public static boolean isTzpSecret = false;
    public static boolean isOtcSecret = false;

    public static String marketCode = null;

    public static SocketPushThread pushThread = null;

    public static ArrayList cachedRecords = null;

    /**
     * 升级包文件名
     */
    public static final String apkFileName = "Stock_v"
            + versionName + ".apk";

}
