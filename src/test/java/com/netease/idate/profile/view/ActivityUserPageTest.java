package com.netease.idate.profile.view;

import com.netease.date.Finger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's page shows what the user wrote: her own page (a woman's, from the "me" tab) her post
 * and self-introduction, a man's page (from a row of home's list) his award, post and
 * self-introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserPageTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // Signed in, with the user config that sign-in loads.
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
    }

    /** Gives the user a self-introduction, an award and a post. */
    static void fill(FeedServer feed, long uid, String intro, String award, String post) {
        long now = System.currentTimeMillis();
        feed.server.store.user(uid).addProperty("introduce", intro);
        feed.server.store.put("award", Store.obj("uid", uid, "content", award, "giftId", 1, "type", 0,
                "status", 0, "time", now));
        feed.server.store.put("dynamic", Store.obj("uid", uid, "type", 0, "text", post, "time", now,
                "isEnable", true));
    }

    /** The texts that the laid-out screen shows (on views of some size) under the view with the given id. */
    static List<String> shown(View root, int id) {
        List<String> texts = new ArrayList<>();
        View view = root.findViewById(id);
        if (view != null && view.isShown()) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void herOwnPageShowsHerPostAndIntroduction() throws Exception {
        fill(feed, feed.me, "I like hiking", "Sing for me", "At the beach");
        ActivityUserPage page = UserPages.own(feed);
        assertTrue(page.getGirlPage() != null);
        View root = page.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.user_page_dynamic_list).contains("At the beach")
                && shown(root, R.id.profile_listview).contains("I like hiking"));

        assertTrue(shown(root, R.id.user_nick).contains("Ann"));
        assertTrue(shown(root, R.id.user_page_dynamic_list).contains("At the beach"));
        assertTrue(shown(root, R.id.profile_listview).contains("I like hiking"));
    }

    @Test
    public void herOwnPageShowsHerWholeBorderedPortrait() throws Exception {
        ActivityUserPage page = UserPages.own(feed);
        View root = page.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.user_nick).contains("Ann"));

        View head = root.findViewById(R.id.profile);
        View portrait = head.findViewById(R.id.headview_head);
        // The round portrait, widened by its border, gets all of its height.
        assertEquals(portrait.getWidth(), portrait.getHeight());
    }

    @Test
    public void hisPageShowsHisAwardPostAndIntroduction() throws Exception {
        long bob = feed.user("Bob", 1);
        for (int i = 0; i < 3; i++) {
            feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 0, "text", "Old " + i, "isEnable", true));
        }
        fill(feed, bob, "I cook", "Dance for me", "New bike");
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        assertTrue(page.getBoyPage() != null);
        View root = page.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.reward_layout).contains("Dance for me")
                && shown(root, R.id.user_page_dynamic_list).contains("New bike")
                && shown(root, R.id.profile_listview).contains("I cook"));

        assertTrue(shown(root, R.id.user_nick).contains("Bob"));
        assertTrue(shown(root, R.id.reward_layout).contains("Dance for me"));
        assertTrue(shown(root, R.id.user_page_dynamic_list).contains("New bike"));
        assertTrue(shown(root, R.id.profile_listview).contains("I cook"));
        // The page previews his latest three posts and counts the rest.
        assertFalse(shown(root, R.id.user_page_dynamic_list).contains("Old 0"));
    }

    /** A gift and a picture that he gets while his page is open show, under their titles, once the page reloads (here after an alias is set). */
    @Test
    public void hisPageShowsGiftsAndPicturesThatCameLater() throws Exception {
        long bob = feed.user("Bob", 1);
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        View root = page.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.user_nick).contains("Bob"));
        assertFalse(root.findViewById(R.id.gift_titlebar).isShown());

        long dan = feed.user("Dan", 0);
        feed.server.store.put("giftRecord", Store.obj("fromUserId", dan, "fromUserName", "Dan", "toUserId", bob,
                "toUserName", "Bob", "giftInfo", Store.obj("id", 1, "name", "Rose", "price", 10)));
        feed.server.store.put("photo", Store.obj("uid", bob, "type", 0, "picUrl", feed.server.baseUrl() + "/p.jpg",
                "smallPicUrl", feed.server.baseUrl() + "/p.jpg", "status", 0, "time", System.currentTimeMillis()));
        menu(page, page.getString(R.string.set_alias));
        ActivitySetAlias alias = Robolectric.buildActivity(ActivitySetAlias.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) alias.findViewById(R.id.self_intr_edit)).setText("Bo");
        Finger.tap(alias.getActionBarView().getRightButton());
        View gifts = root.findViewById(R.id.gift_list);
        ViewGroup pictures = (ViewGroup) root.findViewById(R.id.scroll_layout);
        feed.waitFor(() -> gifts.isShown() && pictures.getChildCount() > 0 && pictures.isShown());

        assertTrue(gifts.isShown());
        assertTrue(root.findViewById(R.id.gift_titlebar).isShown());
        assertTrue(pictures.getChildCount() > 0 && pictures.isShown());
    }

    /** Blocking him from his page's "more" menu holds: his page, opened again, offers to unblock him. */
    @Test
    public void blockingHimFromHisPageHolds() throws Exception {
        feed.user("Bob", 1);
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        assertEquals(Arrays.asList("Set alias", "Report", "Block"), menu(page, "Block"));
        tap(page.getString(R.string.block_confirm));
        feed.waitFor(() -> page.getBoyPage().isBlack);

        ActivityUserPage again = UserPages.fromHome(feed, "Bob");
        assertEquals(Arrays.asList("Set alias", "Report", "Unblock"), menu(again, ""));
    }

    /** Opens the "more" menu of the page, once it shows Bob, and taps its item with the text; gives its items. */
    private List<String> menu(ActivityUserPage page, String item) throws Exception {
        feed.waitFor(() -> shown(page.getWindow().getDecorView(), R.id.user_nick).contains("Bob"));
        Finger.tap(page.getActionBarView().getRightButton());
        return tap(item);
    }

    /** Taps the item with the text of the dialog shown last; gives its items. */
    private static List<String> tap(String item) {
        List<String> texts = new ArrayList<>();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) items.getChildAt(i)).getText().toString());
                if (item.equals(texts.get(texts.size() - 1))) Finger.tap(items.getChildAt(i));
            }
        }
        return texts;
    }
}
