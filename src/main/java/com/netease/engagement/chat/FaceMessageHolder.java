/*
 * Chat list holder for face messages. bind stores the nick and message, draws the face from its id
 * and media URL, and registers this holder as the long-press listener. A long press reaches the
 * base behavior only for a nonzero status while the adapter is not busy. sendRequest posts the
 * message as a type 4 LoopBack.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.FaceImageView;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

public class FaceMessageHolder extends BaseMessageHolder{

    private FaceImageView faceImageView;

    public FaceMessageHolder(View itemView) {
        this.itemView = itemView;
        faceImageView = (FaceImageView) itemView.findViewById(R.id.faceIV);
    }

    public void bind(MessageInfo data, String nick) {
        senderNick = nick;
        message = data;
        faceImageView.setFace(data.getFaceId(), data.getMediaUrl());
        itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        if (message.getStatus() != 0 && !adapter.isBusy){
            return super.onLongClick(view);
        }
        else {
            // The press is still consumed, so nothing else reacts to it.
            return true;
        }
    }

    @Override
    protected void sendRequest() {
        LoopBack loopback = new LoopBack();
        loopback.setType(4);
        loopback.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopback);
    }

}
