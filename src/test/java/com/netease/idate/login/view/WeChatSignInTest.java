/*
 * Drives a WeChat sign-in end to end under Robolectric against a local stub account server. The
 * test marks WeChat as installed and taps through the welcome and log-in screens. It then plays
 * WeChat's part by building each WXEntryActivity the app starts, until some other screen starts.
 * It checks that this screen is the registration-details page and that the server now holds a uid
 * keyed with the "outer13:" prefix. The finally block undoes app-wide state (the server, the
 * WeChat registration, the signed-in account and the cached server key) so later tests start
 * clean.
 */
package com.netease.idate.login.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.netease.date.R;
import com.netease.date.wxapi.WXEntryActivity;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.WeChatShare;
import com.netease.service.protocol.ServerUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

import stubs.server.StubServer;

/** WeChat sign-in from the log-in page with WeChat installed: WeChat (its stand-in) answers through WXEntryActivity, a new account's details page opens. */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {
    @Test
    public void weChatSignInOfANewInstallOpensTheDetailsOfTheNewAccount() throws Exception {
        // The port comes from the idate.server system property when it is set, else from the
        // stub's default port; only the port of that URI is passed to the stub.
        StubServer server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with this name makes the shadow package manager report WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The WeChat API is kept app-wide; this app registers it anew.
        WeChatShare.getInstance().unregister();
        try {
            ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
            Finger.tap(welcome.findViewById(R.id.login_btn));
            // Runs what the first tap queued on the main looper before the WeChat button is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(welcome.findViewById(R.id.weixin_login));
            // Robolectric only records started activities, so the test checks the intent's target
            // and builds ActivityExternalLogin from it itself.
            Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityExternalLogin.class.getName(), external.getComponent().getClassName());
            Robolectric.buildActivity(ActivityExternalLogin.class, external).setup();

            // WeChat answers each request by starting WXEntryActivity (twice on a first sign-in:
            // the account server's app key comes first); the new account's details page follows.
            Intent next = null;
            int answers = 0;
            // Polls for up to 30 seconds. Each pass advances the main looper by 50 ms and takes
            // the next started activity. A WXEntryActivity intent is built, which delivers
            // WeChat's answer, then counted and cleared so the loop goes on, while any other
            // intent ends the loop. The 20 ms real sleep gives the threads talking to the stub
            // server time to run.
            for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(WXEntryActivity.class.getName())) {
                    Robolectric.buildActivity(WXEntryActivity.class, next).setup();
                    answers++;
                    next = null;
                }
                Thread.sleep(20);
            }
            assertTrue(answers > 0);
            assertEquals(ActivityRegisterDetail.class.getName(), next.getComponent().getClassName());
            // A uid key with this prefix shows that the sign-in created an account on the server.
            assertTrue(server.store.uids.keySet().stream().anyMatch(name -> name.startsWith("outer13:")));
        } finally {
            // Each of these singletons lives for the whole process, so skipping one would leak a
            // registered WeChat API, a signed-in account or a cached key into the next test.
            server.stop();
            WeChatShare.getInstance().unregister();
            AccountManager.getInstance().logout();
            ServerUrlConfig.getInstance().setCachedKey(null);
        }
    }
}
