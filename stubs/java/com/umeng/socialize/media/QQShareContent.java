/*
 * Stand-in for Umeng social (not served by any registry): a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
