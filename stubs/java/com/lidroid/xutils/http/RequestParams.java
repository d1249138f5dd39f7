// Replacement for xUtils 2 (not served by any registry): what goes with a request: headers, the body entity
// (an org.apache.http entity whose bytes are sent as they are), its content type, and the charset of the answer.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final String charset;
    final List<String[]> headers = new ArrayList<String[]>();
    String contentType;
    HttpEntity bodyEntity;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }
}
