/*
 * Two Robolectric tests with native graphics. One serves a 20000-byte body from a local JDK
 * HttpServer, reads it through ProgressStreamFetcher in 4096-byte chunks, and checks the bytes and
 * the last progress callback. The other cuts rounded corners from a red 100 by 80 bitmap and
 * checks its corner and middle pixels.
 */
package com.netease.imageloader;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.netease.imageloader.progress.ProgressListener;
import com.netease.imageloader.progress.ProgressStreamFetcher;
import com.netease.imageloader.transform.CornerType;
import com.netease.imageloader.transform.RoundedTransformation;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picture loading with progress, and the rounded-corner transformation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderProgressTest {

    @Test
    public void fetcherReportsProgressUpToTheWholeBody() throws Exception {
        // Byte i is i mod 256, so a dropped or repeated chunk changes the content that
        // assertArrayEquals compares.
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, read back when the url is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.jpg", exchange -> {
            // The body's length is given up front, so the response carries a known total for the
            // listener.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Arrays so that the anonymous listener can write results the test reads: last holds the
        // progress and total of the latest callback.
        final long[] last = new long[2];
        final boolean[] done = new boolean[1];
        try {
            ProgressStreamFetcher fetcher = new ProgressStreamFetcher(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.jpg", new ProgressListener() {
                        @Override
                        public void onProgress(long progress, long total, boolean finished) {
                            last[0] = progress;
                            last[1] = total;
                            // Or-ed in, so one finished callback keeps done true whatever later
                            // calls pass.
                            done[0] |= finished;
                        }
                    });
            InputStream in = fetcher.loadData(Priority.NORMAL);
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                read.write(buffer, 0, n);
            }
            fetcher.cleanup();
            assertArrayEquals(body, read.toByteArray());
            // The latest progress and the total must both equal the whole 20000 bytes.
            assertEquals(body.length, last[0]);
            assertEquals(body.length, last[1]);
            assertTrue(done[0]);
        } finally {
            // Stops the server even when an assertion fails, so later tests are not left with it
            // running.
            server.stop(0);
        }
    }

    @Test
    public void roundedCornersAreCutAndTheMiddleKept() {
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        RoundedTransformation transformation = new RoundedTransformation(new BitmapPoolAdapter(), 20, 0,
                CornerType.ALL);
        Resource<Bitmap> result = transformation.transform(BitmapResource.obtain(source, new BitmapPoolAdapter()),
                100, 80);
        Bitmap rounded = result.get();
        assertEquals(100, rounded.getWidth());
        // Both opposite corners, (0,0) and (99,79), must be fully transparent, while the middle
        // pixel (50,40) stays opaque red.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(0, Color.alpha(rounded.getPixel(99, 79)));
        assertEquals(Color.RED, rounded.getPixel(50, 40));
    }
}
