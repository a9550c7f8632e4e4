package com.netease.idate.sticker.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.config.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My stickers: the custom stickers the server keeps for the user fill the grid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCustomStickerManagerTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The custom stickers are kept once a process; a fresh app starts with none.
        CustomFaceManager.getInstance().getFaces().clear();
    }

    @After
    public void stop() {
        feed.stop();
        CustomFaceManager.getInstance().getFaces().clear();
    }

    @Test
    public void storedStickersAreShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityCustomStickerManager page = Robolectric.buildActivity(ActivityCustomStickerManager.class,
                new Intent(app, ActivityCustomStickerManager.class)).setup().get();
        // the first page's list has come back (it keeps the server's time as the next sync tag)
        feed.waitFor(() -> !"0".equals(AppSettings.getStickerSyncTag()));
        GridView grid = (GridView) page.findViewById(R.id.custom_stickers_gridview);
        int empty = grid.getAdapter().getCount();

        for (int i = 0; i < 2; i++) {
            JsonObject face = new JsonObject();
            face.addProperty("uid", feed.me);
            face.addProperty("url", feed.server.baseUrl() + "/face" + i + ".png");
            feed.server.store.put("face", face).addProperty("id", String.valueOf(face.get("id").getAsLong()));
        }
        page = Robolectric.buildActivity(ActivityCustomStickerManager.class,
                new Intent(app, ActivityCustomStickerManager.class)).setup().get();
        GridView again = (GridView) page.findViewById(R.id.custom_stickers_gridview);
        feed.waitFor(() -> again.getAdapter().getCount() == empty + 2);
        assertEquals(empty + 2, again.getAdapter().getCount());
    }
}
