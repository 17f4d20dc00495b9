/*
 * Sets up the application process in onCreate: it installs the router, builds the Flutter engine,
 * loads Config from assets, and then resolves a sub-package channel. That channel drives both
 * third-party SDK registration and the overrides of Config's ids. getHumeChannel stores the
 * channel in humeChannel, and resetSubAgentId, resetSubPackageId and getFinalUmengChannel read it
 * afterwards, so it must be resolved before registerThirdSDK runs. Config must be parsed before
 * any of these steps, because each one reads Config.getInstance().
 */
package com.mobile.game;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.game.acivity.STRouterImpl;
import com.mobile.game.flutter.FlutterUtil;
import com.mobile.game.sdklib.baidu.BaiDuDelegate;
import com.mobile.game.sdklib.bugly.BuglyDelegate;
import com.mobile.game.sdklib.kuaishou.KuaiShouDelegate;
import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.openinstall.OpenInstallDelegate;
import com.mobile.game.sdklib.subpackage.SubPackageDelegate;
import com.mobile.game.sdklib.third.SDKManager;
import com.mobile.game.sdklib.umeng.UmengDelegate;
import com.mobile.game.sdklib.yidun.YiDunDelegate;
import com.shentu.commonlib.manager.STActivityManager;
import com.shentu.commonlib.serice.STRouterUtil;
import com.shentu.commonlib.utils.AbiUtil;
import com.shentu.commonlib.utils.AppUtil;

public class BaseApplication extends Application {
    private static final String TAG = "cocos2dx";

    /**
     * Set at the start of onCreate, so getInstance returns null for any caller that runs before
     * that point.
     */
    protected static BaseApplication instance;
    /**
     * Holds either an empty string, meaning no channel, or a string that Integer.parseInt accepts;
     * getHumeChannel enforces this.
     */
    private String humeChannel = "";

    @Override
    protected void attachBaseContext(Context base) {
        // OaidHelper.loadJniLibs runs at the earliest application hook, with the base context,
        // ahead of everything in onCreate.
        super.attachBaseContext(base);
        //oaid依赖
        OaidHelper.loadJniLibs(base);
    }

    @Override
    public void onCreate() {
        // onCreate runs once in every process of the app, and the process name in this log line
        // tells them apart.
        Log.d(TAG, "***********Application onCreate ***************: " + getCurrentProcessName());
        super.onCreate();
        instance = this;
        //添加路由实现类
        STRouterUtil.setRouter(new STRouterImpl());
        //Flutter引擎初始化
        FlutterUtil.buildFlutterEngine(this.getApplicationContext());
        // Must precede the channel and SDK steps below, which all read Config.getInstance();
        // parseJson may replace that instance, so any reference taken before this line would be
        // stale.
        Config.parseJson(this.getApplicationContext());
        Log.d(TAG, Config.getInstance().toString());

        // The same delegate object both supplies the channel and is registered with SDKManager.
        SubPackageDelegate subPackageDelegate = new SubPackageDelegate(this);
        // Must run before registerThirdSDK, because the channel passed to two delegates comes from
        // getFinalUmengChannel, which reads humeChannel.
        getHumeChannel(subPackageDelegate);
        registerThirdSDK(subPackageDelegate);
        resetSubAgentId();
        resetSubPackageId();
        STActivityManager.getInstance().finishAllActivity();
        AbiUtil.getApkLoadAbiTypeString(this.getApplicationContext());
    }

