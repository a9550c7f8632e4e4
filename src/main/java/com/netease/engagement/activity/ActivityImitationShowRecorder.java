/*
 * Runs a full-screen camera screen that records video while a backing audio track plays, then
 * transcodes the recording into a cropped, subtitled MP4 and opens it in a preview screen.
 * onCreate checks the intent extras, initMediaCapture configures the capture SDK's streaming and
 * transcoding parameters and starts the camera preview, and initViews routes the buttons to
 * onClick. Pressing the shutter hides the controls and posts a countdown runnable, and
 * startLiveStream begins writing the FLV file and playing the music. The SDK then reports back
 * through handleMessage: a stream-stopped message either starts transcoding or restores the
 * controls, progress messages drive the bar, and the finished message opens the preview. The
 * recording, notStreaming, userStopped, auditioning and controlsHidden flags are the state these
 * steps share.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.android.camera.CameraManager;
import com.netease.android.display.ScreenUtils;
import com.netease.android.widget.dialog.LoadingDialog;
import com.netease.date.R;
import com.netease.engagement.view.imageviews.CoverImageView;
import com.netease.framework.widget.ToastHelper;
import com.netease.livestreamingFilter.view.CameraSurfaceView;
import com.netease.service.util.DialogHelper;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActivityImitationShowRecorder extends BaseActivity implements lsMessageHandler {

	/**
	 * Capture resolution given to the SDK constructor and the video parameters; videoWidth also
	 * scales the crop offset in initMediaCapture.
	 */
	private int videoWidth = 640;
	private int videoHeight = 480;

	private CameraSurfaceView cameraSurfaceView;
	private lsMediaCapture mediaCapture = null;
	private lsMediaCapture.LSLiveStreamingParaCtx liveStreamingParams = null;
	private lsMediaCapture.LSTranscodingParaCtx transcodingParams = null;

	private LoadingDialog progressDialog;
	/**
	 * showDir is the app's external files directory plus "/show" and holds the FLV, the transcoded
	 * MP4 and the fonts config.
	 */
	private String showDir = null;
	private String outputFlvPath = null;

	private String mixAudioFilePath = null;
	private String srtFilePath = null;

	/**
	 * Both ids default to -1 when the extra is absent, and onCreate closes the screen for any
	 * negative value.
	 */
	private long imitationId;
	private long receiverId;
	private String showName;

	View shutterButton;
	View filterLayout;
	TextView filterButton; // 滤镜按钮
	TextView auditionButton; // 试唱按钮
	private TextView cancelButton;
	private ImageView switchCameraButton; // 摄像头切换
	private ProgressBar transcodeProgress;
	private TextView progressText;

	private FrameLayout subtitleLayout;
	CoverImageView subtitleView;

	View countdownLayout;
	TextView countdownView;
	ProgressBar playProgress;

	Handler handler;
	CountdownTimer countdownTimer;
	/**
	 * Seconds left in the pre-recording countdown; the shutter resets it to 3 before posting
	 * countdownRunnable.
	 */
	int countdown = 3;

	/**
	 * recording is true from startLiveStream until a stop; the shutter only stops a stream once
	 * startLiveStream has set notStreaming to false.
	 */
	private boolean recording = false;
	private boolean notStreaming = true;
	/**
	 * Set by the shutter's stop path so that the stream-stopped message (13) restores the controls
	 * instead of starting transcoding.
	 */
	private boolean userStopped;
	private boolean loopAudio = true;

	/**
	 * Passed to the SDK only when a mix audio path is set.
	 */
	private int audioRouteMode = 1;

	/**
	 * auditioning is true while MediaManager plays the mix audio; auditionRequested mirrors the
	 * audition button toggle and is cleared by startLiveStream.
	 */
	boolean auditioning = false;
	boolean filterShown = false;
	boolean auditionRequested;
	private boolean mixAudioPlayout = false;
	/**
	 * True from the shutter press through recording; it blocks the back key, stops onResume from
	 * showing the controls, and makes onDestroy stop the stream.
	 */
	private boolean controlsHidden = false;
	AlertDialog permissionDialog;

	/**
	 * The first startLiveStream relies on the initLiveStream call in initMediaCapture; later
	 * starts call initLiveStream again.
	 */
	private boolean firstStart = true;
	private boolean frontCamera = true;
	private int traceLevel = 1;
	/**
	 * Total duration from message 17, used as the denominator for transcode progress.
	 */
	private int transcodingTotalDuration;

	final private String transcodeMode = "transcode";
	final private String fontsConfName = "/fonts.conf";
	private final String showDirName = "/show";

	/**
	 * Intent extra keys written by launch and read back in onCreate.
	 */
	public static String extraAudioFile = "extra_audio_file";
	public static String extraSrtFile = "extra_srt_file";
	public static String extraImitationId = "extra_imitationId";
	public static String extraReceiverId = "extra_receiver_id";
	public static String extraShowName = "extra_show_name";

	/**
	 * Packs the five arguments as extras; starting an activity from a non-Activity context
	 * requires FLAG_ACTIVITY_NEW_TASK, so that flag is added only in that case.
	 */
	public static void launch(Context c, String mixAudioFile, String srtFile, long imitationId, long receiverId, String showName) {
		Intent intent = new Intent(c, ActivityImitationShowRecorder.class);
		intent.putExtra(extraAudioFile, mixAudioFile);
		intent.putExtra(extraSrtFile, srtFile);
		intent.putExtra(extraImitationId, imitationId);
		intent.putExtra(extraReceiverId, receiverId);
		intent.putExtra(extraShowName, showName);
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(intent);
	}

	@Override
	protected void initWindowFeatures() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			mixAudioFilePath = intent.getStringExtra(extraAudioFile);
			srtFilePath = intent.getStringExtra(extraSrtFile);
			imitationId = intent.getLongExtra(extraImitationId, -1);
			receiverId = intent.getLongExtra(extraReceiverId, -1);
			showName = intent.getStringExtra(extraShowName);
		}

		// Both the audio and subtitle files must exist, or the screen closes silently before any
		// SDK or view setup.
		if (!StringUtils.isFileExist(mixAudioFilePath) || !StringUtils.isFileExist(srtFilePath)) {
			finish();
			return;
		}

		// A missing id extra reads as -1, so this shows a toast and closes.
		if(imitationId < 0 || receiverId < 0){
			ToastHelper.show(this, "模仿秀不存在");
			finish();
			return;
		}

		// -1 means the device has no front camera, so the rear camera (position 0) is used and the
		// switch button stays hidden.
		frontCamera = CameraManager.getInstance().getFrontCameraId() != -1;

		overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.video_fade_0);
		// set screen format.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.activity_imitationshow_recorder);

		//禁止息屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initMediaCapture needs the layout set above to find the surface view, and it runs before
		// initViews, which builds the subtitle view from srtFilePath.
		initMediaCapture();
		initViews();

		// Created on the main thread, so the countdown runnable it posts runs on the UI thread.
		handler = new Handler();
		countdownTimer = new CountdownTimer(this);

		// Both listeners are removed again in onDestroy.
		ProtocolManager.getInstance().addCallback(protocolListener);
		MediaManager.getInstance().addCallback(this.mediaListener);

		progressDialog = new LoadingDialog(this);
	}

	/**
	 * Builds the SDK object and its nested parameter contexts, fills in paths, crop and codec
	 * values, starts the preview, prepares the stream once, then copies the fonts config assets.
	 */
	private void initMediaCapture() {
		cameraSurfaceView = findViewById(R.id.camerasurfaceview);
		//初始化SDK环境
		mediaCapture = new lsMediaCapture(this, this, videoWidth, videoHeight);

		// The parameter contexts are inner classes, so each one is created through its enclosing
		// instance and must exist before the fields below write into it.
		liveStreamingParams = mediaCapture.new LSLiveStreamingParaCtx();
		liveStreamingParams.eHaraWareEncType = liveStreamingParams.new HardWareEncEnable();
		liveStreamingParams.eOutFormatType = liveStreamingParams.new OutputFormatType();
		liveStreamingParams.eOutStreamType = liveStreamingParams.new OutputStreamType();
		liveStreamingParams.sLSAudioParaCtx = liveStreamingParams.new LSAudioParaCtx();
		liveStreamingParams.sLSAudioParaCtx.codec = liveStreamingParams.sLSAudioParaCtx.new LSAudioCodecType();
		liveStreamingParams.sLSVideoParaCtx = liveStreamingParams.new LSVideoParaCtx();
		liveStreamingParams.sLSVideoParaCtx.codec = liveStreamingParams.sLSVideoParaCtx.new LSVideoCodecType();
		liveStreamingParams.sLSVideoParaCtx.cameraPosition = liveStreamingParams.sLSVideoParaCtx.new CameraPosition();
		liveStreamingParams.sLSVideoParaCtx.interfaceOrientation = liveStreamingParams.sLSVideoParaCtx.new CameraOrientation();
		liveStreamingParams.eHaraWareEncType.hardWareEncEnable = false;//是否使用硬件编码器

		transcodingParams = mediaCapture.new LSTranscodingParaCtx();
		showDir = this.getExternalFilesDir(null) + showDirName;
		File file = new File(showDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Fallback paths inside showDir, used only when no mix audio path was supplied.
		if (TextUtils.isEmpty(mixAudioFilePath)) {
			mixAudioFilePath = showDir + "/test.mp3";
			srtFilePath = showDir + "/test.srt";
		}

		int screenWidth = ScreenUtils.getScreenWidth(this);
		// Maps 80dp from screen pixels into video pixels, multiplying before the integer division:
		// on a 1080 px wide screen at density 3, 240 * 640 / 1080 = 142, giving the crop
		// "480:480:0:142".
		int offset = DialogHelper.dpToPx(this, 80.0f) * videoWidth / screenWidth;
		// 由于Crop是从左上角开始裁剪，所以要下移
		String cropPara = "480:480" + ":" + "0" + ":" + offset;
		// The capture writes this FLV, and transcoding reads it to produce the MP4 set below.
		outputFlvPath = transcodingParams.flvFilename = showDir + "/media.flv";
		transcodingParams.fontsConfFilename = showDir + fontsConfName;
		transcodingParams.srtFilename = srtFilePath;
		transcodingParams.fontName = "droid sans fallback";
		transcodingParams.fontSize = "17";
		transcodingParams.cropPara = cropPara;
		transcodingParams.mp4Filename = showDir + "/media_transcode.mp4";
		// 1: 前置摄像头, 0: 后置摄像头
		liveStreamingParams.sLSVideoParaCtx.cameraPosition.cameraPosition = frontCamera ? 1 : 0;
		liveStreamingParams.sLSVideoParaCtx.interfaceOrientation.interfaceOrientation = Surface.ROTATION_0;

		// Audio at 44100 Hz and 64 kbps; video at 20 fps and 600 kbps with the 640x480 size set
		// above.
		liveStreamingParams.sLSAudioParaCtx.samplerate = 44100;
		liveStreamingParams.sLSAudioParaCtx.bitrate = 64000;
		liveStreamingParams.sLSAudioParaCtx.frameSize = 2048;
		liveStreamingParams.sLSAudioParaCtx.audioEncoding = 2;
		liveStreamingParams.sLSAudioParaCtx.channelConfig = 16;
		liveStreamingParams.sLSAudioParaCtx.codec.audioCODECType = 0;
		liveStreamingParams.sLSVideoParaCtx.fps = 20;
		liveStreamingParams.sLSVideoParaCtx.bitrate = 600000;
		liveStreamingParams.sLSVideoParaCtx.codec.videoCODECType = 0;
		liveStreamingParams.sLSVideoParaCtx.width = videoWidth;
		liveStreamingParams.sLSVideoParaCtx.height = videoHeight;

		// Audio routing and mix playout are configured only when a mix audio path is present.
		if (mediaCapture != null) {
			if (!mixAudioFilePath.isEmpty()) {
				mediaCapture.setAudioRouteMode(audioRouteMode);
				mediaCapture.setMixAudioPlayout(mixAudioPlayout);
			}
		}
		// The preview uses the camera position chosen above, and the initLiveStream call that
		// follows is the one the first recording reuses.
		mediaCapture.startVideoPreview(cameraSurfaceView, liveStreamingParams.sLSVideoParaCtx.cameraPosition.cameraPosition);
		//调整相应Log级别,Error,Warning,and Info
		mediaCapture.setTraceLevel(traceLevel);
		mediaCapture.initLiveStream(outputFlvPath, transcodeMode, liveStreamingParams, transcodingParams);

		//如果没有存在配置文件，则在开始运行时候拷贝到SD卡下。
		if (!StringUtils.isFileExist(showDir + "/" + fontsConfName)) {
			AssetManager assetManager = getAssets();
			String[] files = null;
			try {
				files = assetManager.list("fontsConf");
			} catch (IOException e) {
				Log.e("tag", "Failed to get asset file list.", e);
			}
			for (String filename : files) {
				InputStream in = null;
				OutputStream out = null;
				try {
					in = assetManager.open("fontsConf/" + filename);
					File outFile = new File(showDir, filename);
					out = new FileOutputStream(outFile);
					copyStream(in, out);
					transcodingParams.fontsConfFilename = outFile.toString();
					in.close();
					out.flush();
					out.close();
				} catch (IOException e) {
					Log.e("tag", "Failed to copy asset file: fontsConf", e);
				} finally {
					closeQuietly(in);
					closeQuietly(out);
				}
			}
		}
	}

	private void initViews() {
		shutterButton = findViewById(R.id.camera_shutter_button);
		switchCameraButton = findViewById(R.id.switch_camera_button);
		// Starts hidden; showControls reveals it only when a front camera exists.
		switchCameraButton.setVisibility(View.INVISIBLE);

		auditionButton = findViewById(R.id.btn_audition);
		filterButton = findViewById(R.id.btn_filter);
		cancelButton = findViewById(R.id.cancel_btn);
		playProgress = findViewById(R.id.play_progress);
		transcodeProgress = findViewById(R.id.transcode_progress);
		filterLayout = findViewById(R.id.filter_lay);
		subtitleLayout = findViewById(R.id.subtitle_lay);
		countdownLayout = findViewById(R.id.countdown_lay);
		countdownView = findViewById(R.id.countdown_view);
		progressText = findViewById(R.id.progress_text);


		// The subtitle view is built in code from the SRT file and placed inside the subtitle
		// layout.
		subtitleView = new CoverImageView(this);
		subtitleView.setSubtitleFile(true,srtFilePath);
		subtitleLayout.addView(subtitleView);

		TextView titleText = findViewById(R.id.title_text);
		titleText.setText("模仿秀-"+showName);

		// Every button is handled by this activity's onClick.
		shutterButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		auditionButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Controls stay hidden while a countdown or recording that hid them is still under way.
		if (!controlsHidden) {
			showControls();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the progress dialog when the screen leaves the foreground.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	/**
	 * Shows the switch, audition, cancel and shutter buttons and clears controlsHidden; the filter
	 * button is left as it is.
	 */
	private void showControls(){
		controlsHidden = false;

		//显示切换前后相机控件
		if (frontCamera && switchCameraButton != null){
			switchCameraButton.setVisibility(View.VISIBLE);
		}

		if(auditionButton != null){
			auditionButton.setVisibility(View.VISIBLE);
		}

		if ( cancelButton != null ) {
			cancelButton.setVisibility(View.VISIBLE);
		}

		if(shutterButton != null){
			shutterButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The shutter stays visible so it can stop the recording, and any audition is stopped along
	 * with its blink.
	 */
	private void hideControls(){
		controlsHidden = true;

		//隐藏切换前后相机控件
		if(switchCameraButton != null){
			switchCameraButton.setVisibility(View.GONE);
		}

		if(auditionButton != null){
			auditionButton.setVisibility(View.GONE);
		}

		if ( cancelButton != null ) {
			cancelButton.setVisibility(View.GONE);
		}

		if (auditioning) {
			stopAudition();
			stopBlinkAnimation(auditionButton);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn:
				onBackPressed();
				break;
			case R.id.switch_camera_button:
				switchCamera();
				break;
			case R.id.btn_filter:
				// Toggles filterShown and plays a 300 ms scale animation on the filter panel;
				// filterAnimationListener reacts to its lifecycle.
				Animation filterAnimation;
				if (filterShown) {
					filterShown = false;
					filterButton.setBackgroundResource(R.drawable.btn_filter_up_selector);
					filterAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.scale_to_bottom);
				} else {
					filterShown = true;
					filterButton.setBackgroundResource(R.drawable.btn_filter_down_selector);
					filterAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.scale_from_bottom);
				}
				filterAnimation.setDuration(300);
				filterAnimation.setAnimationListener(filterAnimationListener);
				filterLayout.startAnimation(filterAnimation);
				break;
			case R.id.camera_shutter_button:
				// The first press disables the shutter and starts a 3-second countdown; a later
				// press stops only a stream that has actually started.
				if (!recording) {
					hideControls();
					shutterButton.setEnabled(false);
					countdownLayout.setVisibility(View.VISIBLE);
					countdownView.setVisibility(View.VISIBLE);
					countdown = 3;
					handler.post(countdownRunnable);
				} else if (!notStreaming) {
					// userStopped is set before stopLiveStreaming so that message 13 takes the
					// restore-controls branch.
					userStopped = true;
					stopAudition();
					if (mediaCapture != null) {
						mediaCapture.stopPlayMusic();
						mediaCapture.stopLiveStreaming();
						recording = false;
						showProgressDialog();
					}
				}
				break;
			case R.id.btn_audition:
				// Toggles playback of the mix audio through MediaManager, with a blinking button
				// while it plays.
				if (!auditioning) {
					startAudition();
					startBlinkAnimation(auditionButton);
					auditionRequested = true;
				} else {
					stopAudition();
					stopBlinkAnimation(auditionButton);
					auditionRequested = false;
				}
				break;

			default:

				break;
		}
	}
	/**
	 * Shown non-cancelable so the user cannot dismiss it while stopping or transcoding.
	 */
	protected void showProgressDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.setCancelable(false);
		}
	}

	protected void dismissProgressDialog() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Fades alpha from 1.0 to 0.5 over 1200 ms and back, repeating indefinitely, so one full blink
	 * cycle lasts 2400 ms.
	 */
	private void startBlinkAnimation(View view) {
		if (view != null) {
			Animation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
			alphaAnimation.setDuration(1200);
			alphaAnimation.setInterpolator(new LinearInterpolator());
			alphaAnimation.setRepeatCount(Animation.INFINITE);
			alphaAnimation.setRepeatMode(Animation.REVERSE);
			view.startAnimation(alphaAnimation);
		}
	}

	private void stopBlinkAnimation(View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}

	@Override
	protected void onDestroy() {
		if (recording){
			recording = false;
		}
		if (mediaCapture != null) {
			//销毁SDK环境
			mediaCapture.stopPlayMusic();
			mediaCapture.stopVideoPreview();
			mediaCapture.destroyVideoPreview();
			// The stream is stopped only when controls are hidden, which is the state set from the
			// shutter press onward.
			if(controlsHidden){
				mediaCapture.stopLiveStreaming();
			}
			mediaCapture = null;
		}
		ProtocolManager.getInstance().removeCallback(protocolListener);
		MediaManager.getInstance().removeCallback(mediaListener);
		if (auditioning) {
			stopAudition();
		}

		if(countdownTimer != null){
			// Marks the countdown timer as cancelled, since it can outlive the activity.
			countdownTimer.setCancelled(true);
		}
		super.onDestroy();
	}

	private void switchCamera(){
		if (mediaCapture != null) {
			mediaCapture.switchCamera();
		}
	}

	/**
	 * Re-initializes the stream on every start after the first, starts writing and the music, sets
	 * the flags the shutter and message 13 read, and switches the shutter icon to stop.
	 */
	final void startLiveStream() {
		Log.i("ImitationShowRecorder", "mMixAudioFilePath is " + mixAudioFilePath);
		if (mediaCapture != null) {
			if (!firstStart) {
				Log.e("ImitationShowRecorder", "mBFirst is" + firstStart);
				mediaCapture.initLiveStream(outputFlvPath, transcodeMode, liveStreamingParams, transcodingParams);
			}

			mediaCapture.startLiveStreaming();
			mediaCapture.startPlayMusic(mixAudioFilePath, loopAudio);
			recording = true;
			notStreaming = false;
			userStopped = false;

			//下一次点击进行停止录制
			shutterButton.setBackgroundResource(R.drawable.btn_pgchat_video_record_stop);
		}
		auditionRequested = false;
		firstStart = false;
	}

	/**
	 * Shows the progress dialog and stops music, stream and preview without touching userStopped,
	 * so message 13 decides about transcoding based on its last value.
	 */
	final void stopAll(){
		showProgressDialog();

		if (recording) {
			recording = false;
		}

		if (mediaCapture != null) {
			mediaCapture.stopPlayMusic();
			mediaCapture.stopLiveStreaming();
			mediaCapture.stopVideoPreview();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.video_hold, R.anim.video_slide_to_bottom);
	}

	@Override
	public void onBackPressed() {

		//录制过程中控件隐藏时，禁止返回事件
		if(!controlsHidden){
			super.onBackPressed();
		}
	}

	@Override
	public void handleMessage(int msg, Object info) {
		switch (msg) {
			case 4:
				Log.i("ImitationShowRecorder", "test: MSG_SET_CAMERA_ID_ERROR!");
				break;

			case 12:
				Log.e("ImitationShowRecorder", "MSG_START_LIVESTREAMING_FINISHED");
				startAudition();
				break;

			case 3:
				// 没有摄像头权限
				if (permissionDialog == null) {
					// The permission dialog is created once and reused on later camera-permission
					// errors.
					permissionDialog = DialogHelper.createAlertDialog(this,getString(R.string.camera_permission_tips),new PermissionDialogClickListener(this));
					permissionDialog.setOnDismissListener(new PermissionDismissListener(this));
				}
				permissionDialog.show();
				break;

			case 13:
				// 推流停止
				if (mediaCapture != null && !userStopped){
					Log.e("ImitationShowRecorder","开始转码");
					mediaCapture.startTranscoding();
				} else {
					dismissProgressDialog();
					shutterButton.setBackgroundResource(R.drawable.btn_pgchat_video_record);
					shutterButton.setEnabled(true);
					showControls();
				}
				break;
			case 14:
				((Integer) info).intValue();
				break;
			case 16:
				// 转码完成
				dismissProgressDialog();

				if(transcodeProgress != null){
					transcodeProgress.setProgress(100);
				}
				//录制完成之后，将进度条显示，开始按钮显示
				shutterButton.setBackgroundResource(R.drawable.btn_pgchat_video_record);
				shutterButton.setEnabled(true);
				shutterButton.setVisibility(View.VISIBLE);
				showControls();

				transcodeProgress.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
				// Opens the preview with the MP4 path and whether the front camera (position above
				// 0) was used.
				ActivityImitationVideoPreview.startPreview(this, transcodingParams.mp4Filename,liveStreamingParams.sLSVideoParaCtx.cameraPosition.cameraPosition > 0,imitationId,receiverId);
				countdownLayout.setVisibility(View.GONE);

				break;

			case 17:
				// 结束录制
				//录制完成之后，将进度条显示，开始按钮隐藏
				transcodingTotalDuration = (int) info;
				Log.i("ImitationShowRecorder","test:transcodingTotalDuration is "+transcodingTotalDuration);
				countdownLayout.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.VISIBLE);
				transcodeProgress.setVisibility(View.VISIBLE);
				shutterButton.setVisibility(View.GONE);

				// Starts the bar at 1% because updateTranscodeProgress raises 0 to 1.
				updateTranscodeProgress(0);
				break;
			case 18:
				int duration = (int)info;
				Log.i("ImitationShowRecorder", "Duration " + duration);

				updateTranscodeProgress(duration);
				break;
			default:
				break;
		}
	}

	/**
	 * Computes a whole percentage: total 200 and duration 50 give 25; total 300 and duration 1
	 * give 0.33, which truncates to 0 and is shown as 1. Negative values and durations past the
	 * total are ignored.
	 */
	private void updateTranscodeProgress(int duration ){
		if(transcodingTotalDuration >=0 && duration>=0 &&  transcodingTotalDuration >= duration){
			int percent = (int)(duration*100.0f /transcodingTotalDuration );
			if(percent == 0){
				percent = 1;
			}

			if(transcodeProgress != null){
				transcodeProgress.setProgress(percent);
			}

			progressText.setText(String.format(getString(R.string.trnscode_duration), percent));
		}
	}

	/**
	 * Listener objects are created during field initialization, before onCreate registers them.
	 */
	private ProtocolCallback protocolListener = new RecorderProtocolCallback(this);
	private MediaCallback mediaListener = new RecorderMediaCallback(this);

	private Animation.AnimationListener filterAnimationListener = new FilterAnimationListener(this);

	/**
	 * Plays the mix audio through MediaManager, separate from the music the SDK plays while
	 * recording.
	 */
	private void startAudition() {
		auditioning = true;
		MediaManager.getInstance().play(mixAudioFilePath);

	}

	private void stopAudition() {
		auditioning = false;
		MediaManager.getInstance().stop();
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; closing both streams is left to the caller.
	 */
	private void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Accepts null and ignores IOException on close, so it can run in finally after a partial
	 * copy.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Posted by the shutter to run the pre-recording countdown.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);
}
