/*
 * Handles connectivity broadcasts. It classifies the network as Wi-Fi, cellular or unreachable
 * through NPNetStatus, stores that status in NPBaseSessionStore and shows a toast. It then
 * re-broadcasts the same intent under the network-state code, with the status as an extra. A
 * broadcast with any other action is treated as no connection.
 */
package com.talroro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.talroro.definition.NPNotificationDefinition;
import com.talroro.domain.NPBaseSessionStore;
import com.talroro.domain.NPDomain;
import com.talroro.utilitys.NPNetStatus;

/**
 * 网络状态变化监听
 *
 *
 */
public class NPNetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This stays NotReachable unless a connection is detected below. Wi-Fi is checked
		// first, so it wins when both report connected; any other connection counts as WWAN.
		NPDomain.NPNetworkStatus networkStatus = NPDomain.NPNetworkStatus.NotReachable;
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean isConnected = NPNetStatus.isNetworkConnected(context);
			// These debug prints go to standard output and query NPNetStatus three more times on
			// each broadcast.
			System.out.println("网络状态：" + isConnected);
			System.out.println("wifi状态：" + NPNetStatus.isWifiConnected(context));
			System.out.println("移动网络状态：" + NPNetStatus.isMobileConnected(context));
			System.out.println("网络连接类型：" + NPNetStatus.getConnectedType(context));
			if (isConnected) {
				if (NPNetStatus.isWifiConnected(context)) {
					networkStatus = NPDomain.NPNetworkStatus.ReachableViaWiFi;
					NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.ReachableViaWiFi);
					Toast.makeText(context, "当前[Wifi网络]访问!", Toast.LENGTH_LONG).show();
				} else if (NPNetStatus.isMobileConnected(context)) {
					networkStatus = NPDomain.NPNetworkStatus.ReachableViaWWAN;
					NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.ReachableViaWWAN);
					Toast.makeText(context, "当前[蜂窝网络]访问!", Toast.LENGTH_LONG).show();
				} else {
					// A connection that is neither Wi-Fi nor mobile is recorded as WWAN, and no
					// toast is shown.
					networkStatus = NPDomain.NPNetworkStatus.ReachableViaWWAN;
					NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.ReachableViaWWAN);
				}
			} else {
				NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.NotReachable);
				Toast.makeText(context, "当前无网络连接", Toast.LENGTH_LONG).show();
			}
		} else {
			// Any action other than CONNECTIVITY_ACTION is stored and announced as no connection;
			// the broadcast below then carries NotReachable.
			NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.NotReachable);
			Toast.makeText(context, "当前无网络连接", Toast.LENGTH_LONG).show();
		}

		// 广播当前网络状态
		intent.putExtra("networkStatus", networkStatus);
		// The received intent is reused with its action replaced, so listeners for the
		// network-state code get the original extras plus networkStatus.
		intent.setAction(NPNotificationDefinition.Defind_NetworkState);
		context.sendBroadcast(intent);
	}

}
