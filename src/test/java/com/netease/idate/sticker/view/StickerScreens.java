package com.netease.idate.sticker.view;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.Conversations;
import com.netease.share.sticker.ViewResources;

import org.robolectric.Robolectric;

/** The way the sticker tests reach their screens: Bob's conversation from home, and its emoticon keyboard. */
public final class StickerScreens {
    private StickerScreens() {
    }

    /** From home, the conversation with the user (who wrote first), with its emoticon keyboard shown. */
    public static ActivitySession keyboard(FeedServer backend, long with) throws Exception {
        Conversations.message(backend, with, backend.me, 0);
        ActivitySession chat = Conversations.open(backend, Conversations.chatsTab(backend),
                backend.server.store.user(with).get("nick").getAsString());
        Finger.tap(chat.findViewById(R.id.send_button_emoticon));
        backend.settle();
        return chat;
    }

    /** The keyboard's second tab (my stickers) and its add button: my stickers, which opens the photo picker. */
    public static ActivityCustomStickerManager myStickers(FeedServer backend) throws Exception {
        ActivitySession chat = keyboard(backend, backend.user("Bob", 1));
        ViewGroup picker = (ViewGroup) chat.findViewById(R.id.emoticon_picker_view);
        Finger.tap(((ViewGroup) picker.findViewById(ViewResources.emoticon_tabs_container)).getChildAt(1));
        backend.settle();
        Finger.tap(picker.findViewById(ViewResources.custom_sticker_btn_add));
        ActivityCustomStickerManager manager = Robolectric.buildActivity(ActivityCustomStickerManager.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        backend.settle();
        return manager;
    }
}
