/*
 * Checks Sticker's fastjson parsing. Server JSON read by parseSticker, written back by toJson and
 * parsed again keeps a pack's fields. parseCustomSticker takes the sticker type and extension from
 * a face URL.
 */
package com.netease.share.sticker.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sticker packs read from the server's JSON and kept in the store's own format. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void packSurvivesTheStoreFormat() {
        // The server JSON carries the id under "name", which is why the pack read back returns
        // "cat" from getId().
        Sticker pack = Sticker.parseSticker(JSON.parseObject("{\"name\":\"cat\",\"title\":\"Cats\",\"dlCount\":12,"
                + "\"timetag\":1700000000000,\"system\":true,\"stickerType\":1,\"type\":2,\"relatedAppInfo\":\"app\"}"));
        // A pack without "state" counts as state 1.
        assertEquals(1, pack.getState());

        // toJson writes the store's format, and parseSticker must read that format too.
        Sticker again = Sticker.parseSticker(Sticker.toJson(pack));
        assertEquals("cat", again.getId());
        assertEquals("Cats", again.getTitle());
        assertEquals(12, again.getDlCount());
        assertEquals(1700000000000L, again.getTimetag());
        assertEquals(1, again.getStickerType());
        assertEquals("app", again.getRelatedAppInfo());
    }

    @Test
    public void customPackTypeFollowsItsFaces() {
        JSONObject gifs = JSON.parseObject("{\"id\":\"7\",\"name\":\"Mine\",\"faceList\":[{\"url\":\"http://h/f/1.gif\"}]}");
        Sticker animated = Sticker.parseCustomSticker(gifs);
        assertEquals("Mine", animated.getTitle());
        // A .gif face gives sticker type 1 and extra info ".gif". isSystem is false here even
        // though the JSON has no "system" key.
        assertEquals(1, animated.getStickerType());
        assertEquals(".gif", animated.getExtraInfo());
        assertFalse(animated.isSystem());

        Sticker still = Sticker.parseCustomSticker(JSON.parseObject(
                "{\"id\":\"8\",\"name\":\"Still\",\"faceList\":[{\"url\":\"http://h/f/2.png\"}]}"));
        // A .png face gives type 0 and extra info ".png".
        assertEquals(0, still.getStickerType());
        assertEquals(".png", still.getExtraInfo());
    }
}
