package com.netease.idate.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 2; i++) {
            JsonObject face = new JsonObject();
            face.addProperty("uid", feed.me);
            face.addProperty("url", feed.server.baseUrl() + "/face" + i + ".png");
            feed.server.store.put("face", face).addProperty("id", String.valueOf(face.get("id").getAsLong()));
        }
        ActivityCustomStickerManager page = StickerScreens.myStickers(feed);
        // The add button opens the photo picker at once; the user backs out of it onto the grid.
        Intent picker = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
        GridView grid = (GridView) page.findViewById(R.id.custom_stickers_gridview);
        feed.waitFor(() -> shown(grid) == 3);
        // the add cell and the two stickers
        assertEquals(3, shown(grid));
    }

    /** The cells that the laid-out grid shows with a size above 0 (waitFor lets the looper lay it out). */
    private static int shown(GridView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0) {
                shown++;
            }
        }
        return shown;
    }
}
