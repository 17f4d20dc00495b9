/*
 * Answers method calls that Flutter sends on the channel named by CHANNEL. registerWith builds one
 * handler bound to an Activity and installs it on the given messenger. The two jump methods become
 * a broadcast whose action is the method name, limited to this app's package and carrying the
 * call's argument as jsonData, and the call is answered with success. Every other method is
 * answered as not implemented.
 */
package com.mobile.game.flutter;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter 与 Android 的方法通道：Flutter 页面通过它跳转游戏
 */
public class AndroidToFlutterMethodCall implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "com.mobile.game/android";

    private final Activity activity;
    public boolean isEmulator;

    private AndroidToFlutterMethodCall(Activity activity) {
        this.activity = activity;
    }

    public static AndroidToFlutterMethodCall registerWith(Activity activity, BinaryMessenger messenger) {
        AndroidToFlutterMethodCall plugin = new AndroidToFlutterMethodCall(activity);
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(plugin);
        return plugin;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "jumpToSTGame":
            case "jumpToDMSGame":
                //广播给 STMainActivity 的跳转接收器
                Intent intent = new Intent(call.method);
                // Setting the package means only receivers inside this app get the broadcast.
                intent.setPackage(activity.getPackageName());
                // The cast expects the Dart side to pass a string or null; any other argument type
                // throws ClassCastException before anything is sent.
                intent.putExtra("jsonData", (String) call.arguments);
                activity.sendBroadcast(intent);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
