/*
 * Keeps the Application so that getSubPackageChannel can ask the Hume SDK for the packaged
 * channel; the value is read again on each call and is not cached here.
 */
package com.mobile.game.sdklib.subpackage;

import android.app.Application;

import com.bytedance.hume.HumeSDK;
import com.mobile.game.sdklib.third.SDKDelegate;

/**
 * 分包渠道：读取打包平台写入 APK 的渠道
 */
public class SubPackageDelegate extends SDKDelegate {
    private final Application application;

    public SubPackageDelegate(Application application) {
        this.application = application;
    }

    public String getSubPackageChannel() {
        return HumeSDK.getChannel(application);
    }
}
