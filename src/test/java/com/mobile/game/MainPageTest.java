/*
 * Robolectric tests for the Flutter main page STMainActivity. The test class itself is the
 * MethodChannel.Result, so answers records every success or notImplemented in order.
 * callFromFlutter stands in for Dart: it sends a call to the app's channel on the cached engine
 * and runs the main looper so that the handler and its broadcast are done before the asserts. The
 * tests cover page setup and teardown, the path from a Flutter jump call to the started game
 * Intent, the emulator verdict, the SDK lifecycle hooks and both intent builders.
 */
package com.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import com.mobile.game.acivity.STMainActivity;
import com.mobile.game.flutter.AndroidToFlutterMethodCall;
import com.mobile.game.flutter.FlutterUtil;
import com.mobile.game.sdklib.third.SDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.shentu.commonlib.manager.STActivityManager;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.ConfigApp.class)
public class MainPageTest implements MethodChannel.Result {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<Object> answers = new ArrayList<>();

    @Override
    public void success(Object result) {
        answers.add("success");
    }

    @Override
    public void notImplemented() {
        answers.add("notImplemented");
    }

    /** Stands for the Dart side: calls the app's channel on the cached engine. */
    private void callFromFlutter(String method, Object arguments) {
        FlutterUtil.getCachedEngine().getDartExecutor().send(AndroidToFlutterMethodCall.CHANNEL, new MethodCall(method, arguments), this);
        // Idling the main looper delivers work posted to it, such as the jump broadcast, before
        // the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasJumpReceiver() {
        // True while a receiver registered on the application matches a jumpToSTGame intent.
        return shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("jumpToSTGame"));
    }

    @Test
    public void mainPageRunsOnTheCachedEngine() {
        // setup runs create, start, postCreate, resume and visible, so every registration the page
        // makes in those steps is in place.
        ActivityController<STMainActivity> controller = Robolectric.buildActivity(STMainActivity.class).setup();
        STMainActivity page = controller.get();
        assertTrue(FlutterUtil.getCachedEngine().getDartExecutor().isExecutingDart());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, page.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(EventBus.getDefault().isRegistered(page));
        assertTrue(hasJumpReceiver());
        // An unknown method is answered notImplemented and starts no page.
        callFromFlutter("other", null);
        assertEquals(List.of("notImplemented"), answers);
        assertNull(shadowOf(page).getNextStartedActivity());

        // Teardown unregisters the page from EventBus and removes the jump receiver. The page is
        // still on STActivityManager's stack, so finishActivity below finishes it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page));
        assertFalse(hasJumpReceiver());
        STActivityManager.getInstance().finishActivity();
        assertTrue(page.isFinishing());
    }

    @Test
    public void jumpToGameStartsTheGamePageAndFinishesTheMainPage() throws Exception {
        // The restart gives a fresh delegate map; the recording delegate is then appended as the
        // last entry.
        AppStartTest.start("config.json", "{}", null);
        List<SDKEvent> events = new ArrayList<>();
        SDKManager.getInstance().register("Recorder", new SDKDelegate() {
            @Override
            public void onEvent(Activity activity, SDKEvent event) {
                events.add(event);
            }
        });
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2); // below Android 13 another app's jump is ignored
        STMainActivity page = Robolectric.buildActivity(STMainActivity.class).setup().get();
        // A copy of this app's package info, renamed to other.app, is installed so that a context
        // for that package can send as a foreign app.
        PackageInfo other = page.getPackageManager().getPackageInfo(page.getPackageName(), 0);
        other.packageName = other.applicationInfo.packageName = "other.app";
        shadowOf(page.getPackageManager()).installPackage(other);
        // This foreign broadcast must not cause a jump: answers and events below each hold exactly
        // one entry, both from the Flutter call.
        page.createPackageContext("other.app", 0).sendBroadcast(new Intent("jumpToSTGame"));
        callFromFlutter("jumpToDMSGame", "{\"gameId\":3}");
        assertEquals(List.of("success"), answers);
        assertEquals(List.of(SDKEvent.ENTER_GAME_ACTIVITY), events);
        // The started Intent's action is the package plus the game page of the called method. It
        // carries the JSON argument, isEmulator false, a device id and FLAG_ACTIVITY_NEW_TASK as
        // its only flag, and the main page is finishing.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.mobile.game.DMSGameActivity", intent.getAction());
        assertEquals("{\"gameId\":3}", intent.getStringExtra("jsonData"));
        assertFalse(intent.getBooleanExtra("isEmulator", true));
        assertTrue(intent.hasExtra("deviceId"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertTrue(page.isFinishing());
    }

    @Test
    public void emulatorVerdictReachesTheNextJump() throws Exception {
        AppStartTest.start("config.json", "{}", null);
        // A fingerprint that starts with generic makes the YiDun stub report an emulator; the
        // DeviceEvent posted on resume must show up as isEmulator true in the next jump.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64");
        STMainActivity page = Robolectric.buildActivity(STMainActivity.class).setup().get();
        callFromFlutter("jumpToSTGame", "{}");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.mobile.game.STGameActivity", intent.getAction());
        assertTrue(intent.getBooleanExtra("isEmulator", false));
    }

    @Test
    public void pageLifecycleReachesTheSdks() throws Exception {
        AppStartTest.start("config.json", "{\"baiDu\":\"bd\",\"kuaiShou\":\"ks\"}", null);
        // setup followed by pause gives one resume and one pause, which reach Kuaishou in that
        // order. getLocalClassName drops the com.mobile.game prefix, which leaves
        // acivity.STMainActivity. The permission result with code 5 reaches Baidu with both
        // arrays.
        ActivityController<STMainActivity> controller = Robolectric.buildActivity(STMainActivity.class).setup().pause();
        controller.get().onRequestPermissionsResult(5, new String[]{"p"}, new int[]{0});
        assertTrue(AppStartTest.logs("KuaiShou").contains("onPageResume acivity.STMainActivity\nonPagePause acivity.STMainActivity"));
        assertTrue(AppStartTest.logs("BaiduAction").contains("onRequestPermissionResult 5 [p] [0]"));
    }

    @Test
    public void intentBuildersStartThePageOnItsEngine() {
        // An intent built for the cached engine id makes the page use that same engine object.
        Intent cached = STMainActivity.withCachedEngine(FlutterUtil.ENGINE_ID).build(RuntimeEnvironment.getApplication());
        ActivityController<STMainActivity> controller = Robolectric.buildActivity(STMainActivity.class, cached).setup();
        assertSame(FlutterUtil.getCachedEngine(), controller.get().getFlutterEngine());
        controller.pause().stop().destroy();
        // After the page is destroyed the cached engine no longer runs Dart, so this page's
        // teardown ends the shared engine.
        assertFalse(FlutterUtil.getCachedEngine().getDartExecutor().isExecutingDart());

        Intent fresh = STMainActivity.withNewEngine().build(RuntimeEnvironment.getApplication());
        // withNewEngine carries no engine id, so the page builds its own engine, which differs
        // from the cached one.
        assertNotSame(FlutterUtil.getCachedEngine(), Robolectric.buildActivity(STMainActivity.class, fresh).setup().get().getFlutterEngine());
    }
}
