/*
 * Lets the user join an award: they write up to 500 characters and attach pictures, a video or a
 * voice recording, picked through three tabs, then send the entry. Pictures arrive through
 * onActivityResult, a video through the launching or a new intent, and voice through the
 * VoiceRecordCallback methods. All of this state sits in fields of the activity. currentType
 * decides both which media section is shown and which media goes into the LocalSendInfo that
 * submitAward passes to ProtocolManager.joinAward. Helper listener objects built with this
 * activity are registered with ProtocolManager and MediaManager in onCreate and removed in
 * onDestroy.
 */
package com.netease.idate.award.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mixin.helper.media.VideoConverter;
import com.netease.android.activity.VideoEditActivity;
import com.netease.date.R;
import com.netease.engagement.dialog.OperationDialog;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.common.CommonBaseActivity;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.PicGridAdapter;
import com.netease.idate.dynamic.view.VoiceRecordCallback;
import com.netease.idate.dynamic.view.VoiceRecordFragment;
import com.netease.service.media.MediaListener;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LocalSendInfo;
import com.netease.service.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

public class ActivityJoinAward extends CommonBaseActivity implements VoiceRecordCallback {

    private final String keyCaptureId = "key_capture_id";

    /**
     * Container view that hosts the VoiceRecordFragment while a voice clip is being recorded; it
     * is shown when the fragment is added and hidden when it is removed.
     */
    private int containerId = R.id.container;

    private CustomActionBarView actionBar;
    private EditText contentEdit;
    /**
     * Shows the typed length against the 500-character cap; it is formatted once in initViews.
     */
    TextView numTipText;
    private TextView addPicButton;
    private View imageContainer;
    private GridView imageGrid;
    /**
     * Created once in initImageGrid and holds the picked image paths; its count drives the grid's
     * visibility, the exit check and the picture payload.
     */
    PicGridAdapter imageAdapter;
    private View videoLayout;
    private LoadingImageView videoCover;
    private View addVideoLayout;
    private View showVideoLayout;
    private View voiceLayout;
    private TextView voiceAnimView;
    private TextView voiceTimeView;
    private InputMethodManager inputMethodManager;
    private TextView sendButton;
    private LinearLayout tipsLayout;
    private TextView tipsText;

    //红包 图片、视频、音频 切换动画
    private RelativeLayout picTab, videoTab, audioTab;
    TextView picBackground, videoBackground, audioBackground, sendBackground;
    ImageView picImage;
    ImageView videoImage;
    ImageView audioImage;
    TextView typeText;
    AnimationDrawable voiceAnimation;

    // 0: picture, 1: video, 2: voice
    int currentType = 0, previousType;

    /**
     * Set only by startVoicePlayback and stopVoicePlayback; a tap on the voice area reads it to
     * choose between stopping playback and opening the operations dialog.
     */
    boolean voicePlaying = false;
    /**
     * Guards submitAward so a second tap on send does nothing while this is true; nothing in this
     * class sets it back to false.
     */
    boolean sending = false;

    /**
     * Id returned by ProtocolManager.joinAward for the last send, in a package-visible field so
     * code outside submitAward can read it.
     */
    int sendRequestId;

    private VideoConverter.Params videoParams;
    /**
     * The video fields are filled only by handleIntent. A non-empty videoPath switches the video
     * section to its preview and makes handleExit ask for confirmation.
     */
    String videoPath;
    String coverPath;
    long videoDuration;
    /**
     * Set together with voiceDuration by onVoiceRecordFinish; an empty path means no recording, so
     * the voice area offers to record instead of to play.
     */
    String voicePath;
    int voiceDuration;

    private boolean exitDialogShown = false;

    private long awardId;
    /**
     * A value of 0 selects the public tips text and any other value selects the private one; a
     * missing extra also reads as 0.
     */
    private int awardType;

