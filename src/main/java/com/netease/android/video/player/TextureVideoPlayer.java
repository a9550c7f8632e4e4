/*
 * Plays a video URL onto a TextureView through a MediaPlayer. Playback needs both a non-empty URL
 * and a Surface, so prepareMediaPlayer is called from setUrl, open and onSurfaceTextureAvailable,
 * and it does nothing until both exist; this lets the URL and the surface arrive in either order.
 * Preparing and starting call AudioFocusUtil with true, while stop and release call it with false.
 */
package com.netease.android.video.player;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import com.netease.common.request.RequestManager;
import com.netease.common.log.FileLog;
import com.netease.util.AudioFocusUtil;

@TargetApi(14)
public class TextureVideoPlayer extends BasePlayer implements TextureView.SurfaceTextureListener {
	private SurfaceTexture surfaceTexture;
	private Surface surface;
	private String url;
	private TextureView textureView;

	public TextureVideoPlayer() {
	}

	public TextureVideoPlayer(TextureView textureView) {
		this();
		this.textureView = textureView;
		// Registering as listener lets surface creation and destruction start and end playback.
		this.textureView.setSurfaceTextureListener(this);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		onRelease();
		mediaPlayer = null;
		// With the player gone and state at END, isReady and isActive both return false.
		state = PlayerState.END;
		AudioFocusUtil.requestAudioFocus(RequestManager.getAppContext(), false, 0);
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
		prepareMediaPlayer();
	}

	private void prepareMediaPlayer() {
		if (!TextUtils.isEmpty(url) && surface != null) {
			// Any earlier player is stopped and released first, so each URL or surface gets a
			// fresh MediaPlayer.
			stop();
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setSurface(surface);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnInfoListener(this);
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
				// prepareAsync returns at once, so state stays PREPARING and isReady stays false
				// until something else moves it on.
				state = PlayerState.PREPARING;
				AudioFocusUtil.requestAudioFocus(RequestManager.getAppContext(), true, 0);
			} catch (Exception e) {
				state = PlayerState.ERROR;
				onError(mediaPlayer, 0, 0);
				FileLog.logException(e);
			}
		}
	}

	public void open() {
		prepareMediaPlayer();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		surfaceTexture = surface;
		this.surface = new Surface(surfaceTexture);
		prepareMediaPlayer();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The field is cleared first so a later preparation cannot use the dying surface, and the
		// player is released before the Surface it draws into.
		Surface oldSurface = this.surface;
		this.surface = null;
		release();
		if (oldSurface != null) {
			oldSurface.release();
		}
		surfaceTexture = null;
		// Returning true tells TextureView to release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public void start() {
		if (textureView.getWidth() == 0) {
			// Force a relayout when the texture view has not been measured yet
			Log.d("VideoPlayer", "The 0-height texture view bug happened");
			textureView.getParent().getParent().requestLayout();
		}
		super.start();
		AudioFocusUtil.requestAudioFocus(RequestManager.getAppContext(), true, 0);
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// State becomes IDLE only when a player existed, but the audio focus call below runs
			// either way.
			state = PlayerState.IDLE;
		}
		AudioFocusUtil.requestAudioFocus(RequestManager.getAppContext(), false, 0);
	}

	public int getCurrentPosition() {
		// Returns 0 rather than query a player that is missing or not yet prepared.
		return isReady() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public boolean isReady() {
		return mediaPlayer != null && state != PlayerState.ERROR && state != PlayerState.IDLE && state != PlayerState.PREPARING;
	}

	public void seekTo(int current) {
		if (isReady()) {
			mediaPlayer.seekTo(current);
		}
	}

	public boolean isActive() {
		return state == PlayerState.STARTED || state == PlayerState.PAUSED;
	}
}
