/*
 * Checks how OkHttpEngine turns one RequestBuilder request into a GET and a POST. start() opens a
 * JDK HttpServer on a free local port. Its single handler reads each request body, appends the
 * method, URI, TOKEN header and body to the shared seen log, and answers 200 with a fixed JSON
 * envelope. run() sends a request with three params, one of them null, plus a TOKEN header, and
 * blocks on a latch until either listener callback fires. The test checks the GET response and the
 * log from both calls.
 */
package com.netease.idate.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.idate.http.HeadersBuilder;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OkHttpEngineTest {

    private HttpServer server;
    /**
     * The server's handler thread appends to this log while the test thread reads it, so every
     * access locks on it.
     */
    private final StringBuilder seen = new StringBuilder();

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port; run() reads it back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            synchronized (seen) {
                seen.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI())
                        .append(" TOKEN=").append(exchange.getRequestHeaders().getFirst("TOKEN"))
                        .append(" body=").append(body.toString("UTF-8"));
            }
            // The body length passed to sendResponseHeaders makes the server send a fixed
            // Content-Length.
            byte[] out = "{\"code\":0,\"message\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The method is an int code: the test passes 0 for GET and 1 for POST. The params cover an
     * integer, a value with a space and a null value.
     */
    private HttpResponse run(int method, String path) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand the response back. The countDown
        // before await returns makes that write visible to this thread.
        final HttpResponse[] result = new HttpResponse[1];
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        new OkHttpEngine().execute(new RequestBuilder().setMethod(method).setUrl(url)
                .addParams(new ParamsBuilder().add("uid", 7).add("text", "a b").add("skip", null).build())
                .addHeaders(new HeadersBuilder().add("TOKEN", "tk").build())
                .build(), new HttpListener() {
            @Override
            public void onResponse(HttpResponse response) {
                result[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(HttpResponse response) {
                result[0] = response;
                done.countDown();
            }
        });
        // Waits at most 10 seconds; on a time-out the assertion fails instead of returning null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void getPutsParamsInQueryAndPostInForm() throws Exception {
        HttpResponse get = run(0, "/chat/list");
        assertEquals(200, get.getCode());
        assertEquals("{\"code\":0,\"message\":\"ok\",\"data\":{}}", new String(get.getData(), "UTF-8"));
        // The POST runs after the GET, so its entry ends the log. startsWith and endsWith check
        // each entry without needing a separator.
        run(1, "/chat/send");
        String log;
        synchronized (seen) {
            log = seen.toString();
        }
        // GET: null values are left out and values are URL-encoded; POST: a form body ("null" kept)
        assertTrue(log, log.startsWith("GET /chat/list?uid=7&text=a+b TOKEN=tk body="));
        assertTrue(log, log.endsWith("POST /chat/send TOKEN=tk body=uid=7&text=a%20b&skip=null"));
    }
}
