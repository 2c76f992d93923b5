package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger: writes to android.util.Log.
 */
public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
