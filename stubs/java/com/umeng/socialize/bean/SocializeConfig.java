/*
 * Stand-in for Umeng social (not served by any registry): a service's settings: the platforms of
 * its share board and its SSO handlers, found by request code (its own first, then those added
 * to the SDK with addToSocialSDK).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();
    private List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.add(0, handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return UMSsoHandler.addedHandler(requestCode);
    }

    public void setPlatforms(SHARE_MEDIA... medias) {
        platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(medias));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }
}
