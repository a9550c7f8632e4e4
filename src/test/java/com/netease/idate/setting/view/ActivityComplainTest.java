package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a user: the chosen reason, the text and the target reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComplainTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void complaintIsStored() throws Exception {
        long bob = feed.user("Bob", 1);
        Application app = RuntimeEnvironment.getApplication();
        ActivityComplain.start(app, bob);
        ActivityComplain page = Robolectric.buildActivity(ActivityComplain.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.advertisement).performClick();
        ((EditText) page.findViewById(R.id.content)).setText("Sells things");
        page.findViewById(R.id.btn_send).performClick();
        feed.waitFor(page::isFinishing);

        List<JsonObject> complaints = feed.server.store.where("complaint", c -> true);
        assertEquals(1, complaints.size());
        assertEquals("Sells things", complaints.get(0).get("content").getAsString());
        assertEquals(3, complaints.get(0).get("type").getAsInt());
        assertEquals(bob, complaints.get(0).get("postId").getAsLong());
    }
}
