/*
 * Opens a full-screen view for a tapped chat image and ignores taps while the adapter is busy.
 * Type 1 messages go to the chat image viewer with sender, receiver, extra id, message id, the
 * tapped view's on-screen rect and the holder's thumbnail size. Type 2 messages from the other
 * side with send type 1 open the timed fire screen using the adapter's sent time. Other type 2
 * messages open the camera viewer. Each path pauses chat session loading first.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.chat.image.ActivityChatImage;
import com.netease.idate.chat.view.ActivityFire;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.service.protocol.meta.MessageInfo;

class ImageClick implements View.OnClickListener{

    final MessageInfo message;

    final ImageMessageHolder holder;

    ImageClick(ImageMessageHolder itemHolder,MessageInfo data){
        holder = itemHolder;
        message = data;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.isBusy)
            return;

        // Message types other than 1 and 2 do nothing.
        switch (message.getType()) {
            case 1:
                ChatSessionFragment.setLoadPaused(true);
                Long fromSenderUid = null;
                boolean isSender=false;
                if(message.getSender()==holder.selfUserId){
                    isSender=false;
                }else {
                    isSender=true;
                }
                fromSenderUid = message.getSender();

                ActivityChatImage.launch(holder.itemView.getContext(), message.getMediaUrl(), isSender,
                        fromSenderUid, message.getExtraId(), Long.valueOf(message.getSender()),
                        Long.valueOf(message.getReceiver()),
                        TouchUtil.getViewRect(v),message.getMsgId(),holder.imageSize);
                break;
            case 2:
                // burn-after-reading image received from the other side
                if (message.getSendType()==1&&message.getSender() != holder.selfUserId) {
                    Long timeUnix = holder.adapter.getSentTime(message);
                    // A missing sent time becomes 0, so the fire screen always receives a number.
                    timeUnix = (timeUnix == null) ? 0 : timeUnix;
                    ChatSessionFragment.setLoadPaused(true);
                    ActivityFire.startTimedFire(v.getContext(), message, timeUnix);
                }else {
                    ChatSessionFragment.setLoadPaused(true);
                    ActivityChatImage.launchCamera(holder.itemView.getContext(), message.getMediaUrl(), message.getIsCameraPhoto(),
                            Long.valueOf(message.getSender()), Long.valueOf(message.getReceiver()),
                            TouchUtil.getViewRect(v),message.getMsgId(),holder.imageSize);
                }

                break;
        }
    }
}
