/*
 * Starts the OpenInstall SDK with the given key when built; it overrides no page or event hook.
 */
package com.mobile.game.sdklib.openinstall;

import android.app.Application;

import com.fm.openinstall.OpenInstall;
import com.mobile.game.sdklib.third.SDKDelegate;

public class OpenInstallDelegate extends SDKDelegate {
    public OpenInstallDelegate(Application application, String key) {
        OpenInstall.init(application, key);
    }
}
