package com.netease.idate.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.netease.idate.album.explorer.model.item.SelectedItem;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Posting a dynamic: a text post sent from Me -> My posts -> Send dynamic -> Text is then listed in
 * My posts; of two picked pictures, the one deleted in the local image browser is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySendDynamicTest {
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
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4).performClick();
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(4).getView() != null);
        final View myPosts = home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.pcenter_dynamic);
        myPosts.performClick();
        ActivityDynamicList posts = Robolectric.buildActivity(ActivityDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View sendEntry = posts.findViewById(R.id.actionbar_btn_right);
        feed.waitFor(sendEntry::isShown);

        sendEntry.performClick();
        String text = posts.getResources().getStringArray(R.array.publish_dynamic_array)[1];
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        final ActivitySendDynamic screen = Robolectric.buildActivity(ActivitySendDynamic.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
        final EditText field = (EditText) screen.findViewById(R.id.self_intr_edit);
        final View send = screen.findViewById(R.id.btn_send);
        feed.waitFor(() -> field.getHeight() > 0 && send.getHeight() > 0);
        assertTrue(field.getHeight() > 0 && send.getHeight() > 0);
        field.setText("first walk in spring");
        send.performClick();
        feed.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        myPosts.performClick();
        ActivityDynamicList again = Robolectric.buildActivity(ActivityDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((PullListView) again.findViewById(R.id.dynamic_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.dynamic_content).isEmpty());
        assertEquals(Collections.singletonList("first walk in spring"), FeedServer.rowTexts(list, R.id.dynamic_content));
    }

    @Test
    public void picturePostSendsWhatTheBrowserLeft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySendDynamic.class)
                .putExtra("send_dynamic_type", 0);
        final ActivitySendDynamic screen = Robolectric.buildActivity(ActivitySendDynamic.class, intent).setup().get();
        ArrayList<SelectedItem> picked = new ArrayList<>();
        picked.add(new SelectedItem(1, picture("a.jpg")));
        picked.add(new SelectedItem(2, picture("b.jpg")));
        screen.onActivityResult(4096, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pic_upload_key", picked));
        assertTrue(screen.findViewById(R.id.btn_send).isEnabled());

        GridView grid = (GridView) screen.findViewById(R.id.senddynamic_image_list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent browse = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ActivityLocalImageBrowser> browsing = Robolectric.buildActivity(ActivityLocalImageBrowser.class, parceled(browse)).setup();
        ActivityLocalImageBrowser browser = browsing.get();
        browser.findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        browsing.pause().stop().destroy();
        shadowOf(screen).receiveResult(browse, shadowOf(browser).getResultCode(), parceled(shadowOf(browser).getResultIntent()));

        screen.findViewById(R.id.btn_send).performClick();
        feed.waitFor(() -> !feed.server.store.table("dynamic").isEmpty());
        JsonObject kept = feed.server.store.table("dynamic").values().iterator().next();
        assertEquals(1, kept.getAsJsonArray("photoUrlList").size());
    }

    /** The intent as another activity gets it on a device: through a parcel, not shared. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
