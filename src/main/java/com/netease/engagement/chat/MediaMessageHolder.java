/*
 * Binds a media chat message row: it shows a thumbnail and a formatted duration, plays the media
 * on tap and offers the operation menu on long press. For the user's own messages that carry an
 * attach string, the thumbnail and media path come from a local CacheInfo; otherwise both come
 * from the message content and media URL. Taps and long presses do nothing while the adapter's
 * tagEnabled flag is set. Tapping an incoming message with send type 1 opens ActivityFire instead,
 * after registering this row's callback as the adapter's pending holder.
 */
package com.netease.engagement.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.imageviews.RoundImageView;
import com.netease.idate.album.video.view.ActivityVideoPlay;
import com.netease.idate.chat.view.ActivityFire;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.util.MessageUtil;

import java.io.File;

public class MediaMessageHolder extends BaseMessageHolder implements View.OnClickListener{
    private RoundImageView imageView;
    private TextView durationView;

    /**
     * Given in dp here; the constructor replaces it with the pixel size for the screen density.
     */
    private int thumbnailSize = 120;

    private long selfId;
    private String mediaUrl;

    public MediaMessageHolder(View itemView){
        this.itemView = itemView;
        imageView = (RoundImageView) itemView.findViewById(R.id.image);
        durationView = (TextView) itemView.findViewById(R.id.my_video_length);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);

        thumbnailSize = DensityUtils.dip2px(itemView.getContext(), thumbnailSize);

        // Read once per holder; bind and onClick compare each message's sender against it to tell
        // own messages from received ones.
        selfId = AccountManager.getInstance().getUserIdLong();

        // Default nick from the shared memory store; bind overwrites it with the nick it is
        // passed.
        if(MemoryDataCenter.getInstance().getValue("current_chat_other_nick") != null){
            senderNick = (String)MemoryDataCenter.getInstance().getValue("current_chat_other_nick");
        }
    }

    public void bind(MessageInfo message,String senderNick){
        this.senderNick = senderNick;
        this.message = message;
        // Clears the old bitmap first so a reused row does not show the previous message's picture
        // while the new thumbnail loads.
        imageView.setImageBitmap(null);

        String thumbnailUrl = null;
        // The attach JSON's id is used as a local file path and turned into a file URI for the
        // thumbnail; an empty id leaves thumbnailUrl null, while the media path still comes from
        // getLocalPath.
        if (message.getSender()==selfId && !TextUtils.isEmpty(message.getAttach())) {
            CacheInfo cacheInfo = CacheInfo.fromJson(message.getAttach());
            if (!TextUtils.isEmpty(cacheInfo.id)) {
                thumbnailUrl = Uri.fromFile(new File(cacheInfo.id)).toString();
            }
            mediaUrl = cacheInfo.getLocalPath();
        } else {
            thumbnailUrl = message.getMsgContent();
            mediaUrl = message.getMediaUrl();
        }
        durationView.setText(MessageUtil.formatClock(message.getDuration()));
        ImageLoader.load(imageView,thumbnailUrl);
    }

    @Override
    public boolean onLongClick(View v) {
        // Status 0 gets no menu, and the true return consumes the long press in every case.
        if(message.getStatus() != 0 && !adapter.tagEnabled){
            showOperationMenu();
        }
        return true;
    }

    @Override
    protected void sendRequest() {
        LoopBack loopBack = new LoopBack();
        // Hands the message on as a type-4 LoopBack; MessageMenuListener calls this for the last
        // entry of either status menu.
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }

    @Override
    public void onClick(View v) {
        if(!adapter.tagEnabled) {
            // Incoming send-type-1 messages open ActivityFire only while the adapter has no sent
            // time for them; once it has one, taps on them do nothing.
            if (selfId != message.getSender() && message.getSendType() == 1) {
                if (adapter.getSentTime(message) == null) {
                    ChatSessionFragment.setLoadPaused(true);
                    // Stores this row's callback on the adapter before ActivityFire starts for a
                    // result.
                    adapter.setPendingHolder(callback);
                    ActivityFire.startReplyFireForResult(itemView.getContext(), message);
                }
            } else {
                // An empty mediaUrl, for example an own message whose cache has no local path,
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(mediaUrl)) {
                    ChatSessionFragment.setLoadPaused(true);
                    ActivityVideoPlay.start(itemView.getContext(), mediaUrl);
                }
            }
        }
    }
}
