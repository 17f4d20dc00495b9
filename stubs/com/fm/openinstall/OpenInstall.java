// Stand-in for the OpenInstall SDK (its artifact is refused here): logs what reaches it.
package com.fm.openinstall;

import android.content.Context;
import android.util.Log;

public class OpenInstall {
    public static void init(Context context, String key) {
        Log.i("OpenInstall", "init " + key);
    }
}
