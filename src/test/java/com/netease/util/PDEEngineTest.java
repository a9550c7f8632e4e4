package com.netease.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDEEngineTest {

    @Test
    public void protocolTextAndStoredCredentialsRoundTrip() {
        String text = "hello, 你好 :)";
        String wire = PDEEngine.encode(text);
        assertNotEquals(text, wire);
        assertEquals(text, PDEEngine.decode(wire));
        assertNull(PDEEngine.encode(null));

        Context context = RuntimeEnvironment.getApplication();
        String stored = PDEEngine.encrypt(context, "secret-token");
        assertNotEquals(PDEEngine.encode("secret-token"), stored);
        assertEquals("secret-token", PDEEngine.decrypt(context, stored));
        // not Base64: decode keeps the text, decrypt reports nothing
        assertEquals("not base64!", PDEEngine.decode("not base64!"));
        assertNull(PDEEngine.decrypt(context, "not base64!"));
    }
}