    /**
     * Registers three delegates unconditionally, then one more for each of the BaiDu, UmengKey,
     * KuaiShou and OpenInstall config values that is non-empty. Each value must be non-null,
     * because isEmpty is called on it directly.
     */
    public void registerThirdSDK(SubPackageDelegate subPackageDelegate) {
        SDKManager.getInstance()
                .register("BuglyDelegate", new BuglyDelegate(this, "YOUR_BUGLY_APP_ID"))
                .register("YiDunDelegate", new YiDunDelegate(this, AppUtil.useYidun, new String[]{"YOUR_YIDUN_PRODUCT_ID", "YOUR_YIDUN_APP_KEY"}))
                .register("SubPackageDelegate", subPackageDelegate);

        String baiDu = Config.getInstance().getBaiDu();
        if ( !baiDu.isEmpty()) {
            SDKManager.getInstance().register("BaiDuDelegate", new BaiDuDelegate(this, baiDu));
        }

        String umengKey = Config.getInstance().getUmengKey();
        if ( !umengKey.isEmpty()) {
            // The UmengDelegate and the KuaiShouDelegate below receive the same channel string
            // from getFinalUmengChannel.
            SDKManager.getInstance().register("UmengDelegate", new UmengDelegate(this, umengKey, getFinalUmengChannel()));
        }

        String kuaishou = Config.getInstance().getKuaiShou();
        if ( !kuaishou.isEmpty()) {
            SDKManager.getInstance().register("KuaiShouDelegate", new KuaiShouDelegate(this, kuaishou, getFinalUmengChannel()));
        }

        String openinstall = Config.getInstance().getOpenInstall();
        if ( !openinstall.isEmpty()) {
            SDKManager.getInstance().register("OpenInstallDelegate", new OpenInstallDelegate(this, openinstall));
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        exitApp();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static BaseApplication getInstance() {
        return BaseApplication.instance;
    }

    /**
     * Finishes every tracked activity, then terminates the process with exit status 0.
     */
    public void exitApp() {
        try {
            STActivityManager.getInstance().finishAllActivity();
            System.exit(0);
        } catch (Exception e) {
        }
    }

    
    /**
     * Normalises the delegate's channel. Null becomes "", and a non-empty value that
     * Integer.parseInt rejects (for example "12a") is also replaced by "", while "1024" is kept.
     * The parsed int is discarded; only the check matters.
     */
    private void getHumeChannel(SubPackageDelegate subPackageDelegate) {
        humeChannel = subPackageDelegate.getSubPackageChannel();

        if (humeChannel == null) {
            humeChannel = "";
        } else if (!humeChannel.isEmpty()) {
            try {
                Integer.parseInt(humeChannel);
            } catch (Exception e) {
                e.printStackTrace();
                humeChannel = "";
            }
        }
    }

    /**
     * With useDouyin "1" and humeChannel "1024", subAgentId becomes "1024"; any other useDouyin
     * value or an empty channel leaves it as loaded.
     */
    private void resetSubAgentId() {
        String useDouyin = Config.getInstance().getUseDouyin();
        //重设渠道
        if (useDouyin.equals("1") && !TextUtils.isEmpty(humeChannel)) {
            Config.getInstance().setSubAgentId(humeChannel);
        }
    }

    /**
     * This is the counterpart for useDouyin "2": humeChannel "1024" replaces subPackageId;
     * otherwise subPackageId keeps its loaded value.
     */
    private void resetSubPackageId() {
        //重设渠道
        String useDouyin = Config.getInstance().getUseDouyin();
        if (useDouyin.equals("2") && !TextUtils.isEmpty(humeChannel)) {
            Config.getInstance().setSubPackageId(humeChannel);
        }
    }

    /**
     * Chooses the channel in priority order: humeChannel if non-empty; else umengChannel unless it
     * is empty or "0"; else subAgentId when useDouyin is "1", or subPackageId when it is "2"; else
     * "0". Example: humeChannel "", umengChannel "0", useDouyin "2" and subPackageId "7" give "7".
     */
    public String getFinalUmengChannel() {
        String channelId = "";

        // 优先使用分包渠道
        if (!TextUtils.isEmpty(humeChannel)) {
            channelId = humeChannel;
        }  else {
            // 其次使用配置的渠道
            String umengChannel = Config.getInstance().getUmengChannel();
            if (umengChannel != null && !TextUtils.isEmpty(umengChannel) && !TextUtils.equals(umengChannel, "0")) {
                channelId = umengChannel;
            } else {
                // 最次使用使用抖音的配置
                String useDouyin = Config.getInstance().getUseDouyin();
                if (useDouyin.equals("1")) {
                    channelId = Config.getInstance().getSubAgentId();
                } else if (useDouyin.equals("2")) {
                    channelId = Config.getInstance().getSubPackageId();
                } else {
                    // 否则默认0
                    channelId = "0";
                }
            }

        }

        return channelId;
    }


    /**
     * True only in the default process, whose name equals the package name; if the name lookup
     * yields "", this is false.
     */
    public boolean isMainProcess() {
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Scans the running app processes for the entry whose pid matches this one. It returns "" when
     * nothing matches or when ActivityManager throws SecurityException.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getCurrentProcessName: ", e);
        }
        return processName;
    }


}
