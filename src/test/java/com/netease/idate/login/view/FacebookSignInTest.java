package com.netease.idate.login.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginManager;
import com.netease.date.R;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.time.Duration;

import stubs.server.StubServer;

/** Facebook sign-in from the log-in and sign-up pages: the SDK's own screen signs in (its web part a stand-in), a new account's details page opens. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {
    @Test
    public void facebookSignInOfANewInstallOpensTheDetailsOfTheNewAccount() throws Exception {
        signInFrom(R.id.login_btn);
    }

    @Test
    public void facebookSignInFromTheSignUpPageOpensTheDetailsOfTheNewAccount() throws Exception {
        signInFrom(R.id.register_btn);
    }

    /** From the welcome screen's log-in or sign-up button: Facebook signs in, the new account's details page opens. */
    private static void signInFrom(int page) throws Exception {
        StubServer server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        try {
            // Android creates the manifest's providers when the app starts (Robolectric only once
            // they are asked for): the Facebook SDK's init provider initializes the SDK.
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.netease.date.FacebookInitProvider");
            ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
            Finger.tap(welcome.findViewById(page));
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(welcome.findViewById(R.id.facebook_login));
            Intent facebook = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

            // The SDK's screen signs in and finishes with its result, which goes back to the page.
            ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, facebook);
            // Started for a result, as Android starts it: its caller is the page.
            shadowOf(controller.get()).setCallingActivity(welcome.getComponentName());
            FacebookActivity signIn = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(signIn.isFinishing());
            ShadowActivity shadow = shadowOf(signIn);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            shadowOf(welcome).receiveResult(facebook, shadow.getResultCode(), shadow.getResultIntent());

            Intent next = null;
            for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertEquals(ActivityRegisterDetail.class.getName(), next.getComponent().getClassName());
            assertTrue(server.store.uids.keySet().stream().anyMatch(name -> name.startsWith("facebook:")));
        } finally {
            server.stop();
            // The SDK keeps the signed-in Facebook token app-wide.
            LoginManager.getInstance().logOut();
            AccountManager.getInstance().logout();
            ServerUrlConfig.getInstance().setCachedKey(null);
        }
    }
}
