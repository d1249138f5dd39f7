// Replacement for xUtils 2 (not served by any registry): static logging to android.util.Log, tagged with the
// calling class; closeLog() (only the project's own xUtils build had it) turns all of it off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static volatile boolean enabled = true;

    private LogUtils() {
    }

    public static void closeLog() {
        enabled = false;
    }

    public static void d(String content) {
        if (enabled) Log.d(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        if (enabled) Log.i(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        if (enabled) Log.e(tag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (enabled) Log.e(tag(), String.valueOf(content), tr);
    }

    /** The simple name of the class that called LogUtils. */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
