/*
 * Receiver that asks its MenuFragment to refresh the user header on every broadcast it gets,
 * whatever the intent's action.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 重新从本地数据库获取数据
public class MenuFragment$1 extends BroadcastReceiver {
    public MenuFragment$1(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onReceive(Context context, Intent intent) {
        fragment.loadingUserData(true);
    }

    public final MenuFragment fragment;
}
