package com.netease.idate.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Apply for the best CP: the words, the chosen partner and a photo reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyForTheBestCPTest {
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
    public void theApplicationIsSentWithPartnerAndPhoto() throws Exception {
        long bea = backend.user("Bea", 1);
        File photo = File.createTempFile("bestcp", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ActivityApplyForTheBestCP apply = Robolectric.buildActivity(ActivityApplyForTheBestCP.class).setup().get();
        ((EditText) apply.findViewById(R.id.content_edit)).setText("We met at the lake");
        SmallPortraitInfo partner = new SmallPortraitInfo();
        partner.setUid(bea);
        partner.setNick("Bea");
        apply.onActivityResult(4114, Activity.RESULT_OK, new Intent().putExtra("at_persoon_key", partner));
        apply.onActivityResult(4109, Activity.RESULT_OK, new Intent().putStringArrayListExtra("publish_image_list",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertEquals("Bea", ((EditText) apply.findViewById(R.id.cp_nick)).getText().toString());

        apply.findViewById(R.id.btn_send).performClick();
        backend.waitFor(() -> !backend.server.store.table("bestcp").isEmpty());
        JsonObject sent = backend.server.store.table("bestcp").values().iterator().next();
        assertEquals(bea, sent.get("cpUid").getAsLong());
        assertEquals(backend.me, sent.get("uid").getAsLong());
        assertEquals("We met at the lake", sent.get("content").getAsString());
        assertNotNull(sent.get("photo").getAsString());
        backend.waitFor(apply::isFinishing);
        assertTrue(apply.isFinishing());
    }
}
