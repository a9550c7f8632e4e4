/*
 * Picks three pictures through the photo selector, fills in the name and id card fields and
 * submits the identity check, then reads the record the server stored. The cached user info is
 * cleared in start, so its turning non-null shows the reload after submit, and stop puts the saved
 * value back for later tests. The picture files live in a temporary folder that JUnit removes
 * after the test.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.UserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The identity check sends the name and id card number with the three picked photos to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityIdentityAuthTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedServer feed;
    /**
     * The cached user info from before the test, restored in stop.
     */
    private UserInfo before;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        before = MemoryDataCenter.getInstance().getUserInfo();
        MemoryDataCenter.getInstance().setUserInfo(null);
    }

    @After
    public void stop() {
        feed.stop();
        MemoryDataCenter.getInstance().setUserInfo(before);
    }

    @Test
    public void submitIsStored() throws Exception {
        // Three 600 by 600 pictures for the picker's grid.
        FakeMediaStore.pictures(folder.getRoot(), 600, 600, "front.png", "back.png", "held.png");
        ActivityIdentityAuth screen = SettingScreens.fromMe(feed, R.id.pcenter_cert_auth, ActivityIdentityAuth.class).get();
        Finger.tap(screen.findViewById(R.id.auth_pick_photos));
        // The pick is started for a result. The recorded intent is used both to build the picker
        // and to return its result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        feed.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        for (int i = 0; i < 3; i++) {
            // Checks the box in each of the first three cells.
            Finger.tap(grid.getChildAt(i).findViewById(R.id.mCb));
        }
        Finger.tap(picker.findViewById(R.id.pic_send_tv));
        // Delivers the picker's result code and intent to the screen as the answer to the pick
        // request.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) screen.findViewById(R.id.auth_real_name)).setText("Ann Lee");
        ((EditText) screen.findViewById(R.id.auth_id_card)).setText("110101199001011234");

        Finger.tap(screen.findViewById(R.id.auth_submit));
        // On success the screen reloads the user's private data and closes: wait for both.
        feed.waitFor(() -> screen.isFinishing() && MemoryDataCenter.getInstance().getUserInfo() != null);

        // The submission is stored under withdraw, and the first record must carry the typed name
        // and number.
        List<JsonObject> sent = feed.server.store.where("withdraw", w -> true);
        assertFalse(sent.isEmpty());
        assertEquals("Ann Lee", sent.get(0).get("name").getAsString());
        assertEquals("110101199001011234", sent.get(0).get("idCardNo").getAsString());
        assertTrue(screen.isFinishing());
    }
}
