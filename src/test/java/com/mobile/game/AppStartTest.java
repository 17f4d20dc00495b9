/*
 * Robolectric tests of application start-up. Every test runs with ConfigApp, a BaseApplication
 * whose assets can be swapped for a zip with one file and whose exit is recorded rather than
 * carried out. start writes the given config into a new zip, clears the Config singleton and
 * SDKManager's delegate map by reflection, sets the channel that the Hume stub returns, and then
 * calls onCreate again. Results are read back through Config.toString, the keys of the delegate
 * map and the log lines that ShadowLog captures.
 */
package com.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.bytedance.hume.HumeSDK;
import com.mobile.game.flutter.FlutterUtil;
import com.mobile.game.sdklib.third.SDKManager;
import com.shentu.commonlib.manager.STActivityManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The Config annotation makes ConfigApp the application, so RuntimeEnvironment.getApplication
 * returns a ConfigApp that can be cast to BaseApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.ConfigApp.class)
public class AppStartTest {
    /** The app with a test's own config; its exit is recorded, not done. */
    public static class ConfigApp extends BaseApplication {
        /**
         * This is static so that start can set it before onCreate runs; while it is null, the
         * normal assets are used.
         */
        static AssetManager assets;
        /**
         * Stays -1 until an exit call happens inside onTerminate, and then holds the status that
         * was passed.
         */
        static int exitStatus = -1;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }

