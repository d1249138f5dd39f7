// Replacement for xUtils 2 (not served by any registry): a finished answer: the result (the body as a String, or
// the downloaded File), the status code and the response headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.List;
import java.util.Map;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    private final Map<String, List<String>> headers;

    ResponseInfo(T result, int statusCode, Map<String, List<String>> headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    /** The first header of that name (case ignored), or null. */
    public Header getFirstHeader(String name) {
        if (headers == null) return null;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return new BasicHeader(entry.getKey(), entry.getValue().get(0));
            }
        }
        return null;
    }
}
