/*
 * Shows one image message full screen in a zoomable PhotoView and, given a fire start time, closes
 * itself after a ten-second countdown. onCreate takes the local path from a cached attachment or
 * asks IdateApi for the url, and ImageUrlCallback stores that url in localPath before calling
 * showImage. CountdownTask shares timer, fireStartTime and fireProgress with this class.
 * ImageUrlCallback sets fireFailed, which onDestroy turns into a recorded time of 0 through
 * ChatMessageAdapter.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.MessageHelper;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.Timer;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment extends BaseFragment {
    /**
     * Millis the countdown is measured from; 0, which is also Bundle.getLong's default when the
     * argument is absent, means no countdown.
     */
    long fireStartTime;
    /**
     * Path or url the image loads from, set in onCreate from the cache or later by
     * ImageUrlCallback.
     */
    String localPath;
    MessageInfo message;
    private PhotoView photoView;
    ProgressBar loadingBar;
    private TextView fireLabel;
    ProgressBar fireProgress;
    Timer timer;
    /**
     * Set by ImageUrlCallback.onError and read only in onDestroy.
     */
    boolean fireFailed = false;

    public static ImageFragment newInstance(MessageInfo message, long fireStartTime) {
        ImageFragment fragment = new ImageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("message_info", message);
        arguments.putLong("fire_start_time", fireStartTime);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.message = (MessageInfo) this.getArguments().getSerializable("message_info");
        this.fireStartTime = this.getArguments().getLong("fire_start_time");
        CacheInfo cacheInfo = MessageDao.getAttachment(this.message);
        // A cached attachment path is used directly, and no url request is sent.
        if ((cacheInfo != null) && (!TextUtils.isEmpty(cacheInfo.extra))) {
            MessageHelper.setMessageAttach(this.message, cacheInfo.extra);
            this.localPath = cacheInfo.extra;
            MessageHelper.dispatchMessage(this.message);
        } else {
            IdateApi.getInstance().getMediaUrl(this.message.getMsgId(),
                    new ImageUrlCallback(this, this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fire_image_layout, container, false);
        this.initViews(v);
        // With a cached path the image shows at once; otherwise showImage waits for
        // ImageUrlCallback.
        if (!TextUtils.isEmpty(this.localPath)) {
            this.showImage();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops CountdownTask so it no longer finishes the activity after the fragment is gone.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.fireFailed) {
            ChatMessageAdapter.recordTime(this.message, 0L);
        }

    }

    private void initViews(View view) {
        if (view != null) {
            CustomActionBarView actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
            actionBar.setLeftButton(new CloseClickListener(this));
            this.photoView = (PhotoView) view.findViewById(R.id.container);
            this.loadingBar = (ProgressBar) view.findViewById(R.id.progressbar);
            this.fireProgress = (ProgressBar) view.findViewById(R.id.fire_progressbar);
            // Only a camera-photo flag of exactly 1 reveals the extra label.
            if (this.message.getIsCameraPhoto() == 1) {
                this.fireLabel = (TextView) view.findViewById(R.id.xianpaiTv);
                this.fireLabel.setVisibility(View.VISIBLE);
            }

            if (this.fireStartTime != 0L) {
                this.startCountdown();
            }
        }

    }

    final void startCountdown() {
        this.timer = new Timer();
        // Runs at once and then every 50 ms, so the bar drops about half a percent per tick.
        this.timer.schedule(new CountdownTask(this), 0L, 50L);
    }

    /**
     * Needs initViews to have run, since photoView is bound there; enables zoom up to 4x with a 2x
     * medium step, fits the image to the view and loads localPath with PhotoImageCallback as the
     * loader's listener.
     */
    final void showImage() {
        PhotoView photo = this.photoView;
        photo.setZoomable(true);
        photo.setMediumScale(2.0F);
        photo.setMaximumScale(4.0F);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadWithListener(photo, this.localPath,
                new PhotoImageCallback(this, photo));
    }
}
