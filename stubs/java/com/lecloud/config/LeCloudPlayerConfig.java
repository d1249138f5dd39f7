/*
 * Stand-in for the LeCloud player SDK (not served by any registry): the player settings the
 * project makes, held as given.
 */
package com.lecloud.config;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig instance = new LeCloudPlayerConfig();

    private boolean developerMode;
    private boolean app;
    private boolean useLiveToVod;

    public static LeCloudPlayerConfig getInstance() {
        return instance;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        this.app = true;
        return this;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
        return this;
    }
}
