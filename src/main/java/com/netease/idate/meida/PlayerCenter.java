/*
 * Drives one shared MediaPlayer that plays a single video at a time onto a texture, with a
 * VideoMeta recording its view, controller, URL and list position. switchVideo either rebinds the
 * loaded video to a new view, or stops the old one and prepares a new player asynchronously;
 * onPrepared starts playback only if state is still VIDEO_PLAY. pause, resume and resumeAt move
 * between VIDEO_PLAY and VIDEO_PAUSE, and a main-looper runnable reports progress every second
 * while playing. Completion, errors and stop all release the player, set VIDEO_COMPLETED and
 * return the view to its thumbnail.
 */
package com.netease.idate.meida;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.model.VideoMeta;
import com.netease.idate.meida.player.IVideoTexture;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.util.GifUtil;

import java.io.IOException;

/**
 * PlayerCenter, 列表和详情里的视频动态共用的一个播放器
 */
public class PlayerCenter implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "PlayerCenter";
    /**
     * Milliseconds between progress reports; the runnable reposts itself with this delay.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private static PlayerCenter instance;

    /**
     * Bound to the main looper, so progress callbacks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports the position and reposts itself only while a prepared player is in VIDEO_PLAY. As
     * soon as any check fails it stops rescheduling, so the loop ends on pause or stop.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && state == PlaybackState.VIDEO_PLAY) {
                if (currentMeta != null && currentMeta.getIPlayerViewController() != null) {
                    currentMeta.getIPlayerViewController().onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and release; pause, seekTo and getCurrentPosition are guarded
     * by it because MediaPlayer rejects them before preparation.
     */
    private boolean prepared;
    private VideoMeta currentMeta;
    private PlaybackState state = PlaybackState.VIDEO_COMPLETED;
    /**
     * Result of the last checkAllowed call; false until that runs.
     */
    private boolean allowed;
    private long currentVideoPosition;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PlayerCenter getInstance() {
        if (instance == null) {
            instance = new PlayerCenter();
        }
        return instance;
    }

    /**
     * 按设置里的自动播放方式和当前网络决定列表里能否自动播放视频
     */
    public void checkAllowed(Context context) {
        allowed = GifUtil.canDownloadMedia(context);
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setCurrentVideoPosition(long id) {
        currentVideoPosition = id;
    }

    /**
     * 在texture上播放info的视频; 同一位置的同一视频只换上新的view接着播
     */
    public void switchVideo(boolean looping, IVideoTexture texture, DynamicInfo info, PlaybackCallback callback) {
        // The view's list position; together with the URL it decides whether this video is the one
        // already loaded.
        int playPosition = texture.getPlayViewPosition();
        if (currentMeta != null && mediaPlayer != null
                && TextUtils.equals(currentMeta.getPlayUrl(), info.videoUrl)
                && currentMeta.getPlayPosition() == playPosition) {
            currentMeta.setIVideoTexture(texture);
            currentMeta.setIPlayerViewController(callback);
            mediaPlayer.setSurface(texture.getSurface());
            // While still preparing nothing more is needed: onPrepared reads the texture and
            // controller from currentMeta, so it shows the video on the new view.
            if (prepared) {
                texture.showVideo();
                // resume returns early when state is already VIDEO_PLAY, so a playing video just
                // continues while a paused one restarts.
                resume();
            }
            return;
        }

        // Tears down any previous video first, so its view returns to the thumbnail and its
        // controller gets onStop before the new meta replaces it.
        stop();
        currentMeta = new VideoMeta(texture, callback, info.videoUrl, info.id, playPosition);
        texture.setVideoUrl(info.videoUrl);
        texture.showLoading();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);
        // Set before prepareAsync so that onPrepared starts playback unless pause runs in between.
        state = PlaybackState.VIDEO_PLAY;
        try {
            mediaPlayer.setDataSource(info.videoUrl);
            mediaPlayer.setSurface(texture.getSurface());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            FileLog.logVerbose(TAG, "play failed: " + e);
            // A bad source or state leaves nothing to play; stop frees the new player and restores
            // the thumbnail.
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Without a bound meta there is no view to show the video on, so playback is not started.
        if (currentMeta == null) {
            return;
        }
        currentMeta.getIVideoTexture().showVideo();
        if (state != PlaybackState.VIDEO_PLAY) {
            // 准备期间被暂停了, 等resume再开始
            return;
        }
        startPlayer();
        if (currentMeta.getIPlayerViewController() != null) {
            // Only this first start reports onStart with the duration; later resumes go through
            // startPlayer without it.
            currentMeta.getIPlayerViewController().onStart(mp.getDuration());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (currentMeta != null) {
            currentMeta.getIVideoTexture().applyVideoSize(mp, 0, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With looping set, MediaPlayer keeps repeating and does not call this; otherwise the end
        // of the video is handled like stop.
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        FileLog.logVerbose(TAG, "error " + what + " " + extra);
        stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Expects a prepared player and a non-null currentMeta, which both callers check first.
     * Removing the runnable before posting keeps a single progress loop.
     */
    private void startPlayer() {
        mediaPlayer.start();
        state = PlaybackState.VIDEO_PLAY;
        currentMeta.getIVideoTexture().start();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void pause() {
        if (mediaPlayer == null || state != PlaybackState.VIDEO_PLAY) {
            return;
        }
        // While still preparing only the state changes, so onPrepared then leaves the video
        // unstarted.
        if (prepared) {
            mediaPlayer.pause();
        }
        state = PlaybackState.VIDEO_PAUSE;
        handler.removeCallbacks(progressRunnable);
        if (currentMeta != null) {
            currentMeta.getIVideoTexture().pause();
            if (currentMeta.getIPlayerViewController() != null) {
                currentMeta.getIPlayerViewController().onPause();
            }
        }
    }

    public void resume() {
        if (mediaPlayer == null || currentMeta == null || state == PlaybackState.VIDEO_PLAY) {
            return;
        }
        // When not yet prepared only the state is set, and onPrepared starts playback later.
        if (prepared) {
            startPlayer();
        } else {
            state = PlaybackState.VIDEO_PLAY;
        }
    }

    /**
     * 从msec处接着播, 小于0时从暂停处接着播
     */
    public void resumeAt(int msec) {
        // When unprepared the seek is skipped, so once prepared the video starts from the
        // beginning.
        if (mediaPlayer != null && prepared && msec >= 0) {
            mediaPlayer.seekTo(msec);
        }
        resume();
    }

    /**
     * Also true while preparing, since state becomes VIDEO_PLAY before prepareAsync.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && state == PlaybackState.VIDEO_PLAY;
    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * 正在播放的视频在列表中的位置, 没有时为-1
     */
    public int getPlayPosition() {
        return currentMeta == null ? -1 : currentMeta.getPlayPosition();
    }

    /**
     * 动态dynamicId的视频播放到的位置(毫秒); 正在播的不是它时为0
     */
    public int getPositionFor(long dynamicId) {
        if (mediaPlayer != null && prepared && currentMeta != null && currentMeta.getPosition() == dynamicId) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public VideoMeta getCurrentMeta() {
        return currentMeta;
    }

    /**
     * Replaces the meta without touching the player, so later progress and callbacks go to the
     * pushed texture and controller.
     */
    public void pushMeta(VideoMeta meta) {
        currentMeta = meta;
    }

    /**
     * 位置为viewPosition的view不再显示时停止它的视频
     */
    public void stopIfViewPosition(int viewPosition) {
        if (currentMeta != null && currentMeta.getPlayPosition() == viewPosition) {
            stop();
        }
    }

    /**
     * Frees the player and stops progress but leaves state and currentMeta as they are; stop
     * builds on it to reset those too.
     */
    public void release() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void stop() {
        release();
        state = PlaybackState.VIDEO_COMPLETED;
        if (currentMeta != null) {
            // currentMeta is cleared before the view callbacks run, so anything they call on this
            // center already sees no current video.
            VideoMeta meta = currentMeta;
            currentMeta = null;
            meta.getIVideoTexture().hideVideo();
            meta.getIVideoTexture().showThumbnail();
            if (meta.getIPlayerViewController() != null) {
                meta.getIPlayerViewController().onStop();
            }
        }
    }
}
