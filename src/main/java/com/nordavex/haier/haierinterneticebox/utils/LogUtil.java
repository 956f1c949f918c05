/*
 * Thin wrappers over android.util.Log that BuildConfig.DEBUG turns into no-ops in release builds.
 */
package com.nordavex.haier.haierinterneticebox.utils;

import android.util.Log;

import com.talderel.www.uHomeHaierFreezerButler.BuildConfig;

/**
 * Logs only in debug builds; a null message is logged as "null".
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // The same check guards d below, so neither method logs anything in a release build.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
