/*
 * Drives the editor for posting a photo, video or voice dynamic, with the mode picked by the
 * integer "send_dynamic_type" extra (0, 1 or 2) that the static start helpers put in the launch
 * intent. onCreate reads the mode and any preset text, restores the photo list and capture id from
 * saved state, and then builds the title and views for that mode. Photos arrive through
 * onActivityResult and a shared list in MemoryDataCenter; video and voice data come in as intent
 * extras. On send, checkInput gates submit, which packs a SendDynamicInfo and hands it to
 * ProtocolManager. The protocol and media callbacks are registered in onCreate and removed in
 * onDestroy.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.mixin.helper.media.VideoConverter;
import com.netease.android.activity.VideoEditActivity;
import com.netease.common.cache.CacheMode;
import com.netease.date.R;
import com.netease.engagement.adapter.PicGridAdapter;
import com.netease.engagement.adapter.PicItem;
import com.netease.engagement.adapter.TopicAdapter;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.InnerGridView;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.util.DialogHelper;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.SendDynamicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivitySendDynamic extends BaseActivity {
	private TitleBar titleBar;

	private ProtocolCallback sendListener = new SendProtocolListener(this);

	private MediaCallback mediaListener = new MediaStateListener(this);
	/**
	 * Bundle key that carries captureId across recreation, because the result for request 4098
	 * looks up the captured image by this id.
	 */
	private final String keyCaptureId = "key_capture_id";

	InputMethodManager imm;

	ArrayList<String> list;
	TopicAdapter adapter;

	TextView playVoiceButton;

	/**
	 * Id of the latest protocol request: the topic request from initViews sets it, and submit then
	 * overwrites it with the send request.
	 */
	int sendRequestId;

	private TextView addPicView;

	EditText editView;
	private InnerGridView topicGridView;
	TextView txtNumTip;
	private final String keyImageList = "key_image_list";

	private String voicePath;
	private String voiceCover;

	private int voiceDuration;

	private View imageLayout;
	private InnerGridView imageGridView;

	/**
	 * Running order number for photos; each added PicItem takes ++picCounter, so photos get 1, 2,
	 * 3 and so on, and the placeholder keeps -1.
	 */
	int picCounter = 0;
	/**
	 * Photo entries for the grid; setupImageGrid and the 4109 branch both put a PicItem with an
	 * empty path and order -1 in it before any real photo.
	 */
	ArrayList<PicItem> picList;
	private PicGridAdapter picAdapter;

	private int dynamicType = 0;

	/**
	 * Set by submit so that repeated taps cannot send twice.
	 */
	boolean uploading = false;

	private LoadingImageView voiceCoverImageView, videoCoverImageView;

	boolean voicePlaying = false;

	private View videoLayout, addVideoLayout, showVideoLayout, showCoverLayout;
	private View audioLayout;

	private View sendButton;

	private VideoConverter.Params videoParams;
	private long videoDuration;
	private String videoCover;
	private String videoPath;
	private boolean fromCamera;
	private final int voiceLayoutId = R.id.activity_send_voice_dynamic;
	private String initialText;

	/**
	 * 以编辑模式启动，type 为 0 表示发照片，1 表示发视频，2 表示发语音
	 * 
	 * @param context
	 * @param type
	 */
	public static void startWithType(Context context, int type) {
		Intent intent = new Intent(context, ActivitySendDynamic.class);
		intent.putExtra("send_dynamic_type", type);
		// Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
		// not an Activity.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 以编辑模式启动并带入文字，type 含义同上，text 是要发的文字
	 * 
	 * @param context
	 * @param type
	 * @param text
	 */
	public static void startWithText(Context context, int type, String text) {
		Intent intent = new Intent(context, ActivitySendDynamic.class);
		intent.putExtra("send_dynamic_type", type);
		intent.putExtra("text_string", text);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 
	 * 发送视频
	 * 
	 * @param context
	 *            上下文
	 * @param VideoPath
	 *            视频地址
	 * @param coverPath
	 *            视频封面
	 * @param videoTime
	 *            视频时长
	 * @param fromCamera
	 *            是否是刚拍的
	 * @param params
	 *            视频参数
	 */
	public static void startWithVideo(Context context, String VideoPath,
			String coverPath, long videoTime, boolean fromCamera,
			VideoConverter.Params params) {
		Intent intent = new Intent(context, ActivitySendDynamic.class);
		// CLEAR_TOP removes any activities stacked above an existing instance of this screen, so
		// the video extras go back to the editor that is already open.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("extra_video", VideoPath);
		intent.putExtra("extra_cover", coverPath);
		intent.putExtra("extra_duration", videoTime);
		intent.putExtra("extra_camera", fromCamera);
		intent.putExtra("extra_video_param", params);
		intent.putExtra("send_dynamic_type", 1);
		context.startActivity(intent);
	}

	/**
	 * 发送语音
	 * 
	 * @param context
	 *            上下文
	 * @param voicePath
	 *            语音地址
	 * @param voiceDuration
	 *            语音时长
	 * @param coverPath
	 *            语音封面
	 * @param text
	 *            文字
	 */
	public static void startWithAudio(Context context, String voicePath,
			int voiceDuration, String coverPath, String text) {
		Intent intent = new Intent(context, ActivitySendDynamic.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("extra_audio", voicePath);
		intent.putExtra("extra_cover", coverPath);
		intent.putExtra("extra_duration", voiceDuration);
		intent.putExtra("text_string", text);
		intent.putExtra("send_dynamic_type", 2);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		Intent intent = getIntent();
		if (intent != null) {
			// The mode must be known before setContentView and initTitleBar, because both the
			// title and the visible section depend on it.
			dynamicType = intent.getIntExtra("send_dynamic_type", 0);
			String tempString = intent.getStringExtra("text_string");
			initialText = tempString;
		}
		setContentView(R.layout.fragment_senddynamic);
		// Saved state is restored before initViews, so setupImageGrid keeps the restored picList
		// and only builds a fresh list when none was saved.
		if (savedInstanceState != null) {
			if (!TextUtils.isEmpty(savedInstanceState.getString(keyCaptureId)))
				captureId = savedInstanceState.getString(keyCaptureId);
			picList = savedInstanceState.getParcelableArrayList(keyImageList);
			picCounter = savedInstanceState.getInt("key_pic_counter", 0);
		}
		initTitleBar();
		initViews();
		// This runs after initViews, because showVideoPreview uses showVideoLayout and
		// addVideoLayout, which setupVideoViews assigns.
		handleIntent(intent);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setupSoftInput();
		ProtocolManager.getInstance().addCallback(sendListener);
		MediaManager.getInstance().addCallback(mediaListener);
	}

	/**
	 * Re-reads the mode; when the intent carries a non-empty "extra_video" path, it copies the
	 * path, converter params, cover, duration and camera flag into fields and shows the preview.
	 * onNewIntent sends redelivered intents through here as well.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			dynamicType = intent.getIntExtra("send_dynamic_type", 1);
			String path = intent.getStringExtra("extra_video");
			if (!TextUtils.isEmpty(path)) {
				videoPath = path;
				videoParams = intent
						.getParcelableExtra("extra_video_param");
				videoCover = intent.getStringExtra("extra_cover");
				videoDuration = intent.getLongExtra("extra_duration", 0);
				fromCamera = intent.getBooleanExtra("extra_camera", false);
				showVideoPreview();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void initTitleBar() {
		titleBar = getTitleBar();
		titleBar.getTitleLayout().setBackgroundColor(
				getResources().getColor(R.color.pri_info_choice_title_color));
		titleBar.setLeftButtonBackground(R.drawable.titlebar_a_selector);
		titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark_new));
		titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
		titleBar.setTitleColor(getResources().getColor(R.color.black));
		// Builds the title from one format string filled with the media word for the mode; any
		// other mode value leaves the title empty.
		String dynamicString = "";
		if (dynamicType == 0) {
			dynamicString = getResources().getString(
					R.string.send_dynamic_title, "照片");
		} else if (dynamicType == 1) {
			dynamicString = getResources().getString(
					R.string.send_dynamic_title, "视频");

		} else if (dynamicType == 2) {
			dynamicString = getResources().getString(
					R.string.send_dynamic_title, "语音");

		}
		titleBar.setTitle(dynamicString);
		titleBar.setTitleSize(20);
		titleBar.setRightButtonBackground(R.drawable.titlebar_a_selector);
		titleBar.setRightTextColor(getResources().getColor(R.color.purple_dark));
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setOnLeftClickListener(new BackClickListener(this));

	}

	private void initViews() {
		topicGridView = (InnerGridView) findViewById(R.id.topic_list);
		adapter = new TopicAdapter(this);
		topicGridView.setAdapter(adapter);
		topicGridView.setOnItemClickListener(new TopicItemClickListener(this));

		txtNumTip = (TextView) findViewById(R.id.txt_num_tip);
		editView = (EditText) findViewById(R.id.self_intr_edit);
		// Preset text is put in with the caret at its end, and the counter below then shows its
		// length.
		if (!TextUtils.isEmpty(initialText)) {
			editView.setText(initialText);
			editView.setSelection(editView.getText().length());
		}
		txtNumTip.setText(String.format(
				getString(R.string.send_dynamic_txt_num_tip),
				editView.getText().length()));
		addPicView = (TextView) findViewById(R.id.add_pic);
		// Caps input at 200 characters; the TextChangeWatcher is attached after the preset text is
		// set.
		editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		editView.addTextChangedListener(textWatcher);
		imageLayout = findViewById(R.id.senddynamic_image_layout);
		imageGridView = (InnerGridView) findViewById(R.id.senddynamic_image_list);
		videoLayout = findViewById(R.id.senddynamic_video_layout);
		audioLayout = findViewById(R.id.senddynamic_audio_layout);
		// Only the section for the current mode stays visible, and only that section's views are
		// set up, so the video or voice fields stay null in the other modes.
		if (dynamicType == 0) {
			imageLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.GONE);
			audioLayout.setVisibility(View.GONE);
			setupImageGrid();
			addSelectedPics();
		} else if (dynamicType == 1) {
			imageLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			audioLayout.setVisibility(View.GONE);
			setupVideoViews();
		} else if (dynamicType == 2) {
			imageLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			audioLayout.setVisibility(View.VISIBLE);
			setupVoiceViews();
		}
		sendButton = findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new SendClickListener(this));

		// Topics are fetched only when there is no preset text, with a waiting dialog over the
		// request.
		if (TextUtils.isEmpty(initialText)) {
			showWaitingDialog(getString(R.string.common_tip_is_waitting));
			sendRequestId = ProtocolManager.getInstance().requestTopics(dynamicType);
		}
	}

	/**
	 * Shows a toast and returns false when the current mode lacks its media; mode 0 needs at least
	 * 2 entries, meaning the placeholder plus one photo, and modes 1 and 2 need both a media path
	 * and a cover.
	 */
	final boolean checkInput() {
		boolean isValid = true;
		if (dynamicType == 0) {
			if (picList != null && picList.size() >= 2)
				isValid = true;
			else {
				ToastHelper.showToast(this, R.string.send_dynamic_no_pic);
				isValid = false;
			}
		} else if (dynamicType == 1) {
			if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoCover)) {
				ToastHelper.showToast(this, R.string.send_dynamic_no_video);
				isValid = false;
			}
		} else if (dynamicType == 2) {
			if (TextUtils.isEmpty(voicePath) || TextUtils.isEmpty(voiceCover)) {
				ToastHelper.showToast(this, R.string.send_dynamic_no_voice);
				isValid = false;
			}
		}
		return isValid;
	}

	final void submit() {
		// uploading is never reset in this class, so a second call returns without sending.
		if (uploading) {
			return;
		}
		uploading = true;
		// Any dialog still open, such as the topic-loading one, is closed first so that only the
		// uploading dialog shows.
		hideWaitingDialog();
		showWaitingDialog(getString(R.string.on_uploading));
		SendDynamicInfo info = new SendDynamicInfo();
		info.type = dynamicType;
		info.text = editView.getText().toString().trim();
		if (dynamicType == 0) {
			ArrayList<String> pic = new ArrayList<String>();
			// Entries with an empty path, such as the placeholder, are skipped, so only real photo
			// paths are sent.
			if (picList != null && picList.size() > 0) {
				for (PicItem item : picList) {
					if (!TextUtils.isEmpty(item.path)) {
						pic.add(item.path);
					}
				}
			}
			info.picList = pic;
		} else if (dynamicType == 1) {
			info.cover = this.videoCover;
			info.video = this.videoPath;
			info.duration = this.videoDuration;
		} else if (dynamicType == 2) {
			// Voice mode builds a new info object and fills only the voice fields and the text.
			info = new SendDynamicInfo();
			info.type = 2;
			info.voice = voicePath;
			info.voiceCover = voiceCover;
			info.voiceDuration = voiceDuration;
			info.text = editView.getText().toString();
		}

		sendRequestId = ProtocolManager.getInstance().sendDynamic(info);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The photo list and counter are saved together, so numbering goes on from where it
		// stopped after recreation.
		if (!TextUtils.isEmpty(captureId))
			outState.putString(keyCaptureId, captureId);
		if (picList != null) {
			outState.putParcelableArrayList(keyImageList, picList);
			outState.putInt("key_pic_counter", picCounter);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every cancelled or failed result is ignored.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case 4098 :
				// Gets the captured photo path from DialogHelper using captureId, then appends it
				// with the next order number.
				String captureImage = DialogHelper.getCaptureImagePath(1, captureId);
				if (!TextUtils.isEmpty(captureImage)) {
					PicItem item = new PicItem(captureImage, ++picCounter);
					picList.add(item);
					refreshPicList();
				}
				break;
			case 4096 :
				// Appends any photos left under the shared "senddynamic_select_pic_list" key.
				addSelectedPics();
				break;

			case 4102 :
				// A recorded video goes on to VideoEditActivity with its path, its duration as a
				// string and VideoFromType 2; nothing is added here.
				if (data != null) {
					String videoPath = data.getStringExtra("chat_video_path");
					long duration = data.getLongExtra("chat_video_duration", 0);
					Intent intent_video = new Intent(this,
							VideoEditActivity.class);
					intent_video.putExtra("duration", String.valueOf(duration));
					intent_video.putExtra("path", videoPath);
					intent_video.putExtra("VideoFromType", 2);
					startActivity(intent_video);
				}
				break;
			case 4109 :
				// 用新选的图片替换整个列表
				ArrayList<String> selectedPics = (ArrayList<String>) MemoryDataCenter
						.getInstance().getValue("senddynamic_select_pic_list");
				if (selectedPics != null) {
					// Replaces the whole list: for example, 3 selected paths give the placeholder
					// plus items numbered 1, 2 and 3, a size of 4, with the label showing 3.
					picCounter = 0;
					picList.clear();
					picList.add(picList.size(), new PicItem("", -1));
					for (String path : selectedPics) {
						if (!TextUtils.isEmpty(path)) {
							picList.add(new PicItem(path, ++picCounter));
						}
					}
					refreshPicList();
					MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
				}
				break;
		}
	}

	/**
	 * 显示图片列表
	 */
	@SuppressWarnings("unchecked")
	private void setupImageGrid() {
		final int MAX_PIC_NUM = 6;

		// A new list gets the empty-path placeholder with order -1 as its first entry.
		if (picList == null) {
			picList = new ArrayList<PicItem>();
			PicItem item = new PicItem("", -1);
			picList.add(picList.size(), item);
		}
		// The label shows size minus 1 (the placeholder), capped at 6: a size of 4 shows 3, and a
		// size of 7 shows 6.
		addPicView.setText(String.format(getString(R.string.send_dynamic_add_pic), picList.size() > MAX_PIC_NUM
				? MAX_PIC_NUM
				: picList.size() - 1));
		picAdapter = new PicGridAdapter(picList, this);
		// PicAdapterObserver is registered here, so each notifyDataSetChanged from refreshPicList
		// reaches it.
		picAdapter.registerDataSetObserver(new PicAdapterObserver(this));
		imageGridView.setAdapter(picAdapter);
		imageGridView.setOnItemClickListener(new PicItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	private void addSelectedPics() {
		ArrayList<String> selectedPics = (ArrayList<String>) MemoryDataCenter
				.getInstance().getValue("senddynamic_select_pic_list");
		// Each non-empty path is appended with the next order number; the key is then removed so
		// the same selection is not added again on a later result.
		if (selectedPics != null && selectedPics.size() > 0) {
			for (String path : selectedPics) {
				if (!TextUtils.isEmpty(path)) {
					PicItem item = new PicItem(path, ++picCounter);
					picList.add(item);
				}
			}
			refreshPicList();

			MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
		}
	}

	/**
	 * Updates the label with the same count rule as setupImageGrid, using the size before
	 * trimming, then sorts by PicOrderComparator. If more than 6 entries remain, the last one is
	 * dropped: placeholder plus six photos is 7 entries, which becomes 6. The adapter is told
	 * afterwards.
	 */
	private void refreshPicList() {
		// 刷新顶上的数字
		addPicView.setText(String.format(
				getString(R.string.send_dynamic_add_pic), picList.size() > 6
						? 6
						: picList.size() - 1));
		// 重新排序
		Collections.sort(picList, new PicOrderComparator(this));
		if (picList.size() > 6) {
			picList.remove(picList.size() - 1);
		}
		picAdapter.notifyDataSetChanged();

	}

	private void setupVideoViews() {
		// This activity is the click listener for re-record, the cover and the add area; onClick
		// tells them apart by view id.
		findViewById(R.id.re_record_video).setOnClickListener(this);
		videoCoverImageView = (LoadingImageView) findViewById(R.id.video_cover);
		videoCoverImageView.setOnClickListener(this);
		addVideoLayout = findViewById(R.id.add_video_lay);
		showVideoLayout = findViewById(R.id.show_video_lay);
		addVideoLayout.setOnClickListener(this);
	}

	private void setupVoiceViews() {
		// Voice data comes from the launching intent extras, as startWithAudio puts them.
		Intent intent = getIntent();
		if (intent != null) {
			voiceDuration = intent.getIntExtra("extra_duration", 0);
			voicePath = intent.getStringExtra("extra_audio");
			voiceCover = intent.getStringExtra("extra_cover");
		}
		playVoiceButton = (TextView) findViewById(R.id.play_voice_white);
		playVoiceButton.setOnClickListener(voicePlayListener);
		showCoverLayout = findViewById(R.id.show_cover_lay);
		voiceCoverImageView = (LoadingImageView) findViewById(R.id.voice_cover);
		if (!TextUtils.isEmpty(voiceCover))
			loadVoiceCover();
	}

	/**
	 * 绑定音频播放按钮
	 */
	private View.OnClickListener voicePlayListener = new VoicePlayClickListener(this);
	/**
	 * Id passed to DialogHelper.getCaptureImagePath when a capture result comes back; it is kept
	 * in saved state.
	 */
	String captureId = null;

	// 载入封面图
	private void loadVoiceCover() {
		// The cover is shown without caching; a path that is not a network URL is turned into a
		// file URI first.
		voiceCoverImageView.setLoadingImage(null);
		showCoverLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(voiceCover)) {
			String strPic = voiceCover;
			if (!URLUtil.isNetworkUrl(strPic))
				strPic = Uri.fromFile(new File(strPic)).toString();
			voiceCoverImageView
					.loadImage(strPic, CacheMode.NoCache);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Playback stops whenever the screen is no longer visible.
		stopVoicePlay();
	}

	/**
	 * 播放音频
	 */
	final void startVoicePlay() {
		// voicePlaying tracks whether this screen last started or stopped playback through
		// MediaManager.
		voicePlaying = true;
		MediaManager.getInstance().playVoice(voicePath);
	}

	/**
	 * 停止播放音频
	 */
	final void stopVoicePlay() {
		voicePlaying = false;
		MediaManager.getInstance().stopPlay();
	}

	/**
	 * 显示视频预览
	 */
	private void showVideoPreview() {
		// With a video path, the add area is swapped for the preview; the cover image is set only
		// when a cover path exists.
		if (!TextUtils.isEmpty(videoPath)) {// 显示视频缩略图
			showVideoLayout.setVisibility(View.VISIBLE);
			addVideoLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(videoCover)) {
				String strCover = videoCover;
				if (!URLUtil.isNetworkUrl(strCover))
					strCover = Uri.fromFile(new File(strCover)).toString();
				videoCoverImageView.setLoadingImage(strCover);
			}
		}
	}

	private TextWatcher textWatcher = new TextChangeWatcher(this);

	/**
	 * 显示上传照片的对话框
	 */
	@SuppressWarnings("deprecation")
	final void showPicChooser() {
		DialogHelper
				.createListDialog(this,
						getResources().getString(
								R.string.send_dynamic_add_pic_dlg_title),
						getResources().getStringArray(
								R.array.send_pub_pic_array),
						new PicChooserListener(this), true).show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeCallback(sendListener);
		MediaManager.getInstance().removeCallback(mediaListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches that no view consumed, so tapping empty space
		// closes the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (imm != null && getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	View.OnClickListener menuListener = new MenuClickListener(
			this);

	@Override
	public void onClick(View v) {
		// The add area and the re-record button open the same operation list, handled by
		// menuListener; tapping the cover plays the video at videoPath.
		switch (v.getId()) {
			case R.id.add_video_lay :
			case R.id.re_record_video :
				DialogHelper.createListDialog(this,
						getString(R.string.choose_operation),
						getResources().getStringArray(
								R.array.send_pub_pic_array), menuListener, true)
						.show();
				break;
			case R.id.video_cover :
				ActivityVideoPlay.play(this, videoPath);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * 提示用户是否确认退出编辑
	 */
	final void confirmExit() {
		// A confirm dialog appears when there is trimmed text, any photo beyond the placeholder,
		// or a video path; otherwise the screen closes at once.
		final String contentString = editView.getText().toString().trim();
		if (!TextUtils.isEmpty(contentString)
				|| (picList != null && picList.size() > 1)
				|| !TextUtils.isEmpty(videoPath)) {
			String str = getString(R.string.exit_edit);
			final ExitDialogListener listener = new ExitDialogListener(this);
			DialogHelper.createConfirmDialog(this, null, str, getString(R.string.cancel),
					getString(R.string.confirm), listener, true).show();
		} else {
			finish();
		}
	}
}
