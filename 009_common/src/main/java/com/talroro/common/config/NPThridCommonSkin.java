/*
 * One shared instance holds the skin for the login page's third-party buttons and for the about
 * page: icons, colors, product and account names, and whether the course-code and teacher entries
 * are absent. Every field is public, so code may set it directly or through its setter, and both
 * paths change the same field. Until set, the ints read 0 and the strings read null.
 */
package com.talroro.common.config;

/**
 *<p>
 *     1.用于登录页面的第三方登录配置
 *     2.用于关于页面的设置, 是否有教师版本
 *</p>
 */

public class NPThridCommonSkin {

    /**
     * Made on the first sharedInstance call and reused afterwards.
     */
    private static NPThridCommonSkin _instance = null;
    /*
    是否没有课程码和教师版
     */
    public boolean mIsNotCourseTeacher;

    /**
     * Icon values for the web chat, Tencent, Sina and Renren login buttons; each int is stored and
     * returned unchanged.
     */
    public int mWebchatIcon;

    public int mTencentIcon;

    public int mSinaIcon;

    public int mRenrenIcon;

    /*
    登录页面登录按钮背景颜色
     */
    public int mLoginButtonBackgroud;

    /*
    关于页面web文字颜色
     */
    public int mAboutWebTextColor;

    /*
    关于页面 产品名称文字颜色
     */
    public int mProduceNameTextColor;

    /*
    关于页面的产品名称
     */
    public String mAboutProduceName;

    /*
    关于页面的帐号名称
     */
    public String mAcountName;

    /*
    版本号字体颜色
     */
    public int mVersionTextColor;

    /**
     * Private, so instances come only from sharedInstance.
     */
    private NPThridCommonSkin () {

    }

    public static NPThridCommonSkin sharedInstance() {
        if(_instance == null) {
            _instance = new NPThridCommonSkin();
        }
        return _instance;
    }

    public int getmWebchatIcon() {
        return mWebchatIcon;
    }

    public void setmWebchatIcon(int mWebchatIcon) {
        this.mWebchatIcon = mWebchatIcon;
    }

    public int getmTencentIcon() {
        return mTencentIcon;
    }

    public void setmTencentIcon(int mTencentIcon) {
        this.mTencentIcon = mTencentIcon;
    }

    public int getmSinaIcon() {
        return mSinaIcon;
    }

    public void setmSinaIcon(int mSinaIcon) {
        this.mSinaIcon = mSinaIcon;
    }

    public int getmRenrenIcon() {
        return mRenrenIcon;
    }

    public void setmRenrenIcon(int mRenrenIcon) {
        this.mRenrenIcon = mRenrenIcon;
    }

    /**
     * True means the course-code and teacher-version entries are not offered; the default is
     * false.
     */
    public boolean ismIsNotCourseTeacher() {
        return mIsNotCourseTeacher;
    }

    public void setmIsNotCourseTeacher(boolean mIsNotCourseTeacher) {
        this.mIsNotCourseTeacher = mIsNotCourseTeacher;
    }

    public int getmLoginButtonBackgroud() {
        return mLoginButtonBackgroud;
    }

    public void setmLoginButtonBackgroud(int mLoginButtonBackgroud) {
        this.mLoginButtonBackgroud = mLoginButtonBackgroud;
    }

    public int getmAboutWebTextColor() {
        return mAboutWebTextColor;
    }

    public void setmAboutWebTextColor(int mAboutWebTextColor) {
        this.mAboutWebTextColor = mAboutWebTextColor;
    }

    public int getmProduceNameTextColor() {
        return mProduceNameTextColor;
    }

    public void setmProduceNameTextColor(int mProduceNameTextColor) {
        this.mProduceNameTextColor = mProduceNameTextColor;
    }

    public String getmAboutProduceName() {
        return mAboutProduceName;
    }

    public void setmAboutProduceName(String mAboutProduceName) {
        this.mAboutProduceName = mAboutProduceName;
    }

    public String getmAcountName() {
        return mAcountName;
    }

    public void setmAcountName(String mAcountName) {
        this.mAcountName = mAcountName;
    }

    /**
     * Like the other color getters, returns the int exactly as last set, or 0 if it was never set.
     */
    public int getmVersionTextColor() {
        return mVersionTextColor;
    }

    public void setmVersionTextColor(int mVersionTextColor) {
        this.mVersionTextColor = mVersionTextColor;
    }
}
