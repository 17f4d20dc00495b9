// Stand-in for NetEase YiDun's anti-cheat SDK (handed out by its vendor): judges emulators from android.os.Build.
package com.netease.yidun;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class YiDunSDK {
    private static final String TAG = "YiDun";

    public static void init(Context context, String productId, String appKey) {
        Log.i(TAG, "init productId=" + productId + " appKey=" + appKey);
    }

    public static boolean isEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
        Log.i(TAG, "isEmulator " + emulator);
        return emulator;
    }
}
