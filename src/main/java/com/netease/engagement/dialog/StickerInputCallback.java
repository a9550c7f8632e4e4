/*
 * Takes the emoticon picker's events for the chat input. Emoji go into the text field at the
 * cursor, stickers are sent at once as face messages through the host, and the latest and add
 * cells open the sticker manager screens.
 */
package com.netease.engagement.dialog;

import android.view.KeyEvent;
import com.netease.idate.sticker.view.ActivityCustomStickerManager;
import com.netease.idate.sticker.view.ActivityStickerManager;
import com.netease.share.sticker.view.EmoticonPickerListener;

/**
 * Puts a picked emoji into the field (the delete cell deletes), and sends a picked sticker.
 */
class StickerInputCallback implements EmoticonPickerListener {
    final SessionBottomViewHelper helper;

    StickerInputCallback(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLatestClicked() {
        ActivityStickerManager.start(helper.host);
    }

    @Override
    public void onEmojiSelected(String text) {
        if ("[\u5220\u9664]".equals(text)) {
            // A key down followed by a key up acts as one backspace press, so the field deletes
            // through its own key handling.
            helper.editView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            helper.editView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            // getSelectionStart is -1 when the field has no cursor; clamping to 0 puts the emoji
            // at the start instead.
            int start = Math.max(helper.editView.getSelectionStart(), 0);
            helper.editView.getText().insert(start, text);
        }
    }

    @Override
    public void onPackageStickerSelected(String path, String categories, String cat, String name) {
        helper.host.sendFaceMessage(name, cat, path);
    }

    @Override
    public void onAddClicked() {
        ActivityCustomStickerManager.startFromFragment(helper.host, true);
    }

    @Override
    public void onCustomStickerSelected(String category, String name, String localUrl, String remoteUrl) {
        // A custom sticker is sent with its remote URL; the local one is not used here.
        helper.host.sendFaceMessage(category, name, remoteUrl);
    }
}
