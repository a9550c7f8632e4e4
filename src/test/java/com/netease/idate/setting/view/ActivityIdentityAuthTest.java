package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The identity check sends the name and id card number with the three picked photos to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityIdentityAuthTest {
    private FeedServer feed;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIdentityAuth.class).putExtra("page_type", 0);
        ActivityIdentityAuth screen = Robolectric.buildActivity(ActivityIdentityAuth.class, intent).setup().get();
        screen.findViewById(R.id.auth_pick_photos).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<SelectedItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = File.createTempFile("auth", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new SelectedItem(i, photo.getPath()));
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pic_upload_key", photos));
        ((EditText) screen.findViewById(R.id.auth_real_name)).setText("Ann Lee");
        ((EditText) screen.findViewById(R.id.auth_id_card)).setText("110101199001011234");

        screen.findViewById(R.id.auth_submit).performClick();
        // On success the screen reloads the user's private data and closes: wait for both.
        feed.waitFor(() -> screen.isFinishing() && MemoryDataCenter.getInstance().getUserInfo() != null);

        List<JsonObject> sent = feed.server.store.where("withdraw", w -> true);
        assertFalse(sent.isEmpty());
        assertEquals("Ann Lee", sent.get(0).get("name").getAsString());
        assertEquals("110101199001011234", sent.get(0).get("idCardNo").getAsString());
        assertTrue(screen.isFinishing());
    }
}
