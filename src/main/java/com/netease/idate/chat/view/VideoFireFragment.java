/*
 * Shows a video message's cover and lets the user play the video once its URL is known. onCreate
 * takes the URL from a cached attachment or requests it from the server. VideoFireMediaUrlCallback
 * stores a fetched URL. initViews keeps the cover unclickable while videoUrl is empty. Both
 * sources also record the URL on the message and dispatch it.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.MessageHelper;
import com.netease.service.protocol.meta.MessageInfo;

public class VideoFireFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; VideoFireMediaUrlCallback sets its media URL.
     */
    MessageInfo messageInfo;
    ImageView videoImage;

    /**
     * Empty until a URL arrives; VideoClickListener reads it on each click.
     */
    String videoUrl;
    private TextView fireButton;
    public static VideoFireFragment newInstance(MessageInfo info) {
        VideoFireFragment fragment = new VideoFireFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageInfo = (MessageInfo) getArguments().getSerializable("message_info");
        // A cached attachment with non-empty extra is used as the video URL. Otherwise the URL is
        // requested from the server, and VideoFireMediaUrlCallback fills it in.
        CacheInfo cacheInfo = MessageDao.getAttachment(messageInfo);
        if (null != cacheInfo && (!TextUtils.isEmpty(cacheInfo.extra))){
            MessageHelper.setMessageAttach(messageInfo, cacheInfo.extra);
            messageInfo.setMediaUrl(cacheInfo.extra);
            videoUrl = cacheInfo.extra;

            // the view is not created yet here; initViews keeps it clickable once videoUrl is set
            if (videoImage != null) {
                videoImage.setClickable(true);
            }
            dismissLoadingDialog();
            MessageHelper.dispatchMessage(messageInfo);
        } else {
            IdateApi.getInstance().getMediaUrl(messageInfo.getMsgId(), new VideoFireMediaUrlCallback(this, this));
            // The loading dialog opens after the request is sent, and the callback closes it on
            // every outcome.
            showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fire_video_layout , container, false);
        initViews(rootView);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set as a field initializer, so the listener exists before onCreateView calls initViews.
     */
    View.OnClickListener clickListener = new VideoClickListener(VideoFireFragment.this);

    private void initViews(View rootView) {
        if (rootView != null) {
            videoImage = (ImageView) rootView.findViewById(R.id.videoIv);
            fireButton = (TextView) rootView.findViewById(R.id.fireTv);
            // Both views share one listener, which tells them apart by id.
            videoImage.setOnClickListener(clickListener);
            fireButton.setOnClickListener(clickListener);

            // The message content is loaded as the cover image URL.
            String imageUrl = messageInfo.getMsgContent();
            ImageLoader.load(videoImage, imageUrl);
            // With no URL yet, the cover ignores clicks until VideoFireMediaUrlCallback makes it
            // clickable.
            if (TextUtils.isEmpty(videoUrl)) {
                videoImage.setClickable(false);
            }
        }
    }
}
