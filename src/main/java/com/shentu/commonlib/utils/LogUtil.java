/*
 * Sends each message to Logcat at debug level under the given tag.
 */
package com.shentu.commonlib.utils;

import android.util.Log;

public class LogUtil {
    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
