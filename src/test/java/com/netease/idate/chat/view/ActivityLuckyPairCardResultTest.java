package com.netease.idate.chat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A finished lucky pair, fetched by its id, shows that the cards differ; playing again opens the card page for the other side. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLuckyPairCardResultTest {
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
    public void resultByIdShowsAndPlaysAgain() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject pair = new JsonObject();
        pair.addProperty("type", 0);
        pair.addProperty("status", 2);
        pair.add("sender", person(bob, "Bob"));
        pair.add("receiver", person(feed.me, "Ann"));
        pair.addProperty("senderGiftId", 5);
        pair.addProperty("receiverGiftId", 7);
        feed.server.store.put("pair", pair);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLuckyPairCardResult.startById(host, pair.get("id").getAsLong());
        ActivityLuckyPairCardResult page = Robolectric.buildActivity(ActivityLuckyPairCardResult.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView tips = (TextView) page.findViewById(R.id.lucky_result_tips);
        feed.waitFor(() -> tips.getText().length() > 0);
        assertEquals(page.getString(R.string.luckypaircard_status_different), tips.getText().toString());

        page.findViewById(R.id.lucky_button).performClick();
        feed.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityLuckyPairCard.class.getName(), next.getComponent().getClassName());
        assertEquals(bob, next.getLongExtra("receiver", 0));
    }

    private static JsonObject person(long uid, String nick) {
        JsonObject person = new JsonObject();
        person.addProperty("uid", uid);
        person.addProperty("nick", nick);
        return person;
    }
}
