/*
 * Composes a post made of text plus one kind of attachment, chosen by the integer
 * "send_dynamic_type" extra: 0 images, 1 video, 2 voice, 4 none, 5 music. The static starters pack
 * the extras. onCreate reads the type, text and circle id, builds only that type's layout in
 * initViews, seeds any passed images, and then calls handleIntent to load a video, which
 * onNewIntent repeats for later intents. Pickers opened from here report back through
 * onActivityResult by request code. The package-visible fields (type, paths, circle id, adapter,
 * flags) are read by the helper listener classes this screen creates.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mixin.helper.media.VideoConverter;
import com.netease.android.activity.VideoEditActivity;
import com.netease.date.R;
import com.netease.engagement.b.SettingsFlags;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.album.video.view.ActivityVideoPlay;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.ImageGridAdapter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.music.view.AwardPublishMusicView;
import com.netease.idate.music.view.MusicSelectListener;
import com.netease.common.log.FileLog;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.share.sticker.util.DisplayInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 发表动态页面，可附带图片、视频、语音或音乐
 */
public class ActivitySendDynamic extends ActivityEngagementBase implements MusicSelectListener {

    /**
     * Opens the composer with no preset content. A non-Activity context has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is added. The slide-up transition is applied only when the caller is
     * an Activity, since overridePendingTransition exists only there.
     */
    public static void start(final Context activity, int type) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.putExtra("send_dynamic_type", type);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Same as start, but also prefills the editor; onCreate puts the text into contentEdit only
     * when it is non-empty.
     */
    public static void startWithText(final Context activity, int type, String text) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.putExtra("send_dynamic_type", type);
        intent.putExtra("text_string", text);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Also passes picked images. onCreate clears the adapter and adds each item's path, so the
     * type must be 0, the only type that creates imageAdapter.
     */
    public static void startWithImages(final Context activity, int type, String text, ArrayList<SelectedItem> list) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.putExtra("send_dynamic_type", type);
        intent.putExtra("text_string", text);
        intent.putParcelableArrayListExtra("send_dynamic_image_list", list);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Like startWithImages, plus the circle id; a non-zero id makes the left action-bar button
     * reopen the album instead of just closing.
     */
    public static void startWithImagesInCircle(final Context activity, int type, String text, ArrayList<SelectedItem> list, long circleId) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.putExtra("send_dynamic_type", type);
        intent.putExtra("text_string", text);
        intent.putExtra("circleId", circleId);
        intent.putParcelableArrayListExtra("send_dynamic_image_list", list);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Opens in video mode (type 1). Unlike the first four starters, this one adds
     * FLAG_ACTIVITY_CLEAR_TOP and never NEW_TASK. When an existing instance receives the intent,
     * onNewIntent hands the extras to handleIntent.
     */
    public static void startWithVideo(final Context activity, String videoPath, String coverPath, long duration,
            boolean fromCamera, VideoConverter.Params params, long circleId) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_video", videoPath);
        intent.putExtra("extra_cover", coverPath);
        intent.putExtra("extra_duration", duration);
        intent.putExtra("extra_camera", fromCamera);
        intent.putExtra("extra_video_param", params);
        intent.putExtra("circleId", circleId);
        intent.putExtra("send_dynamic_type", 1);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Opens in voice mode (type 2). The duration goes in as an int here and is read back with
     * getIntExtra in initVoiceViews, while the video starter stores a long under the same key.
     */
    public static void startWithAudio(final Context activity, String audioPath, int duration, String coverPath,
            String text, long circleId) {
        Intent intent = new Intent(activity, ActivitySendDynamic.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_audio", audioPath);
        intent.putExtra("extra_cover", coverPath);
        intent.putExtra("extra_duration", duration);
        intent.putExtra("circleId", circleId);
        intent.putExtra("text_string", text);
        intent.putExtra("send_dynamic_type", 2);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * The intent is built by the caller and must already target this class. It may carry the
     * SELECTED_MUSIC_ITEM and music_remark_info extras that initMusic reads; only type 5 and
     * CLEAR_TOP are added here.
     */
    public static void startWithMusic(final Context activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("send_dynamic_type", 5);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        }
    }

    /**
     * Video path and cover are set by handleIntent. canSubmit needs both non-empty in type 1, and
     * onBackPressed treats a non-empty videoPath as unsaved work.
     */
    String videoPath;
    String videoCoverPath;
    long duration;
    /**
     * Voice clip duration, path and cover, read from the launch intent in initVoiceViews.
     */
    int audioDuration;
    String audioPath;
    String voiceCoverPath;
    /**
     * Circle the post belongs to; 0 means none, and then the left button only closes the screen.
     */
    long circleId;
    /**
     * Decides which layout initViews builds, what canSubmit checks and what the left button
     * reopens.
     */
    int sendType = 0;
    /**
     * Created only for type 0, so it stays null in every other mode.
     */
    ImageGridAdapter imageAdapter;
    /**
     * Set by the first scrollToBottomOnce call, so later calls do nothing.
     */
    boolean scrolled = false;
    private InputMethodManager inputMethodManager;
    HyperEditView contentEdit;
    TextView numTipText;
    private View sendButton;
    private GridView imageGrid;
    private String text;
    private View imageLayout;
    private View videoLayout;
    private View audioLayout;
    private View musicLayout;
    TextView playVoiceButton;
    private ImageView voiceCoverView;
    /**
     * True from startPlayVoice until stopPlayVoice.
     */
    boolean playing = false;
    /**
     * Both listeners come from field initializers, which run before onCreate, so they exist when
     * initViews and initVoiceViews attach them.
     */
    private View.OnClickListener voiceToggleListener = new VoiceToggleClickListener(this);
    private TextWatcher textWatcher = new ContentTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        this.context = this;
        setContentView(R.layout.fragment_senddynamic);

        Intent intent = getIntent();
        if (intent != null) {
            // The type defaults to 0 (images) here when the extra is missing.
            sendType = intent.getIntExtra("send_dynamic_type", 0);
            text = intent.getStringExtra("text_string");
            circleId = intent.getLongExtra("circleId", 0);
        }
        // Views are built before text and images are applied, since both go into widgets that
        // initViews creates.
        initViews();
        if (!TextUtils.isEmpty(text)) {
            contentEdit.setText(text);
        }

        // Passed images replace whatever the grid holds; this assumes type 0.
        if (intent != null && intent.hasExtra("send_dynamic_image_list")) {
            imageAdapter.clear();
            addImages(intent.<SelectedItem>getParcelableArrayListExtra("send_dynamic_image_list"));
            updateSendButton();
        }
        // Runs after initViews so showVideoCover finds the video views. It reads the type again
        // with default 1 and overwrites circleId, but the layout built above is not rebuilt.
        handleIntent(intent);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initSwipeGesture();
        // Registered here and removed in onDestroy.
        MediaManager.getInstance().addPlayListener(mediaListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads only the video extras; text, images and layout stay as
        // onCreate built them.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            sendType = intent.getIntExtra("send_dynamic_type", 1);
            circleId = intent.getLongExtra("circleId", 0);
            String videoPath = intent.getStringExtra("extra_video");
            // An empty or missing video path leaves any earlier video in place.
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPath = videoPath;
                this.videoCoverPath = intent.getStringExtra("extra_cover");
                this.duration = intent.getLongExtra("extra_duration", 0);
                showVideoCover();
            }
        }
    }

    private void initViews() {
        CustomActionBarView barView = getActionBarView();
        // The left button reopens the picker for the current type when in a circle; the right
        // close icon has its own back listener.
        barView.setLeftButton(new SendDynamicLeftButtonListener(this));
        barView.setRightButtonIcon(R.drawable.v2_btn_platform_close56x56, new SendDynamicBackClickListener(this));

        numTipText = (TextView) findViewById(R.id.txt_num_tip);
        numTipText.setVisibility(View.INVISIBLE);
        contentEdit = (HyperEditView) findViewById(R.id.self_intr_edit);
        contentEdit.clearFocus();
        contentEdit.setIATEdit(new AtSearchListener(this));
        // The counter is formatted with the current length of the editor's emotion text, 0 for an
        // empty editor.
        numTipText.setText(String.format(getString(R.string.send_dynamic_txt_num_tip),
                contentEdit.getEmotText().length()));
        // Caps input at 200 characters. setFilters replaces any filters the view had before.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        contentEdit.addTextChangedListener(textWatcher);

        imageLayout = findViewById(R.id.senddynamic_image_layout);
        videoLayout = findViewById(R.id.senddynamic_video_layout);
        audioLayout = findViewById(R.id.senddynamic_audio_layout);
        musicLayout = findViewById(R.id.senddynamic_music_layout);

        // Each case shows one of the four attachment layouts and sets up only that mode's views.
        // Type 4 and unlisted values such as 3 set no title and leave visibility as the layout
        // file has it.
        switch (sendType) {
            case 0:
                barView.setTitle(getString(R.string.send_dynamic_title, getString(R.string.picture)));
                imageLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                initImageGrid();
                initPiaTagSwitch();
                break;

            case 1:
                barView.setTitle(getString(R.string.send_dynamic_title, getString(R.string.video)));
                imageLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                initVideoViews();

                break;

            case 2:
                barView.setTitle(getString(R.string.send_dynamic_title, getString(R.string.voice)));
                imageLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                musicLayout.setVisibility(View.GONE);
                initVoiceViews();
                break;
            case 4:
                handleEmptyType();
                break;

            case 5:
                barView.setTitle(getString(R.string.send_dynamic_title, getString(R.string.music)));
                imageLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                musicLayout.setVisibility(View.VISIBLE);
                initMusic();
                break;
        }
        // The send button starts enabled in every mode; later, only image changes (through
        // updateSendButton) can disable it.
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new SendClickListener(this));
        sendButton.setEnabled(true);
    }

    private void handleEmptyType() {
    }

    private void initMusic() {
        contentEdit.setHint(getString(R.string.dynamic_music_hint));
        MusicItem item = null;
        MsgRemarkInfo musicRemarkInfo = null;
        // Music preselected by the caller of startWithMusic. When none is given, the add-music
        // entry is shown instead of the player view.
        if (getIntent() != null) {
            item = (MusicItem) getIntent().getSerializableExtra("SELECTED_MUSIC_ITEM");
            musicRemarkInfo = (MsgRemarkInfo) getIntent().getSerializableExtra("music_remark_info");
        }
        musicView = (AwardPublishMusicView) findViewById(R.id.mAwardPublishMusicView);
        musicView.setMusicInterface(this);

        addMusicLayout = (LinearLayout) findViewById(R.id.send_dynamic_add_music);
        addMusicLayout.setOnClickListener(new MusicSearchClickListener(this));

        if (item != null) {
            musicView.setMusicItem(item);
            setMusicVisible(true);
        } else {
            setMusicVisible(false);
        }

        if (musicRemarkInfo != null) {
            musicView.setMusicMarkInfo(musicRemarkInfo);
        }
    }


    private void initPiaTagSwitch() {
        SlideSwitch mSwitch = (SlideSwitch) findViewById(R.id.image_pia_tag_switch);
        // The switch starts from the stored flag; changes go to AllowPiaListener.
        mSwitch.setCheck(SettingsFlags.isAdEnabled());
        mSwitch.setOnChangedListener(new AllowPiaListener(this));
    }

    /**
     * Checks the attachment for the current type and shows a toast with the reason when the check
     * fails. Type 0 needs at least one image; type 1 needs both a video path and a cover. Every
     * other type returns true, type 2 included, whatever its cover path holds.
     */
    final boolean canSubmit() {
        if (sendType == 0) {
            if (imageAdapter.getDataCount() < 1) {
                ToastUtil.showToastRes(this, R.string.send_dynamic_no_pic);
                return false;
            }

        } else if (sendType == 1) {
            if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoCoverPath)) {
                ToastUtil.showToastRes(this, R.string.send_dynamic_no_video);
                return false;
            }
        } else if (sendType == 2) {
            if (!TextUtils.isEmpty(voiceCoverPath)) {
                return true;
            }
        }
        return true;
    }


    /**
     * Runs once per instance. If hideSoftInput reports that the keyboard was hidden, the task is
     * posted 100 ms later; otherwise it is posted with no delay.
     */
    final void scrollToBottomOnce() {
        if (!scrolled) {
            scrolled = true;
            boolean hidden = hideSoftInput();
            contentEdit.postDelayed(new SendDynamicTask(this), hidden ? 100 : 0);
        }
    }

    // 各选择页面返回后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4096: {
                if (data != null) {
                    // Two result shapes: a list of selected items, or a single local picture whose
                    // Uri path is added.
                    if (data.hasExtra("pic_upload_key")) {
                        addImages(data.<SelectedItem>getParcelableArrayListExtra("pic_upload_key"));
                        updateSendButton();
                    } else if (data.hasExtra("local_pic_type")) {
                        if (data.getData() != null) {
                            imageAdapter.addItem(data.getData().getPath());
                            updateSendButton();
                        }
                    }
                }
            }
            break;

            case 4102:
                if (data != null) {
                    // The picked clip is not stored here. Its path and duration go to
                    // VideoEditActivity, with the duration as a string.
                    String videoPath = data.getStringExtra("chat_video_path");
                    //扔给编辑界面
                    long duration = data.getLongExtra("chat_video_duration", 0);
                    Intent intent = new Intent(ActivitySendDynamic.this, VideoEditActivity.class);
                    intent.putExtra("duration", String.valueOf(duration));
                    intent.putExtra("path", videoPath);
                    intent.putExtra("VideoFromType", 2);
                    startActivity(intent);
                }
                break;

            case 4114:
                // 选择了之后吧
                SmallPortraitInfo person = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                if (person != null) {
                    contentEdit.insertUser(person);
                    contentEdit.postDelayed(new HideKeyboardTask(this), 500);
                }
                break;
            case 4109:
                // The returned path list replaces the whole grid instead of appending, unlike
                // request 4096.
                if (data != null && data.hasExtra("publish_image_list")) {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("publish_image_list");
                    imageAdapter.replaceItems(imagePaths);
                    updateSendButton();
                }
                break;
            // 选择了音乐
            case 4126:
                // A null item switches back to the add-music entry. Remark info, when present, is
                // applied either way.
                MusicItem item = (MusicItem) data.getSerializableExtra("SELECTED_MUSIC_ITEM");
                FileLog.logFormat("music_search", "selected music item is %s", String.valueOf(item));
                if (item != null) {
                    musicView.setMusicItem(item);
                    setMusicVisible(true);
                } else {
                    setMusicVisible(false);
                }
                MsgRemarkInfo musicRemarkInfo = (MsgRemarkInfo) data.getSerializableExtra("music_remark_info");
                if (musicRemarkInfo != null) {
                    musicView.setMusicMarkInfo(musicRemarkInfo);
                }
                break;
        }
    }

    /**
     * A null or empty list adds nothing. Each item contributes only its path, and duplicates are
     * not filtered here.
     */
    private void addImages(ArrayList<SelectedItem> list) {
        if (list != null && list.size() > 0) {
            for (SelectedItem item : list) {
                imageAdapter.addItem(item.getPath());
            }
        }
    }

    /**
     * Enabled exactly when at least one image is present; it needs imageAdapter, so only image
     * code paths call it.
     */
    private void updateSendButton() {
        sendButton.setEnabled(imageAdapter.getDataCount() > 0);
    }

    private void initImageGrid() {
        imageGrid = (GridView) findViewById(R.id.senddynamic_image_list);
        imageAdapter = new ImageGridAdapter(this, 6);
        imageGrid.setAdapter(imageAdapter);
        int width = ScreenUtils.getScreenWidth(context);
        int itemSpacing = DensityUtils.dpToPx(context, 32.0F);
        // Three columns share the screen width minus 32 dp of spacing. For example, 1080 px at
        // density 3 gives (1080 - 96) / 3 = 328 px per cell, with integer division dropping any
        // remainder.
        int itemSize = (width - itemSpacing) / 3;
        imageAdapter.setItemSize(itemSize);
        imageGrid.setColumnWidth(itemSize);
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }


    private ImageView videoCoverView;
    private View addVideoLayout;
    private View showVideoLayout;

    private void initVideoViews() {
        // These click targets are handled by this activity's onClick.
        findViewById(R.id.re_record_video).setOnClickListener(this);
        videoCoverView = (ImageView) findViewById(R.id.video_cover);
        videoCoverView.setOnClickListener(this);
        addVideoLayout = findViewById(R.id.add_video_lay);
        showVideoLayout = findViewById(R.id.show_video_lay);
        addVideoLayout.setOnClickListener(this);
        RelativeLayout mShowVideoLayOut = (RelativeLayout) findViewById(R.id.show_video_lay_out);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShowVideoLayOut.getLayoutParams();
        // Square preview, the screen width less 60 dp on each side: 1080 px at density 3 gives
        // 1080 - 2 * 180 = 720 px for both width and height.
        params.height = params.width = DisplayInfo.getWidth() - DensityUtils.dpToPx(context, 60.0F) * 2;
        mShowVideoLayOut.setLayoutParams(params);
        mShowVideoLayOut.requestLayout();
    }

    private void initVoiceViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave a duration of 0 and null paths.
            audioDuration = intent.getIntExtra("extra_duration", 0);
            audioPath = intent.getStringExtra("extra_audio");
            voiceCoverPath = intent.getStringExtra("extra_cover");
        }
        playVoiceButton = (TextView) findViewById(R.id.play_voice_white);
        playVoiceButton.setOnClickListener(voiceToggleListener);
        voiceCoverLayout = findViewById(R.id.show_cover_lay);
        LinearLayout.LayoutParams mPlayLayOutParams = (LinearLayout.LayoutParams) voiceCoverLayout.getLayoutParams();
        // Same square sizing as the video preview.
        mPlayLayOutParams.height = mPlayLayOutParams.width = DisplayInfo.getWidth() - DensityUtils.dpToPx(context, 60.0F) * 2;
        voiceCoverLayout.setLayoutParams(mPlayLayOutParams);
        voiceCoverLayout.requestLayout();
        voiceCoverView = (ImageView) findViewById(R.id.voice_cover);
        findViewById(R.id.re_record_audio).setOnClickListener(this);
        // The cover area is made visible only when a cover path exists.
        if (!TextUtils.isEmpty(voiceCoverPath)) {
            showVoiceCover();
        }
    }

    private View voiceCoverLayout;

    private void showVoiceCover() {
        voiceCoverLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(voiceCoverPath)) {
            String url = voiceCoverPath;
            if (!URLUtil.isNetworkUrl(url)) {
                url = Uri.fromFile(new File(url)).toString();
            }

            ImageLoader.loadWithListener(voiceCoverView, url, ImageLoader.newOptions()
                    .setPlaceholder(R.drawable.transparent_drawable)
                    .setCacheKey("" + System.currentTimeMillis())
                    .build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback stops whenever the screen is no longer visible.
        stopPlayVoice();
    }

    final void startPlayVoice() {
        playing = true;
        MediaManager.getInstance().play(audioPath);
    }


    final void stopPlayVoice() {
        playing = false;
        MediaManager.getInstance().stop();
    }

    private void showVideoCover() {
        // Needs the views from initVideoViews, so it works only in type 1. With a path but no
        // cover, the add-video entry is still hidden, but the send button is not enabled here.
        if (!TextUtils.isEmpty(videoPath)) {
            showVideoLayout.setVisibility(View.VISIBLE);
            addVideoLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoCoverPath)) {
                String url = videoCoverPath;
                if (!URLUtil.isNetworkUrl(url)) {
                    url = Uri.fromFile(new File(url)).toString();
                }
                ImageLoader.load(videoCoverView, url);
                sendButton.setEnabled(true);
            }
        }
    }

    /**
     * 语音播放监听
     */
    private MediaPlayListener mediaListener = new SendDynamicVoiceListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaManager.getInstance().removePlayListener(mediaListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here; a press on empty space hides the keyboard
        // for whichever view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Add and re-record both reopen the video list for request 4102 in this circle.
        // Re-recording audio starts the voice recorder and finishes this screen.
        switch (v.getId()) {
            case R.id.add_video_lay:
            case R.id.re_record_video:
                ActivityVideoList.startForCircle(ActivitySendDynamic.this, 4102, 2, circleId);
                break;
            case R.id.video_cover:
                ActivityVideoPlay.start(this, videoPath);
                break;
            case R.id.reupload_tips:
                break;
            case R.id.re_record_audio:
                ActivitySendVoiceDynamic.startWithText(this, getString(R.string.send_dynamic_title, getString(R.string.voice)), circleId);
                finish();
                break;
            default:
                // Ids not handled here fall back to the base activity.
                super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes without asking only when text, images, video and audio are all empty.
        // imageAdapter is null outside type 0, so that part then counts as empty; a chosen music
        // item is not checked.
        String emotText = contentEdit.getEmotText().toString().trim();
        if (TextUtils.isEmpty(emotText) && (imageAdapter == null || imageAdapter.getDataCount() <= 0)
                && TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(audioPath)) {
            finish();
            overridePendingTransition(0, R.anim.video_slide_to_bottom);
        } else {
            String message = getString(R.string.exit_edit);
            String left = getString(R.string.cancel);
            String right = getString(R.string.confirm);

            // The confirm choice is handled by ExitEditListener; the two booleans are passed as
            // given.
            Dialog damnDialog = DensityUtils.createDialog(this, null, message,
                    left, right, new ExitEditListener(this), true, false);
            damnDialog.show();
        }
    }

    Dialog menuDialog;
    AwardPublishMusicView musicView;

    @Override
    public void onMusicSelected(final MusicItem item) {
        // Tapping the music item opens the menu from award_music_context_menu. The dialog is kept
        // in the package-visible menuDialog field so the click listener can reach it.
        menuDialog = DialogHelper.showListDialog(ActivitySendDynamic.this,
                "", getResources().getStringArray(R.array.award_music_context_menu),
                new SendDynamicDialogClickListener(this)
        );
        menuDialog.show();
    }

    private LinearLayout addMusicLayout;
    private Context context;

    /**
     * After each call, exactly one of the player view and the add-music entry is visible.
     */
    void setMusicVisible(final boolean visible) {
        if (visible) {
            musicView.setVisibility(View.VISIBLE);
            addMusicLayout.setVisibility(View.GONE);
        } else {
            musicView.setVisibility(View.GONE);
            addMusicLayout.setVisibility(View.VISIBLE);
        }
    }
}
