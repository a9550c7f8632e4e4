package com.netease.idate.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.time.Duration;

/** The start: with no account the splash leads to the welcome screen, with one stored to home. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void withNoAccountTheSplashLeadsToTheWelcomeScreenWhichOpensSignUp() {
        AccountManager.getInstance().logout();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, next).setup().get();
        welcome.findViewById(R.id.register_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.login_register_container).getVisibility());
        assertNotNull(welcome.getSupportFragmentManager().findFragmentById(R.id.login_register_container));
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.login_register_container)
                instanceof RegisterEntranceFragment);
    }

    @Test
    public void withAStoredAccountTheSplashGoesHome() throws Exception {
        FeedServer backend = new FeedServer();
        try {
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            backend.waitFor(splash::isFinishing);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
