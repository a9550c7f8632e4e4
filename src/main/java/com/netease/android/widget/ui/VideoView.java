/*
 * Plays a video URI on a SurfaceView through a MediaPlayer and exposes it as a
 * MediaController.MediaPlayerControl. currentState holds what the player has reached and
 * targetState what callers last asked for, as ints: 0 after a reset, 1 while preparing, 3 started,
 * 4 paused, -1 after an open failure. openVideo builds a new player only once both a URI and
 * surfaceHolder are set, wiring it to listener objects that hold this view and use its package
 * fields. Playback controls touch the player only when isInPlaybackState holds; otherwise they
 * just record targetState or pendingSeek.
 */
package com.netease.android.widget.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.netease.common.log.FileLog;
import com.netease.util.AudioFocusUtil;

import java.io.IOException;
import java.util.Map;

public class VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	/**
	 * Milliseconds requested by seekTo before playback was ready; cleared by a new source and by a
	 * direct seek.
	 */
	int pendingSeek;
	/**
	 * Returned unchanged by canPause, canSeekBackward and canSeekForward.
	 */
	boolean pausable;
	boolean seekBackwardable;
	boolean seekForwardable;
	int videoHeight;
	int videoWidth;
	Context context;
	/**
	 * -1 means not yet known; reset by each openVideo and whenever getDuration runs outside
	 * playback.
	 */
	private int cachedDuration;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer mediaPlayer = null;
	String logTag = "VideoView";
	int currentState = 0;
	int targetState = 0;
	int surfaceWidth;
	int surfaceHeight;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer.OnErrorListener errorListener;
	MediaController mediaController;
	/**
	 * Client listeners set through the public setters; the media* objects below are what the
	 * player itself is given.
	 */
	MediaPlayer.OnInfoListener infoListener;
	/**
	 * Reset to 0 on each open and reported by getBufferPercentage only while a player exists.
	 */
	int bufferPercent;
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(
			this);
	MediaPlayer.OnInfoListener mediaInfoListener = new InfoListener(this);

	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnPreparedListener mediaPreparedListener = new PreparedListener(
			this);
	private MediaPlayer.OnCompletionListener mediaCompletionListener = new CompletionListener(
			this);
	private MediaPlayer.OnErrorListener mediaErrorListener = new ErrorListener(
			this);
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(
			this);
	private Map<String, String> headers;
	private Uri videoUri;
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize yields the video size for an UNSPECIFIED spec and the spec size
		// otherwise, so from here the two variables hold pixel sizes, not specs.
		widthMeasureSpec = getDefaultSize(this.videoWidth, widthMeasureSpec);
		heightMeasureSpec = getDefaultSize(this.videoHeight, heightMeasureSpec);
		// Shrinks one side to keep the video's aspect ratio: a 1280 by 720 video in 1080 by 1920
		// gives 1280*1920 > 1080*720, so height becomes 1080*720/1280 = 607.
		if ((this.videoWidth > 0) && (this.videoHeight > 0))
			if (this.videoWidth * heightMeasureSpec > widthMeasureSpec * this.videoHeight)
				heightMeasureSpec = widthMeasureSpec * this.videoHeight / this.videoWidth;
			else if (this.videoWidth * heightMeasureSpec < widthMeasureSpec * this.videoHeight)
				widthMeasureSpec = heightMeasureSpec * this.videoWidth / this.videoHeight;
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	private void initVideoView() {
		this.videoWidth = 0;
		this.videoHeight = 0;
		// The callback receives surface lifecycle events; openVideo does nothing until
		// surfaceHolder is set.
		getHolder().addCallback(this.surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		this.currentState = 0;
		this.targetState = 0;
		this.context = getContext();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initVideoView();

	}

	public VideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	public VideoView(Context context) {
		super(context);
		initVideoView();
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		setVideoUriAndHeaders(uri, null);
	}

	public void setVideoUriAndHeaders(Uri uri,
			Map<String, String> headers) {
		this.videoUri = uri;
		this.headers = headers;
		// A new source drops any pending seek before the player is rebuilt.
		this.pendingSeek = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Stops and frees the player and clears both states; audio focus is dropped even when no
	 * player exists.
	 */
	public void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = 0;
			this.targetState = 0;
		}
		AudioFocusUtil.requestAudioFocus(getContext(), false,
				0);
	}

	final void openVideo() {
		if ((this.videoUri != null) && (this.surfaceHolder != null)) {
			// Broadcasts a pause command to the stock music service so its playback does not
			// overlap this video.
			Intent intent = new Intent("com.android.music.musicservicecommand");
			intent.putExtra("command", "pause");
			this.context.sendBroadcast(intent);
			// false keeps targetState, so a start requested before reopening is still recorded
			// afterwards.
			resetPlayer(false);
			try {
				AudioFocusUtil.requestAudioFocus(getContext(), true,
						0);
				this.mediaPlayer = new MediaPlayer();
				this.mediaPlayer.setOnInfoListener(this.mediaInfoListener);
				this.mediaPlayer
						.setOnPreparedListener(this.mediaPreparedListener);
				this.mediaPlayer
						.setOnVideoSizeChangedListener(this.videoSizeListener);
				this.cachedDuration = -1;
				this.mediaPlayer
						.setOnCompletionListener(this.mediaCompletionListener);
				this.mediaPlayer.setOnErrorListener(this.mediaErrorListener);
				this.mediaPlayer
						.setOnBufferingUpdateListener(this.bufferingUpdateListener);
				this.bufferPercent = 0;
				// Headers may be null, as passed by setVideoURI.
				this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
				this.mediaPlayer.setDisplay(this.surfaceHolder);
				this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				this.mediaPlayer.setScreenOnWhilePlaying(true);
				// prepareAsync returns at once; the player stays in state 1 until
				// mediaPreparedListener is called.
				this.mediaPlayer.prepareAsync();
				this.currentState = 1;
				attachMediaController();
			} catch (IOException e) {
				Log.w(this.logTag,
						"Unable to open content: " + this.videoUri,
						e);
				// Both states become -1, so isInPlaybackState stays false and controls do nothing
				// until a new open.
				this.currentState = -1;
				this.targetState = -1;
				// Reports the failure through the same path as player errors, with
				// MEDIA_ERROR_UNKNOWN.
				this.mediaErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                FileLog.logException(e);
			}
            catch (IllegalArgumentException e)
            {
				Log.w(this.logTag,
						"Unable to open content: " + this.videoUri,
						e);
				this.currentState = -1;
				this.targetState = -1;
				// Same handling as the IOException branch for a rejected argument.
				this.mediaErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                FileLog.logException(e);
			}
		}
	}

	public void setMediaController(MediaController controller) {
		// The old controller is hidden before it is replaced.
		if (this.mediaController != null)
			this.mediaController.hide();
		this.mediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if ((this.mediaPlayer != null) && (this.mediaController != null)) {
			this.mediaController.setMediaPlayer(this);
			// Anchors to the parent when it is a View, else to this view, and enables the
			// controller only if playback is already possible.
			View anchor = ((getParent() instanceof View)) ? (View) getParent()
					: this;
			this.mediaController.setAnchorView(anchor);
			this.mediaController.setEnabled(isInPlaybackState());
		}
		return;
	}

	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener listener) {

		this.preparedListener = listener;
	}

	public void setOninfoListern(
			MediaPlayer.OnInfoListener listener) {
		this.infoListener = listener;
	}

	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(
			MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	/**
	 * Releases any current player; clearTargetState decides whether the caller's requested state
	 * is kept. Audio focus is dropped in either case.
	 */
	final void resetPlayer(boolean clearTargetState) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = 0;
			if (clearTargetState)
				this.targetState = 0;
		}
		AudioFocusUtil.requestAudioFocus(this.context, false,
				0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bool;
		// During playback with a controller, a touch only toggles the controller and returns
		// false.
		if ((isInPlaybackState()) && (this.mediaController != null)) {
			toggleMediaController();
			bool = false;
		}
		else {
			bool = super.onTouchEvent(event);
		}
		return bool;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		if ((isInPlaybackState()) && (this.mediaController != null))
			toggleMediaController();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回、音量、静音、菜单、拨号和挂断键不交给播放控制处理
		boolean handled = (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE)
				&& (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL);
		// Only when handled is still true do the play, pause and stop keys reach the player;
		// system keys go straight to super.
		if ((isInPlaybackState()) && (handled)
				&& (this.mediaController != null)) {
			// HEADSETHOOK and MEDIA_PLAY_PAUSE both toggle playback.
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					this.mediaController.show();
				}
                else {
                    start();
                    this.mediaController.hide();
                }
                handled = true;
			}
			else {
				// MEDIA_PLAY only starts playback and never pauses.
				if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
					if (!this.mediaPlayer.isPlaying()) {
						start();
						this.mediaController.hide();
					}
					handled = true;
				}
				else {
					// MEDIA_STOP and MEDIA_PAUSE both only pause.
					if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
						if (this.mediaPlayer.isPlaying()) {
							pause();
							this.mediaController.show();
						}
						handled = true;
					}
					else  {
						// Any other key both toggles the controller and goes on to super.
						toggleMediaController();
						handled = super.onKeyDown(keyCode, event);
					}
				}
			}
		}
        else
            handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	private void toggleMediaController() {
		if (this.mediaController.isShowing())
			this.mediaController.hide();
		else
			this.mediaController.show();
	}

	@Override
	public int getAudioSessionId() {
		// Always 0, whatever the player's session.
		return 0;
	}

	@Override
	public boolean canPause() {
		return this.pausable;
	}

	@Override
	public boolean canSeekBackward() {
		return this.seekBackwardable;
	}

	@Override
	public boolean canSeekForward() {
		return this.seekForwardable;
	}

	@Override
	public int getBufferPercentage() {
		int i;
		if (this.mediaPlayer != null)
			i = this.bufferPercent;
		else
			i = 0;
		return i;
	}

	@Override
	public int getCurrentPosition() {
		int i;
		if (isInPlaybackState())
			i = this.mediaPlayer.getCurrentPosition();
		else
			i = 0;
		return i;
	}

	@Override
	public int getDuration() {
		// Reads the player's duration once and then reuses it while it stays positive: a first
		// call during playback asks the player, later ones do not.
		if (isInPlaybackState()) {
			if (this.cachedDuration <= 0)
				this.cachedDuration = this.mediaPlayer.getDuration();
		}
		else {
			this.cachedDuration = -1;
		}
		return this.cachedDuration;
	}

	public boolean isInPlaybackState() {
		// With a player present, only states other than -1, 0 and 1 count, so 3 and 4 do.
		return (this.mediaPlayer != null)
				&& (this.currentState != -1)
				&& (this.currentState != 0)
				&& (this.currentState != 1);
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
	}

	@Override
	public void pause() {
		if (isInPlaybackState()) {
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
				this.currentState = 4;
			}
		}
		// Set even when nothing is playing, so a pause before preparation is still recorded; audio
		// focus is dropped either way.
		this.targetState = 4;
		AudioFocusUtil.requestAudioFocus(getContext(), false, 0);
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			// A direct seek clears any stored one; before playback the position is only kept in
			// pendingSeek.
			this.mediaPlayer.seekTo(msec);
			this.pendingSeek = 0;
		}
		else {
			this.pendingSeek = msec;
		}
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			this.mediaPlayer.start();
			this.currentState = 3;
		}
		// Recorded even before the player is ready, and audio focus is requested either way.
		this.targetState = 3;
		AudioFocusUtil.requestAudioFocus(getContext(), true, 0);
	}
}
