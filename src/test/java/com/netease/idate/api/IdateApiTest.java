/*
 * Calls two of the app's API requests against a local HTTP server and checks the typed results.
 * The server starts once for the class, on the port taken from the same system property the app
 * reads for its server address. Each call gets a recorder callback that stores the code, the
 * message or data and a finished flag. The test then polls that flag while draining the main
 * looper, so callbacks posted to the main thread get delivered.
 */
package com.netease.idate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.login.model.meta.QueryAccountInfo;
import com.netease.idate.net.request.LifecycleCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import stubs.server.StubServer;

/** The app's API calls reach the stand-in backend (at "idate.server") and come back typed. */
@RunWith(RobolectricTestRunner.class)
public class IdateApiTest {

    /**
     * Static so that one server serves every test in the class; it is started in startServer and
     * stopped in stopServer.
     */
    private static StubServer server;

    /**
     * When the idate.server property is unset, the default URL's port is StubServer.DEFAULT_PORT.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The same setting that points the app at its server (see ProtocolConfig) picks the port.
        server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Both outcomes set code, so a test tells success from failure by whether data or message was
     * filled in; finished is set by onFinish.
     */
    static class Recorder<T> extends LifecycleCallback<T> {
        T data;
        Integer code;
        String message;
        boolean finished;

        @Override
        protected void onData(int code, String message, T data) {
            this.code = code;
            this.data = data;
        }

        @Override
        protected void onError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        protected void onFinish() {
            finished = true;
        }
    }

    /**
     * Polls for up to 30 seconds, sleeping 20 ms per round and then running the queued main-thread
     * work, since the result arrives as posted callbacks; the final assert turns a timeout into a
     * failure.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !recorder.finished && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.finished);
    }

    @Test
    public void verifyCodeThenAccountQuery() throws Exception {
        // The empty body makes an anonymous subclass, whose generic superclass keeps
        // MobileVerifyCodeInfo as its type argument at runtime.
        Recorder<MobileVerifyCodeInfo> code = new Recorder<MobileVerifyCodeInfo>() {
        };
        IdateApi.getInstance().requestVerifyCode(MobileVerifyCodeInfo.TYPE_REGISTER, "13800000001", code);
        await(code);
        // Code 0 arrives through onData, with a decoded AES key in the payload.
        assertEquals(Integer.valueOf(0), code.code);
        assertNotNull(code.data.getAESKey());

        // the number is not registered yet: the server's code reaches onError
        Recorder<QueryAccountInfo> query = new Recorder<QueryAccountInfo>() {
        };
        IdateApi.getInstance().queryAccount("13800000001", query);
        await(query);
        // The server's 502 for an unregistered number goes through onError, so data stays null and
        // message carries the server's text.
        assertEquals(Integer.valueOf(502), query.code);
        assertEquals("not registered", query.message);
        assertNull(query.data);
    }
}
