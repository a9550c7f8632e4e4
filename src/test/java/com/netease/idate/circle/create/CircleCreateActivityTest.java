/*
 * Drives the circle create screen against a FeedServer. A helper stores a system portrait, opens
 * the screen, waits for the Sports topic and taps it and then the first category. One test fills
 * in name and description, submits, and expects a stored circle with topicType 3, the current user
 * as owner, the screen finishing and ActivityCircleDynamicList started. Another picks and crops an
 * album picture and stops the server before the crop result arrives. It expects the submit to end
 * in the uploader's error toast. The last test checks that clearing the name turns submit off.
 */
package com.netease.idate.circle.create;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/**
 * Creating a circle: topic, then category, then name and description (a system portrait is
 * picked at random); the server keeps the circle and its dynamics screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCreateActivityTest {
    /**
     * Holds the 800x600 wide.png that the failing-upload test serves through FakeMediaStore.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    /** The create screen with the topic Sports and its first category picked. */
    private CircleCreateActivity sportsPicked() throws Exception {
        // Gives the screen a system portrait to choose from when no picture is picked; its url
        // points at this same local server.
        feed.server.store.put("sysPortrait", Store.obj("url", feed.server.baseUrl() + "/portrait/1.jpg"));
        CircleCreateActivity screen = Robolectric.buildActivity(CircleCreateActivity.class).setup().get();
        final ListView topics = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();
        // Topic rows come from the server, so the test waits for the Sports row to appear before
        // tapping it.
        feed.waitFor(() -> FeedServer.row(topics, R.id.mTextViewTopicName, "Sports") != null);

        Finger.tap(FeedServer.row(topics, R.id.mTextViewTopicName, "Sports"));
        feed.settle();
        ListView categories = (ListView) screen.findViewById(R.id.mListView);
        // Only the mViewCategory1 view of the first category row is tapped, and sportsPicked
        // returns after that tap has settled.
        Finger.tap(FeedServer.find(categories, R.id.mViewCategory1));
        feed.settle();
        return screen;
    }

    @Test
    public void createdCircleIsKept() throws Exception {
        final CircleCreateActivity screen = sportsPicked();
        ((EditText) screen.findViewById(R.id.mEditTextCircleName)).setText("Runners");
        ((EditText) screen.findViewById(R.id.mEditTextDesc)).setText("morning runs");
        // The submit button's state follows the typed text only once the screen has reacted, so
        // the test waits for it to be enabled instead of tapping at once.
        feed.waitFor(() -> screen.findViewById(R.id.mViewSubmit).isEnabled());
        assertTrue(screen.findViewById(R.id.mViewSubmit).getHeight() > 0);
        Finger.tap(screen.findViewById(R.id.mViewSubmit));
        // Waits for both the stored circle and the screen finishing, since either can come first.
        feed.waitFor(() -> !feed.server.store.table("circle").isEmpty() && screen.isFinishing());

        // The circle table is empty when the test starts, so its one value is the created circle.
        JsonObject circle = feed.server.store.table("circle").values().iterator().next();
        assertEquals("Runners", circle.get("name").getAsString());
        assertEquals("morning runs", circle.get("description").getAsString());
        // Picking Sports is expected to be saved as topicType 3.
        assertEquals(3, circle.get("topicType").getAsInt());
        assertEquals(feed.me, circle.get("ownerId").getAsLong());
        assertTrue(screen.isFinishing());
        assertEquals(ActivityCircleDynamicList.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the server gone once the picked portrait is cropped, its upload fails and submitting says so. */
    @Test
    public void failedPortraitUploadEndsTheSubmit() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 800, 600, "wide.png");
        final CircleCreateActivity screen = sportsPicked();
        ((EditText) screen.findViewById(R.id.mEditTextCircleName)).setText("Runners");
        Finger.tap(screen.findViewById(R.id.mImageViewIcon));
        // The first row of the portrait menu opens the album.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent).setup().visible().get();
        feed.settle();
        Finger.tap(((GridView) picker.findViewById(R.id.multiPhotoUploadGridView)).getChildAt(0).findViewById(R.id.mIv));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the album pick the screen starts a crop for a result. Its intent is used both to
        // build the crop screen and to return the crop's result.
        Intent cropping = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().visible().get();
        feed.settle();
        Finger.tap(crop.findViewById(R.id.crop_ok));
        // The server is stopped after the crop is confirmed but before its result reaches the
        // screen, so the later portrait upload finds no server.
        feed.server.stop();
        // RESULT_OK is passed directly, together with the crop screen's own result intent.
        shadowOf(screen).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        feed.waitFor(() -> screen.findViewById(R.id.mViewSubmit).isEnabled());
        Finger.tap(screen.findViewById(R.id.mViewSubmit));
        // The toast text is compared verbatim, including the space before the exclamation mark.
        feed.waitFor(() -> ShadowToast.getLatestToast() != null && "image uploader error !".equals(FeedServer.toast()));

        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("image uploader error !", FeedServer.toast());
    }

    @Test
    public void clearedNameTurnsSubmitOff() throws Exception {
        final CircleCreateActivity screen = sportsPicked();
        EditText name = (EditText) screen.findViewById(R.id.mEditTextCircleName);
        name.setText("Runners");
        feed.waitFor(() -> screen.findViewById(R.id.mViewSubmit).isEnabled());

        // Emptying the name must turn submit off again; the settle lets the screen react before
        // the assertion.
        name.setText("");
        feed.settle();
        assertFalse(screen.findViewById(R.id.mViewSubmit).isEnabled());
    }
}
