// Replacement for xUtils 2 (not served by any registry): starts HTTP requests and downloads (see HttpHandler),
// answering through a RequestCallBack on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    public HttpUtils() {
    }

    /** Sends the request; the body arrives as a String (decoded with the answer's charset, else the params'). */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, null, false, false,
                CONNECT_TIMEOUT, READ_TIMEOUT);
        handler.start();
        return handler;
    }

    /** GETs url into the file target; autoResume continues a partial file, autoRename takes the server's file name. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, callBack, target,
                autoResume, autoRename, CONNECT_TIMEOUT, READ_TIMEOUT);
        handler.start();
        return handler;
    }
}
