// Stand-in for MSA's OAID SDK (handed out by its vendor): it has no native library to load here.
package com.bun.miitmdid;

import android.content.Context;
import android.util.Log;

public class MsaSDK {
    public static void loadLibrary(Context context) {
        Log.i("MsaSDK", "loadLibrary: no native library here");
    }
}
