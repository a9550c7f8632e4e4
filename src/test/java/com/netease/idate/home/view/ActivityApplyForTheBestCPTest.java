/*
 * Fills in the best-CP application and checks what reaches the store's bestcp table. The partner
 * comes through three screens in turn (the @ search, the search by id and the search results),
 * each built from the intent the screen before it started. The test then hands each screen's
 * result back up the chain by hand. The photo comes from the picker over one PNG written into a
 * temporary folder. Sending must store the partner's id, the signed-in uid, the typed words and a
 * photo, and the screen must then finish.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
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
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.ActivityGroupSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Apply for the best CP (nothing in the app starts this screen, so the test opens it): the partner
 * found through the @ search, a photo ticked in the picker and the words reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityApplyForTheBestCPTest {
    /**
     * Holds the picture that FakeMediaStore.pictures writes; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Takes the next started intent from the application's shadow, whichever screen started it.
     * Each call removes one intent, so the calls must follow the taps in the same order.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theApplicationIsSentWithPartnerAndPhoto() throws Exception {
        long bea = backend.user("Bea", 1);
        FakeMediaStore.pictures(folder.getRoot(), 600, 600, "us.png");
        Activity apply = Robolectric.buildActivity(ActivityApplyForTheBestCP.class).setup().visible().get();
        ((EditText) apply.findViewById(R.id.content_edit)).setText("We met at the lake");

        // The partner: @ search -> search by id -> the user found; each screen hands the chosen user back.
        Finger.tap(apply.findViewById(R.id.add_nick));
        Intent toAt = started();
        ActivityAtSearch at = Robolectric.buildActivity(ActivityAtSearch.class, toAt).setup().get();
        Finger.tap(at.findViewById(R.id.actionbar_btn_right));
        Intent toId = started();
        ActivitySearchById byId = Robolectric.buildActivity(ActivitySearchById.class, toId).setup().get();
        ((EditText) byId.findViewById(R.id.input_user_id)).setText(String.valueOf(bea));
        Finger.tap(byId.findViewById(R.id.btn_search));
        Intent toResults = started();
        ActivityGroupSearch results = Robolectric.buildActivity(ActivityGroupSearch.class, toResults).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.search_nick).isEmpty());
        Finger.tap(FeedServer.row(rows, R.id.search_nick, "Bea"));
        // Results travel back innermost first: byId receives the pick from the results screen, the
        // @ search receives byId's result, then the apply screen receives the @ search's. Each
        // receiveResult pairs the intent that started the child with the code and intent the child
        // set.
        shadowOf(byId).receiveResult(toResults, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        shadowOf(at).receiveResult(toId, shadowOf(byId).getResultCode(), shadowOf(byId).getResultIntent());
        shadowOf(apply).receiveResult(toAt, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals("Bea", ((EditText) apply.findViewById(R.id.cp_nick)).getText().toString());

        // The photo: the grid's add cell -> the picker -> tick and send.
        GridView photos = (GridView) apply.findViewById(R.id.pic_list);
        // With no photo chosen yet, child 0 of the photo grid is the add cell.
        Finger.tap(photos.getChildAt(0));
        Intent toPicker = started();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, toPicker).setup().visible().get();
        backend.settle();
        GridView pictures = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        // Ticks the checkbox of the first picture, the only one the temporary folder holds.
        Finger.tap(pictures.getChildAt(0).findViewById(R.id.mCb));
        Finger.tap(picker.findViewById(R.id.pic_send_tv));
        shadowOf(apply).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Finger.tap(apply.findViewById(R.id.btn_send));
        // The send reaches the store asynchronously, so the test waits until bestcp has a row,
        // then reads the first row it holds.
        backend.waitFor(() -> !backend.server.store.table("bestcp").isEmpty());
        JsonObject sent = backend.server.store.table("bestcp").values().iterator().next();
        assertEquals(bea, sent.get("cpUid").getAsLong());
        assertEquals(backend.me, sent.get("uid").getAsLong());
        assertEquals("We met at the lake", sent.get("content").getAsString());
        assertNotNull(sent.get("photo").getAsString());
        // Finishing is awaited rather than asserted straight after the tap, because it need not
        // happen within the tap itself.
        backend.waitFor(apply::isFinishing);
        assertTrue(apply.isFinishing());
    }
}
