/*
 * Stand-in for the fir.im SDK (not served by any registry): a crash report is sent nowhere; it is
 * written to the log under the tag "FIR".
 */
package im.fir.sdk;

import android.util.Log;

public class FIR {

    public static void sendCrashManually(Throwable throwable) {
        Log.w("FIR", "sendCrashManually", throwable);
    }
}
