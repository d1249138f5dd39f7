/*
 * Replacement for libthrift 0.17.0's THttpClient (the served libthrift stays on the class path;
 * this one class shadows its own): a Thrift transport that buffers what is written and, on flush,
 * POSTs it (Content-Type application/x-thrift) to the URL with java.net.HttpURLConnection, then
 * reads the answer from the response body. Adds the maker's static set_TOKEN: the token set there
 * goes with every later request as the HTTP header "ssotoken".
 */
package org.apache.thrift.transport;

import org.apache.thrift.TConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class THttpClient extends TEndpointTransport {

    private static volatile String token;

    private final URL url;
    private final ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
    private InputStream inputStream;

    public THttpClient(String url) throws TTransportException {
        super(new TConfiguration());
        try {
            this.url = new URL(url);
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }

    // The SSO token sent with every request from now on; null stops sending it.
    public static void set_TOKEN(String ssoToken) {
        token = ssoToken;
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            inputStream = null;
        }
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        if (inputStream == null) {
            throw new TTransportException(TTransportException.NOT_OPEN, "Response buffer is empty, no request.");
        }
        checkReadBytesAvailable(len);
        try {
            int n = inputStream.read(buf, off, len);
            if (n == -1) {
                throw new TTransportException(TTransportException.END_OF_FILE, "No more data available.");
            }
            countConsumedMessageBytes(n);
            return n;
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        requestBuffer.write(buf, off, len);
    }

    @Override
    public void flush() throws TTransportException {
        byte[] data = requestBuffer.toByteArray();
        requestBuffer.reset();
        close();
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-thrift");
            connection.setRequestProperty("Accept", "application/x-thrift");
            String ssoToken = token;
            if (ssoToken != null) {
                connection.setRequestProperty("ssotoken", ssoToken);
            }
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new TTransportException("HTTP Response code: " + code);
            }
            // The whole answer is read now, so the connection is done with before decoding.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                answer.write(chunk, 0, n);
            }
            in.close();
            inputStream = new java.io.ByteArrayInputStream(answer.toByteArray());
            resetConsumedMessageSize(-1);
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }
}
