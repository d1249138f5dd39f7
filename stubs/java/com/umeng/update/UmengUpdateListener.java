/*
 * Stand-in for Umeng update (not served by any registry): the answer of an update check
 * (status 0 update, 1 no update, 2 no Wi-Fi, 3 timeout).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
