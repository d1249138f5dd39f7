/*
 * Reports whether an installed package, or the running app itself, was built debuggable, by
 * testing FLAG_DEBUGGABLE in its ApplicationInfo flags.
 */
package com.talroro.utilitys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 判断是debug还是release
 *
 */
public class NPDebugOrRelease {
	/**
	 * 根据指定包名的ApplicationInfo判断该包是否为debug
	 * @param context
	 * @param packageName	该能力plugin的包名
	 * @return	true为debug，false为release
	 */
	public static boolean isApkDebugable(Context context, String packageName) {
	     try {
	         PackageManager pm = context.getPackageManager();
	         // getPackageInfo throws when the package is not installed; the catch below turns
	         // that, like any other failure, into false.
	         PackageInfo packageInfo = pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
	         if(packageInfo != null)
	         {
		         if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) 
		         {
		             return true;
		         } 
		         else
		         {
		             return false;
		         }
	         }
	         else
	         {
	        	 return false;
	         }
	     } catch (Exception e) {
	         return false;
	     }
	}
	
	
	 /* 
     * 通过获取主APK的ApplicationInfo信息判断主APK是否为debug模式的 
     */
	public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the calling app's own flags, so no package lookup is needed.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
