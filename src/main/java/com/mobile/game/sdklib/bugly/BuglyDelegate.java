/*
 * Starts Bugly crash reporting with the given app id when built, with its debug mode off; no hook
 * is overridden.
 */
package com.mobile.game.sdklib.bugly;

import android.app.Application;

import com.mobile.game.sdklib.third.SDKDelegate;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyDelegate extends SDKDelegate {
    public BuglyDelegate(Application application, String appId) {
        CrashReport.initCrashReport(application, appId, false);
    }
}
