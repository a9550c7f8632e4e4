/*
 * Plays a song preview. start packs the audio URL, lyric URL and name into extras, and onCreate
 * maps both URLs to local cache paths and registers a media listener. setupViews then builds a
 * cover view and asks the cache manager to prepare the preview. If that returns true, playback
 * starts at once; otherwise the state icon shows a loading image and ready stays false. The
 * playing flag records whether play or stopPlayback ran last and keeps the icon in step. onDestroy
 * stops playback if it is still running, removes the listeners and cancels the updater.
 */
package com.netease.engagement.activity;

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
import com.netease.engagement.view.imageviews.CoverImageView;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.util.FileCacheManager;

public class ActivityPreview extends Activity {

	CoverImageView coverView;
	ProgressBar progressBar;
	ImageView stateView;

	Handler handler;
	PlaybackUpdater updater;

	boolean playing = false;

	private String audioPath = null;
	private String lyricPath = null;
	private String audioUrl = "";
	private String lyricUrl = "";
	private String songName = "";

	private boolean ready = false;

	/**
	 * The listeners are kept as fields so that onDestroy can remove the same instances that were
	 * added.
	 */
	private MediaCallback mediaListener = new PreviewMediaListener(this);
	private ProtocolCallback protocolListener = new PreviewProtocolListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);

		Intent intent = getIntent();
		audioUrl = intent.getStringExtra("AudioUrl");
		lyricUrl = intent.getStringExtra("LyricUrl");
		songName = intent.getStringExtra("Name");

		// These paths must be resolved before setupViews, because a successful prepare calls play,
		// which reads audioPath.
		lyricPath = FileCacheManager.getInstance().getLocalPath(lyricUrl);
		audioPath = FileCacheManager.getInstance().getLocalPath(audioUrl);
		MediaManager.getInstance().addListener(mediaListener);

		setupViews();
	}

	public static void start(Context context, String audioUrl, String lyricUrl, String songName) {
		Intent intent = new Intent(context, ActivityPreview.class);
		// A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
		// is required in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("AudioUrl", audioUrl);
		intent.putExtra("LyricUrl", lyricUrl);
		intent.putExtra("Name", songName);
		context.startActivity(intent);
	}

	private void setupViews() {
		FrameLayout parent = (FrameLayout) findViewById(R.id.preview_layout);
		progressBar = (ProgressBar) findViewById(R.id.preview_play_progress);
		stateView = (ImageView) findViewById(R.id.preview_state);
		ImageView close = (ImageView) findViewById(R.id.preview_close);
		LinearLayout buttonlines = (LinearLayout) findViewById(R.id.preview_lin);
		TextView textPreview = (TextView) findViewById(R.id.text_preview);

		coverView = new CoverImageView(this);

		// onDestroy calls updater.setCancelled, so it depends on setupViews having created updater
		// during onCreate.
		handler = new Handler();
		updater = new PlaybackUpdater(this);
		stateView.setOnClickListener(new PlayClickListener(this));
		close.setOnClickListener(new CloseClickListener(this));

		FileCacheManager.getInstance().setStateView(stateView);
		coverView.load(false, FileCacheManager.getInstance().getLocalPath(lyricUrl));
		parent.addView(coverView);
		// A true result means the preview can play now, so the icon and ready flag are set and
		// play starts immediately. A false result leaves the loading image in place.
		if (FileCacheManager.getInstance().preparePreview(this, audioUrl, lyricUrl, true, coverView, 0L, 0L, songName)) {
			stateView.setBackgroundResource(R.drawable.icon_video_play_selector);
			ready = true;
			play();
		} else {
			stateView.setBackgroundResource(R.drawable.loading_48x48_apng);
			ready = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (playing) {
			stopPlayback();
		}

		ProtocolManager.getInstance().removeListener(protocolListener);
		MediaManager.getInstance().removeListener(mediaListener);
		updater.setCancelled(true);
	}

	/**
	 * playing is set before playback starts, so onDestroy knows it must stop the audio.
	 */
	public void play() {
		playing = true;
		stateView.setBackgroundResource(R.drawable.video_stop_icon_selector);
		MediaManager.getInstance().play(audioPath);
	}

	/**
	 * This resets the icon to the play image, mirroring what play sets.
	 */
	final void stopPlayback() {
		playing = false;
		stateView.setBackgroundResource(R.drawable.icon_video_play_selector);
		MediaManager.getInstance().stop();
	}

}
