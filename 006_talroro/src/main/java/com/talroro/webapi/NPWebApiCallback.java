/*
 * Receives each call's outcome; onSuccess can still get unsuccessful heads.
 */
package com.talroro.webapi;

public abstract class NPWebApiCallback {
    public abstract void onSuccess(NPWebApiHead webApiHead, String data);

    public abstract void onError(NPWebApiHead webApiHead);
}
