/*
 * Runs NPDownloadManager end to end against an in-process JDK HTTP server on a loopback port,
 * pumping Robolectric's main looper by hand so that callbacks get delivered. The body is a known
 * 200 KiB pattern, so the written file, the progress callback, the stored NPDownloadInfo and its
 * database row can all be checked against one length.
 */
package com.talroro.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talroro.config.NPDBConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** A download from a local HTTP source to a file, with its progress and state kept by NPDownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class NPDownloadManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadsToAFileWithProgressAndState() throws Exception {
        // 200 * 1024 = 204800 bytes. The cast of i * 7 to byte wraps modulo 256 (i = 37 gives 259,
        // stored as 3), so the content varies but can be reproduced.
        final byte[] body = new byte[200 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/FileManage/DownLoadEpub/9", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Sending a fixed length gives the client a known total, which the test later
                // expects as the record's file length.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            // The manager keeps NPDownloadInfo in the shared database, as the last assert shows,
            // so the database must be configured before addNewDownload.
            NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "download-test.sqlite", 1);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/FileManage/DownLoadEpub/9";
            File target = new File(tmp.getRoot(), "9.hex");
            // One-element arrays let the anonymous callback hand results to the test thread:
            // whether a final callback fired, and the last byte count reported.
            final boolean[] done = new boolean[1];
            final long[] loaded = new long[1];
            // 9L is the resource id used further down to fetch the record again.
            NPDownloadManager.sharedInstance().addNewDownload(url, 9L, "Book nine", target.getPath(), true, false,
                    new RequestCallBack<File>() {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            loaded[0] = current;
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            done[0] = true;
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failure also ends the wait, so the asserts report the failed state
                            // instead of the loop running to its limit.
                            done[0] = true;
                        }
                    });
            // Waits at most 500 rounds of 10 ms, about 5 s, idling the main looper each round so
            // that callbacks posted to the main thread run and can set done.
            for (int i = 0; i < 500 && !done[0]; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            NPDownloadInfo info = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(9L);
            assertEquals(HttpHandler.State.SUCCESS.value(), info.getState());
            assertEquals(body.length, info.getProgress());
            assertEquals(body.length, info.getFileLength());
            // The last progress callback must report the full length, 204800 bytes.
            assertEquals(body.length, loaded[0]);
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            // the state is kept in the database too
            assertEquals(HttpHandler.State.SUCCESS.value(),
                    NPDBConfig.getDbUtils().findById(NPDownloadInfo.class, info.getId()).getState());
        } finally {
            // Stopping with a delay of 0 closes the server even when an assertion above has
            // thrown.
            server.stop(0);
        }
    }
}
