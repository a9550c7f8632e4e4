/*
 * Video player view that wraps a VideoView together with a seek bar, play and pause buttons, a
 * cover image and a loading spinner. play() sends http URLs through a caching proxy and sets the
 * path; onPrepared then seeks to the start offset, and onSeekComplete starts playback, so a
 * completed seek, user seeks included, resumes play. ProgressUpdater and SeekListener read the
 * package-private fields directly to drive the bar and the time labels. playStatus records the
 * last start, pause or completion so the host activity can read it.
 */
package com.netease.idate.album.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.album.video.cache.VideoCacheHolder;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.meida.PlaybackState;

public class VideoPlayerView extends FrameLayout
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener {

    VideoView videoView;

    /**
     * Range is fixed at 10000 in initViews; both helpers scale positions against it.
     */
    SeekBar progressBar;

    private ImageView playOpButton;

    private ImageView loadingView;

    TextView timeLeftText;

    TextView timeCompletedText;

    private ImageView playButton, coverView;

    /**
     * Offset in ms, applied by the seek in onPrepared.
     */
    private int startPosition;

    private String coverUrl;

    /**
     * Set by play() for file: URLs; ProgressUpdater then shows full buffering.
     */
    boolean isLocalFile = false;

    private PlaybackState playStatus = PlaybackState.VIDEO_PLAY;

    private Runnable progressRunnable;

    private SeekBar.OnSeekBarChangeListener seekListener;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Built before inflation because initViews hands seekListener to the seek bar.
        progressRunnable = new ProgressUpdater(this);
        seekListener = new SeekListener(this);

        LayoutInflater.from(context).inflate(R.layout.view_video_player, this);

        initViews();
    }

    /**
     * Formats ms as zero-padded mm:ss: 75500 gives 01:15. Minutes never roll into hours, so
     * 3725000 gives 62:05.
     */
    static String formatTime(long time) {
        long secondTotal = time / 1000;
        long minute = secondTotal / 60;
        long seconds = secondTotal % 60;

        String minuteText = minute >= 10 ? "" + minute : "0" + minute;
        String secondText = seconds >= 10 ? "" + seconds : "0" + seconds;
        return String.format("%s:%s", minuteText, secondText);
    }

    private void initViews() {
        progressBar = (SeekBar) findViewById(R.id.mProgressBar);
        progressBar.setMax(10000);
        progressBar.setOnSeekBarChangeListener(seekListener);

        playOpButton = (ImageView) findViewById(R.id.mImageViewOp);
        playOpButton.setOnClickListener(this);

        videoView = (VideoView) findViewById(R.id.mVideoView);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        timeLeftText = (TextView) findViewById(R.id.mTextViewTimeLeft);
        timeLeftText.setText("-00:00");
        timeCompletedText = (TextView) findViewById(R.id.mTextViewTimeCompleted);
        timeCompletedText.setText("00:00");

        loadingView = (ImageView) findViewById(R.id.mImageViewLoading);

        coverView = (ImageView) findViewById(R.id.mImageViewVideoCover);
        ViewGroup videoContainer = (ViewGroup) findViewById(R.id.mViewGroupVideoContainer);
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        // Sets the container height to the width of the display rect, making it square at full
        // width.
        params.height = PhoneUtils.getDisplayRect().width();
        videoContainer.setLayoutParams(params);
        videoContainer.setOnClickListener(this);

        playButton = (ImageView) findViewById(R.id.mImageViewPlay);
        playButton.setOnClickListener(this);
        // The view's own id matches no case in onClick, so taps on it do nothing.
        setOnClickListener(this);
    }

    public void play(String url, String coverUrl, int startPosition) {
        this.startPosition = startPosition;
        this.coverUrl = coverUrl;

        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.play------>startPosition=" + startPosition);

        // The cover and spinner stay up until ProgressUpdater sees the position advance.
        showCover();
        showLoading();

        String newUrl = url;
        // Only URLs starting with http go through the proxy; other paths pass unchanged.
        if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
            newUrl = VideoCacheHolder.getInstance().getProxyUrl(newUrl);
        }
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.play------>proxyUrl=" + newUrl);
        // Tested on the URL after proxying.
        isLocalFile = !TextUtils.isEmpty(newUrl) && newUrl.startsWith("file:");
        videoView.setVideoPath(newUrl);
        videoView.requestFocus();
    }

    private void showCover() {
        ImageLoader.load(coverView, coverUrl);
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the cover at once and runs a 100 ms fade-out. If the cover is already gone it does
     * nothing, so repeated ticks do not restart the fade.
     */
    final void hideCover() {
        if (coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);

            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(100);
            coverView.startAnimation(animation);
        }
    }

    private void startPlayback() {
        playStatus = PlaybackState.VIDEO_PLAYING;
        videoView.start();
        playOpButton.setSelected(true);
        playButton.setVisibility(View.GONE);
        // Removing before posting keeps a single poll loop when play is pressed repeatedly.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    final void pausePlayback() {
        playStatus = PlaybackState.VIDEO_PAUSE;
        videoView.pause();
        playOpButton.setSelected(false);
        playButton.setVisibility(View.VISIBLE);
        removeCallbacks(progressRunnable);

        // The poll that would hide the spinner has just stopped, so it is cleared here.
        hideLoading();
    }

    final void seekTo(int msec) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.seekTo------>msec=" + msec);
        videoView.seekTo(msec);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.onSeekComplete------>");
        startPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.onPrepared------>");
        // Set before the first seek so that seek's completion starts playback.
        mediaPlayer.setOnSeekCompleteListener(this);
        // A seek is issued even for offset 0, because playback begins only in onSeekComplete.
        seekTo(startPosition);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.onCompletion------>");
        playStatus = PlaybackState.VIDEO_COMPLETED;

        removeCallbacks(progressRunnable);
        playOpButton.setSelected(false);
        playButton.setVisibility(View.VISIBLE);
        // Fills the bar, since polling stops before a last tick could reach the end.
        progressBar.setProgress(progressBar.getMax());

        showCover();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poll loop and records VIDEO_PAUSE when the view leaves the window.
        pausePlayback();
        super.onDetachedFromWindow();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public PlaybackState getVideoStatus() {
        return playStatus;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImageViewPlay:
                startPlayback();
                break;
            case R.id.mImageViewOp:
                // The selected state tracks playing: startPlayback sets it, and pause and
                // completion clear it.
                if (playOpButton.isSelected()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.mViewGroupVideoContainer:
                // A tap on the video area only pauses; resuming needs one of the buttons.
                pausePlayback();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
        // Stops the poll, hides the spinner and shows the play button again.
        pausePlayback();
        // Returning true marks the error as handled, so VideoView does not go on to call
        // onCompletion.
        return true;
    }

    final void showLoading() {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.showLoading------>");
        // Guarded so the call on every stalled tick does not restart the rotation.
        if (loadingView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_anim);
            animation.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(animation);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "VideoPlayerView.hideLoading------>");
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
    }

}
