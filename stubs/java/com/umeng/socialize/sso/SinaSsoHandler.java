/*
 * Stand-in for Umeng social (not served by any registry): Sina Weibo's sign-in handler.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler(Context context) {
        super(context, "com.sina.weibo", 5650);
    }
}
