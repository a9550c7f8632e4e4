/*
 * Starts a StubServer and taps log in, then weibo, on a new welcome screen. It builds the
 * ActivityExternalLogin that the tap started, then polls the main looper until any activity is
 * started. That activity must be ActivityRegisterDetail, and the store must hold a uid whose name
 * begins with outer3:. The finally block stops the server, logs out and clears the cached key, so
 * later tests start signed out.
 */
package com.netease.idate.login.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.date.R;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

import stubs.server.StubServer;

/** Weibo sign-in without the Weibo app: the SDK stand-in's token makes a new account, whose details page opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityExternalLoginTest {
    @Test
    public void weiboSignInOfANewInstallOpensTheDetailsOfTheNewAccount() throws Exception {
        // The port comes from the idate.server property's URI, or the default port when the
        // property is unset.
        StubServer server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        try {
            ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
            Finger.tap(welcome.findViewById(R.id.login_btn));
            // Runs the work posted by the log-in tap so that the weibo button is in the layout.
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(welcome.findViewById(R.id.weibo_login));
            Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(ActivityExternalLogin.class, external).setup();

            Intent next = null;
            // Polls for up to 30 s of wall time. Each pass advances the looper 50 ms and sleeps 20
            // ms, and the loop stops at the first activity started.
            for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertEquals(ActivityRegisterDetail.class.getName(), next.getComponent().getClassName());
            // Checks that some account name in the store begins with outer3:.
            assertTrue(server.store.uids.keySet().stream().anyMatch(name -> name.startsWith("outer3:")));
        } finally {
            server.stop();
            AccountManager.getInstance().logout();
            ServerUrlConfig.getInstance().setCachedKey(null);
        }
    }
}
