package com.netease.idate.push.message;

import android.os.Looper;

import com.netease.idate.push.message.db.PushMessageDbManager;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.share.sticker.util.HexUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message that both push services bring is kept once: the first arrival (here through the app's
 * own push service, in its batch) stores its code, the second (through Getui) finds and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProcessorTest {

    @Test
    public void theSameMessageFromBothServicesIsHandledOnce() throws Exception {
        String content = "{\"message\":{\"msgId\":5,\"sender\":7,\"msgContent\":\"hi\",\"time\":1}}";
        String message = new JSONObject().put("alert", "{\"title\":\"Ann\",\"body\":\"New message\"}").put("content", content).toString();
        String code = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))).toUpperCase();

        MessageProcessor.getInstance().onReceiveMessage(new JSONArray().put(new JSONObject().put("msgId", "m1")
                .put("message", message)).toString(), PushMessage.SOURCE_HANGZHOU_PUSH);
        waitFor(() -> stored(code) == 1);

        MessageProcessor.getInstance().onReceiveMessage(message, PushMessage.SOURCE_GETUI_PUSH);
        waitFor(() -> stored(code) == 0);
    }

    private static int stored(String code) {
        java.util.List<?> found = PushMessageDbManager.findByUniqueCode(code);
        return found == null ? 0 : found.size();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // app time runs too: a message that came before the worker was ready is retried 100 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
