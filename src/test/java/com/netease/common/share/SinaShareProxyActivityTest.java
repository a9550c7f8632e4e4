/*
 * Tests SinaShareProxyActivity with and without a package named com.sina.weibo. Without it, the
 * text from FeedServer.toast() must be the not-installed string and the activity must finish. With
 * the package installed through the shadow package manager, the test takes the intent the activity
 * started and hands it back through newIntent. The toast must then read the success string and the
 * activity must finish.
 */
package com.netease.common.share;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a page to Weibo through the proxy screen: refused without the Weibo client, answered with it. */
@RunWith(RobolectricTestRunner.class)
public class SinaShareProxyActivityTest {

    /**
     * Calls the activity's own static launcher and reads back the intent it started, so that
     * buildActivity runs the proxy with exactly those extras.
     */
    private static Intent launch(Application app) {
        SinaShareProxyActivity.launch(app, "Ann's page", "Come and see", "http://127.0.0.1:8710/u/1", new byte[]{1, 2}, "");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutTheWeiboClientItSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SinaShareProxyActivity proxy = Robolectric.buildActivity(SinaShareProxyActivity.class, launch(app)).setup().get();
        assertEquals(app.getString(R.string.sina_weibo_not_install), FeedServer.toast());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void withTheWeiboClientThePageIsSharedAndTheAnswerShown() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Only the package name is set on the PackageInfo that is registered.
        shadowOf(app.getPackageManager()).installPackage(weibo);
        ActivityController<SinaShareProxyActivity> controller = Robolectric.buildActivity(SinaShareProxyActivity.class, launch(app)).setup();
        // The Weibo client answers with an intent back to the proxy.
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        // Delivers the answer to the same running proxy, which gets it through onNewIntent rather
        // than as a new activity.
        controller.newIntent(answer);
        assertEquals(app.getString(R.string.weibo_share_success), FeedServer.toast());
        assertTrue(controller.get().isFinishing());
    }
}
