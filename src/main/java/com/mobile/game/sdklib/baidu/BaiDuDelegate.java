/*
 * Starts the Baidu conversion SDK with the given value as soon as the delegate is built, and
 * passes permission results on to it without the activity; the other SDKDelegate hooks keep their
 * empty defaults.
 */
package com.mobile.game.sdklib.baidu;

import android.app.Activity;
import android.app.Application;

import com.baidu.action.BaiduAction;
import com.mobile.game.sdklib.third.SDKDelegate;

public class BaiDuDelegate extends SDKDelegate {
    public BaiDuDelegate(Application application, String value) {
        BaiduAction.init(application, value);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        BaiduAction.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
