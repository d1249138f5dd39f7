/*
 * Keeps the running application object in a static field that onCreate fills, so other code can
 * reach it through getInstance; before onCreate runs, getInstance returns null.
 */
package com.talroro.applications;

import android.support.multidex.MultiDexApplication;

/**
 * 基础应用程序
 * 
 */
public class NPFrameworkApplication extends MultiDexApplication {

	private static NPFrameworkApplication instance;

	public static NPFrameworkApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
