/*
 * Logs and returns the ABI that this process loads native libraries with. It picks the first, most
 * preferred, entry of the device's 64-bit or 32-bit ABI list, depending on whether the process
 * itself is 64-bit.
 */
package com.shentu.commonlib.utils;

import android.content.Context;
import android.os.Build;
import android.os.Process;

public class AbiUtil {
    private static final String TAG = "AbiUtil";

    /**
     * 本进程加载 APK 原生库所用的 ABI（64 位进程取 64 位首选 ABI，否则取 32 位的）
     */
    public static String getApkLoadAbiTypeString(Context context) {
        String abi = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS[0] : Build.SUPPORTED_32_BIT_ABIS[0];
        LogUtil.print(TAG, context.getPackageName() + " load abi = " + abi);
        return abi;
    }
}
