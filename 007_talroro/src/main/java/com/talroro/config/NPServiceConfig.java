/*
 * Static holder for the URL scheme and the per-service host names. Other classes read these values
 * when building addresses. Hosts stay null until their setter runs.
 */
package com.talroro.config;

import com.talroro.domain.NPDomain;

public class NPServiceConfig {
    private static String HTTP_HEAD = "http://";
    private static String SSO_SERVER_HOST;
    private static String WEBAPI_SERVER_HOST;
    private static String API_SERVER_HOST;
    private static String CMS_SERVER_HOST;
    private static String COURSEWARE_SERVER_HOST;
    private static NPDomain.NPHttpType HTTP_TYPE;

    public static String getHttpHead() {
        return HTTP_HEAD;
    }

    public static NPDomain.NPHttpType getHttpType() {
        return HTTP_TYPE;
    }

    public static void setHttpType(NPDomain.NPHttpType type) {
        switch (type) {
            case HTTPS:
                HTTP_HEAD = "https://";
                break;
            case HTTP:
            default:
                HTTP_HEAD = "http://";
                break;
        }

        HTTP_TYPE = type;
    }

    public static String getSsoHost() {
        return SSO_SERVER_HOST;
    }

    public static void setSsoHost(String ssoHost) {
        NPServiceConfig.SSO_SERVER_HOST = ssoHost;
    }

    public static String getApiHost() {
        return API_SERVER_HOST;
    }

    public static void setApiHost(String apiHost) {
        NPServiceConfig.API_SERVER_HOST = apiHost;
    }

    public static String getCmsHost() {
        return CMS_SERVER_HOST;
    }

    public static void setCmsHost(String cmsHost) {
        NPServiceConfig.CMS_SERVER_HOST = cmsHost;
    }

    public static String getCourseWareHost() {
        return COURSEWARE_SERVER_HOST;
    }

    public static void setCourseWareHost(String host) {
        NPServiceConfig.COURSEWARE_SERVER_HOST = host;
    }

    public static void setWebApiHost(String host) {
        NPServiceConfig.WEBAPI_SERVER_HOST = host;
    }

    public static String getWebApiHost() {
        return NPServiceConfig.WEBAPI_SERVER_HOST;
    }

}
