package com.netease.idate.award.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.config.AppSettings;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

/** Publishing an award: text and the saved gift go to the server, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardPublishTest {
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
    public void publishedAwardIsStored() throws Exception {
        JsonObject rose = feed.server.store.put("gift", Store.obj("name", "Rose", "price", 10, "awardJoinLimit", 5));
        AppSettings.saveAwardGiftId(RuntimeEnvironment.getApplication(), rose.get("id").getAsInt());
        ActivityAwardPublish screen = Robolectric.buildActivity(ActivityAwardPublish.class).setup().get();
        TextView send = (TextView) screen.findViewById(R.id.award_send);
        ((EditText) screen.findViewById(R.id.award_content)).setText("Sing me a song");
        feed.waitFor(send::isEnabled);

        send.performClick();
        feed.waitFor(screen::isFinishing);

        List<JsonObject> awards = feed.server.store.where("award", a -> true);
        assertEquals(1, awards.size());
        assertEquals("Sing me a song", awards.get(0).get("content").getAsString());
        assertEquals(rose.get("id").getAsInt(), awards.get(0).get("giftId").getAsInt());
    }
}
