// Stand-in for Kuaishou's conversion SDK (handed out by its vendor): logs what reaches it.
package com.kwai.monitor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class KuaiShouSDK {
    private static final String TAG = "KuaiShou";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getLocalClassName());
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getLocalClassName());
    }
}
