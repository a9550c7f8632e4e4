/*
 * Binds a phone number to the signed-in account. The test enters the number and taps get-code,
 * then waits until the store holds a code for that number. It enters the first code stored,
 * submits, and waits until the store maps the number to backend.me.
 */
package com.netease.idate.login.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a mobile number to the signed-in account with the code that the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBindMobileTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theCodeSentToTheNumberBindsItToTheAccount() throws Exception {
        ActivityBindMobile bind = Robolectric.buildActivity(ActivityBindMobile.class).setup().get();
        ((EditText) bind.findViewById(R.id.bind_mobile_phone)).setText("13800000202");
        Finger.tap(bind.findViewById(R.id.bind_mobile_get_code));
        backend.waitFor(() -> backend.server.store.codes.containsKey("13800000202"));
        ((EditText) bind.findViewById(R.id.bind_mobile_code)).setText(backend.server.store.codes.get("13800000202")[0]);
        Finger.tap(bind.findViewById(R.id.bind_mobile_submit));
        backend.waitFor(() -> backend.server.store.uids.containsKey("13800000202"));
        // uids maps a name to an account id, which must be the FeedServer's signed-in user.
        assertEquals(Long.valueOf(backend.me), backend.server.store.uids.get("13800000202"));
    }
}
