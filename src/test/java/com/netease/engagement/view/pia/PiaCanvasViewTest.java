package com.netease.engagement.view.pia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.dynamic.view.ActivityChoiceDynamicPia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import stubs.server.Store;

/** A pia left on my photo plays over it on the pia screen (an official circle's pia event, from home); a pia added there is kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class PiaCanvasViewTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // A new pia's dot pulses without end; frames then come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        feed.stop();
    }

    private static PiaCanvasView canvas(View view) {
        if (view instanceof PiaCanvasView) {
            return (PiaCanvasView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PiaCanvasView found = canvas(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void piaPlaysOverThePhotoAndAnAddedOneIsKept() throws Exception {
        long bob = feed.user("Bob", 1);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        String url = feed.server.store.saveFile(photo.toByteArray(), "image/png");
        JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", feed.me, "type", 0, "text", "beach",
                "allowPia", 1, "photoUrlList", Store.tree(Arrays.asList(url)), "photoInfoList",
                Store.tree(Arrays.asList(Store.obj("photoName", "photo1", "photoUrl", url))),
                "time", System.currentTimeMillis(), "isEnable", true));
        feed.server.store.put("pia", Store.obj("sender", bob, "uid", feed.me, "did", post.get("id").getAsLong(),
                "content", "nice", "photoName", "photo1", "x", 0.5, "y", 0.5, "type", 0, "time", System.currentTimeMillis()));
        feed.server.store.put("circle", Store.obj("name", "Pia stage", "ownerId", bob, "topicType", 1, "status", 0,
                "followerIds", Store.tree(Arrays.asList(feed.me)), "officialCircleType", 3, "piatyTitle", "Pias",
                "piatyDid", post.get("id").getAsLong()));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Pia stage");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(rows, R.id.pre_choice_start_pia_img) != null);
        FeedServer.find(rows, R.id.pre_choice_start_pia_img).performClick();
        final ActivityChoiceDynamicPia screen = Robolectric.buildActivity(ActivityChoiceDynamicPia.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        feed.waitFor(() -> canvas(screen.getWindow().getDecorView()) != null
                && canvas(screen.getWindow().getDecorView()).canvasView.getDrawable() != null);
        PiaCanvasView canvas = canvas(screen.getWindow().getDecorView());
        assertEquals(View.VISIBLE, canvas.canvasView.getVisibility());

        canvas.findViewById(R.id.pia_new_btn).performClick();
        ((EditText) screen.findViewById(R.id.pia_send_edit)).setText("thanks");
        screen.findViewById(R.id.pia_send_msg).performClick();
        feed.waitFor(() -> canvas.findViewById(R.id.confirm_btn) != null);
        canvas.findViewById(R.id.confirm_btn).performClick();
        feed.waitFor(() -> feed.server.store.where("pia", p -> "thanks".equals(Store.s(p, "content"))).size() > 0);

        List<JsonObject> mine = feed.server.store.where("pia", p -> "thanks".equals(Store.s(p, "content")));
        assertEquals(feed.me, Store.l(mine.get(0), "sender"));
        assertEquals(post.get("id").getAsLong(), Store.l(mine.get(0), "did"));
        assertEquals("photo1", Store.s(mine.get(0), "photoName"));
    }
}
