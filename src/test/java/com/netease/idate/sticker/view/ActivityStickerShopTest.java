package com.netease.idate.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.ChatItemUserInfo;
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
import org.robolectric.RuntimeEnvironment;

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
        ChatItemUserInfo bob = new ChatItemUserInfo();
        bob.setUid(feed.user("Bob", 1));
        Application app = RuntimeEnvironment.getApplication();
        ActivitySession.start(app, bob);
        ActivitySession chat = Robolectric.buildActivity(ActivitySession.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        feed.settle();

        chat.findViewById(R.id.send_button_emoticon).performClick();
        feed.settle();
        chat.findViewById(ViewResources.sticker_shop_btn).performClick();
        ActivityStickerShop shop = Robolectric.buildActivity(ActivityStickerShop.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView list = (ListView) shop.findViewById(R.id.sticker_shop_list);
        feed.waitFor(() -> FeedServer.row(list, R.id.sticker_name, "Cats") != null);
        View row = FeedServer.row(list, R.id.sticker_name, "Cats");
        row.performClick();
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        ActivityStickerDetail detail = Robolectric.buildActivity(ActivityStickerDetail.class, detailIntent).setup().get();
        feed.waitFor(() -> "Cats".contentEquals(((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText()));
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText().toString());

        detail.findViewById(R.id.sticker_detail_start).performClick();
        String id = group.get("id").getAsString();
        File unpacked = new File(CacheFiles.getStickerDir() + id + File.separator + "res", "1.png");
        feed.waitFor(() -> unpacked.exists() && detail.getString(R.string.sticker_downloaded)
                .contentEquals(((TextView) detail.findViewById(R.id.sticker_detail_start)).getText()));
        assertEquals(detail.getString(R.string.sticker_downloaded),
                ((TextView) detail.findViewById(R.id.sticker_detail_start)).getText().toString());
        assertTrue(unpacked.getPath(), unpacked.exists());
    }
}
