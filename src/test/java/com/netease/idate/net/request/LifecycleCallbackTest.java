/*
 * Sends real requests through OkHttpEngine into a UserPrivateDataCallback subclass, against a
 * local HttpServer that serves three fixed bodies: a success envelope, an error envelope and
 * non-JSON text. run() sends a request to one path, then alternates short sleeps with main-looper
 * idles until the Recorder's onFinish has run. The tests check whether onData or onError fired,
 * and with which code, message and parsed data.
 */
package com.netease.idate.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.idate.http.RequestBuilder;
import com.netease.idate.net.okhttp.OkHttpEngine;
import com.netease.service.protocol.meta.UserPrivateData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The app's envelope {"code","message","data"} reaches onData typed, or onError with its code. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleCallbackTest {

    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", "{\"code\":0,\"message\":\"ok\",\"data\":{\"awardCount\":3,\"giftCount\":2}}");
        answer("/denied", "{\"code\":1215,\"message\":\"no coins\"}");
        answer("/broken", "<html>busy</html>");
        server.start();
    }

    /**
     * Every path answers with status 200, so success or error lies only in the body.
     */
    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Keeps the last code, message and data it received; data stays null when only onError runs,
     * which the error test checks.
     */
    static class Recorder extends UserPrivateDataCallback {
        UserPrivateData data;
        /**
         * An Integer rather than an int, so an unset code is null, not 0, and cannot pass for the
         * success code.
         */
        Integer code;
        String message;
        boolean finished;

        @Override
        public void onData(int code, String message, UserPrivateData data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        protected void onFinish() {
            finished = true;
        }
    }

    private Recorder run(String path) throws InterruptedException {
        Recorder recorder = new Recorder();
        new OkHttpEngine().execute(new RequestBuilder()
                .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path).build(), recorder);
        // Each pass sleeps 20 ms for the network thread, then runs the main-looper work. The loop
        // stops at onFinish or after 30 seconds, and the assertion below catches a time-out.
        for (long end = System.currentTimeMillis() + 30000; !recorder.finished && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.finished);
        return recorder;
    }

    @Test
    public void envelopeIsParsedIntoTheDataClass() throws Exception {
        Recorder ok = run("/ok");
        assertEquals(Integer.valueOf(0), ok.code);
        assertEquals("ok", ok.message);
        // The nested data object's awardCount 3 and giftCount 2 come back through the typed
        // getters.
        assertEquals(3, ok.data.getAwardCount());
        assertEquals(2, ok.data.getGiftCount());
    }

    @Test
    public void errorCodesReachOnError() throws Exception {
        Recorder denied = run("/denied");
        assertEquals(Integer.valueOf(1215), denied.code);
        assertEquals("no coins", denied.message);
        assertNull(denied.data);
        // a body that is not the envelope is a failure with code -2
        Recorder broken = run("/broken");
        assertEquals(Integer.valueOf(-2), broken.code);
        assertTrue(broken.message, broken.message.endsWith("[-2]"));
    }
}
