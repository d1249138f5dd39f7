/*
 * Classifies the device's network state as an int. It returns 1 when there is no available active
 * network; otherwise it returns 2 for a connected or connecting mobile network, 3 for Wi-Fi, and 0
 * when neither is up.
 */
package com.talroro.ebook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <pre>
 *     desc   : 检查网络状态
 * </pre>
 */
public class NPCommonEbookCheckNetWork {

    /**
     * Shared by both methods and assigned in checkNetworkState, so isNetworkAvailable must not be
     * called before checkNetworkState.
     */
    public static ConnectivityManager manager;
    public static int checkNetworkState(Context context){
        boolean flag = false;
            //得到网络连接信息
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager.getActiveNetworkInfo() != null){
                //去进行判断网络是否连接
                flag = manager.getActiveNetworkInfo().isAvailable();
        }
        if (!flag){
            return 1;
        }else{
            return isNetworkAvailable();
        }
    }

    public static int isNetworkAvailable() {
        int type =0;
        //设备可能没有移动网络或 WiFi，此时 getNetworkInfo 返回 null
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        // Mobile is tested first, so when both mobile and Wi-Fi are up the result is 2.
        if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING){
            type = 2;
        } else  if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){
            type = 3;
        } else{
            type = 0;
        }
        return type;
    }
}
