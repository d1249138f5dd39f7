/*
 * Stand-in for Umeng social (not served by any registry). Sharing posts nothing: the share board
 * request (text, media, platforms) is written to the log under the tag "UMSocialService".
 * Sign-in talks to no platform: doOauthVerify authorises the platform asked for with that
 * platform's account from the small table below (uid, access token, expiry, nickname, icon) and
 * answers with it; getPlatformInfo answers the info map of the account authorised on this service
 * for that platform (status 200), or status -101 and no map when none was. Answers come on the
 * main thread, as after the platform's own sign-in screen. The QQ account is the one that
 * stubs/data/seed.json binds to a local user; the others are bound to none.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private static final String TAG = "UMSocialService";
    private static final int STATUS_OK = 200;
    private static final int STATUS_NOT_AUTHORISED = -101;
    // 90 days, in seconds.
    private static final String EXPIRES_IN = "7776000";

    // The stand-in's own account on each platform: uid, access token, nickname.
    private static final Map<SHARE_MEDIA, String[]> ACCOUNTS = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);
    static {
        ACCOUNTS.put(SHARE_MEDIA.SINA, new String[]{"sina-2000001", "sina-token-2000001", "微博用户"});
        ACCOUNTS.put(SHARE_MEDIA.QQ, new String[]{"qq-openid-1002", "qq-token-1002", "QQ用户"});
        ACCOUNTS.put(SHARE_MEDIA.RENREN, new String[]{"renren-4000001", "renren-token-4000001", "人人用户"});
        ACCOUNTS.put(SHARE_MEDIA.WEIXIN, new String[]{"weixin-5000001", "weixin-token-5000001", "微信用户"});
    }
    // Icon of every stand-in account: the system's default app icon, as an image loader URI.
    private static final String ICON = "drawable://" + android.R.drawable.sym_def_app_icon;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, String[]> authorised = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Log.i(TAG, descriptor + " openShare content=" + shareContent + " media=" + shareMedia
                + " platforms=" + config.getPlatforms());
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        Log.i(TAG, descriptor + " doOauthVerify " + platform);
        listener.onStart(platform);
        final String[] account = ACCOUNTS.get(platform);
        if (account != null) {
            authorised.put(platform, account);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError(new SocializeException("No account for " + platform), platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", account[0]);
                value.putString("access_token", account[1]);
                value.putString("expires_in", EXPIRES_IN);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        Log.i(TAG, descriptor + " getPlatformInfo " + platform);
        listener.onStart();
        final String[] account = authorised.get(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onComplete(STATUS_NOT_AUTHORISED, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>();
                if (platform == SHARE_MEDIA.WEIXIN) {
                    info.put("openid", account[0]);
                    info.put("nickname", account[2]);
                    info.put("headimgurl", ICON);
                } else {
                    info.put("uid", account[0]);
                    info.put("screen_name", account[2]);
                    info.put("profile_image_url", ICON);
                    info.put("access_token", account[1]);
                }
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
