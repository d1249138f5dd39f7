/*
 * A lazily created, process-wide holder of appearance settings, stored as integer fields (colors,
 * ids, a line height) plus one String back-button text. Callers get the single instance through
 * sharedInstance(), write values through setters or the public fields, and read them back later
 * through getters. No value is checked or derived, so each getter returns exactly what was last
 * stored.
 */
package com.talroro.npskinlib;

public class CommonSkinConfig {

    /**
     * Stays null until the first sharedInstance() call; being static, the created object then
     * lives as long as the class stays loaded.
     */
    private static CommonSkinConfig _instance = null;

    /**
     * Private, so code outside this class can only obtain the object through sharedInstance().
     */
    private CommonSkinConfig() { }

    /**
     * The first call creates the object, and every later call returns that same one, so settings
     * written by one caller are seen by all others.
     */
    public static CommonSkinConfig sharedInstance() {
        if (_instance == null) {
            _instance = new CommonSkinConfig();
        }
        return _instance;
    }

    /**
     * These fields are public, so direct field writes and setter calls change the same shared
     * state. Any int that was never set reads as 0.
     */
    public int bgColor, navitationBarBgColor, navBarbackIconId, navBarCloseIcon;
    public int loginBgImageId, userBgImageId, bookImageId, courseImageId, resourceImageId;
    public int lineHight, lineColor, textColor, subTextColor, textSelectedColor;
    public int courseHomeTabDrawable, courseHomeTabUncheckedTextColor, courseHomeTabcheckedTextColor;
    /**
     * Stays null until setNavBarbackText is called, so readers must handle null.
     */
    public String navBarbackText;

    /**
     * Returns 0 if no color was stored yet; the value is stored as given, without any check.
     */
    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getNavitationBarBgColor() {
        return navitationBarBgColor;
    }

    public void setNavitationBarBgColor(int navitationBarBgColor) {
        this.navitationBarBgColor = navitationBarBgColor;
    }

    public int getNavBarbackIconId() {
        return navBarbackIconId;
    }

    public void setNavBarbackIconId(int navBarbackIconId) {
        this.navBarbackIconId = navBarbackIconId;
    }

    public String getNavBarbackText() {
        return navBarbackText;
    }

    public void setNavBarbackText(String navBarbackText) {
        this.navBarbackText = navBarbackText;
    }

    public int getNavBarCloseIcon() {
        return navBarCloseIcon;
    }

    public void setNavBarCloseIcon(int navBarCloseIcon) {
        this.navBarCloseIcon = navBarCloseIcon;
    }

    public int getLoginBgImageId() {
        return loginBgImageId;
    }

    public void setLoginBgImageId(int loginBgImageId) {
        this.loginBgImageId = loginBgImageId;
    }

    public int getUserBgImageId() {
        return userBgImageId;
    }

    public void setUserBgImageId(int userBgImageId) {
        this.userBgImageId = userBgImageId;
    }

    public int getCourseImageId() {
        return courseImageId;
    }

    public void setCourseImageId(int courseImageId) {
        this.courseImageId = courseImageId;
    }

    public int getBookImageId() {
        return bookImageId;
    }

    public void setBookImageId(int bookImageId) {
        this.bookImageId = bookImageId;
    }

    public int getResourceImageId() {
        return resourceImageId;
    }

    public void setResourceImageId(int resourceImageId) {
        this.resourceImageId = resourceImageId;
    }

    /**
     * Returns the raw int stored by setLineHight; no unit conversion or range check is applied.
     */
    public int getLineHight() {
        return lineHight;
    }

    public void setLineHight(int lineHight) {
        this.lineHight = lineHight;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public void setSubTextColor(int subTextColor) {
        this.subTextColor = subTextColor;
    }

    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    public int getCourseHomeTabDrawable() {
        return courseHomeTabDrawable;
    }

    /**
     * Overwrites any earlier value for every holder of the shared instance.
     */
    public void setCourseHomeTabDrawable(int courseHomeTabDrawable) {
        this.courseHomeTabDrawable = courseHomeTabDrawable;
    }

    public int getCourseHomeTabUncheckedTextColor() {
        return courseHomeTabUncheckedTextColor;
    }

    public void setCourseHomeTabUncheckedTextColor(int courseHomeTabUncheckedTextColor) {
        this.courseHomeTabUncheckedTextColor = courseHomeTabUncheckedTextColor;
    }

    public int getCourseHomeTabcheckedTextColor() {
        return courseHomeTabcheckedTextColor;
    }

    /**
     * Like the other setters, it accepts any int, including 0 or negative values.
     */
    public void setCourseHomeTabcheckedTextColor(int courseHomeTabcheckedTextColor) {
        this.courseHomeTabcheckedTextColor = courseHomeTabcheckedTextColor;
    }
}
