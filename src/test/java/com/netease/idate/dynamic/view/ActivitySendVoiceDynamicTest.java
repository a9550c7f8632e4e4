/*
 * Drives the publishing of a voice dynamic under Robolectric and checks what the FeedServer store
 * keeps. The test seeds a voice circle and opens it and its publish screen. It records a clip with
 * touch events on the RecordingView, picks and crops a cover, then types the text on
 * ActivitySendDynamic and sends. Robolectric only records activities started for a result, so the
 * test builds each picker or crop screen from the recorded intent and hands its result back with
 * receiveResult.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.widget.RecordingView;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.media.AudioRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Collections;

import stubs.server.Store;

/**
 * A voice dynamic from a voice circle's publish button: a clip recorded by holding the record button,
 * then a cover picked from the phone and cropped, then the words; the stand-in keeps voice and cover.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySendVoiceDynamicTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it after; its root is the folder given
     * for cover.png.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new FeedServer is made in start and stopped in stop, so each test has its own.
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

    /**
     * Depth-first: the view itself is checked first, then each child in order, so the first
     * RecordingView met wins; null when the tree has none.
     */
    private static RecordingView recordButton(View view) {
        if (view instanceof RecordingView) {
            return (RecordingView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecordingView found = recordButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page that the voice screen shows now, with its action bar's right button. */
    private static View shownPage(ActivitySendVoiceDynamic voice) {
        // Expects a fragment in that container; the lookup gives null when none is attached.
        Fragment page = voice.getSupportFragmentManager().findFragmentById(R.id.activity_send_voice_dynamic);
        return page.getView().findViewById(R.id.custom_actionbar).findViewById(R.id.actionbar_btn_right);
    }

    @Test
    public void recordedClipAndCoverArePosted() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 800, 600, "cover.png");
        // The current user owns the circle and is its only follower; its dynamicType 2 is the type
        // the stored dynamic must have at the end.
        feed.server.store.put("circle", Store.obj("name", "Voices", "ownerId", feed.me, "topicType", 1, "status", 0,
                "dynamicType", 2, "followerIds", Store.tree(Collections.singletonList(feed.me))));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Voices");
        ActivitySendVoiceDynamic voice = CircleScreens.publish(feed, circle, ActivitySendVoiceDynamic.class);

        // Holding the record button for over a second records a clip; there is no microphone here,
        // so the clip's bytes are written where the recorder puts them.
        RecordingView record = recordButton(voice.getWindow().getDecorView());
        assertTrue(record.getWidth() > 0 && record.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        Finger.touch(record, MotionEvent.ACTION_DOWN, now, now);
        // The clip file is written while the button is held; 200 zero bytes make it non-empty, and
        // try-with-resources closes it before the up touch.
        try (FileOutputStream out = new FileOutputStream(AudioRecorder.getInstance().getOutputPath())) {
            out.write(new byte[200]);
        }
        // Real time must pass for a hold of over a second; the up touch keeps now as its down time
        // with a later event time, so the two form one gesture about 1200 ms long.
        Thread.sleep(1200);
        Finger.touch(record, MotionEvent.ACTION_UP, now, SystemClock.uptimeMillis());
        Finger.tap(shownPage(voice));
        feed.settle();

        // The cover: a picture from the phone, cropped.
        Finger.tap(voice.findViewById(R.id.btn_select_cover));
        // The recorded intent builds the picker, and the same intent goes back with the result at
        // receiveResult so the request is matched.
        Intent pick = shadowOf(voice).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        feed.settle();
        Finger.tap(((GridView) picker.findViewById(R.id.multiPhotoUploadGridView)).getChildAt(0).findViewById(R.id.mIv));
        shadowOf(voice).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent cropping = shadowOf(voice).getNextStartedActivityForResult().intent;
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().visible().get();
        feed.settle();
        Finger.tap(crop.findViewById(R.id.crop_ok));
        shadowOf(voice).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The second tap on the page's right button ends the voice screen; the next activity is
        // read from the application's shadow, not the voice screen's.
        Finger.tap(shownPage(voice));
        Intent toSend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(voice.isFinishing());

        ActivitySendDynamic send = Robolectric.buildActivity(ActivitySendDynamic.class, toSend).setup().visible().get();
        ((EditText) send.findViewById(R.id.self_intr_edit)).setText("hum along");
        Finger.tap(send.findViewById(R.id.btn_send));
        // waitFor polls until a dynamic is stored; only the first row is read, as one send is
        // made.
        feed.waitFor(() -> !feed.server.store.table("dynamic").isEmpty());
        JsonObject kept = feed.server.store.table("dynamic").values().iterator().next();
        assertEquals(2, kept.get("type").getAsInt());
        assertEquals("hum along", kept.get("text").getAsString());
        // Only the /files/ segment is checked in each URL, not an exact value.
        assertTrue(kept.get("voiceUrl").getAsString().contains("/files/"));
        assertTrue(kept.get("coverUrl").getAsString().contains("/files/"));
    }
}
