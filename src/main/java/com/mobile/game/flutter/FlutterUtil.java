/*
 * Builds one Flutter engine, registers the generated plugins on it and stores it in
 * FlutterEngineCache under ENGINE_ID, so a page can look it up instead of starting its own.
 * hasCachedEngine and getCachedEngine read that same cache entry.
 */
package com.mobile.game.flutter;

import android.content.Context;

import com.shentu.commonlib.utils.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

/**
 * 预热并缓存 Flutter 引擎
 */
public class FlutterUtil {
    public static final String ENGINE_ID = "st_main_engine";

    public static void buildFlutterEngine(Context context) {
        FlutterEngine flutterEngine = new FlutterEngine(context);
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        FlutterEngineCache.getInstance().put(ENGINE_ID, flutterEngine);
        LogUtil.print("FlutterUtil", "engine cached as " + ENGINE_ID);
    }

    public static boolean hasCachedEngine() {
        return FlutterEngineCache.getInstance().contains(ENGINE_ID);
    }

    public static FlutterEngine getCachedEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }
}
