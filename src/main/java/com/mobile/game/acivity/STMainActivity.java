/*
 * Runs the Flutter-hosted main screen and hands the user off to the native game screens. On
 * creation it runs the Dart entrypoint on the cached engine if one exists, otherwise on the
 * activity's own engine, and binds AndroidToFlutterMethodCall to that engine's executor. It then
 * subscribes to DeviceEvent on the EventBus and registers a receiver for two jump actions. A jump
 * broadcast starts the named game activity with the JSON payload, the emulator flag and the device
 * id, then calls STActivityManager's finishActivity. Resume, pause and permission results are
 * forwarded to SDKManager, and onDestroy undoes both registrations.
 */
package com.mobile.game.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.mobile.game.flutter.AndroidToFlutterMethodCall;
import com.mobile.game.flutter.FlutterUtil;
import com.mobile.game.sdklib.event.DeviceEvent;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.shentu.commonlib.manager.STActivityManager;
import com.shentu.commonlib.utils.DeviceUtil;
import com.shentu.commonlib.utils.LogUtil;
import com.smarx.notchlib.NotchScreenManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏主页
 */
public class STMainActivity extends FlutterActivity {
    private static final String TAG = "STMainActivity";
    /**
     * Set by registerFlutterPlugin; handleEvent and jumpToGame dereference it, so it must exist
     * before any DeviceEvent or jump broadcast is handled.
     */
    private AndroidToFlutterMethodCall flutterPlugin;
    private FlutterToGameReceiver flutterReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果左右横屏 屏幕的宽度覆盖凹槽区域
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        //事件总线，注册
        EventBus.getDefault().register(this);

        //初始化flutter事件传递管理类
        this.registerFlutterPlugin();

        //注册Flutter二级界面目标游戏跳转广播接收器
        this.registerFlutterReceiver();
        // Tracked so that STActivityManager's finishAllActivity, used at application startup and
        // exit, can close this screen.
        STActivityManager.getInstance().addActivity(this);
    }

    /**
     * Chooses the cached engine over the activity's own, runs the default Dart entrypoint on it,
     * and registers the method-call bridge on that same DartExecutor, so Dart and Java share one
     * channel.
     */
    private void registerFlutterPlugin(){
        FlutterEngine flutterEngine;
        //注册flutter入口plugin
        if ( FlutterUtil.hasCachedEngine() ) {
            flutterEngine = FlutterUtil.getCachedEngine();
        }else{
            flutterEngine = this.getFlutterEngine();
        }
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );
        flutterPlugin = AndroidToFlutterMethodCall.registerWith(this, Objects.requireNonNull(flutterEngine.getDartExecutor()));
    }

    /**
     * Flutter二级界面目标游戏跳转广播接收器
     */
    private void registerFlutterReceiver() {
        flutterReceiver = new FlutterToGameReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumpToSTGame");
        intentFilter.addAction("jumpToDMSGame");
        // From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED confines delivery to broadcasts from this
        // app; on earlier versions, a sender must instead hold the permission named package name
        // plus ".JUMP_TO_GAME".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(flutterReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(flutterReceiver, intentFilter, getPackageName() + ".JUMP_TO_GAME", null);
        }
    }

    /**
     * 事件总线，事件处理方法，设备状态改变时调用
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DeviceEvent event) {
        //是否模拟器
        flutterPlugin.isEmulator = event.isEmulator();
        // ThreadMode.MAIN delivers this on the main thread, the same thread on which jumpToGame's
        // Runnable later reads the flag.
        LogUtil.print(TAG, "isEmulator = " + flutterPlugin.isEmulator);
    }

    /**
     * When a cached engine exists, no plugins are registered here; otherwise the generated plugins
     * are attached to the activity's engine.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        //注册生成的flutter入口plugin
        if (!FlutterUtil.hasCachedEngine()) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }
    }
    /**
     * Launch builders: withNewEngine makes the activity create its own engine, and
     * withCachedEngine attaches the engine registered under cachedEngineId and destroys it
     * together with the activity.
     */
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new FlutterActivity.NewEngineIntentBuilder(STMainActivity.class);
    }
    public static FlutterActivity.CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new FlutterActivity.CachedEngineIntentBuilder(STMainActivity.class, cachedEngineId).destroyEngineWithActivity(true);
    }

    /**
     * Both state overrides skip their super calls, so neither this class nor FlutterActivity saves
     * or restores instance state across recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset that follows make a repeated unregister a no-op; EventBus
        // is unregistered last, matching its registration in onCreate.
        super.onDestroy();
        //注销接收器
        if (flutterReceiver != null) {
            unregisterReceiver(flutterReceiver);
        }
        flutterReceiver = null;
        //事件总线，反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SDKManager receives the permission result after FlutterActivity has handled it.
        SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onActivityResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * super is not called, so the superclass never sees the user-leave hint.
     */
    @Override
    public void onUserLeaveHint() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onActivityPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 跳转游戏页
     *
     * @param jsonData  游戏传值
     * @param activityName 游戏页
     */
    private void jumpToGame(final String jsonData, final String activityName) {
        // The SDK event is sent on the calling thread before the activity switch is queued.
        SDKManager.getInstance().onEvent(this, SDKEvent.ENTER_GAME_ACTIVITY);

        // onReceive for a receiver registered without a handler already runs on the main thread,
        // so runOnUiThread executes this immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //游戏页地址
                String gameActivity = getApplicationContext().getApplicationInfo().processName + "." + activityName;
                LogUtil.print(TAG, "gameActivity = " + gameActivity);
                LogUtil.print(TAG, "isEmulator = " + flutterPlugin.isEmulator);
                //开启游戏页面，并传参
                Intent intent = new Intent(gameActivity);
                intent.putExtra("jsonData", jsonData);
                // The flag comes from the last DeviceEvent received, or from the plugin's own
                // initial value if none has arrived.
                intent.putExtra("isEmulator", flutterPlugin.isEmulator);
                intent.putExtra("deviceId", DeviceUtil.getDeviceId(getContext()));
                // FLAG_ACTIVITY_NEW_TASK starts the game activity in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // STActivityManager's finishActivity is called right after the game activity is
                // started.
                STActivityManager.getInstance().finishActivity();
            }
        });
    }

    /**
     * Flutter二级界面目标游戏跳转广播接收器
     */
    class FlutterToGameReceiver extends BroadcastReceiver {
        /**
         * Maps each action to a target activity name and ignores other actions. jsonData is null
         * when the extra is absent and is passed on unchanged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                //跳转到STGameActivity
                case  "jumpToSTGame":
                    jumpToGame(intent.getStringExtra("jsonData"), "STGameActivity");
                    break;
                //跳转到DMSGameActivity
                case "jumpToDMSGame":
                    jumpToGame(intent.getStringExtra("jsonData"), "DMSGameActivity");
                    break;
                default:
                    break;
            }
        }
    }
}
