/*
 * Base for the SDK wrappers: every hook has an empty body, so a subclass overrides only what its
 * SDK needs and SDKManager can call every hook on every delegate.
 */
package com.mobile.game.sdklib.third;

import android.app.Activity;

/**
 * 第三方 SDK 代理：各回调默认不处理
 */
public abstract class SDKDelegate {
    public void onActivityResume(Activity activity) { }

    public void onActivityPause(Activity activity) { }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }

    public void onEvent(Activity activity, SDKEvent event) { }
}
