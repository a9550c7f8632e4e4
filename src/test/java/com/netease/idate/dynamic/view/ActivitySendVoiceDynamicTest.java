package com.netease.idate.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A voice dynamic: the recorded clip, then a cover, then the words; the stand-in keeps voice and cover. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySendVoiceDynamicTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    private static File file(String suffix, byte[] content) throws Exception {
        File file = File.createTempFile("voice", suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void recordedClipAndCoverArePosted() throws Exception {
        // As the publish dialog's voice entry starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySendVoiceDynamic.class)
                .putExtra("text_string", "voice").putExtra("circleId", 0L);
        ActivitySendVoiceDynamic voice = Robolectric.buildActivity(ActivitySendVoiceDynamic.class, intent).setup().get();
        SendVoiceDynamicFragment recorder = (SendVoiceDynamicFragment) voice.getSupportFragmentManager()
                .findFragmentById(R.id.activity_send_voice_dynamic);
        // The recording view reports a finished 3 s clip (the recorder itself needs a device).
        new VoiceRecordListener(recorder).onComplete(true, 3000, file(".aac", new byte[200]).getPath());
        recorder.getView().findViewById(R.id.actionbar_btn_right).performClick();
        feed.settle();

        Fragment cover = voice.getSupportFragmentManager().findFragmentById(R.id.activity_send_voice_dynamic);
        cover.onActivityResult(4099, Activity.RESULT_OK, new Intent().putExtra("data",
                file(".jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).getPath()));
        cover.getView().findViewById(R.id.actionbar_btn_right).performClick();
        Intent toSend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(voice.isFinishing());

        ActivitySendDynamic send = Robolectric.buildActivity(ActivitySendDynamic.class, toSend).setup().get();
        ((EditText) send.findViewById(R.id.self_intr_edit)).setText("hum along");
        send.findViewById(R.id.btn_send).performClick();
        feed.waitFor(() -> !feed.server.store.table("dynamic").isEmpty());
        JsonObject kept = feed.server.store.table("dynamic").values().iterator().next();
        assertEquals(2, kept.get("type").getAsInt());
        assertEquals("hum along", kept.get("text").getAsString());
        assertTrue(kept.get("voiceUrl").getAsString().contains("/files/"));
        assertTrue(kept.get("coverUrl").getAsString().contains("/files/"));
    }
}
