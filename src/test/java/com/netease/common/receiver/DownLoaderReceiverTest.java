/*
 * Checks what the app does when the system says a download has finished. The helper enqueues a
 * request with DownloadManager and sets its status on the Robolectric shadow. It broadcasts
 * ACTION_DOWNLOAD_COMPLETE with that download id and runs the main looper. Then it returns the
 * next activity the application started, or null if none.
 */
package com.netease.common.receiver;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A finished download (the app's new version) is handed to the package installer. */
@RunWith(RobolectricTestRunner.class)
public class DownLoaderReceiverTest {

    @Test
    public void aFinishedDownloadOpensTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        Intent installer = downloadEnds(app, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The package-archive MIME type makes the view intent an install of the downloaded APK.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNotNull(installer.getData());
    }

    @Test
    public void aFailedDownloadOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A failed status must start no activity, so the next started activity is null.
        assertNull(downloadEnds(app, DownloadManager.STATUS_FAILED));
    }

    private static Intent downloadEnds(Application app, int status) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1:8710/files/date.apk"));
        long id = dm.enqueue(request);
        // The status is set after enqueue but before the broadcast that names the id.
        shadowOf(request).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Delivers the broadcast to registered receivers before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
