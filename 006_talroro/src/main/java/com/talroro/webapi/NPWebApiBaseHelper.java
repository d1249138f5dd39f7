/*
 * Sends JSON web-API requests through xUtils HttpUtils and reports every outcome to an
 * NPWebApiCallback. webApiInvoken first refuses the call when the session store reports no network
 * or no logged-in user. Otherwise it serializes the body with Gson, builds the URL in
 * httpRequestUrl and picks the HTTP verb in getActionType. Each response passes through
 * responseVerification, which turns status code, ErrorCode header and body into an NPWebApiHead.
 * Subclasses supply the base URL and the token text added to the query.
 */
package com.talroro.webapi;

import com.google.gson.Gson;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.domain.NPBaseSessionStore;
import com.talroro.domain.NPDomain;
import com.talroro.talroro_framework.R;
import com.talroro.webapi.NPWebApiEnum.NPApiActionName;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NPWebApiBaseHelper {
    /**
     * Shorthand that always asks for the user token in the URL.
     */
    public void webApiInvoken(final String webApiName,
                        NPApiActionName actionName,
                        long id,
                        Object bodyData,
                        NPWebApiCallback callback) {
        webApiInvoken(webApiName, actionName, id, bodyData, true, callback);
    }

    public void webApiInvoken(final String webApiName,
                        NPApiActionName actionName,
                        long id,
                        Object bodyData,
                        boolean useCustomToken,
                        final NPWebApiCallback callback) {
        // Each guard calls onError and returns before any request is built; the network check runs
        // first, so with neither network nor login the caller gets 99999998.
        if (NPBaseSessionStore.getNETWORK_STATUS()== NPDomain.NPNetworkStatus.NotReachable) {
            NPWebApiHead webApiHead = new NPWebApiHead();
            webApiHead.errorCode = "99999998";
            webApiHead.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_nonetwork_message);

            callback.onError(webApiHead);
            return;
        }

        if (NPBaseSessionStore.getUSER_STATUS()!= NPDomain.NPConnectUserStatus.OnLineLogin) {
            NPWebApiHead webApiHead = new NPWebApiHead();
            webApiHead.errorCode = "99999996";
            webApiHead.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_nologin_message);

            callback.onError(webApiHead);
            return;
        }

        // Every request carries the JSON content type and UTF-8 encoding, whatever the verb.
        RequestParams params = new RequestParams(NPWebApiNotification.webApiEncoding);
        params.setContentType(NPWebApiNotification.webApiRequestContentType);

        Gson gsonRequest = new Gson();

        try {
            // Only POST and PUT send a body; for GET the same bodyData becomes query parameters in
            // httpRequestUrl, and DELETE ignores it. Gson leaves out null fields.
            if ((actionName == NPApiActionName.APIPOST
                    || actionName ==  NPApiActionName.APIPUT) && bodyData != null) {
                StringEntity bodyEntity = new StringEntity(gsonRequest.toJson(bodyData), NPWebApiNotification.webApiEncoding);
                params.setBodyEntity(bodyEntity);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e.getMessage());
            NPWebApiHead webApiHead = new NPWebApiHead();
            webApiHead.success = false;
            webApiHead.errorCode = "99999999";
            webApiHead.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_data_errormessage);
            callback.onError(webApiHead);
        }

        HttpUtils http = new HttpUtils();

        // A null actionName passes the comparisons here but makes the switch in getActionType
        // throw a NullPointerException.
        String url = this.httpRequestUrl(webApiName, id, actionName, bodyData, useCustomToken);

        http.send(this.getActionType(actionName),
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The head may still say success false (bad status, missing or non-zero
                        // ErrorCode) while the raw body is passed on, so callers must check
                        // webApiHead.success.
                        NPWebApiHead webApiHead = responseVerification(responseInfo);

                        callback.onSuccess(webApiHead, responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException and its message are dropped; the caller only gets the
                        // generic 99999999 head.
                        callback.onError(requestError());
                    }
                });
    }


    /**
     * Starts from the generic failure head and only upgrades it; a status outside 200 to 299, such
     * as 404, or a null body returns it untouched.
     */
    private NPWebApiHead responseVerification(ResponseInfo<String> responseInfo) {
        NPWebApiHead webApiHead = this.requestError();

        if (responseInfo == null || responseInfo.result == null
                || responseInfo.statusCode >= 300 || responseInfo.statusCode < 200) {
            return webApiHead;
        }

        try {
            // Without this header the code stays 99999999, which never equals "0", so the body is
            // read for a message.
            Header errorCodeHeader = responseInfo.getFirstHeader(NPWebApiNotification.webApiHeadErrorCode);
            if (errorCodeHeader != null) {
                webApiHead.errorCode = errorCodeHeader.getValue();
            }

            // Example: ErrorCode "0" sets success and keeps the default message; ErrorCode "12"
            // with body {"ErrorMessage":"Bad id"} yields "Bad id". A body that is not JSON or
            // lacks the key leaves the default text.
            if (webApiHead.errorCode.equals(NPWebApiNotification.webApiHeadSuccessCodeValue)) {
                webApiHead.success = true;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    webApiHead.errorMessage = jsonObject.getString(NPWebApiNotification.webApiHeadErrorMessage);
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            // An empty ErrorMessage from the body is replaced by the generic text.
            if (webApiHead.errorMessage == null || webApiHead.errorMessage.equals("")) {
                webApiHead.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
            }
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }

        return webApiHead;
    }


    /**
     * Generic failure head, the start of responseVerification and the reply to transport failures.
     */
    private NPWebApiHead requestError() {
        NPWebApiHead webApiHead = new NPWebApiHead();
        webApiHead.success = false;
        webApiHead.errorCode = "99999999";
        webApiHead.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);

        return webApiHead;
    }


    /**
     * Example: base "B", name "user", id 7, GET body with field name = "a b" and token T gives
     * "B/user/7?name=a+b&T". The slash after the name stays when id is 0 or negative: "B/user/?T".
     */
    private String httpRequestUrl(String webApiName, long id, NPApiActionName actionName, Object bodyData, boolean useCustomToken) {
        StringBuilder url = new StringBuilder();

        url.append(this.getUrl()).append("/").append(webApiName).append("/");

        if (id > 0) {
            url.append(id);
        }

        // Keys are appended as they are; values are URL-encoded as UTF-8.
        if (bodyData != null && actionName == NPApiActionName.APIGET) {
            try {
                Gson gsonRequest = new Gson();
                JSONObject jsona = new JSONObject(gsonRequest.toJson(bodyData));

                Iterator it = jsona.keys();

                // Counts appended pairs, so the first gets "?" and the rest "&"; afterwards it
                // decides the token's separator.
                int i = 0;

                while (it.hasNext()) {
                    i++;

                    String key = (String) it.next();
                    String value = URLEncoder.encode(String.valueOf(jsona.get(key)), "UTF-8");

                    if (i == 1) {
                        url.append("?");
                        url.append(key).append("=").append(value);
                    } else {
                        url.append("&").append(key).append("=").append(value);
                    }
                }

                if (useCustomToken) {
                    if (i > 0) {
                        url.append("&");
                        url.append(this.getUserToken());
                    } else {
                        url.append("?");
                        url.append(this.getUserToken());
                    }
                }
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(e.getMessage());
            }
        } else {
            // Non-GET calls, and GET calls with null bodyData, carry only the token as query.
            if (useCustomToken) {
                url.append("?");
                url.append(this.getUserToken());
            }
        }

        return url.toString();
    }


    /**
     * A "/" is added after this value, so a trailing slash here would double it.
     */
    protected abstract String getUrl();


    /**
     * Appended after "?" or "&" unchanged, so it must already be a query fragment.
     */
    protected abstract String getUserToken();


    /**
     * Each of the four action names has its own case; the GET start value applies to none of them.
     */
    private HttpRequest.HttpMethod getActionType(NPApiActionName actionName) {
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;

        switch (actionName) {
            case APIGET:
                httpMethod = HttpRequest.HttpMethod.GET;
                break;
            case APIPOST:
                httpMethod = HttpRequest.HttpMethod.POST;
                break;
            case APIPUT:
                httpMethod = HttpRequest.HttpMethod.PUT;
                break;
            case APIDELETE:
                httpMethod = HttpRequest.HttpMethod.DELETE;
                break;
        }

        return httpMethod;
    }
}
