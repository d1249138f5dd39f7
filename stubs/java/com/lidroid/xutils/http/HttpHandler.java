// Replacement for xUtils 2 (not served by any registry): one request of HttpUtils, run with
// java.net.HttpURLConnection on a background thread; its callbacks are posted to the main thread. For a download
// the body goes to the target file (appended to it with a Range request when resuming).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs as a plain Runnable over java.net.HttpURLConnection, whereas xUtils builds HttpHandler on
 * its own async task class over Apache HttpClient.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) return state;
            }
            return null;
        }
    }

    /**
     * An unbounded cached pool of daemon threads, whereas xUtils runs requests on a pool of fixed
     * size, three threads unless set through HttpUtils.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int connectTimeout;
    private final int readTimeout;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** Made by HttpUtils: target is null for a plain request, the file path for a download. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack,
                       String target, boolean autoResume, boolean autoRename, int connectTimeout, int readTimeout) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.callBack = callBack;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /** Queues the request on the background threads. */
    public void start() {
        EXECUTOR.execute(this);
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Stops the request; onCancelled follows on the main thread unless it had already finished. */
    public void cancel() {
        if (state == State.SUCCESS || state == State.FAILURE || cancelled) return;
        cancelled = true;
        state = State.CANCELLED;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
        post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = callBack;
                if (cb != null) cb.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) return;
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = callBack;
                if (cb != null && !cancelled) cb.onStart();
            }
        });
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod(method.name());
            for (String[] header : params.headers) {
                c.addRequestProperty(header[0], header[1]);
            }
            File file = target != null ? new File(target) : null;
            long resumeFrom = 0;
            if (file != null && autoResume && file.isFile() && file.length() > 0) {
                resumeFrom = file.length();
                c.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            HttpEntity entity = params.bodyEntity;
            if (entity != null) {
                writeBody(c, entity);
            }
            int status = c.getResponseCode();
            if (cancelled) return;
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            if (status >= 300) {
                String body = in != null ? new String(readAll(in, -1), charsetOf(c)) : null;
                String message = c.getResponseMessage() != null ? c.getResponseMessage() : "HTTP " + status;
                fail(new HttpException(status, message), body != null && body.length() > 0 ? body : message);
                return;
            }
            state = State.LOADING;
            Object result;
            if (file == null) {
                byte[] bytes = in != null ? readAll(in, c.getContentLengthLong()) : new byte[0];
                result = new String(bytes, charsetOf(c));
            } else {
                boolean append = resumeFrom > 0 && status == HttpURLConnection.HTTP_PARTIAL;
                long total = c.getContentLengthLong();
                if (total >= 0 && append) total += resumeFrom;
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    copy(in, out, append ? resumeFrom : 0, total);
                } finally {
                    out.close();
                }
                if (cancelled) return;
                if (autoRename) {
                    file = renamed(file, c.getHeaderField("Content-Disposition"));
                }
                result = file;
            }
            if (cancelled) return;
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result, status, c.getHeaderFields());
            state = State.SUCCESS;
            post(new Runnable() {
                @Override
                public void run() {
                    RequestCallBack<T> cb = callBack;
                    if (cb != null) cb.onSuccess(info);
                }
            });
        } catch (Exception e) {
            if (!cancelled) {
                fail(new HttpException(e), e.getMessage() != null ? e.getMessage() : e.toString());
            }
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private void writeBody(HttpURLConnection c, HttpEntity entity) throws IOException {
        c.setDoOutput(true);
        String type = params.contentType;
        if (type == null) {
            Header h = entity.getContentType();
            if (h != null) type = h.getValue();
        }
        if (type != null) c.setRequestProperty("Content-Type", type);
        final long total = entity.getContentLength();
        if (total >= 0) {
            c.setFixedLengthStreamingMode(total);
        } else {
            c.setChunkedStreamingMode(0);
        }
        OutputStream out = new FilterOutputStream(c.getOutputStream()) {
            long current;
            long lastReport;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (cancelled) throw new IOException("cancelled");
                out.write(b, off, len);
                current += len;
                report(current);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                current++;
                report(current);
            }

            private void report(long now) {
                if (now - lastReport >= 64 * 1024 || now == total) {
                    lastReport = now;
                    loading(total, now, true);
                }
            }
        };
        entity.writeTo(out);
        out.flush();
        out.close();
    }

    private byte[] readAll(InputStream in, long total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out, 0, total);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private void copy(InputStream in, OutputStream out, long current, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = current;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (cancelled) throw new IOException("cancelled");
            out.write(buffer, 0, n);
            current += n;
            // Progress is posted every 64 KiB read and once at the end, whereas xUtils posts it at
            // the time rate set on the RequestCallBack.
            if (current - lastReport >= 64 * 1024) {
                lastReport = current;
                loading(total, current, false);
            }
        }
        loading(total, current, false);
    }

    private Charset charsetOf(HttpURLConnection c) {
        String type = c.getContentType();
        if (type != null) {
            Matcher m = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // unknown name: fall back to the request's charset
                }
            }
        }
        return Charset.forName(params.charset != null ? params.charset : "UTF-8");
    }

    private static File renamed(File file, String disposition) {
        if (disposition == null) return file;
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(disposition);
        if (!m.find()) return file;
        File named = new File(file.getParentFile(), new File(m.group(1).trim()).getName());
        return file.renameTo(named) ? named : file;
    }

    private void loading(final long total, final long current, final boolean isUploading) {
        post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = callBack;
                if (cb != null && !cancelled) cb.onLoading(total, current, isUploading);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        state = State.FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = callBack;
                if (cb != null) cb.onFailure(error, msg);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
