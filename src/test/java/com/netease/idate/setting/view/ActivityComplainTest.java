/*
 * Reports a user and two kinds of circle posts through the screens a user would tap, then reads
 * the complaint the server stored. The user case goes from home's row to the user page's menu. The
 * post cases open a circle, tap a post's more-option icon and reach the report page through the
 * shared report helper. Each test waits for the report page to finish before it reads the store,
 * and FeedServer is made fresh for each test.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.activity.ActivityFragmentBase;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.profile.view.ActivityUserPage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/** Reporting a user or a post in a circle: the chosen reason, the text and the target reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComplainTest {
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
    public void complaintIsStored() throws Exception {
        long bob = feed.user("Bob", 1);
        // Bob's row of home's list opens his page; its "more" menu holds the complaint.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        ListView rows = ((PullListView) home.findViewById(R.id.recomment_listview)).getRefreshableView();
        // Home's list fills from the server, so the row is polled for before it is tapped.
        feed.waitFor(() -> FeedServer.row(rows, R.id.mRecommendUsernameTextView, "Bob") != null);
        View bobRow = FeedServer.row(rows, R.id.mRecommendUsernameTextView, "Bob");
        Finger.tap(bobRow);
        ActivityUserPage user = SettingScreens.next(home, ActivityUserPage.class).get();
        TextView nick = (TextView) user.findViewById(R.id.user_nick);
        // The page's nickname arrives from the server, and the menu is opened only once it reads
        // Bob.
        feed.waitFor(() -> "Bob".contentEquals(nick.getText()));
        Finger.tap(user.getActionBarView().getRightButton());
        report(ShadowDialog.getLatestDialog());
        ActivityComplain page = SettingScreens.next(user, ActivityComplain.class).get();

        // Picks the advertisement reason, which the assertions below expect to be stored as type
        // 3.
        Finger.tap(page.findViewById(R.id.advertisement));
        ((EditText) page.findViewById(R.id.content)).setText("Sells things");
        Finger.tap(page.findViewById(R.id.btn_send));
        // The page finishing is taken as the sign that the send has completed.
        feed.waitFor(page::isFinishing);

        // The always-true filter returns every complaint, so the size check also proves only one
        // was sent.
        List<JsonObject> complaints = feed.server.store.where("complaint", c -> true);
        assertEquals(1, complaints.size());
        assertEquals("Sells things", complaints.get(0).get("content").getAsString());
        assertEquals(3, complaints.get(0).get("type").getAsInt());
        // For a user complaint, postId carries the reported user's id.
        assertEquals(bob, complaints.get(0).get("postId").getAsLong());
    }

    /** Taps Report in the menu. */
    private static void report(Dialog menu) {
        // Every TextView child labelled Report is tapped; if none matches, nothing is tapped.
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.dialog_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "Report".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                Finger.tap(items.getChildAt(i));
            }
        }
    }

    /** Bob's circle Readers, which Ann follows, opened from home; Report in the menu of its post with the text. */
    private ActivityFragmentBase reportPost(String text) throws Exception {
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Readers");
        ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(rows, R.id.dynamic_content, text) != null);
        // The tap goes to the row's more-option icon, not to the row itself.
        Finger.tap(FeedServer.row(rows, R.id.dynamic_content, text).findViewById(R.id.mImageViewMoreOption));
        report(ShadowDialog.getLatestDialog());
        // The report page is taken as ActivityFragmentBase, which is enough for finding its views
        // and checking isFinishing.
        ActivityFragmentBase page = SettingScreens.next(circle, ActivityFragmentBase.class).get();
        Finger.tap(page.findViewById(R.id.advertisement));
        return page;
    }

    /**
     * Stores a circle owned by Bob with both users as followers and returns the id the store gave
     * it.
     */
    private long readers(long bob) {
        return feed.server.store.put("circle", Store.obj("name", "Readers", "ownerId", bob, "topicType", 1, "status", 0,
                "followerIds", Store.tree(Arrays.asList(feed.me, bob)))).get("id").getAsLong();
    }

    @Test
    public void aTextOnlyPostIsReported() throws Exception {
        long bob = feed.user("Bob", 1);
        long readers = readers(bob);
        // Bob's phone posted words alone in the circle; the server keeps what it sent.
        feed.server.store.sessions.put("token-bob", bob);
        // The post is added through the server's own endpoint rather than put straight in the
        // store, so the record is built by the server.
        HttpURLConnection add = (HttpURLConnection) new URL(feed.server.baseUrl()
                + "/dynamic/add?type=0&allowPia=1&text=Just+words&circleId=" + readers).openConnection();
        add.setRequestProperty("TOKEN", "token-bob");
        assertEquals(200, add.getResponseCode());
        // This is the only dynamic record, so the first one is the new post.
        long post = feed.server.store.where("dynamic", d -> true).get(0).get("id").getAsLong();

        ActivityFragmentBase page = reportPost("Just words");
        Finger.tap(page.findViewById(R.id.btn_send));
        feed.waitFor(page::isFinishing);
        // Complaints are matched by the post's id, so the check fails if the report named another
        // target.
        List<JsonObject> complaints = feed.server.store.where("complaint", c -> c.get("postId").getAsLong() == post);
        assertEquals(1, complaints.size());
        assertEquals(3, complaints.get(0).get("type").getAsInt());
    }

    @Test
    public void aPhotoPostIsReportedWithTheTypedText() throws Exception {
        long bob = feed.user("Bob", 1);
        String photo = feed.server.store.saveFile(new byte[] {1}, "image/jpeg");
        // This post is put straight into the store with the one saved photo in both photo fields.
        // The id returned is the target the complaint must name.
        long post = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 0, "text", "Look here",
                "circleId", readers(bob), "photoUrlList", Store.tree(Arrays.asList(photo)), "photoInfoList",
                Store.tree(Arrays.asList(Store.obj("photoName", "photo1", "photoUrl", photo))),
                "time", System.currentTimeMillis(), "isEnable", true)).get("id").getAsLong();

        ActivityFragmentBase page = reportPost("Look here");
        ((EditText) page.findViewById(R.id.mDynamicComplainEt)).setText("Spam link in the post, twice.");
        // 29 is the length of the typed text.
        assertEquals("29", ((TextView) page.findViewById(R.id.mDynamicTip)).getText().toString());
        Finger.tap(page.findViewById(R.id.btn_send));
        feed.waitFor(page::isFinishing);
        List<JsonObject> complaints = feed.server.store.where("complaint", c -> c.get("postId").getAsLong() == post);
        assertEquals("Spam link in the post, twice.", complaints.get(0).get("content").getAsString());
    }
}
