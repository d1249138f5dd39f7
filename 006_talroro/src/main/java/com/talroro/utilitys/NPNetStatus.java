/*
 * Every check goes through activeInfo, which gives null when there is no context, no
 * ConnectivityManager or no active network, so the queries answer false or -1 rather than throw.
 * setNetworkStatus tests Wi-Fi first and then any connection, so a connected Wi-Fi network gives
 * ReachableViaWiFi and every other connected type counts as WWAN.
 */
package com.talroro.utilitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talroro.domain.NPBaseSessionStore;
import com.talroro.domain.NPDomain;

/**
 * Reads the device's connectivity; setNetworkStatus puts it into NPBaseSessionStore at start-up.
 */
public class NPNetStatus {

	private static NetworkInfo activeInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The ConnectivityManager type of the active network, or -1 without one. */
	public static int getConnectedType(Context context) {
		NetworkInfo info = activeInfo(context);
		// A network that is active but not yet connected also gives -1, the same as having no
		// network.
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	public static boolean checkNetworkInfo(Context context) {
		return isNetworkConnected(context);
	}

	/** Sets NPBaseSessionStore's network status from the current connectivity. */
	public static void setNetworkStatus(Context context) {
		// Left NotReachable when neither check finds a connected network.
		NPDomain.NPNetworkStatus status = NPDomain.NPNetworkStatus.NotReachable;
		if (isWifiConnected(context)) {
			status = NPDomain.NPNetworkStatus.ReachableViaWiFi;
		} else if (isNetworkConnected(context)) {
			status = NPDomain.NPNetworkStatus.ReachableViaWWAN;
		}
		NPBaseSessionStore.setNETWORK_STATUS(status);
	}
}
