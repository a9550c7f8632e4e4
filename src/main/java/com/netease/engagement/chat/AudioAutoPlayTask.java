/*
 * Posted by AudioMessageHolder.onComplete 50 ms after playback ends; looks up a message with
 * MessageDao.getFirstMessage from the holder's message and may play it.
 */
package com.netease.engagement.chat;

import com.netease.service.db.account.MessageDao;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.MessageInfo;

class AudioAutoPlayTask implements Runnable {

    final AudioMessageHolder holder;

    AudioAutoPlayTask(AudioMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        MessageInfo msg = MessageDao.getFirstMessage(holder.message);
        if (msg != null && msg.getType() == 3) {
            // Plays only a type-3 message that is not a fire message, has no play status yet, and
            // comes from the same sender as the finished message.
            if (!msg.isFireMsg() && !msg.isPlayStatus() && msg.getSender() == holder.message.getSender()) {
                MediaManager mm = MediaManager.getInstance();
                mm.play(msg.getMediaUrl(), MediaManager.getStreamType(holder.audioLayout.getContext()));
            }
        }
    }
}
