/*
 * Plays a single video file full screen with the action bar hidden and the screen kept on. play()
 * and playForFire() pass the path, and playForFire also sets a flag that secures the window. Both
 * stop MediaManager playback after launching. Playback starts on window focus only while the
 * activity is resumed and not already playing, and it pauses in onPause. The player is released in
 * onDestroy.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.engagement.widget.VideoPlayer;
import com.netease.service.media.MediaManager;
import com.netease.util.WindowUtil;

/**
 * 播放视频页面
 */
public class ActivityVideoPlay extends BaseActivity {
	
	/**
	 * stopPlay runs after startActivity, halting MediaManager playback while the video screen
	 * opens.
	 */
	public static void play(Context c, String path) {
		Intent intent = new Intent();
		intent.setClass(c, ActivityVideoPlay.class);
		intent.putExtra(CHAT_VIDEO_PATH, path);
		c.startActivity(intent);
		MediaManager.getInstance().stopPlay();
	}
	
	public static void playForFire(Context c, String path) {
		Intent intent = new Intent();
		intent.setClass(c, ActivityVideoPlay.class);
		intent.putExtra(CHAT_VIDEO_PATH, path);
		intent.putExtra(CHAT_VIDEO_FOR_FIRE, true);
		c.startActivity(intent);
		MediaManager.getInstance().stopPlay();
	}

	private VideoPlayer videoPlayer;

	private ImageView closeButton;

	private boolean resumed;

	private boolean playing;

	private int screenState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_video_play);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		videoPath = this.getIntent().getStringExtra(CHAT_VIDEO_PATH);
		// An empty or missing path finishes the activity before any views are bound, so
		// videoPlayer stays null.
		if (TextUtils.isEmpty(videoPath)) {
			this.finish();
			return;
		}
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
		if (getIntent().getBooleanExtra(CHAT_VIDEO_FOR_FIRE, false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		closeButton = (ImageView) this.findViewById(R.id.video_close);
		closeButton.setOnClickListener(closeListener);
		rootView = (View) findViewById(R.id.root);
		initPlayer(rootView, videoPath);
	}
	
	View rootView;
	String videoPath;

	private View.OnClickListener closeListener = new VideoCloseListener(this); 

	private static final String CHAT_VIDEO_PATH = "chat_video_path";
	private static final String CHAT_VIDEO_FOR_FIRE = "chat_video_for_fire";

	private void initPlayer(View parent, String path) {
		videoPlayer = new VideoPlayerController(this, parent, this, path);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starting here rather than in onResume waits until the window actually has focus. The
		// playing flag prevents a second start on later focus changes.
		if (hasFocus && resumed && !playing) {
			if (videoPlayer != null)
				videoPlayer.start();
			playing = true;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// screenState is fed back into every call, so each update builds on the last returned
		// value.
		screenState = WindowUtil.updateScreenState(this, true, screenState);
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// Clearing playing lets the next focus gain after a resume start playback again.
		if (playing) {
			if (videoPlayer != null)
				videoPlayer.pause();
			playing = false;
		}
		screenState = WindowUtil.updateScreenState(this, false, screenState);
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where onCreate finished early on an empty path.
		if (videoPlayer != null)
			videoPlayer.release();
		super.onDestroy();
	}

}
