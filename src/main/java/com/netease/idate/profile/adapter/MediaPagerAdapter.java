/*
 * Drives a photo pager whose pages are chosen per PictureInfo. bindPage picks the kind: an
 * unviewed item gets a lock page with gift and coin buttons. A viewed video gets an inline
 * VideoView page, and anything else falls back to the base photo page. For video, currentHolder
 * marks the shown page, and setPrimaryItem moves it and the shared VideoDownloadCallback as the
 * user swipes. playVideo starts playback from cache or starts a download. stopVideo runs directly,
 * on completion or on error; it resets that page and releases audio focus.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.download.DownloadManager;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.idate.common.widget.UnLockStateListener;
import com.netease.idate.common.widget.UnLockView;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.util.AudioFocusUtil;
import com.netease.util.DeviceInfo;
import com.netease.util.ViewFadeUtil;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class MediaPagerAdapter extends PhotoPagerAdapter implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private Context context;

    /**
     * Indexed by the same positions as the base class's url list. It may be null, and getCount is
     * then 0.
     */
    private ArrayList<PictureInfo> pictures;

    private View.OnClickListener itemClickListener;

    /**
     * The video page treated as current; null while the shown page is not a video.
     */
    private VideoHolder currentHolder;

    private String currentVideoUrl;

    private UnLockStateListener callback;

    /**
     * A value above 0 shows the VIP lock view and passes this value to its updateState. A value of
     * 0 or less shows the coin and gift lock view.
     */
    private int displayMode;
    private View.OnClickListener giftClickListener;
    /**
     * When set and pictures is non-empty, getItemPosition returns POSITION_NONE, so
     * notifyDataSetChanged rebuilds existing pages.
     */
    private boolean forceRefresh;

    public MediaPagerAdapter(Context context, ArrayList<String> urlList, ArrayList<PictureInfo> pictures) {
        super(context, urlList);
        this.context = context;
        // One callback serves every download from this adapter. setPrimaryItem points it at
        // whichever video page is current.
        downloadCallback = new VideoDownloadCallback();
        this.pictures = pictures;
    }

    /**
     * Static, so the mobile-network notice interval is shared by all adapter instances in the
     * process.
     */
    private static long lastToastTime = 0;
    private VideoDownloadCallback downloadCallback;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGiftClickListener(View.OnClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    @Override
    protected void bindPage(View bindView, RelativeLayout holder, CircleProgress progressView, int position) {
        // Unviewed items take precedence over type, so an unviewed video also gets a lock page,
        // built from its cover.
        final boolean list = pictures != null && !pictures.get(position).isViewed;
        if (list) {
            createImageItem(bindView, holder, progressView, position);
            return;
        }
        // Viewed videos get the inline player page; other viewed items go to the base photo page.
        if (pictures != null && pictures.get(position).type == 2) {
            createVideoItem(bindView, holder, progressView, pictures.get(position), position);
            return;
        } else {
            // Before the base page loads, the base class's url at this position is replaced with
            // the picture's picUrl.
            urls.remove(position);
            if (pictures != null) {
                urls.add(position, pictures.get(position).picUrl);
            }
        }
        super.bindPage(bindView, holder, progressView, position);
    }

    /**
     * Inflates the lock page for one picture and wires every gift-related view to
     * giftClickListener. Each of those views is tagged with the position so the shared listener
     * can tell which picture was tapped.
     */
    private void createImageItem(View bindView, RelativeLayout positionInParent, CircleProgress itemCoverLayout, int position) {
        final PictureInfo pictureInfo = pictures.get(position);

        LayoutInflater inflater = LayoutInflater.from(bindView.getContext());
        View rootView = inflater.inflate(R.layout.view_image_list_item, positionInParent, false);

        MediaItemHolder mediaHolder = new MediaItemHolder(this);
        // Both unlock views contain children with the same ids, so each child is looked up inside
        // its own unlock view rather than from rootView.
        mediaHolder.lockView = (UnLockView) rootView.findViewById(R.id.unlock_view);
        mediaHolder.giftSendLayout = (LinearLayout) mediaHolder.lockView.findViewById(R.id.txt_send_gift_layout);
        mediaHolder.giftSendLayout.setOnClickListener(giftClickListener);
        mediaHolder.coinLayout = (LinearLayout) mediaHolder.lockView.findViewById(R.id.txt_coin_layout);
        mediaHolder.coinLayout.setOnClickListener(giftClickListener);
        mediaHolder.giftIcon = (ImageView) mediaHolder.lockView.findViewById(R.id.gift_icon);
        mediaHolder.giftIcon.setOnClickListener(giftClickListener);
        mediaHolder.vipLockView = (UnLockView) rootView.findViewById(R.id.vip_view);
        mediaHolder.vipGiftSendLayout = (LinearLayout) mediaHolder.vipLockView.findViewById(R.id.txt_send_gift_layout);
        mediaHolder.vipGiftSendLayout.setOnClickListener(giftClickListener);
        mediaHolder.vipCoinLayout = (LinearLayout) mediaHolder.vipLockView.findViewById(R.id.txt_coin_layout);
        mediaHolder.vipCoinLayout.setOnClickListener(giftClickListener);
        mediaHolder.vipGiftIcon = (ImageView) mediaHolder.vipLockView.findViewById(R.id.gift_icon);
        mediaHolder.vipGiftIcon.setOnClickListener(giftClickListener);
        mediaHolder.photoView = (PhotoView) rootView.findViewById(R.id.image);
        mediaHolder.photoView.setZoomable(false);
        mediaHolder.certPhotoTips = (TextView) rootView.findViewById(R.id.cert_photo_tips);

        mediaHolder.praiseLayout = (LinearLayout) rootView.findViewById(R.id.praise_layout);
        mediaHolder.praiseIcon = (TextView) rootView.findViewById(R.id.praise_icon);
        mediaHolder.praiseNum = (TextView) rootView.findViewById(R.id.praise_num);
        mediaHolder.unlikeLayout = (LinearLayout) rootView.findViewById(R.id.unlike_layout);
        mediaHolder.unlikeIcon = (TextView) rootView.findViewById(R.id.unlike_icon);
        mediaHolder.unlikeNum = (TextView) rootView.findViewById(R.id.unlike_num);

        mediaHolder.progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mediaHolder.videoTipContainer = rootView.findViewById(R.id.video_tip_container);
        mediaHolder.videoDuration = (TextView) rootView.findViewById(R.id.video_duration);
        mediaHolder.videoPlayCover = rootView.findViewById(R.id.video_play_cover);
        mediaHolder.iconPlay = rootView.findViewById(R.id.icon_play);
        // The holder is tagged on both the inflated root and the page view. setPrimaryItem reads
        // the page view's tag, and a MediaItemHolder there marks the page as not a video.
        rootView.setTag(mediaHolder);

        mediaHolder.progressBar.setVisibility(View.GONE);

        // Videos load their cover, show the formatted duration and use the video badge. Images
        // load picUrl and hide the duration.
        if (pictureInfo.type == 2) {
            loadImage(pictureInfo.coverUrl, mediaHolder.photoView, itemCoverLayout, position);
            mediaHolder.videoDuration.setText(DensityUtils.formatDuration(pictureInfo.videoDuration));

            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(mediaHolder.certPhotoTips, bindView.getResources().getDrawable(R.drawable.tips_messagevideo_confirmed_now));
        } else {
            mediaHolder.videoDuration.setVisibility(View.INVISIBLE);
            loadImage(pictureInfo.picUrl, mediaHolder.photoView, itemCoverLayout, position);

            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(mediaHolder.certPhotoTips, bindView.getResources().getDrawable(R.drawable.tips_message_confirmed_now));
        }

        mediaHolder.praiseLayout.setVisibility(View.GONE);
        mediaHolder.unlikeLayout.setVisibility(View.GONE);

        mediaHolder.certPhotoTips.setVisibility(View.VISIBLE);

        mediaHolder.videoPlayCover.setVisibility(View.GONE);

        // For example, displayMode 1 shows the VIP view in state 2 with mode 1. displayMode 0
        // shows the coin view in state 3 with the picture's coin price and gift id.
        if (displayMode > 0) {
            mediaHolder.lockView.setVisibility(View.INVISIBLE);
            mediaHolder.vipLockView.setVisibility(View.VISIBLE);
            mediaHolder.vipLockView.updateState(2, displayMode, -1, -1);
            mediaHolder.vipLockView.setPraiseCount(pictureInfo.praiseCount, pictureInfo.stepCount);
        } else {
            mediaHolder.vipLockView.setVisibility(View.INVISIBLE);
            mediaHolder.lockView.setVisibility(View.VISIBLE);
            mediaHolder.lockView.setCoinCount(pictureInfo.needCoins);
            mediaHolder.lockView.updateState(3, -1, pictureInfo.giftId, pictureInfo.type);
            mediaHolder.lockView.setPraiseCount(pictureInfo.praiseCount, pictureInfo.stepCount);
        }
        if (pictureInfo.type == 2) {
            mediaHolder.videoTipContainer.setVisibility(View.VISIBLE);
        } else {
            mediaHolder.videoTipContainer.setVisibility(View.GONE);
        }

        mediaHolder.certPhotoTips.setVisibility(View.INVISIBLE);

        // The container is not cleared first, unlike in createVideoItem.
        positionInParent.addView(rootView);
        bindView.setTag(mediaHolder);
        // giftClickListener receives no position of its own, so each tappable view carries the
        // position as a tag.
        mediaHolder.lockView.setTag(position);
        mediaHolder.lockView.setPosition(position);
        mediaHolder.lockView.setCallback(callback);
        mediaHolder.giftSendLayout.setTag(position);
        mediaHolder.coinLayout.setTag(position);
        mediaHolder.giftIcon.setTag(position);

        mediaHolder.vipGiftSendLayout.setTag(position);
        mediaHolder.vipCoinLayout.setTag(position);
        mediaHolder.vipGiftIcon.setTag(position);
    }


    /**
     * Builds a video page. If there is no currentHolder yet, it becomes currentHolder at once,
     * before the pager reports it as the primary item.
     */
    private void createVideoItem(View bindView, RelativeLayout holder, CircleProgress progress, final PictureInfo pictureInfo, int position) {
        final VideoHolder videoHolder = new VideoHolder();
        videoHolder.owner = this;
        videoHolder.pictureInfo = pictureInfo;
        // itemClickListener goes on the root and on the video, cover and progress views, so a tap
        // on any of them reaches the same listener.
        View rootView = getInflater(bindView).inflate(R.layout.item_view_pri_video, holder, false);
        rootView.setOnClickListener(itemClickListener);

        PhotoView imageView = (PhotoView) rootView.findViewById(R.id.video_cover_img);
        imageView.setZoomable(false);
        videoHolder.coverView = imageView;

        videoHolder.progressView = (CircleProgressShaderView) rootView.findViewById(R.id.video_progress);
        videoHolder.progressView.setBitmap(R.drawable.icon_video_play);
        videoHolder.progressView.setProgressShaderColor(0xFF666666);

        videoHolder.videoView = (VideoView) rootView.findViewById(R.id.video_view);
        // This adapter listens for completion and error on every page's VideoView. Both handlers
        // call stopVideo, which acts on currentHolder rather than on the page that raised the
        // event.
        videoHolder.videoView.setOnCompletionListener(this);
        videoHolder.videoView.setOnErrorListener(this);

        videoHolder.container = rootView.findViewById(R.id.video_wifi_toast);

        View container = rootView.findViewById(R.id.video_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Makes the video area square at the inherited screenWidth.
        layoutParams.height = screenWidth;
        videoHolder.progress = progress;

        if (currentHolder == null) {
            currentHolder = videoHolder;
        }

        loadImage(pictureInfo.coverUrl, imageView, progress, true, position);

        // A complete cache entry shows a full progress ring before any play tap. A partial or
        // missing entry leaves the ring unchanged.
        if (!TextUtils.isEmpty(videoHolder.pictureInfo.videoUrl)) {
            CacheFile cacheFile = CacheStorage.find(videoHolder.pictureInfo.videoUrl);
            if (cacheFile != null && cacheFile.isComplete()) {
                videoHolder.progressView.setProgress(100);
            }
        }

        videoHolder.videoView.setOnClickListener(itemClickListener);
        videoHolder.coverView.setOnClickListener(itemClickListener);
        videoHolder.progressView.setOnClickListener(itemClickListener);

        // Clearing first means rebinding into the same container replaces its content instead of
        // stacking it.
        holder.removeAllViews();
        holder.addView(rootView);

        // setPrimaryItem checks for this VideoHolder tag to treat the page as a video.
        bindView.setTag(videoHolder);
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Tracks the visible page. A video page stops a different previous video, becomes
        // currentHolder and receives download events. Any other page stops the previous video and
        // detaches the download callback, so a running download no longer updates an off-screen
        // page.
        super.setPrimaryItem(container, position, object);
        // A null or non-View object leaves currentHolder and the callback untouched.
        if (object != null && object instanceof View) {
            Object holder = ((View) object).getTag();
            if (holder != null && holder instanceof VideoHolder) {
                if (currentHolder != null && currentHolder != holder) {
                    stopVideo();
                }
                currentHolder = (VideoHolder) holder;
                downloadCallback.setHolder(currentHolder);
            } else {
                if (currentHolder != null) {
                    stopVideo();
                }
                downloadCallback.setHolder(null);
                currentHolder = null;
            }
        }
    }

    public boolean isVideoPlaying() {
        return currentHolder != null ? currentHolder.playing : false;
    }

    /**
     * Plays currentHolder's video from a complete cache entry or from the holder's stored path;
     * otherwise it starts a download that plays on success. The URL comes from the argument, not
     * from currentHolder.pictureInfo, so callers must pass the current page's picture.
     */
    public void playVideo(PictureInfo pictureInfo) {
        if (currentHolder == null)
            return;

        VideoHolder holder = currentHolder;
        // The do/while(false) lets each playable case break out and skip the download step below.
        do {
            if (holder.localPath == null) {
                CacheFile cacheFile = CacheStorage.find(pictureInfo.videoUrl);
                if (cacheFile != null && cacheFile.isComplete()) {
                    startVideo(holder, cacheFile.getLocalPath());
                    break;
                }
            } else {
                // On replay, the path stored by the first startVideo is reused, and passing null
                // keeps the VideoView's loaded path. If the file is gone, the code falls through
                // to download again.
                File file = new File(holder.localPath);
                if (file.exists()) {
                    startVideo(holder, null);
                    break;
                }
            }

            // The interval is 24 * 60 * 60 * 1000 = 86,400,000 ms, and the first mobile-data play
            // after it shows the notice container. On other networks the download starts without
            // the notice.
            if (DeviceInfo.isMobileNetwork(holder.container.getContext())) {
                long now = System.currentTimeMillis();
                if (now - lastToastTime > 24 * 60 * 60 * 1000) {    // 每天展示一次
                    lastToastTime = now;
                    holder.container.setVisibility(View.VISIBLE);
                }
            }
            // Progress and success arrive through the shared downloadCallback, which may by then
            // point at another page or at none.
            DownloadManager.getInstance().start(pictureInfo.videoUrl, null, null, downloadCallback);
        } while (false);
    }

    /**
     * Static so VideoDownloadCallback can call it; it reaches the adapter through holder.owner. It
     * requests audio focus, records the path on first play, and swaps the cover for the playing
     * VideoView.
     */
    static void startVideo(final VideoHolder holder, String localPath) {
        AudioFocusUtil.requestAudioFocus(holder.coverView.getContext(), true, 0);

        // A null localPath, as on replay, leaves currentVideoUrl as it was.
        if (localPath != null) {
            holder.owner.currentVideoUrl = localPath;
        }

        // setVideoPath runs only on first play. Later calls reuse the loaded path even if a
        // different localPath is passed.
        if (holder.localPath == null) {
            holder.localPath = localPath;
            holder.videoView.setVideoPath(localPath);
        }

        // Shows a full ring with the stop icon, which is the state stopVideo reverses.
        holder.progressView.setProgress(100);
        holder.progressView.setBitmap(R.drawable.icon_video_stop);

        holder.coverView.setVisibility(View.INVISIBLE);
        holder.videoView.setVisibility(View.VISIBLE);
        holder.videoView.start();
        holder.playing = true;
    }

    /**
     * Resets currentHolder's page even when nothing is playing. If it is playing, playback stops
     * and the cover fades back in over 500 ms. In every case the notice container is hidden and
     * audio focus is released.
     */
    public void stopVideo() {
        if (currentHolder != null) {
            if (currentHolder.playing) {
                currentHolder.videoView.stopPlayback();
                currentHolder.progressView.setBitmap(R.drawable.icon_video_play);
                currentHolder.videoView.setVisibility(View.INVISIBLE);

                ViewFadeUtil.fadeIn(currentHolder.coverView, 500);
                currentHolder.playing = false;
            }
            // A download left below 100 is shown as 1, so 45 becomes 1, while a complete one stays
            // at 100.
            if (currentHolder.progressView.getProgress() < 100) {
                currentHolder.progressView.setProgress(1);
            }
            currentHolder.container.setVisibility(View.INVISIBLE);

            AudioFocusUtil.requestAudioFocus(currentHolder.coverView.getContext(), false, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        stopVideo();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopVideo();
    }

    public void setCallback(UnLockStateListener callback) {
        this.callback = callback;
    }

    /**
     * Counts pictures, not the base class's urls.
     */
    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    /**
     * Pages already built take the new mode only if getItemPosition returns POSITION_NONE for
     * them, which requires forceRefresh.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public void setForceRefresh(boolean needRefresh){
        forceRefresh = needRefresh;
    }

    @Override
    public int getItemPosition(Object object) {

        // With a null or empty list the flag is ignored and the base class decides.
        if(pictures != null && pictures.size() > 0){
            if(forceRefresh){
                return POSITION_NONE;
            }

        }
        return super.getItemPosition(object);
    }
}
