/*
 * Stand-in for Umeng social (not served by any registry): Renren's sign-in handler.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {

    public RenrenSsoHandler(Context context, String appId, String appKey, String appSecret) {
        super(context, "com.renren.mobile.android", 5659);
    }
}
