/*
 * One shared registry that passes page resume and pause, permission results and SDK events on to
 * every registered SDKDelegate. The delegates sit in a LinkedHashMap keyed by name, so each
 * dispatch loop calls them in the order their names were first registered. register returns the
 * manager, which lets registrations be chained.
 */
package com.mobile.game.sdklib.third;

import android.app.Activity;

import com.shentu.commonlib.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 第三方 SDK 管理：按注册顺序把页面回调交给各代理
 */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private final Map<String, SDKDelegate> delegates = new LinkedHashMap<>();

    public static SDKManager getInstance() {
        return instance;
    }

    public SDKManager register(String name, SDKDelegate delegate) {
        LogUtil.print("SDKManager", "register " + name);
        // A name that is already present has its delegate replaced but keeps its first position,
        // because putting a key again does not change a LinkedHashMap's insertion order.
        delegates.put(name, delegate);
        return this;
    }

    public void onActivityResume(Activity activity) {
        for (SDKDelegate delegate : delegates.values()) {
            delegate.onActivityResume(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        for (SDKDelegate delegate : delegates.values()) {
            delegate.onActivityPause(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (SDKDelegate delegate : delegates.values()) {
            delegate.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onEvent(Activity activity, SDKEvent event) {
        for (SDKDelegate delegate : delegates.values()) {
            delegate.onEvent(activity, event);
        }
    }
}
