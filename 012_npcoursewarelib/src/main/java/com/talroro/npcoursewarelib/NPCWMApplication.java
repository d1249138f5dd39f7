/*
 * Offers one static entry point that initializes the LeCloud proxy with the given context and then
 * sets the shared player configuration.
 */
package com.talroro.npcoursewarelib;

import android.content.Context;

import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;

/**
 * Initializes the LeCloud player SDK
 * <p/>
 * <br>
 */
public class NPCWMApplication {
    public static void registered(Context cox) {
        LeCloudProxy.init(cox);
        LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp().setUseLiveToVod(true);
    }

}
