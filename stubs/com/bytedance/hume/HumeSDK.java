// Stand-in for ByteDance's Hume SDK (handed out by its vendor): no channel unless a test's own call sets one.
package com.bytedance.hume;

import android.content.Context;
import android.util.Log;

public class HumeSDK {
    private static String channel;

    public static String getChannel(Context context) {
        Log.i("Hume", "getChannel " + channel);
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
