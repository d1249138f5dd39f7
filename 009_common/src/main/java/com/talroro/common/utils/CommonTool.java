/*
 * Reports whether the app is being used for the first time by reading a stored flag from a private
 * preferences file.
 */
package com.talroro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公用工具类
 */
public class CommonTool {
    /** 检测是否首次启动app */
    public static boolean checkIsFirstUseApp(Activity act) {
        String SP_NAME = "common.first.use.name";
        SharedPreferences sharedPreferences = act.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // An absent key yields the default true, so this returns false only once false has been
        // stored under this key.
        boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);

        return isFirstIn;
    }
}
