/*
 * Binds an image message into a chat row and handles its tap and long press. The constructor fixes
 * the thumbnail size from the cache size and reads the logged-in user id, and ImageClick reuses
 * both. bind resets the placeholder, progress bar and lock and private icons, and parses the
 * attach JSON into CacheInfo. It then loads a thumbnail or a local file, depending on the message
 * type and sender. A long press opens the operation menu for a nonzero status when the adapter is
 * not busy. sendRequest posts a type 4 LoopBack.
 */
package com.netease.engagement.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.common.storage.CacheStorage;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.imageviews.RoundImageView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

import java.io.File;

public class ImageMessageHolder extends BaseMessageHolder {

    private RoundImageView imageView;
    private ProgressBar progressBar;
    private ImageView privateImageIcon;
    private FrameLayout lockLayout;
    long selfUserId;
    /**
     * Side length used for square thumbnail URLs. ImageClick also passes it to the viewers.
     */
    final int imageSize;

    public ImageMessageHolder(View itemView) {
        this.itemView = itemView;
        imageSize = DensityUtils.getImageSize(itemView.getContext(), CacheStorage.cacheSize);
        imageView = (RoundImageView) itemView.findViewById(R.id.image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        privateImageIcon = (ImageView) itemView.findViewById(R.id.private_image_icon);
        lockLayout = (FrameLayout) itemView.findViewById(R.id.mLockLayout);

        selfUserId = AccountManager.getInstance().getUserIdLong();
        // A nick cached in MemoryDataCenter serves as the sender name until bind overwrites it
        // with the nick passed in.
        if(MemoryDataCenter.getInstance().getValue("current_chat_other_nick") != null){
            senderNick = (String) MemoryDataCenter.getInstance().getValue("current_chat_other_nick");
        }
    }

    public void bind(MessageInfo data, String nick) {
        senderNick = nick;
        message = data;
        // Reset before loading because the row is reused for other messages.
        progressBar.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.abc_ab_solid_light_holo);
        CacheInfo cacheInfo=null;
        // An empty attach leaves cacheInfo null, which sends both types to the remote thumbnail
        // path.
        if(!TextUtils.isEmpty(data.getAttach())){
            cacheInfo = CacheInfo.fromJson(data.getAttach());
        }
        // findViewById returns null when the inflated layout lacks the id, so both optional views
        // are checked.
        if(privateImageIcon!=null){
            privateImageIcon.setVisibility(View.GONE);
        }
        if(lockLayout!=null){
            lockLayout.setVisibility(View.GONE);
        }

        switch (data.getType()) {
            case 1:
                // For your own type 1 images with a cached id, that id is used as both URL
                // arguments. Otherwise the media URL is used.
                if(data.getSender() == selfUserId && cacheInfo!=null && !TextUtils.isEmpty(cacheInfo.id)){
                    ImageLoader.load(imageView, ImageUtil.buildThumbnailUrl(cacheInfo.id, cacheInfo.id, imageSize, imageSize));
                }else{
                    ImageLoader.load(imageView, ImageUtil.buildThumbnailUrl(data.getMediaUrl(), data.getMediaUrl(), imageSize, imageSize));
                }
                // Your own type 1 images show the lock layout and received ones show the private
                // icon.
                if(data.getSender() == selfUserId){
                    if(lockLayout!=null){
                        lockLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(privateImageIcon!=null){
                        privateImageIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (cacheInfo!=null && !TextUtils.isEmpty(cacheInfo.id)) {
                    // For type 2, a cached id is treated as a local file path and loaded as a file
                    // URI without a thumbnail size.
                    Uri uri = Uri.fromFile(new File(cacheInfo.id));
                    String mFileName = uri.toString();
                    ImageLoader.load(imageView,mFileName);
                } else {
                    ImageLoader.load(imageView, ImageUtil.buildThumbnailUrl(data.getMediaUrl(), data.getMediaUrl(), imageSize, imageSize));
                }
                break;
            default:
                break;
        }

        imageView.setOnClickListener(new ImageClick(this,data));
        imageView.setOnLongClickListener(this);

        // For your own messages, statuses 1 and 2 keep the progress bar hidden, matching the reset
        // at the top of bind.
        if (data.getSender() == selfUserId) {
            switch (data.getStatus()) {
                case 1:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The press is consumed even when no menu is shown.
        if (message.getStatus() != 0 && !adapter.isBusy){
            showOperationMenu();
        }
        return true;
    }

    @Override
    protected void sendRequest() {
        LoopBack loopback = new LoopBack();
        loopback.setType(4);
        loopback.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopback);
    }
}
