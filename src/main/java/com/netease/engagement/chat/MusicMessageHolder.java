/*
 * Binds a song-share chat bubble and drives the floating music player from it. bind parses the
 * message extra into a SongInfo, fills the cover, name and album views, and wires the play button.
 * A tap toggles playback through the FloatWindowManager singleton, and onFloatDismissed clears the
 * button's selected state. The holder registers with the manager only while the bubble background
 * is attached to a window, so only attached bubbles receive dismiss callbacks.
 */
package com.netease.engagement.chat;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.music.floatwindow.FloatDismissListener;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.protocol.meta.SongInfo;

public class MusicMessageHolder extends BaseMessageHolder implements View.OnAttachStateChangeListener,
        View.OnClickListener, FloatDismissListener {

    public MusicMessageHolder(View view) {
        itemView = view;
        // The background captured here is put back for the user's own messages, because a reused
        // view may still carry the left-arrow background from an incoming one.
        defaultBackground = itemView.getBackground();
        currentUserId = AccountManager.getInstance().getUserIdLong();
        itemView.findViewById(R.id.chat_bg).addOnAttachStateChangeListener(this);
    }

    public void bind(MessageInfo message, String nickname) {
        this.senderNick = nickname;
        this.message = message;
        // The extra string is parsed first. Only if that yields null is the extra object's
        // toString parsed, and if both fail bind returns and leaves the views as they were.
        if (null != itemView && (message.getExtra() != null || message.getExtraString() != null)) {
            MsgExtra extra = MsgExtra.toMsgExtra(message.getExtraString());
            if(extra == null){
                if(message.getExtra() == null){
                    return ;
                }
                extra = MsgExtra.toMsgExtra(message.getExtra().toString());
                if(extra == null){
                    return ;
                }
            }
            songInfo = extra.getSongInfo();
            if (null != songInfo) {
                playButton = (ImageView) itemView.findViewById(R.id.item_view_music_play);
                coverImage = (ImageView) itemView.findViewById(R.id.item_view_music_cover);
                descText = (TextView) itemView.findViewById(R.id.item_view_music_descrption);
                nameText = (TextView) itemView.findViewById(R.id.item_view_music_name);
                // 设置点击播放
                playButton.setOnClickListener(this);
                // 设置背景图片，文字
                ImageLoader.load(coverImage, songInfo.getAlbumPic());
                descText.setText(songInfo.getName());
                nameText.setText(songInfo.getAlbumName());

                // The sender id is compared with the account id read at construction time: a
                // message from anyone else gets the left-arrow background.
                if (message.getSender() != currentUserId) {
                    itemView.setBackgroundResource(R.drawable.v2_icon_chat_arrow_left);
                } else {
                    itemView.setBackgroundDrawable(defaultBackground);
                }

                itemView.setOnLongClickListener(this);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 文件正在上传或发送时不能长按
        boolean result = false;
        // While status is 0 or the adapter is in tag mode, the long press is consumed here and the
        // base handler is not called.
        if (this.message.getStatus() == 0 || adapter.tagEnabled) {
            result = true;
        } else {
            result = super.onLongClick(v);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_view_music_play) {
            // 点击播放按钮
            if (null != songInfo) {
                boolean success = playMusic(songInfo.getPlayUrl());
                // The button stays selected only when playMusic reports a new playback, so a tap
                // that stops the current song deselects it.
                view.setSelected(success);
            }
        }
    }

    private boolean playMusic(String url) {
        boolean result = false;

        FloatWindowManager manager = FloatWindowManager.getInstance();
        // When verifyToken matches url to the URL this holder last opened, the tap acts as stop:
        // the window is dismissed and false is returned. Otherwise open returns the playing URL,
        // and an empty result counts as failure.
        if (manager.verifyToken(url, playingUrl)) {
            manager.dismiss();
            result = false;
        } else {
            playingUrl = manager.open(url, itemView.getContext());
            if (!TextUtils.isEmpty(playingUrl)) {
                // 播放成功，设置为选中状态
                result = true;
            }
        }

        return result;
    }

    private String playingUrl;

    @Override
    protected void sendRequest() {
        // A resend is queued as a type 4 loopback that carries the bound message.
        LoopBack l = new LoopBack();
        l.setType(4);
        l.setData(this.message);
        ProtocolManager.getInstance().sendLoopBack(l);
    }

    @Override
    public void onFloatDismissed(String url) {
        if (null != playButton && !TextUtils.isEmpty(url) && null != songInfo) {
            // Every registered holder hears every dismissal, so only the holder whose song URL
            // equals the dismissed one deselects its button.
            if (url.equals(songInfo.getPlayUrl())) {
                playButton.setSelected(false);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        FloatWindowManager.getInstance().addListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        FloatWindowManager.getInstance().removeListener(this);
    }

    private ImageView playButton;
    private SongInfo songInfo;
    private ImageView coverImage;
    private TextView descText;
    private TextView nameText;
    private long currentUserId;
    private Drawable defaultBackground;

}
