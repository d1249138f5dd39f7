/*
 * Holds process-wide switches for whether questions, anonymous login and the Wi-Fi state are
 * shown. All three start false and change only through their setters on the one shared instance
 * from sharedInstance.
 */
package com.talroro.common.config;

/**
 *<p>
 * 1.负责方式的样式配置
 * 2.可以自主控制代码内部使用的样式
 *</p>
 */

public class CommonStyleConfig {

    private static CommonStyleConfig _instance = null;



    /*
    是否显示问答
     */
    private boolean mIsDisplayQuestions = false;

    /*
    是否显示匿名登录
     */
    private boolean mIsDisplayAnonymousLogin = false;

    /*
    是否显示Wifi状态
     */

    private boolean mIsDisplayWifi = false;

    private CommonStyleConfig() {

    }

    /**
     * Lazily creates the single instance on the first call, so every caller reads and writes the
     * same flags.
     */
    public static CommonStyleConfig sharedInstance() {
        if(_instance == null) {
            _instance = new CommonStyleConfig();
        }
        return _instance;
    }

    /**
     * Returns false until setmIsDisplayQuestions(true) has been called, and the same holds for the
     * other two getters.
     */
    public boolean ismIsDisplayQuestions() {
        return mIsDisplayQuestions;
    }

    public void setmIsDisplayQuestions(boolean mIsDisplayQuestions) {
        this.mIsDisplayQuestions = mIsDisplayQuestions;
    }

    public boolean ismIsDisplayAnonymousLogin() {
        return mIsDisplayAnonymousLogin;
    }

    public void setmIsDisplayAnonymousLogin(boolean mIsDisplayAnonymousLogin) {
        this.mIsDisplayAnonymousLogin = mIsDisplayAnonymousLogin;
    }

    public boolean ismIsDisplayWifi() {
        return mIsDisplayWifi;
    }

    public void setmIsDisplayWifi(boolean mIsDisplayWifi) {
        this.mIsDisplayWifi = mIsDisplayWifi;
    }
}
