/*
 * Stand-in for Umeng social (not served by any registry): anything a service can share.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
