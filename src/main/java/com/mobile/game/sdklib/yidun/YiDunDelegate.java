/*
 * Wraps the YiDun SDK behind the use flag. When use is true, the constructor starts the SDK with
 * keys[0] and keys[1], so keys needs at least two entries, and every page resume posts a
 * DeviceEvent with the SDK's emulator verdict on the default EventBus. When use is false, nothing
 * is started or posted.
 */
package com.mobile.game.sdklib.yidun;

import android.app.Activity;
import android.app.Application;

import com.mobile.game.sdklib.event.DeviceEvent;
import com.mobile.game.sdklib.third.SDKDelegate;
import com.netease.yidun.YiDunSDK;

import org.greenrobot.eventbus.EventBus;

/**
 * 易盾：页面恢复时发布模拟器判定
 */
public class YiDunDelegate extends SDKDelegate {
    private final boolean use;

    public YiDunDelegate(Application application, boolean use, String[] keys) {
        this.use = use;
        if (use) {
            YiDunSDK.init(application, keys[0], keys[1]);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (use) {
            EventBus.getDefault().post(new DeviceEvent(YiDunSDK.isEmulator()));
        }
    }
}
