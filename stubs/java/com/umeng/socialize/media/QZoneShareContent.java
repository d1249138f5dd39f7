/*
 * Stand-in for Umeng social (not served by any registry): a share to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
