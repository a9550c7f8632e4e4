package com.netease.share.sticker.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.Conversations;
import com.netease.idate.sticker.view.StickerScreens;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.EmoticonManager;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's emoticon keyboard: an emoji goes into the field; a downloaded group's sticker is sent. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPickerViewTest {
    private FeedServer feed;
    private File group;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // A downloaded group of three stickers: its json, the stickers and the tab's two icons.
        group = new File(CacheFiles.getStickerDir() + "9001");
        new File(group, "res").mkdirs();
        String faces = "";
        for (String id : new String[] {"1", "2", "3"}) {
            write(new File(group, "res/" + id + ".png"), "png");
            faces += (faces.isEmpty() ? "" : ",") + "{\"id\":\"" + id + "\",\"name\":\"face" + id
                    + "\",\"url\":\"http://faces/" + id + ".png\"}";
        }
        write(new File(group, "res/9001_normal.png"), "png");
        write(new File(group, "res/9001_pressed.png"), "png");
        write(new File(group, "9001.json"), "{\"id\":\"9001\",\"name\":\"Cats\",\"url\":\"http://faces/9001.zip\","
                + "\"faceList\":[" + faces + "]}");
        FeedServer.freshStickers();
    }


    @After
    public void stop() throws Exception {
        feed.stop();
        for (File file : new File(group, "res").listFiles()) {
            file.delete();
        }
        new File(group, "res").delete();
        new File(group, "9001.json").delete();
        group.delete();
        FeedServer.freshStickers();
        RuntimeEnvironment.getApplication().getSharedPreferences("sticker", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void emojiIsTypedAndStickerIsSent() throws Exception {
        long bob = feed.user("Bob", 1);
        ActivitySession chat = StickerScreens.keyboard(feed, bob);
        EmoticonPickerView picker = (EmoticonPickerView) chat.findViewById(R.id.emoticon_picker_view);
        assertEquals(View.VISIBLE, picker.getVisibility());

        GridView emoji = page(picker, EmojiAdapter.class);
        emoji.performItemClick(emoji.getChildAt(0), 0, emoji.getAdapter().getItemId(0));
        assertEquals(EmoticonManager.toDisplayName(EmoticonManager.getName(0)),
                ((EditText) chat.findViewById(R.id.send_edit)).getText().toString());

        // The third tab is the first downloaded group.
        Conversations.tap(((ViewGroup) picker.findViewById(ViewResources.emoticon_tabs_container)).getChildAt(2));
        feed.settle();
        GridView stickers = page(picker, StickerPageAdapter.class);
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        feed.waitFor(() -> sentFaces().size() == 1);
        List<JsonObject> sent = sentFaces();
        assertEquals(1, sent.size());
        assertEquals(bob, sent.get(0).get("receiver").getAsLong());
        assertEquals("1", sent.get(0).get("faceId").getAsString());
    }

    private List<JsonObject> sentFaces() {
        return feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me
                && m.get("type").getAsInt() == 7);
    }

    /** The pager's page now shown, found by the kind of its grid's adapter. */
    private static GridView page(EmoticonPickerView picker, Class<?> kind) {
        ViewGroup pager = (ViewGroup) picker.findViewById(ViewResources.emoticon_picker_viewpager);
        int current = ((android.support.v4.view.ViewPager) pager).getCurrentItem();
        GridView found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof GridView && kind.isInstance(((GridView) child).getAdapter())
                    && (found == null || child.getLeft() == pager.getScrollX())) {
                found = (GridView) child;
            }
        }
        return found;
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
