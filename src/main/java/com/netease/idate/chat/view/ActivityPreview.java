/*
 * Plays a song preview with lyrics in its own screen. onCreate gets local cache paths for the
 * audio and lyric URLs, registers a playback listener with the shared MediaManager and builds the
 * views. It then asks LyricCache to load; if the load reports ready, playback starts at once, and
 * if not, a loading icon stays up. isPlaying records whether this screen started audio, and
 * onDestroy uses it to stop playback before it unregisters the listener and stops the progress
 * updater.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.chat.view.widget.LyricView;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.util.LyricCache;

public class ActivityPreview extends Activity {

	LyricView previewView;
	ImageView stateView;

	ProgressBar progressBar;
	Handler handler;
	PreviewProgressUpdater updater;
	boolean isPlaying = false;
	private String localAudioPath = null;
	private String localLyricPath = null;
	private String audioUrl = "";
	private String lyricUrl = "";
	private String songName = "";
	private boolean isPrepared = false;

	/**
	 * The listener is built with this activity, added to MediaManager in onCreate and removed in
	 * onDestroy.
	 */
	private  MediaPlayListener playerListener = new PreviewPlaybackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		final Intent intent = getIntent();
		audioUrl = intent.getStringExtra("AudioUrl");
		lyricUrl = intent.getStringExtra("LyricUrl");
		songName = intent.getStringExtra("Name");
		// Both paths come from the same cache, keyed by URL; onPlayStarted passes the audio path
		// to MediaManager.
		localLyricPath = LyricCache.getInstance().getCachePath(lyricUrl);
		localAudioPath = LyricCache.getInstance().getCachePath(audioUrl);
		MediaManager.getInstance().addPlayListener(playerListener);
		// This must run before startPlayback, which uses the stateView and previewView created
		// here.
		initPreview();
		startPlayback();
	}

	/**
	 * A non-Activity caller needs FLAG_ACTIVITY_NEW_TASK to start the preview.
	 */
	public static void start(Context context, String audioUrl, String lyricUrl, String name) {
		Intent intent = new Intent(context, ActivityPreview.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("AudioUrl", audioUrl);
		intent.putExtra("LyricUrl", lyricUrl);
		intent.putExtra("Name", name);
		context.startActivity(intent);
	}

	private void initPreview() {
		setupPreview();

		initHandlers();
	}

	private void startPlayback() {
		// A true result starts playback right away and marks the preview prepared; false leaves
		// the loading animation on the state view and isPrepared false.
		if (LyricCache.getInstance().loadLyric(this, audioUrl, lyricUrl, true,
				previewView, 0, 0, songName)) {
			stateView.setBackgroundResource(R.drawable.icon_video_play_selector);
			isPrepared = true;
			onPlayStarted();
		} else {
			stateView.setBackgroundResource(R.drawable.loading_48x48_apng);
			isPrepared = false;
		}
	}

	private void setupPreview() {
		// Order matters: bindListeners adds previewView to the layout and sets a click listener on
		// stateView, and both are created in initPreviewView.
		initPreviewView();
		bindListeners();
	}

	private void bindListeners() {
		FrameLayout layout = (FrameLayout) findViewById(R.id.preview_layout);
		progressBar = (ProgressBar) findViewById(R.id.preview_play_progress);
		ImageView close = (ImageView) findViewById(R.id.preview_close);
		LinearLayout lin = (LinearLayout) findViewById(R.id.preview_lin);
		TextView preview = (TextView) findViewById(R.id.text_preview);

		layout.addView(previewView);

		stateView.setOnClickListener(new PreviewPlayClickListener(this));

		close.setOnClickListener(new PreviewCloseClickListener(this));
	}

	private void initPreviewView() {
		stateView = (ImageView) findViewById(R.id.preview_state);

		// The lyric view is created in code and then added to preview_layout by bindListeners.
		previewView = new LyricView(this);

		LyricCache.getInstance().setImageView(stateView);

		previewView.loadLyrics(false, LyricCache.getInstance()
				.getCachePath(lyricUrl));
	}

	private void initHandlers() {
		handler = new Handler();
		updater = new PreviewProgressUpdater(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isPlaying) {
			stopPlayback();
		}
		MediaManager.getInstance().removePlayListener(playerListener);
		// updater is created by initHandlers during onCreate, so it is present once onCreate has
		// completed.
		updater.stop(true);
	}

	public void onPlayStarted() {
		isPlaying = true;
		stateView.setBackgroundResource(R.drawable.video_stop_icon_selector);
		// The icon switches to stop while audio plays; stopPlayback switches it back to play and
		// clears isPlaying.
		MediaManager.getInstance().play(localAudioPath);
	}

	final void stopPlayback() {
		isPlaying = false;
		stateView.setBackgroundResource(R.drawable.icon_video_play_selector);
		MediaManager.getInstance().stop();
	}
}