        @Override
        @SuppressWarnings("removal")
        public void onTerminate() {
            // The manager turns System.exit into a recorded status and a thrown SecurityException,
            // so the test JVM is not stopped.
            System.setSecurityManager(new SecurityManager() {
                // Allowing every permission also lets the finally block set the manager back to
                // null without being refused.
                @Override
                public void checkPermission(Permission permission) { }

                @Override
                public void checkExit(int status) {
                    exitStatus = status;
                    throw new SecurityException();
                }
            });
            try {
                super.onTerminate();
            } finally {
                // Removing the manager in finally gives back normal exit handling even when
                // onTerminate throws.
                System.setSecurityManager(null);
            }
        }
    }

    /** Starts the app again with this config as its only asset. */
    public static BaseApplication start(String name, String content, String humeChannel) throws Exception {
        // Each call writes a new temp file with a single entry under assets/, the folder an
        // AssetManager reads assets from inside an APK-style zip.
        File zip = File.createTempFile("config", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/" + name));
            out.write(content.getBytes());
        }
        // A new AssetManager with only this zip added replaces the one from the previous start, so
        // a file written by an earlier call is not carried over; for example, starting with
        // config.xml leaves no config.json.
        ConfigApp.assets = new AssetManager();
        ConfigApp.assets.addAssetPath(zip.getPath());
        // Clearing the private static instance keeps onCreate from reusing the Config read in the
        // previous start.
        field(com.mobile.game.Config.class, "instance").set(null, null);
        // Emptying the map lets the key lists below show the order of one start only; otherwise
        // register would keep earlier names in their first places.
        delegates().clear();
        // A null channel stands for no channel from Hume.
        HumeSDK.setChannel(humeChannel);
        // onCreate runs a second time on the same application object, which repeats start-up
        // against the new asset.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /**
     * Field.get returns the manager's own map, so clear and keySet act on its live state.
     */
    private static Map<?, ?> delegates() throws Exception {
        return (Map<?, ?>) field(SDKManager.class, "delegates").get(SDKManager.getInstance());
    }

    /**
     * setAccessible lets the tests reach private members such as Config.instance and
     * SDKManager.delegates.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String config() {
        return com.mobile.game.Config.getInstance().toString();
    }

    /**
     * Joins every message logged under the tag, one per line, in logging order. For example, a
     * resume and then a pause give "onPageResume …\nonPagePause …\n", so a single contains can
     * check their order.
     */
    public static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startRegistersTheConfiguredSdks() throws Exception {
        // An empty JSON config still registers Bugly, YiDun and the sub-package delegate in that
        // order, caches the engine, loads the MSA library, logs the ABI and gives Bugly its
        // default app id.
        start("config.json", "{}", null);
        assertEquals(List.of("BuglyDelegate", "YiDunDelegate", "SubPackageDelegate"), List.copyOf(delegates().keySet()));
        assertTrue(FlutterUtil.hasCachedEngine());
        assertTrue(logs("MsaSDK").contains("loadLibrary"));
        assertTrue(logs("AbiUtil").contains("load abi"));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());

        // Extra keys append Baidu, Umeng, Kuaishou and OpenInstall after the three fixed
        // delegates; the Kuaishou line shows that it receives umengChannel uc as its channel.
        start("config.json", "{\"umengKey\":\"um\",\"umengChannel\":\"uc\",\"baiDu\":\"bd\",\"kuaiShou\":\"ks\",\"openinstall\":\"oi\"}", null);
        assertEquals(List.of("BuglyDelegate", "YiDunDelegate", "SubPackageDelegate", "BaiDuDelegate", "UmengDelegate",
                "KuaiShouDelegate", "OpenInstallDelegate"), List.copyOf(delegates().keySet()));
        assertTrue(logs("BaiduAction").contains("init bd"));
        assertTrue(logs("KuaiShou").contains("init appId=ks channel=uc"));
        assertTrue(logs("OpenInstall").contains("init oi"));
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void numericChannelReplacesTheIdThatUseDouyinNames() throws Exception {
        // Traced cases: with Hume channel 123 and useDouyin 1, the number replaces subAgentId 7;
        // with 456 and useDouyin 2, it replaces subPackageId 8 while subAgentId stays empty; the
        // non-numeric channel abc leaves subAgentId at 7.
        start("config.json", "{\"subAgentId\":\"7\",\"useDouyin\":\"1\"}", "123");
        assertTrue(config(), config().contains("subAgentId='123', subPackageId='0'"));
        start("config.json", "{\"subPackageId\":\"8\",\"useDouyin\":\"2\"}", "456");
        assertTrue(config(), config().contains("subAgentId='', subPackageId='456'"));
        start("config.json", "{\"subAgentId\":\"7\",\"useDouyin\":\"1\"}", "abc");
        assertTrue(config(), config().contains("subAgentId='7'"));
    }

    @Test
    public void configFromJsonKeepsDefaultsOfMissingFields() throws Exception {
        // Fields missing from the JSON keep their defaults: subPackageId and useDouyin stay '0'
        // and umengKey stays empty.
        start("config.json", "{\"subAgentId\":\"a\",\"umengChannel\":\"c\",\"reyunKey\":\"d\",\"baiDu\":\"e\","
                + "\"byteDance\":\"f\",\"tencent\":\"g\",\"uc\":\"h\",\"kuaiShou\":\"i\",\"openinstall\":\"j\"}", null);
        assertEquals("Config{subAgentId='a', subPackageId='0', umengKey='', umengChannel='c', reyunKey='d', baiDu='e', "
                + "byteDance='f', useDouyin='0', tencent='g', uc='h', kuaishou='i', openInstall='j'}", config());
    }

    @Test
    public void configFallsBackToXml() throws Exception {
        // With only config.xml present the XML is read. Its tag names differ from the JSON keys
        // (Dmp fills tencent), the text " b " comes out as 'b', and fields with no tag stay empty.
        start("config.xml", "<config><SubAgentID>a</SubAgentID><SubPackageId> b </SubPackageId><UMKey>c</UMKey>"
                + "<UMChannel>d</UMChannel><ReyunKey>e</ReyunKey><UseDouyin>2</UseDouyin><BaiDu>f</BaiDu>"
                + "<ByteDance>g</ByteDance><Dmp>h</Dmp></config>", null);
        assertEquals("Config{subAgentId='a', subPackageId='b', umengKey='c', umengChannel='d', reyunKey='e', baiDu='f', "
                + "byteDance='g', useDouyin='2', tencent='h', uc='', kuaishou='', openInstall=''}", config());
    }

    @Test
    public void umengChannelFollowsItsOrder() throws Exception {
        // Order traced: a Hume channel (99) comes first; next a umengChannel other than 0 (uc).
        // When umengChannel is 0 or missing, subAgentId is used with useDouyin 1 (7) and
        // subPackageId with useDouyin 2 (8); without useDouyin the result is '0'.
        assertEquals("99", start("config.json", "{\"umengChannel\":\"uc\"}", "99").getFinalUmengChannel());
        assertEquals("uc", start("config.json", "{\"umengChannel\":\"uc\"}", null).getFinalUmengChannel());
        assertEquals("7", start("config.json", "{\"umengChannel\":\"0\",\"subAgentId\":\"7\",\"useDouyin\":\"1\"}", null).getFinalUmengChannel());
        assertEquals("8", start("config.json", "{\"subPackageId\":\"8\",\"useDouyin\":\"2\"}", null).getFinalUmengChannel());
        assertEquals("0", start("config.json", "{\"subAgentId\":\"7\"}", null).getFinalUmengChannel());
    }

    @Test
    public void processNameIsThePackage() {
        // This uses the application as Robolectric started it: its process name equals the
        // package, and that counts as the main process.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals("com.mobile.game", app.getCurrentProcessName());
        assertTrue(app.isMainProcess());
    }

    @Test
    public void terminateFinishesPagesThenExits() {
        // A page registered with STActivityManager must be finishing after onTerminate, and the
        // recorded status 0 shows that exit(0) was requested.
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        STActivityManager.getInstance().addActivity(page);
        RuntimeEnvironment.getApplication().onTerminate();
        assertTrue(page.isFinishing());
        assertEquals(0, ConfigApp.exitStatus);
    }
}
