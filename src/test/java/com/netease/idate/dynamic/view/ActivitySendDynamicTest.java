/*
 * Walks the app's own navigation, from the home screen's Me tab to My posts and the send screen,
 * building each next activity from the intent Robolectric recorded. The text test sends a post and
 * opens My posts again to find it listed. The picture test picks two album pictures and deletes
 * one in the local image browser. It passes every result intent through a parcel, and only one
 * photo URL may then be sent.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.common.ActivityLocalImageBrowser;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Posting a dynamic: a text post sent from Me -> My posts -> Send dynamic -> Text is then listed in
 * My posts; of two pictures picked from the album there, the one deleted in the local image browser is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySendDynamicTest {
    /**
     * Created in start and stopped in stop, so each test sees only its own posts.
     */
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
    public void textPostFromMyPostsIsSentAndListed() throws Exception {
        // Built with no intent; the fifth child of the tab bar opens the tab read as fragment 4.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4));
        // The tab's fragment creates its view later, so the My posts entry is looked up only once
        // it exists.
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(4).getView() != null);
        final View myPosts = home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.pcenter_dynamic);
        Finger.tap(myPosts);
        ActivityDynamicList posts = Robolectric.buildActivity(ActivityDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View sendEntry = posts.findViewById(R.id.actionbar_btn_right);
        feed.waitFor(sendEntry::isShown);

        Finger.tap(sendEntry);
        // The text option is the publish array's second entry and is matched by text, not by
        // position. The instanceof check skips any child of the list that is not a TextView.
        String text = posts.getResources().getStringArray(R.array.publish_dynamic_array)[1];
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                Finger.tap(items.getChildAt(i));
            }
        }
        final ActivitySendDynamic screen = Robolectric.buildActivity(ActivitySendDynamic.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
        final EditText field = (EditText) screen.findViewById(R.id.self_intr_edit);
        final View send = screen.findViewById(R.id.btn_send);
        // Heights above 0 mean the screen is laid out, before any typing or taps.
        feed.waitFor(() -> field.getHeight() > 0 && send.getHeight() > 0);
        assertTrue(field.getHeight() > 0 && send.getHeight() > 0);
        field.setText("first walk in spring");
        Finger.tap(send);
        // The send screen finishing is taken as the post having been sent.
        feed.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        // The same My posts entry is tapped again, so the new list loads from the server and must
        // show the one post sent.
        Finger.tap(myPosts);
        ActivityDynamicList again = Robolectric.buildActivity(ActivityDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((PullListView) again.findViewById(R.id.dynamic_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.dynamic_content).isEmpty());
        assertEquals(Collections.singletonList("first walk in spring"), FeedServer.rowTexts(list, R.id.dynamic_content));
    }

    @Test
    public void picturePostSendsWhatTheBrowserLeft() throws Exception {
        // Two 800 by 600 pictures, a.png and b.png, are placed in the app's cache directory for
        // the picker.
        FakeMediaStore.pictures(RuntimeEnvironment.getApplication().getCacheDir(), 800, 600, "a.png", "b.png");
        ActivityHome home = AlbumScreens.meTab(feed);
        Finger.tap(AlbumScreens.onMePage(home, R.id.pcenter_dynamic));
        ActivityDynamicList posts = Robolectric.buildActivity(ActivityDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        final View sendEntry = posts.findViewById(R.id.actionbar_btn_right);
        feed.waitFor(sendEntry::isShown);
        Finger.tap(sendEntry);
        // "From album" opens the picker; the two pictures ticked there open the send screen.
        Finger.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).findViewWithTag(0));
        // Started for a result, so this same intent is passed back with the picker's result below.
        Intent pick = shadowOf(posts).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        feed.settle();
        // The first two cells of the grid are the two pictures, and each one is ticked through its
        // check box.
        GridView photos = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        Finger.tap(photos.getChildAt(0).findViewById(R.id.mCb));
        Finger.tap(photos.getChildAt(1).findViewById(R.id.mCb));
        Finger.tap(picker.findViewById(R.id.pic_send_tv));
        // The picker never returns by itself here, so its result code and parceled intent are
        // handed to the list by hand.
        shadowOf(posts).receiveResult(pick, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
        // Receiving two pictures makes the list start the send screen, and the send button is then
        // enabled.
        final ActivitySendDynamic screen = Robolectric.buildActivity(ActivitySendDynamic.class,
                parceled(shadowOf(posts).getNextStartedActivity())).setup().visible().get();
        feed.settle();
        assertTrue(screen.findViewById(R.id.btn_send).isEnabled());

        GridView grid = (GridView) screen.findViewById(R.id.senddynamic_image_list);
        // The first picture opens the local image browser for a result, which is then delivered
        // back in the same way.
        Finger.tap(grid.getChildAt(0));
        Intent browse = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ActivityLocalImageBrowser> browsing = Robolectric.buildActivity(ActivityLocalImageBrowser.class, parceled(browse)).setup();
        ActivityLocalImageBrowser browser = browsing.get();
        Finger.tap(browser.findViewById(R.id.delete_image));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Back finishes the browser, but Robolectric does not run the rest of its lifecycle, so
        // the controller is paused, stopped and destroyed before its result is delivered.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        browsing.pause().stop().destroy();
        shadowOf(screen).receiveResult(browse, shadowOf(browser).getResultCode(), parceled(shadowOf(browser).getResultIntent()));

        Finger.tap(screen.findViewById(R.id.btn_send));
        feed.waitFor(() -> !feed.server.store.table("dynamic").isEmpty());
        JsonObject kept = feed.server.store.table("dynamic").values().iterator().next();
        // Of the two pictures picked, one was deleted, so exactly one URL must be sent.
        assertEquals(1, kept.getAsJsonArray("photoUrlList").size());
    }

    /** The intent as another activity gets it on a device: through a parcel, not shared. */
    private static Intent parceled(Intent intent) {
        // Writing to and reading from a parcel makes a new Intent whose extras are rebuilt, not
        // the sender's objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 or the read would start past
        // the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is made before the parcel is recycled, so it no longer depends on the parcel.
        parcel.recycle();
        return copy;
    }
}
