/*
 * Loads the native library of the MSA SDK through one static call that needs a Context.
 */
package com.mobile.game.sdklib.oaid;

import android.content.Context;

import com.bun.miitmdid.MsaSDK;

/**
 * OAID：加载 MSA SDK 的原生库
 */
public class OaidHelper {
    public static void loadJniLibs(Context context) {
        MsaSDK.loadLibrary(context);
    }
}
