/*
 * Stand-in for Umeng social (not served by any registry): a platform's sign-in handler. It asks
 * no platform: addToSocialSDK registers it (by request code) and is written to the log under the
 * tag "UMSsoHandler", as is a sign-in activity result given to authorizeCallBack; the client
 * counts as installed when the platform's app package is installed on the device.
 */
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class UMSsoHandler {

    private static final String TAG = "UMSsoHandler";
    private static final Map<Integer, UMSsoHandler> added = new HashMap<Integer, UMSsoHandler>();

    private final Context context;
    private final String clientPackage;
    private final int requestCode;

    protected UMSsoHandler(Context context, String clientPackage, int requestCode) {
        this.context = context;
        this.clientPackage = clientPackage;
        this.requestCode = requestCode;
    }

    // The handler added to the SDK for the given request code, or null.
    public static synchronized UMSsoHandler addedHandler(int requestCode) {
        return added.get(requestCode);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        synchronized (UMSsoHandler.class) {
            added.put(requestCode, this);
        }
        Log.i(TAG, "addToSocialSDK " + getClass().getSimpleName());
    }

    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "authorizeCallBack " + getClass().getSimpleName() + " " + requestCode + " " + resultCode);
    }
}
