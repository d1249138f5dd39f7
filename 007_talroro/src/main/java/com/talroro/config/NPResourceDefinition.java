/*
 * Builds server URLs and local storage paths from the scheme and hosts in NPServiceConfig, the
 * session token and a static app folder name. Server URLs take the token at call time. The two
 * download URL prefixes are cached on first use, so host or scheme changes made after that are not
 * seen. All local paths are nested under one folder on external storage, and each ends in "/", so
 * they can be joined without a separator.
 */
package com.talroro.config;

import android.os.Environment;

import com.talroro.session.NPSessionStore;

/**
 * 示例：[Host]/[ResourceUrl]
 */
public class NPResourceDefinition {

    /**
     * Stays null until setAppFolderName is called, and every local path embeds it.
     */
    private static String APPPAHTNAME;
    /**
     * Lazily filled format strings. Once set they are never reset, even if NPServiceConfig
     * changes.
     */
    private static String DOWNLOAD_RESOURCE_URL;
    private static String DOWNLOAD_WH_RESOURCE_URL;

    public static String getAppFolderName() {
        return APPPAHTNAME;
    }

    public static void setAppFolderName(String appFolderName) {
        NPResourceDefinition.APPPAHTNAME = appFolderName;
    }

    public static String getResourceUrl(String id) {
        // The scheme and CMS host are read once, on the first call, and frozen into the cached
        // format string; later calls substitute the id. Example: id "42" gives
        // ".../FileManage/DownLoad?resourceID=42&ssotoken=" plus the current token.
        if (DOWNLOAD_RESOURCE_URL == null) {
            //basehttp://host/FileManage/DownLoad?resourceID=%s&ssotoken=%s
            DOWNLOAD_RESOURCE_URL = NPServiceConfig.getHttpHead() + NPServiceConfig.getCmsHost()
                    + "/FileManage/DownLoad?resourceID=%1$s&ssotoken=";
        }
        return String.format(DOWNLOAD_RESOURCE_URL, id) + NPSessionStore.sharedSession().getToken();
    }

    /**
     * Example: id "7", width 100 and height 80 give the prefix followed by
     * "7&width=100&height=80&isfillblank=0&ssotoken=" and the token.
     */
    public static String getResourceUrl(String id, int width, int height) {
        if (DOWNLOAD_WH_RESOURCE_URL == null) {
            DOWNLOAD_WH_RESOURCE_URL = NPServiceConfig.getHttpHead() + NPServiceConfig.getCmsHost()
                    + "/FileManage/DownLoadImage?id=";
        }
        return String.format("%1$s%2$s&width=%3$d&height=%4$d&isfillblank=0&ssotoken=%5$s", DOWNLOAD_WH_RESOURCE_URL, id, width, height, NPSessionStore.sharedSession().getToken());
    }

    /**
     * Built fresh on each call, so it reflects the current host, scheme and token.
     */
    public static String getUploadUrl() {
        //FileManagement/UpLoadFile_Server?ssotoken=xxx
        String url = NPServiceConfig.getHttpHead() + NPServiceConfig.getCmsHost()
                + "/FileManagement/UpLoadFile_Server?ssotoken=" + NPSessionStore.sharedSession().getToken();
        return url;
    }

    public static String getEPubDownloadUrl(String id) {
        //DownLoadEpub/92312
        String url = NPServiceConfig.getHttpHead() + NPServiceConfig.getCmsHost()
                + "/FileManage/DownLoadEpub/" + id
                + "?ssotoken=" + NPSessionStore.sharedSession().getToken();

        return url;
    }

    /**
     * Ends with an open courseWareID= parameter for the caller to fill in. Unlike the other URLs,
     * it uses the courseware host and carries no token.
     */
    public static String getCourseWareUrl() {
        //http://localhost:20018/CoursewareManage/CoursewareShow?courseWareID=9180
        String url = NPServiceConfig.getHttpHead() + NPServiceConfig.getCourseWareHost()
                + "/CoursewareManage/CoursewareShow?courseWareID=";

        return url;
    }

    /**
     * The suffix starts with "&" so it can follow the id appended to getCourseWareUrl. Only this
     * suffix carries the token.
     */
    public static String getCourseware_OfficePreview_Tail() {
        //&cwTypeID=8&playType=2&ssotoken=xxx
        String url = "&cwTypeID=8&playType=2&ssotoken=" + NPSessionStore.sharedSession().getToken();
        return url;
    }

    /**
     * This URL is built on the CMS host rather than the courseware host, with cwTypeID=1 and the
     * token included in one string.
     */
    public static String getMicrolectureCourseUrl(String mcpID) {
        String url = NPServiceConfig.getHttpHead() + NPServiceConfig.getCmsHost()
                + "/CoursewareManage/CoursewareShow?courseWareID=" + mcpID
                + "&cwTypeID=1&ssotoken=" + NPSessionStore.sharedSession().getToken();

        return url;
    }

    /**
     * Always ends with "/", so the paths below append to it with no separator. Example: storage
     * "/sdcard" and folder "App" give "/sdcard/TalroRo/App/".
     */
    public static String getLocalFilePath() {
        String env = String.format("%1$s/TalroRo/%2$s/",
                Environment.getExternalStorageDirectory().getPath(), APPPAHTNAME);
        return env;
    }

    /**
     * Same value as getLocalFilePath() plus "resources/".
     */
    public static String getLocalResourcesFilePath() {
        String env = String.format("%1$s/TalroRo/%2$s/resources/",
                Environment.getExternalStorageDirectory().getPath(), APPPAHTNAME);
        return env;
    }

    /**
     * Example: with "/sdcard" and "App" this gives "/sdcard/TalroRo/App/resources/cahce/".
     */
    public static String getLocalCacheFilePath() {
        String dest = String.format("%1$sresources/cahce/", getLocalFilePath());
        return dest;
    }

    /**
     * A relative path with no storage root, unlike the other local paths.
     */
    public static String getLocalImgLoaderFilePath() {
        String dest = String.format("TalroRo/%1$s/resources/", APPPAHTNAME);
        return dest;
    }


    public static String getLocalCacheImgLoaderFilePath() {
        String dest = String.format("%1$scahce/", getLocalImgLoaderFilePath());
        return dest;
    }

    public static String getLocalImageFilePath() {
        String dest = String.format("%1$sresources/images/", getLocalFilePath());
        return dest;
    }

    /**
     * Nests under the cache folder, for example ".../resources/cahce/images/", which is separate
     * from getLocalImageFilePath.
     */
    public static String getLocalImageCacheFilePath() {
        String dest = String.format("%1$simages/", getLocalCacheFilePath());
        return dest;
    }


    public static String getLocalEpubFilePath() {
        String dest = String.format("%1$sresources/epub/", getLocalFilePath());
        return dest;
    }

    public static String getLocalEBookFilePath() {
        String dest = String.format("%1$sresources/ebook/", getLocalFilePath());
        return dest;
    }

    /**
     * Courseware is stored in a folder named "video".
     */
    public static String getLocalCoursewareFilePath() {
        String dest = String.format("%1$sresources/video/", getLocalFilePath());
        return dest;
    }

}
