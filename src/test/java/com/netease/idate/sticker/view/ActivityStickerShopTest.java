package com.netease.idate.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.Conversations;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.util.CacheFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the chat's emoticon picker to the shop, a group's detail, and its free download unpacked. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStickerShopTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The sticker store is made once a process; the tests before this one ran on other folders.
        FeedServer.freshStickers();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void shopGroupOpensAndDownloads() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("1.png"));
            zip.write(new byte[] {1, 2, 3});
        }
        String url = feed.server.store.saveFile(bytes.toByteArray(), "application/zip");
        JsonObject face = new JsonObject();
        face.addProperty("id", "1");
        face.addProperty("name", "smile");
        face.addProperty("url", url + "/1.png");
        JsonArray faces = new JsonArray();
        faces.add(face);
        JsonObject group = new JsonObject();
        group.addProperty("name", "Cats");
        group.addProperty("url", url);
        group.add("faceList", faces);
        feed.server.store.put("faceGroup", group);
        ActivitySession chat = StickerScreens.keyboard(feed, feed.user("Bob", 1));
        Conversations.tap(chat.findViewById(ViewResources.sticker_shop_btn));
        ActivityStickerShop shop = Robolectric.buildActivity(ActivityStickerShop.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) shop.findViewById(R.id.sticker_shop_list);
        feed.waitFor(() -> FeedServer.row(list, R.id.sticker_name, "Cats") != null);
        Conversations.tap(FeedServer.row(list, R.id.sticker_name, "Cats"));
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        ActivityStickerDetail detail = Robolectric.buildActivity(ActivityStickerDetail.class, detailIntent).setup().visible().get();
        feed.waitFor(() -> "Cats".contentEquals(((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText()));
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText().toString());

        Conversations.tap(detail.findViewById(R.id.sticker_detail_start));
        String id = group.get("id").getAsString();
        File unpacked = new File(CacheFiles.getStickerDir() + id + File.separator + "res", "1.png");
        feed.waitFor(() -> unpacked.exists() && detail.getString(R.string.sticker_downloaded)
                .contentEquals(((TextView) detail.findViewById(R.id.sticker_detail_start)).getText()));
        assertEquals(detail.getString(R.string.sticker_downloaded),
                ((TextView) detail.findViewById(R.id.sticker_detail_start)).getText().toString());
        assertTrue(unpacked.getPath(), unpacked.exists());
    }
}
