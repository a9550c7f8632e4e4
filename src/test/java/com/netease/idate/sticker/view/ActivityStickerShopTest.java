/*
 * Drives the sticker shop under Robolectric against a FeedServer backend: each test opens Bob's
 * chat keyboard, taps the shop button, and builds every next screen from the intent the previous
 * one recorded, because Robolectric records started activities instead of launching them. Server
 * loads finish later, so each step waits with feed.waitFor on something the screen shows. start
 * and stop reset the sticker folder, the sticker store and the "sticker" preferences so that one
 * test's download cannot reach the next. packedGroup puts a group and its zip on the server;
 * sentFaces and page read the outcome back.
 */
package com.netease.idate.sticker.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.view.StickerPageAdapter;
import com.netease.share.sticker.util.CacheFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** From the chat's emoticon keyboard to the shop, a group's detail and its free download; back in the chat its sticker is sent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStickerShopTest {
    /**
     * Made new for each test in start and stopped in stop.
     */
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The sticker store is made once a process; the tests before this one ran on other folders.
        FeedServer.freshStickers();
    }

    @After
    public void stop() throws Exception {
        feed.stop();
        // The downloaded group stays on disk and in the keyboard's preferences; the next test starts as a fresh app.
        for (File file : new File(CacheFiles.getStickerDir()).listFiles()) {
            delete(file);
        }
        FeedServer.freshStickers();
        RuntimeEnvironment.getApplication().getSharedPreferences("sticker", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Deletes depth first, children before their folder, because File.delete does not remove a
     * folder that still has entries; listFiles gives null for a plain file, which the loop's
     * condition covers.
     */
    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    @Test
    public void downloadedGroupsStickerIsSent() throws Exception {
        // Only the id is kept: it names the folder the package unpacks into; "Cats" is what the
        // shop row and detail header show.
        String id = packedGroup("Cats").get("id").getAsString();
        long bob = feed.user("Bob", 1);
        ActivitySession chat = StickerScreens.keyboard(feed, bob);
        Finger.tap(chat.findViewById(ViewResources.sticker_shop_btn));
        // Kept so that the shop's result can be handed back to the chat as the answer to this same
        // request.
        Intent shopIntent = shadowOf(chat).getNextStartedActivity();
        ActivityStickerShop shop = Robolectric.buildActivity(ActivityStickerShop.class, shopIntent).setup().visible().get();
        ListView list = (ListView) shop.findViewById(R.id.sticker_shop_list);
        // The shop list fills from the server later; row gives null until a row named "Cats" is
        // laid out.
        feed.waitFor(() -> FeedServer.row(list, R.id.sticker_name, "Cats") != null);
        Finger.tap(FeedServer.row(list, R.id.sticker_name, "Cats"));
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        ActivityStickerDetail detail = Robolectric.buildActivity(ActivityStickerDetail.class, detailIntent).setup().visible().get();
        // The detail header is filled only once the group has loaded, so the test waits before
        // asserting it.
        feed.waitFor(() -> "Cats".contentEquals(((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText()));
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText().toString());

        Finger.tap(detail.findViewById(R.id.sticker_detail_start));
        // The package's 1.png as unpacked under the group's id folder, in its res subfolder.
        File unpacked = new File(CacheFiles.getStickerDir() + id + File.separator + "res", "1.png");
        // Both must hold: the file is on disk and the start button now reads sticker_downloaded.
        feed.waitFor(() -> unpacked.exists() && detail.getString(R.string.sticker_downloaded)
                .contentEquals(((TextView) detail.findViewById(R.id.sticker_detail_start)).getText()));

        // Back in the chat, the keyboard has the group's tab (the third, after emoji and my stickers).
        Finger.tap(detail.getActionBarView().getLeftButton());
        Finger.tap(shop.getActionBarView().getLeftButton());
        // Activities built one by one do not pass results to each other here, so the shop's result
        // code and intent are delivered to the chat by hand.
        shadowOf(chat).receiveResult(shopIntent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        feed.settle();
        ViewGroup picker = (ViewGroup) chat.findViewById(R.id.emoticon_picker_view);
        // Child 2 is the third tab, the group just downloaded.
        Finger.tap(((ViewGroup) picker.findViewById(ViewResources.emoticon_tabs_container)).getChildAt(2));
        feed.settle();
        GridView stickers = page(picker);
        Finger.tap(stickers.getChildAt(0));
        // sentFaces queries the store afresh on each poll, so the wait ends once the tap's message
        // has reached the server.
        feed.waitFor(() -> sentFaces().size() == 1);
        assertEquals(1, sentFaces().size());
        assertEquals(bob, sentFaces().get(0).get("receiver").getAsLong());
        // "1" is the id of the first face that packedGroup listed, the one in the grid's first
        // cell.
        assertEquals("1", sentFaces().get(0).get("faceId").getAsString());
    }

    @Test
    public void recreatedDetailStillShowsItsGroup() throws Exception {
        // Just enough for the shop row and the detail header: a name and no faces, with no
        // package.
        JsonObject group = new JsonObject();
        group.addProperty("name", "Cats");
        group.add("faceList", new JsonArray());
        feed.server.store.put("faceGroup", group);
        ActivitySession chat = StickerScreens.keyboard(feed, feed.user("Bob", 1));
        Finger.tap(chat.findViewById(ViewResources.sticker_shop_btn));
        ActivityStickerShop shop = Robolectric.buildActivity(ActivityStickerShop.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) shop.findViewById(R.id.sticker_shop_list);
        feed.waitFor(() -> FeedServer.row(list, R.id.sticker_name, "Cats") != null);
        Finger.tap(FeedServer.row(list, R.id.sticker_name, "Cats"));
        // The controller is kept, not just its activity, so that the page can be recreated from
        // its saved state.
        ActivityController<ActivityStickerDetail> controller = Robolectric.buildActivity(ActivityStickerDetail.class,
                shadowOf(shop).getNextStartedActivity()).setup().visible();
        feed.waitFor(() -> "Cats".contentEquals(((TextView) controller.get().findViewById(R.id.sticker_head_bottom)).getText()));

        // Turning the phone makes the page again from its saved state; it loads the same group.
        ActivityStickerDetail detail = controller.recreate().get();
        feed.waitFor(() -> "Cats".contentEquals(((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText()));
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.sticker_head_bottom)).getText().toString());
    }

    @Test
    public void rowReusedDuringADownloadShowsItsOwnGroup() throws Exception {
        String id = null;
        // Twenty groups make the list longer than the screen; the loop leaves id as Group 20's.
        for (int i = 1; i <= 20; i++) {
            id = packedGroup("Group " + i).get("id").getAsString();
        }
        ActivitySession chat = StickerScreens.keyboard(feed, feed.user("Bob", 1));
        Finger.tap(chat.findViewById(ViewResources.sticker_shop_btn));
        ActivityStickerShop shop = Robolectric.buildActivity(ActivityStickerShop.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) shop.findViewById(R.id.sticker_shop_list);
        feed.waitFor(() -> FeedServer.row(list, R.id.sticker_name, "Group 20") != null);
        // Taps the row's own download button, which starts the download from the list without
        // opening the detail page.
        Finger.tap(FeedServer.row(list, R.id.sticker_name, "Group 20").findViewById(R.id.sticker_shop_download));

        // Scrolled down while the download runs, the rows are used again for the groups further down.
        list.scrollListBy(list.getHeight());
        File unpacked = new File(CacheFiles.getStickerDir() + id + File.separator + "res", "1.png");
        feed.waitFor(unpacked::exists);
        // Every row's download label, put into a set, must equal the single download_start text:
        // no reused row may show the downloading group's state.
        assertEquals(Collections.singleton(shop.getString(R.string.download_start)),
                new HashSet<>(FeedServer.rowTexts(list, R.id.sticker_shop_download)));
    }

    /** A sticker group on the server with its package: its three stickers and its tab's two icons. */
    private JsonObject packedGroup(String title) throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("name", title);
        // The id is read only after put, because the store fills it into the group.
        feed.server.store.put("faceGroup", group);
        String id = group.get("id").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The tab icons are named after the id, so the package can be built only once the
            // group is stored.
            for (String name : new String[] {"1.png", "2.png", "3.png", id + "_normal.png", id + "_pressed.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Three placeholder bytes per entry; nothing here decodes them as images.
                zip.write(new byte[] {1, 2, 3});
            }
        }
        // saveFile returns the address the package is served from; each face's url below is built
        // from it.
        String url = feed.server.store.saveFile(bytes.toByteArray(), "application/zip");
        JsonArray faces = new JsonArray();
        for (String face : new String[] {"1", "2", "3"}) {
            faces.add(Store.obj("id", face, "name", "face" + face, "url", url + "/" + face + ".png"));
        }
        group.addProperty("url", url);
        group.add("faceList", faces);
        return group;
    }

    private List<JsonObject> sentFaces() {
        // Messages of type 7 whose sender is feed.me, read anew on every call.
        return feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me
                && m.get("type").getAsInt() == 7);
    }

    /** The grid of stickers on the keyboard pager's current page. */
    private static GridView page(ViewGroup picker) {
        // The pager keeps neighbouring pages as children too; pages lie side by side, so the
        // current one starts at currentItem times the pager's width, e.g. item 2 of a 480 px pager
        // at left 960.
        ViewPager pager = (ViewPager) picker.findViewById(ViewResources.emoticon_picker_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof GridView && ((GridView) child).getAdapter() instanceof StickerPageAdapter
                    && child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (GridView) child;
            }
        }
        // Null when no laid-out child is the current page's sticker grid.
        return null;
    }
}
