// Replacement for Android's legacy org.apache.http.entity.StringEntity (the platform's org.apache.http is not in
// android-all, and httpcore 4.4's class declares no UnsupportedEncodingException, which NPWebApiBaseHelper
// catches): a text body in the given charset, sent as it is.
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringEntity extends AbstractHttpEntity {

    private final byte[] content;

    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        String cs = charset != null ? charset : "ISO-8859-1";
        this.content = string.getBytes(cs);
        setContentType("text/plain; charset=" + cs);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
