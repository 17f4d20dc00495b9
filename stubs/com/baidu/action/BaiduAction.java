// Stand-in for Baidu's conversion SDK (handed out by its vendor): logs what reaches it.
package com.baidu.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void init(Context context, String value) {
        Log.i(TAG, "init " + value);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
