package com.netease.share.sticker.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.sticker.view.StickerScreens;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.EmoticonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's emoticon keyboard: an emoji goes into the field. (A downloaded group's sticker: ActivityStickerShopTest.) */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPickerViewTest {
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
    public void emojiIsTyped() throws Exception {
        ActivitySession chat = StickerScreens.keyboard(feed, feed.user("Bob", 1));
        EmoticonPickerView picker = (EmoticonPickerView) chat.findViewById(R.id.emoticon_picker_view);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The emoji tab, shown first, is the pushed one.
        assertTrue(((TabButton) ((ViewGroup) picker.findViewById(ViewResources.emoticon_tabs_container))
                .getChildAt(0)).isPushed());

        GridView emoji = page(picker);
        Finger.tap(emoji.getChildAt(0));
        assertEquals(EmoticonManager.toDisplayName(EmoticonManager.getName(0)),
                ((EditText) chat.findViewById(R.id.send_edit)).getText().toString());
    }

    /** The emoji grid that the pager shows. */
    private static GridView page(EmoticonPickerView picker) {
        ViewGroup pager = (ViewGroup) picker.findViewById(ViewResources.emoticon_picker_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof GridView && ((GridView) child).getAdapter() instanceof EmojiAdapter
                    && child.getLeft() == pager.getScrollX()) {
                return (GridView) child;
            }
        }
        return null;
    }
}
