/*
 * Covers the two ways out of the splash. With the account logged out, the splash must start
 * ActivityWelcome and finish, and that welcome's sign-up button must show RegisterEntranceFragment
 * in its container. With a FeedServer and an unexpired ad row, the splash must show the ad image
 * and its skip view, and tapping skip must finish it and start ActivityHome. The second test stops
 * its FeedServer in a finally block, because the class has no setup or teardown methods.
 */
package com.netease.idate.launcher;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.idate.login.view.RegisterEntranceFragment;
import com.netease.service.db.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import stubs.server.Store;

/** The start: with no account the splash leads to the welcome screen, with one stored to home. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void withNoAccountTheSplashLeadsToTheWelcomeScreenWhichOpensSignUp() {
        // Clears any account left signed in, so the splash takes the no-account path.
        AccountManager.getInstance().logout();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Advances the main looper's clock by 600 ms so that posted work, including the move to
        // the next screen, has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The welcome is built from the intent that the splash started.
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, next).setup().get();
        Finger.tap(welcome.findViewById(R.id.register_btn));
        // Runs the pending main-thread work from the tap before the container and its fragment are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.login_register_container).getVisibility());
        assertNotNull(welcome.getSupportFragmentManager().findFragmentById(R.id.login_register_container));
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.login_register_container)
                instanceof RegisterEntranceFragment);
    }

    @Test
    public void withAStoredAccountTheSplashShowsTheStoredCoverAdAndItsSkipGoesHome() throws Exception {
        FeedServer backend = new FeedServer();
        try {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // A 36x64 PNG is saved as the ad's file.
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
            backend.server.store.put("ad", Store.obj("url", backend.server.store.saveFile(picture.toByteArray(), "image/png"),
                    "expireTime", System.currentTimeMillis() + 86400000L));
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            View skip = splash.findViewById(R.id.mTextViewSkip);
            // The wait also ends if the splash finishes, so a splash that skips the ad fails at
            // the next assert instead of waiting out the time limit.
            backend.waitFor(() -> skip.getVisibility() == View.VISIBLE || splash.isFinishing());
            assertEquals(View.VISIBLE, skip.getVisibility());
            assertNotNull(((ImageView) splash.findViewById(R.id.mLoadingImageViewAd)).getDrawable());

            Finger.tap(skip);
            // Checked right after the tap with no looper run, so the tap finishes the splash
            // directly.
            assertTrue(splash.isFinishing());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