    /**
     * These listener fields hold helper objects built with this activity, so those helpers can
     * reach its package-visible fields and final methods.
     */
    View.OnClickListener clickListener = new VideoSourceClickListener(this);
    private Animation.AnimationListener animationListener = new TabSwitchAnimationListener(this);
    private TextWatcher textWatcher = new ContentTextWatcher(this);
    private ProtocolListener protocolListener = new JoinAwardProtocolListener(this);
    private MediaListener mediaListener = new VoicePlayListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read before initViews, because initViews picks the tips text from
        // awardType. handleIntent runs after initViews, because updateVideoView needs the video
        // views found there.
        super.setSwipeBackEnable();
        setContentView(R.layout.activity_join_award);
        Intent intent = getIntent();
        if (intent != null) {
            awardId = intent.getLongExtra("extra_award_id", 0);
            awardType = intent.getIntExtra("extra_award_type", 0);
        }
        setupActionBar();
        // Setting previousType equal to currentType makes the first switchTab call compare against
        // the tab that starts highlighted.
        previousType = currentType;
        initViews();
        handleIntent(intent);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        onContentViewReady();
        ProtocolManager.getInstance().addListener(protocolListener);
        // Both listeners stay registered until onDestroy removes them.
        MediaManager.getInstance().addListener(mediaListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(protocolListener);
        MediaManager.getInstance().removeListener(mediaListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Only an intent with a non-empty "extra_video" changes anything. Its path, params,
            // cover and duration then replace the stored video as one set, while an intent without
            // it leaves the current video as it is.
            String videoPath = intent.getStringExtra("extra_video");
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPath = videoPath;
                videoParams = intent.getParcelableExtra("extra_video_param");
                coverPath = intent.getStringExtra("extra_cover");
                videoDuration = intent.getLongExtra("extra_duration", 0);
                updateVideoView();
            }
        }
    }

    private void setupActionBar() {
        actionBar = getCustomActionBar();
        actionBar.setTitle(R.string.join_award_title_new);
        actionBar.setTextButton(getString(R.string.cancel), new CancelClickListener(this));
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
        numTipText = (TextView) findViewById(R.id.txt_num_tip);
        // With an empty field the label is formatted with 0 and 500. The LengthFilter below
        // enforces the same 500-character cap on input.
        numTipText.setText(String.format(getString(R.string.text_lenth_limit), contentEdit.getText().length(), 500));
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        contentEdit.addTextChangedListener(textWatcher);
        imageContainer = findViewById(R.id.image_layout);
        imageGrid = (GridView) findViewById(R.id.image_list);
        addPicButton = (TextView) findViewById(R.id.add_pic);
        addPicButton.setOnClickListener(this);
        videoLayout = findViewById(R.id.video_layout);
        voiceLayout = findViewById(R.id.voice_layout);
        voiceAnimView = (TextView) findViewById(R.id.voice_anim);
        voiceTimeView = (TextView) findViewById(R.id.voice_time);
        voiceLayout.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        picTab = (RelativeLayout) findViewById(R.id.pic_lay);
        videoTab = (RelativeLayout) findViewById(R.id.video_lay);
        audioTab = (RelativeLayout) findViewById(R.id.audio_lay);
        picBackground = (TextView) findViewById(R.id.pic_bg);
        videoBackground = (TextView) findViewById(R.id.video_bg);
        audioBackground = (TextView) findViewById(R.id.audio_bg);
        sendBackground = (TextView) findViewById(R.id.btn_bg);
        picImage = (ImageView) findViewById(R.id.pic_image);
        videoImage = (ImageView) findViewById(R.id.video_image);
        audioImage = (ImageView) findViewById(R.id.audio_image);
        typeText = (TextView) findViewById(R.id.type_text);

        tipsLayout = (LinearLayout) findViewById(R.id.join_award_tips_lay);
        tipsText = (TextView) findViewById(R.id.join_award_tips);

        picTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        audioTab.setOnClickListener(this);

        //set current type ui
        switch (currentType) {
            case 0:
                picBackground.setVisibility(View.VISIBLE);
                videoBackground.setVisibility(View.INVISIBLE);
                audioBackground.setVisibility(View.INVISIBLE);
                picImage.setImageResource(R.drawable.icon_photo_white_b);
                typeText.setText(R.string.join_award_type_pic);
                break;
            case 1:
                videoBackground.setVisibility(View.VISIBLE);
                picBackground.setVisibility(View.INVISIBLE);
                audioBackground.setVisibility(View.INVISIBLE);
                videoImage.setImageResource(R.drawable.icon_video_white_b);
                typeText.setText(R.string.join_award_type_video);
                break;
            case 2:
                audioBackground.setVisibility(View.VISIBLE);
                videoBackground.setVisibility(View.INVISIBLE);
                picBackground.setVisibility(View.INVISIBLE);
                audioImage.setImageResource(R.drawable.icon_voice_white_b);
                typeText.setText(R.string.join_award_type_voice);
                break;
            default:
                break;
        }

        initImageGrid();
        initVideoViews();
        updateContentLayout();

        // awardType was already read in onCreate, so the tips text matches the extra passed in.
        if (awardType == 0) {
            tipsText.setText(R.string.join_award_tips_public);
        } else {
            tipsText.setText(R.string.join_award_tips_private);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved; none of the picked media or the current tab is
        // written to outState here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the current media
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 4096 is the PhotoSelectorActivity launch from onClick. Its result
                // carries either a list of SelectedItem under "pic_upload_key" or a single image
                // URI marked by "local_pic_type".
                case 4096:
                    if (data != null) {
                        if (data.hasExtra("pic_upload_key")) {
                            ArrayList<SelectedItem> photos = data.getParcelableArrayListExtra("pic_upload_key");
                            // addPictures does not refresh the grid, so updateImageVisibility
                            // follows it.
                            addPictures(photos);
                            updateImageVisibility();
                        } else if (data.hasExtra("local_pic_type")) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                imageAdapter.addImage(uri.getPath());
                                updateImageVisibility();
                            }
                        }
                    }
                    break;
                case 4102:
                    if (data != null) {
                        // The recorded video is not stored here. Its path and duration, with the
                        // duration converted to a string, go to VideoEditActivity with
                        // VideoFromType 3, and this result does not change the video fields.
                        String file = data.getStringExtra("chat_video_path");
                        long duration = data.getLongExtra("chat_video_duration", 0);
                        Intent it = new Intent(this, VideoEditActivity.class);
                        it.putExtra("duration", String.valueOf(duration));
                        it.putExtra("path", file);
                        it.putExtra("VideoFromType", 3);
                        startActivity(it);
                    }
                    break;
                case 4109:
                    // Request 4109 delivers plain path strings, which are added to the adapter as
                    // they are.
                    if (data != null && data.hasExtra("publish_image_list")) {
                        ArrayList<String> paths = data.getStringArrayListExtra("publish_image_list");
                        imageAdapter.addImages(paths);
                        updateImageVisibility();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initImageGrid() {
        // The null check makes a second call harmless, so the adapter and the item click listener
        // are created only once.
        if (imageAdapter == null) {
            imageAdapter = new PicGridAdapter(this, 3);
            imageGrid.setAdapter(imageAdapter);
            // Each thumbnail is sized from the pic_size_92dp dimension resource, converted to
            // pixels for the current screen density.
            int size = getResources().getDimensionPixelSize(R.dimen.pic_size_92dp);
            imageAdapter.setImageSize(size);
            imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
        }
    }

    private void addPictures(ArrayList<SelectedItem> photos) {
        // A null or empty list adds nothing; each SelectedItem adds one path to the adapter.
        if (photos != null && photos.size() > 0) {
            for (SelectedItem photo : photos) {
                imageAdapter.addImage(photo.getPath());
            }
        }
    }

    private void updateImageVisibility() {
        // With at least one image, the grid replaces the add button and is refreshed. With none,
        // the add button comes back and the grid is hidden without a refresh.
        if (imageAdapter.getImageCount() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            addPicButton.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();
        } else {
            imageGrid.setVisibility(View.GONE);
            addPicButton.setVisibility(View.VISIBLE);
        }
    }

    private void initVideoViews() {
        videoCover = (LoadingImageView) findViewById(R.id.video_cover);
        videoCover.setOnClickListener(this);
        addVideoLayout = findViewById(R.id.add_video_lay);
        showVideoLayout = findViewById(R.id.show_video_lay);
        addVideoLayout.setOnClickListener(this);
    }

    final void updateVideoView() {
        // A video path selects the preview layout. The cover is loaded only when coverPath is also
        // set; otherwise the cover view keeps whatever it showed before.
        if (!TextUtils.isEmpty(videoPath)) {
            showVideoLayout.setVisibility(View.VISIBLE);
            addVideoLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(coverPath)) {
                String url = coverPath;
                if (!URLUtil.isNetworkUrl(url)) {
                    url = Uri.fromFile(new File(coverPath)).toString();
                }
                videoCover.setLoadingImage(url);
            }
        } else {
            showVideoLayout.setVisibility(View.GONE);
            addVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    final void updateVoiceView() {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(voicePath)) {
            voiceAnimView.setVisibility(View.VISIBLE);
            voiceTimeView.setVisibility(View.VISIBLE);
            // The duration is shown with a trailing double-quote mark, so a voiceDuration of 12
            // appears as 12".
            voiceTimeView.setText(voiceDuration + "\"");
            // This cast needs the voice view's background to be an AnimationDrawable. Stopping it
            // leaves the recording shown as idle until playback starts it.
            voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
            voiceAnimation.stop();
            drawable = getResources().getDrawable(R.drawable.shape_voice_bg);
        } else {
            voiceAnimView.setVisibility(View.GONE);
            voiceTimeView.setVisibility(View.GONE);
            drawable = getResources().getDrawable(R.drawable.bg_add_voice_gray);
        }

        if (drawable != null) {
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(voiceLayout, drawable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch outside the content editor first calls dispatchTouchEvent_hideKeyboard. The
        // event is then dispatched as usual, so taps still reach their targets.
        if (!UiUtils.isTouchInView(event, contentEdit)) {
            dispatchTouchEvent_hideKeyboard();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submitAward();
                break;
            case R.id.pic_lay:
                // Each tab sets currentType before switchTab runs; switchTab compares it with
                // previousType and does not update previousType itself.
                currentType = 0;
                switchTab();
                break;
            case R.id.video_lay:
                currentType = 1;
                switchTab();
                break;
            case R.id.audio_lay:
                currentType = 2;
                switchTab();
                break;
            case R.id.add_pic:
                PhotoSelectorActivity.startForResult(this, 4096,
                        imageAdapter.getSelectedImages(), 0);
                break;
            case R.id.voice_layout:
                // With no recording yet, a tap adds the recorder fragment under the tag
                // "voice_record_frag", which hideVoiceFragment later looks up. It is added only if
                // the container view exists in the layout.
                if (TextUtils.isEmpty(voicePath)) {
                    if (findViewById(containerId) != null) {
                        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        VoiceRecordFragment frag = VoiceRecordFragment.newInstance(containerId,
                                1);
                        transaction.add(containerId, frag, "voice_record_frag");
                        transaction.commit();
                        findViewById(containerId).setVisibility(View.VISIBLE);
                    }
                } else {
                    // With a recording, a tap while it plays stops it. Otherwise a dialog of voice
                    // operations opens, handled by VoiceOperationClickListener.
                    if (voicePlaying) {
                        stopVoicePlayback();
                    } else {
                        OperationDialog.show(
                                this,
                                getResources().getString(R.string.choose_operation),
                                getResources().getStringArray(R.array.voice_op),
                                new VoiceOperationClickListener(this), true);
                    }
                }
                break;
            case R.id.add_video_lay:
                OperationDialog.show(
                        this,
                        getString(R.string.choose_operation),
                        getResources().getStringArray(R.array.send_pub_pic_array),
                        clickListener, true);
                break;
            case R.id.video_cover:
                OperationDialog
                        .show(this,
                                getResources().getString(R.string.choose_operation),
                                getResources().getStringArray(R.array.video_cover_op),
                                new VideoCoverClickListener(this), true);
                break;
            default:
                // Clicks this switch does not handle go to the superclass.
                super.onClick(view);
                break;
        }
    }

    final void startVoicePlayback() {
        // The flag is set before playback starts, so a tap during playback takes the stop branch
        // in onClick.
        voicePlaying = true;
        MediaManager.getInstance().play(voicePath);
    }

    private void stopVoicePlayback() {
        voicePlaying = false;
        MediaManager.getInstance().stopPlay();
    }

    private void switchTab() {
        // Tapping the tab that is already active does nothing. Otherwise the old highlight is
        // hidden right away and sendBackground slides from the old tab's x to the new one's.
        if (currentType != previousType) {
            dispatchTouchEvent_hideKeyboard();
            TranslateAnimation animation = null;
            switch (previousType) {
                case 0:
                    picBackground.setVisibility(View.INVISIBLE);
                    if (currentType == 1) {
                        // For the video and audio tabs, the x position is the tab layout's left
                        // edge plus the highlight's left inside it; for pictures, picBackground's
                        // own left is used. For example, with the video tab at 240 px and its
                        // highlight at 10 px, the slide ends at 250.
                        animation = new TranslateAnimation(picBackground.getLeft(), findViewById(R.id.video_lay).getLeft() + videoBackground.getLeft(), 0, 0);
                    } else if (currentType == 2) {
                        animation = new TranslateAnimation(picBackground.getLeft(), findViewById(R.id.audio_lay).getLeft() + audioBackground.getLeft(), 0, 0);
                    }
                    break;
                case 1:
                    videoBackground.setVisibility(View.INVISIBLE);
                    if (currentType == 0) {
                        animation = new TranslateAnimation(findViewById(R.id.video_lay).getLeft() + videoBackground.getLeft(), picBackground.getLeft(), 0, 0);
                    } else if (currentType == 2) {
                        animation = new TranslateAnimation(findViewById(R.id.video_lay).getLeft() + videoBackground.getLeft(), findViewById(R.id.audio_lay).getLeft() + audioBackground.getLeft(), 0, 0);
                    }
                    break;
                case 2:
                    audioBackground.setVisibility(View.INVISIBLE);
                    if (currentType == 1) {
                        animation = new TranslateAnimation(findViewById(R.id.audio_lay).getLeft() + audioBackground.getLeft(), findViewById(R.id.video_lay).getLeft() + videoBackground.getLeft(), 0, 0);
                    } else if (currentType == 0) {
                        animation = new TranslateAnimation(findViewById(R.id.audio_lay).getLeft() + audioBackground.getLeft(), picBackground.getLeft(), 0, 0);
                    }
                    break;
            }

            // The animation stays null only when currentType or previousType is outside 0 to 2.
            // The 200 ms slide runs with animationListener attached.
            if (animation != null) {
                animation.setDuration(200);
                animation.setAnimationListener(animationListener);
                sendBackground.setVisibility(View.VISIBLE);
                sendBackground.startAnimation(animation);
            }
        }
    }

    final void updateContentLayout() {
        // The tips layout's params object is changed in place: its top margin becomes 52, 20 or 76
        // dp for pictures, video or voice, and then the layout is invalidated.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsLayout
                .getLayoutParams();
        // Only one media section is visible at a time. Any type other than 0 or 1 shows the voice
        // section.
        if (currentType == 0) {
            imageContainer.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            updateImageVisibility();
            params.topMargin = UiUtils.dpToPx(this, 52);
        } else if (currentType == 1) {
            imageContainer.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            updateVideoView();
            params.topMargin = UiUtils.dpToPx(this, 20);
        } else {
            imageContainer.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            updateVoiceView();
            params.topMargin = UiUtils.dpToPx(this, 76);
        }
        tipsLayout.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the cancel action, instead of closing the
        // screen at once.
        handleExit();
    }

    final void handleExit() {
        String content = contentEdit.getText().toString().trim();
        // The screen finishes at once only when the trimmed text is empty, no images are held and
        // videoPath is empty. Otherwise a cancel/confirm dialog asks first and ExitConfirmListener
        // handles the choice.
        if (TextUtils.isEmpty(content) && imageAdapter.getImageCount() <= 0 && TextUtils.isEmpty(videoPath)) {
            finish();
        } else {
            String msg = getString(R.string.exit_edit);
            ExitConfirmListener listener = new ExitConfirmListener(this);
            UiUtils.createDialog(
                    this,
                    null,
                    msg,
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    listener, true, false).show();
        }
    }

    private void submitAward() {
        if (!sending) {
            sending = true;
            dispatchTouchEvent_hideKeyboard();
            final String wait = getString(R.string.on_uploading);
            showLoadingDialog(wait);
            LocalSendInfo newPic = new LocalSendInfo();
            // The trimmed text is always sent. Media are added only for the active tab, so
            // pictures picked before switching to the voice tab are not sent.
            newPic.setText(contentEdit.getText().toString().trim());
            if (currentType == 0) {
                if (imageAdapter.getImageCount() > 0) {
                    newPic.setPicList(imageAdapter.getImageList());
                }
            } else if (currentType == 1) {
                // A video is attached only when a cover path exists; a video path without a cover
                // sends the text alone.
                if (!TextUtils.isEmpty(coverPath)) {
                    newPic.setCover(coverPath);
                    newPic.setVideo(videoPath);
                    newPic.setDuration(videoDuration);
                }
            } else if (currentType == 2) {
                if (!TextUtils.isEmpty(voicePath)) {
                    newPic.setVoice(voicePath);
                    newPic.setVoiceDuration(voiceDuration);
                }
            }

            // This runs after the loading dialog is shown, and the request id it returns is stored
            // in sendRequestId.
            sendRequestId = ProtocolManager.getInstance().joinAward(awardId, newPic);
        }
    }

    @Override
    public void onVoiceRecordFinish(String path, int duration) {
        // The fragment is removed and the action bar is rebuilt with its title and cancel button
        // before the new path and duration are stored and the voice area is refreshed.
        hideVoiceFragment();
        setupActionBar();
        this.voicePath = path;
        voiceDuration = duration;
        updateVoiceView();
    }

    @Override
    public void onVoiceRecordCancel() {
        hideVoiceFragment();
        setupActionBar();
    }

    private void hideVoiceFragment() {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = fm.findFragmentByTag("voice_record_frag");
        // If no fragment has the tag, nothing happens and the container keeps its current
        // visibility.
        if (fragment != null) {
            android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            findViewById(containerId).setVisibility(View.GONE);
        }
    }

    final void initVoiceAnimation() {
        // Installs the award_voice_anim drawable as the voice view's background and stops it right
        // away, so voiceAnimation points at that drawable in its idle state.
        if (voiceAnimView != null) {
            Drawable animDrawable = getResources().getDrawable(R.drawable.award_voice_anim);
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(voiceAnimView, animDrawable);
            voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
            voiceAnimation.stop();
        }
    }
}
