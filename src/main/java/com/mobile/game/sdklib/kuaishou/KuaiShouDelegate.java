/*
 * Starts the Kuaishou SDK with an app id and a channel when built, then reports each page resume
 * and pause that SDKManager hands to this delegate.
 */
package com.mobile.game.sdklib.kuaishou;

import android.app.Activity;
import android.app.Application;

import com.kwai.monitor.KuaiShouSDK;
import com.mobile.game.sdklib.third.SDKDelegate;

public class KuaiShouDelegate extends SDKDelegate {
    public KuaiShouDelegate(Application application, String appId, String channel) {
        KuaiShouSDK.init(application, appId, channel);
    }

    @Override
    public void onActivityResume(Activity activity) {
        KuaiShouSDK.onPageResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        KuaiShouSDK.onPagePause(activity);
    }
}
