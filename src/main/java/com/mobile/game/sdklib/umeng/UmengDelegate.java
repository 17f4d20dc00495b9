/*
 * Sets up Umeng analytics when built, first preInit and then init for a phone with an empty push
 * secret. After that it reports page resume and pause, and each SDKEvent, to MobclickAgent.
 */
package com.mobile.game.sdklib.umeng;

import android.app.Activity;
import android.app.Application;

import com.mobile.game.sdklib.third.SDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengDelegate extends SDKDelegate {
    public UmengDelegate(Application application, String key, String channel) {
        UMConfigure.preInit(application, key, channel);
        UMConfigure.init(application, key, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onEvent(Activity activity, SDKEvent event) {
        // The event id is the enum constant's name, for example ENTER_GAME_ACTIVITY.
        MobclickAgent.onEvent(activity, event.name());
    }
}
