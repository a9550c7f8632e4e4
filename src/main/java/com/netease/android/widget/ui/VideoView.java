package com.netease.android.widget.ui;

import android.content.Context;
import android.content.Intent;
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

/**
 * currentState values used here: -1 error, 0 idle, 1 preparing, 3 started, 4 paused. targetState
 * records the state the caller asked for.
 */
public class VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	/**
	 * Seek position held until the player reaches a playback state.
	 */
	int pendingSeek;
	boolean pausable;
	boolean seekBackwardable;
	boolean seekForwardable;
	int videoHeight;
	int videoWidth;
	Context context;
	/**
	 * -1 means unknown and is refilled by getDuration once playback is possible.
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
	MediaPlayer.OnInfoListener infoListener;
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
	protected void onMeasure(int paramInt1, int paramInt2) {
		// Fits the video's aspect ratio inside the offered size. For example, a 1280×720 video
		// offered 1080×1920 gives a height of 1080*720/1280 = 607.
		paramInt1 = getDefaultSize(this.videoWidth, paramInt1);
		paramInt2 = getDefaultSize(this.videoHeight, paramInt2);
		if ((this.videoWidth > 0) && (this.videoHeight > 0))
			if (this.videoWidth * paramInt2 > paramInt1 * this.videoHeight)
				paramInt2 = paramInt1 * this.videoHeight / this.videoWidth;
			else if (this.videoWidth * paramInt2 < paramInt1 * this.videoHeight)
				paramInt1 = paramInt2 * this.videoWidth / this.videoHeight;
		setMeasuredDimension(paramInt1, paramInt2);
	}

	private void initVideoView() {
		this.videoWidth = 0;
		this.videoHeight = 0;
		getHolder().addCallback(this.surfaceCallback);
		// 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS.
		getHolder().setType(3);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		this.currentState = 0;
		this.targetState = 0;
		this.context = getContext();
	}

	public VideoView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
		initVideoView();

	}

	public VideoView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initVideoView();
	}

	public VideoView(Context paramContext) {
		super(paramContext);
		initVideoView();
	}

	public void setVideoPath(String paramString) {
		setVideoURI(Uri.parse(paramString));
	}

	public void setVideoURI(Uri paramUri) {
		setVideoUriAndHeaders(paramUri, null);
	}

	public void setVideoUriAndHeaders(Uri paramUri,
			Map<String, String> paramMap) {
		this.videoUri = paramUri;
		this.headers = paramMap;
		// A new source starts from the beginning, not at a seek left over from the previous one.
		this.pendingSeek = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Clears both states. Audio focus is abandoned even when no player exists.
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
		// Does nothing until both a URI and a surface exist.
		if ((this.videoUri != null) && (this.surfaceHolder != null)) {
			// Asks the stock music service to pause before this video takes the audio.
			Intent localIntent = new Intent("com.android.music.musicservicecommand");
			localIntent.putExtra("command", "pause");
			this.context.sendBroadcast(localIntent);
			// false keeps targetState, so a start() requested before this call survives the
			// reopen.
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
				// The duration cache and buffer percentage are reset for the new source.
				this.cachedDuration = -1;
				this.mediaPlayer
						.setOnCompletionListener(this.mediaCompletionListener);
				this.mediaPlayer.setOnErrorListener(this.mediaErrorListener);
				this.mediaPlayer
						.setOnBufferingUpdateListener(this.bufferingUpdateListener);
				this.bufferPercent = 0;
				this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
				this.mediaPlayer.setDisplay(this.surfaceHolder);
				// 3 is AudioManager.STREAM_MUSIC.
				this.mediaPlayer.setAudioStreamType(3);
				this.mediaPlayer.setScreenOnWhilePlaying(true);
				this.mediaPlayer.prepareAsync();
				// Stays at 1 (preparing) until the prepared callback. isInPlaybackState is false
				// meanwhile.
				this.currentState = 1;
				attachMediaController();
			} catch (IOException localIOException) {
				Log.w(this.logTag,
						"Unable to open content: " + this.videoUri,
						localIOException);
				this.currentState = -1;
				this.targetState = -1;
				// Reports the failure through the same path as player errors, with what = 1
				// (MEDIA_ERROR_UNKNOWN).
				this.mediaErrorListener.onError(this.mediaPlayer, 1, 0);
                FileLog.logException(localIOException);
			}
            catch (IllegalArgumentException localIllegalArgumentException)
            {
				Log.w(this.logTag,
						"Unable to open content: " + this.videoUri,
						localIllegalArgumentException);
				this.currentState = -1;
				this.targetState = -1;
				this.mediaErrorListener.onError(this.mediaPlayer, 1, 0);
                FileLog.logException(localIllegalArgumentException);
			}
		}
	}

	public void setMediaController(MediaController paramMediaController) {
		// Hides the old controller before replacing it.
		if (this.mediaController != null)
			this.mediaController.hide();
		this.mediaController = paramMediaController;
		attachMediaController();
	}

	private void attachMediaController() {
		if ((this.mediaPlayer != null) && (this.mediaController != null)) {
			this.mediaController.setMediaPlayer(this);
			// Anchors to the parent when it is a View, otherwise to this view.
			View localObject = ((getParent() instanceof View)) ? (View) getParent()
					: this;
			this.mediaController.setAnchorView(localObject);
			// The controller is enabled only once the player is in a playback state.
			this.mediaController.setEnabled(isInPlaybackState());
		}
		return;
	}

	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener paramOnPreparedListener) {

		this.preparedListener = paramOnPreparedListener;
	}

	public void setOninfoListern(
			MediaPlayer.OnInfoListener paramOnInfoListener) {
		this.infoListener = paramOnInfoListener;
	}

	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener paramOnCompletionListener) {
		this.completionListener = paramOnCompletionListener;
	}

	public void setOnErrorListener(
			MediaPlayer.OnErrorListener paramOnErrorListener) {
		this.errorListener = paramOnErrorListener;
	}

	/**
	 * true also clears targetState. false keeps the pending request.
	 */
	final void resetPlayer(boolean paramBoolean) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = 0;
			if (paramBoolean)
				this.targetState = 0;
		}
		AudioFocusUtil.requestAudioFocus(this.context, false,
				0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool;
		// In playback with a controller, a touch toggles it and returns false.
		if ((isInPlaybackState()) && (this.mediaController != null)) {
			toggleMediaController();
			bool = false;
		}
		else {
			bool = super.onTouchEvent(paramMotionEvent);
		}
		return bool;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent paramMotionEvent) {
		if ((isInPlaybackState()) && (this.mediaController != null))
			toggleMediaController();
		return false;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// 返回、音量、静音、菜单、拨号和挂断键不交给播放控制处理
		boolean bool2 = (paramInt != 4) && (paramInt != 24)
				&& (paramInt != 25) && (paramInt != 164)
				&& (paramInt != 82) && (paramInt != 5) && (paramInt != 6);
		if ((isInPlaybackState()) && (bool2)
				&& (this.mediaController != null)) {
			// 79 is HEADSETHOOK and 85 is MEDIA_PLAY_PAUSE. Both toggle playback.
			if ((paramInt == 79) || (paramInt == 85)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					this.mediaController.show();
				}
                else {
                    start();
                    this.mediaController.hide();
                }
                bool2 = true;
			}
			else {
				// 126 is MEDIA_PLAY. It only starts playback and never pauses.
				if (paramInt == 126) {
					if (!this.mediaPlayer.isPlaying()) {
						start();
						this.mediaController.hide();
					}
					bool2 = true;
				}
				else {
					// 86 is MEDIA_STOP and 127 is MEDIA_PAUSE. Both only pause.
					if ((paramInt == 86) || (paramInt == 127)) {
						if (this.mediaPlayer.isPlaying()) {
							pause();
							this.mediaController.show();
						}
						bool2 = true;
					}
					else  {
						// Any other key toggles the controller and still gets default handling.
						toggleMediaController();
						bool2 = super.onKeyDown(paramInt, paramKeyEvent);
					}
				}
			}
		}
        else
            bool2 = super.onKeyDown(paramInt, paramKeyEvent);
		return bool2;
	}

	private void toggleMediaController() {
		if (this.mediaController.isShowing())
			this.mediaController.hide();
		else
			this.mediaController.show();
	}

	@Override
	public int getAudioSessionId() {
		// Always 0.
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
		// Caches the first positive duration. Outside a playback state it is always -1.
		if (isInPlaybackState()) {
			if (this.cachedDuration <= 0)
				this.cachedDuration = this.mediaPlayer.getDuration();
		}
		else {
			this.cachedDuration = -1;
		}
		return this.cachedDuration;
	}

	/**
	 * True only with a player whose state is not error, idle or preparing.
	 */
	public boolean isInPlaybackState() {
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
		// Pauses only if actually playing. targetState and the audio-focus release apply in every
		// case.
		if (isInPlaybackState()) {
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
				this.currentState = 4;
			}
		}
		this.targetState = 4;
		AudioFocusUtil.requestAudioFocus(getContext(), false, 0);
	}

	@Override
	public void seekTo(int paramInt) {
		// Outside a playback state, the position is kept in pendingSeek instead.
		if (isInPlaybackState()) {
			this.mediaPlayer.seekTo(paramInt);
			this.pendingSeek = 0;
		}
		else {
			this.pendingSeek = paramInt;
		}
	}

	@Override
	public void start() {
		// Starts only in a playback state. targetState records the request regardless.
		if (isInPlaybackState()) {
			this.mediaPlayer.start();
			this.currentState = 3;
		}
		this.targetState = 3;
		AudioFocusUtil.requestAudioFocus(getContext(), true, 0);
	}
}
