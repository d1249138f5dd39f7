/*
 * Stand-in for Umeng social (not served by any registry): the platforms the project names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, RENREN, WEIXIN, WEIXIN_CIRCLE, DOUBAN, TENCENT
}
