/*
 * Holds one public, mutable static flag that is true by default.
 */
package com.shentu.commonlib.utils;

public class AppUtil {
    //是否使用易盾
    public static boolean useYidun = true;
}
