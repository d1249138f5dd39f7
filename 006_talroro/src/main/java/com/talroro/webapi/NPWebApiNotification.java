/*
 * Shared constants for the web-API helper: request encoding and JSON content type, the ErrorCode
 * header and its success value "0", and the ErrorMessage key read from the response.
 */
package com.talroro.webapi;

public class NPWebApiNotification {
    public static final int webApiRequestTimeout = 15;
    public static final String webApiTokenName = "ssotoken";
    public static final String webApiEncoding="UTF-8";
    public static final String webApiDefaultToken= "DEFAULT_TOKEN";
    public static final String webApiHeadSuccessCodeValue = "0";
    public static final String webApiHeadServerErrorCodeValue = "-100";
    /**
     * Despite the Head prefix, read as a key of the JSON response body, not a header.
     */
    public static final String webApiHeadErrorMessage = "ErrorMessage";
    public static final String webApiHeadErrorCode = "ErrorCode";
    public static final String webApiHeadClassName = "ClassName";
    public static final String webApiRequestSeqid = "NPWEBAPI_RequestSeqid";
    public static final String webApiRequestUserData = "NPWEBAPI_RequestUserData";
    public static final String webApiRequestContentType = "application/json; charset=utf-8";
    public static final String webApiRequestContentTypeField= "Content-Type";
}
