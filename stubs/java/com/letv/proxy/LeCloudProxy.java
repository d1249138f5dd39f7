/*
 * Stand-in for the LeCloud player SDK (not served by any registry): SDK start-up; it only notes
 * that it ran (log tag "LeCloud").
 */
package com.letv.proxy;

import android.content.Context;
import android.util.Log;

public class LeCloudProxy {

    public static void init(Context context) {
        Log.i("LeCloud", "init");
    }
}
