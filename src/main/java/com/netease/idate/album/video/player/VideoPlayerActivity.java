/*
 * Full-screen screen that plays one video, taking its URL, cover and start offset from the extras
 * that start() puts in the intent. On launch it closes the floating music window and shows a tip
 * whenever the device is not on Wi-Fi; network events from EventBus keep that tip up to date. When
 * finishing, it records the player's state and position, and onDestroy posts them as a
 * VideoPlayEvent after unregistering.
 */
package com.netease.idate.album.video.player;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.model.NetStatusEvent;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.util.DeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends ActivityEngagementBase implements View.OnClickListener {

    /**
     * Set only in finish(). If the activity is destroyed without finish(), as on a configuration
     * change, it stays null and no event is posted.
     */
    private VideoPlayEvent playbackState;

    public static void start(Context context, String videoUrl, String coverUrl, int startPosition) {
        context.startActivity(createIntent(context,videoUrl, coverUrl, startPosition));
    }

    private static Intent createIntent(Context context, String videoUrl, String coverUrl, int startPosition) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(VideoPlayerActivity.EXTRA_COVER_URL, coverUrl);
        intent.putExtra(VideoPlayerActivity.EXTRA_SEEK_TO, startPosition);
        return intent;
    }

    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

    private static final String EXTRA_COVER_URL = "EXTRA_COVER_URL";

    private static final String EXTRA_SEEK_TO = "EXTRA_SEEK_TO";

    private VideoPlayerView playerView;

    private TextView wifiTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the window transition on opening; onDestroy does the same on exit.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        EventBus.getDefault().register(this);

        String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        String coverUrl = getIntent().getStringExtra(EXTRA_COVER_URL);
        // A missing extra defaults to 0, so playback starts at the beginning.
        int startPosition = getIntent().getIntExtra(EXTRA_SEEK_TO, 0);
        // A tap on the root view closes the screen, the same as Back.
        findViewById(R.id.mViewRoot).setOnClickListener(this);

        playerView = (VideoPlayerView) findViewById(R.id.mVideoPlayerView);
        playerView.play(videoUrl,coverUrl, startPosition);

        wifiTipView = (TextView) findViewById(R.id.mTextViewWifiTip);
        // Sets the tip for the current network straight away. Later changes arrive through
        // onNetStatusEvent.
        refreshNetStatus(DeviceInfo.getActiveNetworkInfo(getApplicationContext()));

        pauseMusic();
    }

    private void pauseMusic() {
        // Only dismisses an existing manager, so opening a video never creates the window.
        if (FloatWindowManager.isInstantiated()) {
            FloatWindowManager.getInstance().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mViewRoot:
                onBackPressed();
                break;
            default:
                super.onClick(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatusEvent(NetStatusEvent event) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.onNetStatusEvent() called with: event = [" + event + "]");
        refreshNetStatus(event.getNetworkInfo());
    }

    private void refreshNetStatus(NetworkInfo info) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.refreshNetStatusView() called with: info = [" + info + "]");
        // The passed NetworkInfo is only logged; the Wi-Fi check reads DeviceInfo again.
        boolean isWifi = DeviceInfo.isWifiNetwork(getApplicationContext());
        wifiTipView.setVisibility(isWifi ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        // Read here while the view is still attached. Detaching later calls pausePlayback, which
        // would overwrite the state with VIDEO_PAUSE.
        this.playbackState = new VideoPlayEvent(playerView.getVideoStatus(), playerView.getCurrentPosition());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops net-status callbacks from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        overridePendingTransition(0,0);
        // Null when finish() never ran, and then nothing is posted.
        if (playbackState != null) {
            FileLog.logVerbose("DEBUG_ERROR_LOG","VideoPlayerActivity.onDestroy------>post Event " + playbackState);
            EventBus.getDefault().post(playbackState);
        }
    }
}
