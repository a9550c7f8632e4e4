/*
 * Runs the form for joining an award: the user writes text and attaches pictures, a video or a
 * voice clip, choosing which through three tabs tracked by type. onCreate reads the award id and
 * type, restores the camera capture id and picture list after recreation, builds the views and
 * registers protocol and media callbacks, which onDestroy removes. Pictures come back from pickers
 * through onActivityResult and the selection cache, video arrives as intent extras through
 * handleIntent, and voice arrives through the VoiceRecordListener callbacks. submit packs only the
 * current tab's media into a LocalSendInfo and hands it to ProtocolManager.submitJoinAward.
 */
package com.netease.engagement.activity;

import android.app.Dialog;
import android.content.Context;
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

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.mixin.helper.media.VideoConverter;
import com.netease.android.activity.VideoEditActivity;
import com.netease.date.R;
import com.netease.engagement.adapter.PicGridAdapter;
import com.netease.engagement.adapter.PicItem;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.fragment.VoiceRecordFragment;
import com.netease.engagement.fragment.VoiceRecordListener;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.util.DialogHelper;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LocalSendInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityJoinAward extends BaseActivity implements VoiceRecordListener {
    private GridView gridView;
    private TextView addPicText;

    private PicGridAdapter picAdapter;
    /**
     * Holds one placeholder item (empty path, index -1) plus the chosen pictures, so a size of 1
     * means no real picture; it survives recreation through onSaveInstanceState.
     */
    ArrayList<PicItem> picList;

    private View videoLayout;
    /**
     * Set together in handleIntent from the video extras; submit sends the video only when
     * videoCoverPath is non-empty.
     */
    String videoPath, videoCoverPath;
    long videoDuration;
    private LoadingImageView videoCover;
    private View addVideoLayout, showVideoLayout;
    private VideoConverter.Params videoParams;

    private View voiceLayout;
    int voiceDuration;
    String voicePath;
    private TextView voiceAnimView, voiceTimeView;
    AnimationDrawable voiceAnimation;

    TextView typeText;
    private RelativeLayout picTab, videoTab, voiceTab;
    TextView picBg, videoBg, voiceBg, sendBg;
    ImageView picImage, videoImage, voiceImage;
    private LinearLayout tipsLayout;
    private TextView tipsText;
    private TextView sendButton;

    /**
     * Id returned by the last submitJoinAward call.
     */
    int requestId;

    private long awardId;
    private int awardType; // 0 public type, 1 private type

    private TitleBar titleBar;
    private EditText contentEdit;
    TextView numTipText;

    private View imageLayout;

    private final String captureIdKey = "key_capture_id";
    private final String imageListKey = "key_image_list";
    private int containerId = R.id.container;

    /**
     * lastType is seeded from type in onCreate, and switchType does nothing while the two are
     * equal.
     */
    int type = 0, lastType; // 0, pic, 1, video, 2, voice
    /**
     * Running sequence number that is incremented before each new PicItem, so the first picture
     * gets 1; only the replace-all result resets it to 0.
     */
    int picIndex = 0;

    /**
     * Set by startVoiceRecord and cleared by stopVoicePlay; a voice-layout tap while it is true
     * stops recording instead of opening the operations dialog.
     */
    boolean recording = false;
    /**
     * Makes submit return early once a send has started.
     */
    boolean sending = false;
    private boolean pendingLoad = false;

    /**
     * Key passed to DialogHelper.getPicPath to find a camera photo; it is saved in the state
     * bundle so a capture still resolves if the activity is recreated while the camera is open.
     */
    String captureId = null;


    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initWindow();
        setContentView(R.layout.activity_join_award);

        Intent intent = getIntent();
        if (intent != null) {
            awardId = intent.getLongExtra("extra_award_id", 0);
            awardType = intent.getIntExtra("extra_award_type", 0);
        }

        // Only non-empty ids are ever written to the bundle, so an absent key leaves captureId
        // null.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(captureIdKey)))
                captureId = savedInstanceState.getString(captureIdKey);
            // Restored before initViews, so initPicAdapter keeps this list instead of creating a
            // new one with only the placeholder.
            picList = savedInstanceState.getParcelableArrayList(imageListKey);
        }

        initTitleBar();
        // Must match type before any tab click, otherwise the first switchType would animate from
        // a wrong tab.
        lastType = type;
        initViews();
        // Runs after initViews because refreshVideoView uses the layouts that initVideoViews looks
        // up.
        handleIntent(intent);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        // Both callback objects are field initialisers, which run before onCreate, so they already
        // exist here.
        ProtocolManager.getInstance().addCallback(protocolListener);
        MediaManager.getInstance().init(EngagementApp.getInstance());
        MediaManager.getInstance().addCallback(mediaListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
        MediaManager.getInstance().removeCallback(mediaListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * Acts only when "extra_video" is non-empty; the other extras are read just then, and the
     * duration falls back to 0 if missing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String video = intent.getStringExtra("extra_video");
            if (!TextUtils.isEmpty(video)) {
                videoPath = video;
                videoParams = intent.getParcelableExtra("extra_video_param");
                videoCoverPath = intent.getStringExtra("extra_cover");
                videoDuration = intent.getLongExtra("extra_duration", 0);
                refreshVideoView();
            }
        }
    }

    /**
     * Also called again after the voice recording fragment closes, to rebuild the title bar.
     */
    private void initTitleBar() {
        titleBar = createTitleBar();
        titleBar.getContainer().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        titleBar.setBackgroundRes(R.drawable.titlebar_a_selector);
        titleBar.setRightTextColor(getResources().getColor(R.color.purple_dark));
        titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.cancel);
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        titleBar.setTitle(R.string.join_award_title_new);
        titleBar.setTitleSize(20);

        titleBar.build();
        titleBar.setOnLeftClickListener(new JoinAwardTitleListener(this));
    }

    private void initViews() {
        // edit text
        numTipText = (TextView) findViewById(R.id.txt_num_tip);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        // Shows the current length against the same 500 limit that the filter below enforces, for
        // example 0 and 500 on an empty field.
        numTipText.setText(String.format(getString(R.string.text_lenth_limit),
                contentEdit.getText().length(), 500));

        contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});
        contentEdit.addTextChangedListener(textWatcher);

        // pic view
        imageLayout = findViewById(R.id.image_layout);
        gridView = (GridView) findViewById(R.id.image_list);
        addPicText = (TextView) findViewById(R.id.add_pic);
        addPicText.setOnClickListener(this);


        // video view
        videoLayout = findViewById(R.id.video_layout);

        // voice view
        voiceLayout = findViewById(R.id.voice_layout);
        voiceAnimView = (TextView)findViewById(R.id.voice_anim);
        voiceTimeView = (TextView)findViewById(R.id.voice_time);
        voiceLayout.setOnClickListener(this);

        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        // type view
        picTab = (RelativeLayout) findViewById(R.id.pic_lay);
        videoTab = (RelativeLayout ) findViewById(R.id.video_lay);
        voiceTab = (RelativeLayout) findViewById(R.id.audio_lay);

        picBg = (TextView) findViewById(R.id.pic_bg);
        videoBg = (TextView) findViewById(R.id.video_bg);
        voiceBg = (TextView) findViewById(R.id.audio_bg);
        sendBg = (TextView) findViewById(R.id.btn_bg);

        picImage = (ImageView) findViewById(R.id.pic_image);
        videoImage = (ImageView) findViewById(R.id.video_image);
        voiceImage = (ImageView) findViewById(R.id.audio_image);
        typeText = (TextView) findViewById(R.id.type_text);

        tipsLayout = (LinearLayout) findViewById(R.id.join_award_tips_lay);
        tipsText = (TextView) findViewById(R.id.join_award_tips);

        picTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);

        // type is still 0 during onCreate, so the picture tab is the one highlighted at start.
        switch (type) {
            case 0:
                picBg.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.INVISIBLE);
                voiceBg.setVisibility(View.INVISIBLE);
                picImage.setImageResource(R.drawable.icon_photo_white_b);
                typeText.setText(R.string.join_award_type_pic);
                break;
            case 1:
                videoBg.setVisibility(View.VISIBLE);
                picBg.setVisibility(View.INVISIBLE);
                voiceBg.setVisibility(View.INVISIBLE);
                videoImage.setImageResource(R.drawable.icon_video_white_b);
                typeText.setText(R.string.join_award_type_video);
                break;
            case 2:
                voiceBg.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.INVISIBLE);
                picBg.setVisibility(View.INVISIBLE);
                voiceImage.setImageResource(R.drawable.icon_voice_white_b);
                typeText.setText(R.string.join_award_type_voice);
                break;
        }

        // The picture adapter and video views must exist before updateTypeLayout, because its
        // refresh calls use picAdapter and the video layouts.
        initPicAdapter();
        initVideoViews();
        updateTypeLayout();

        // Any awardType other than 0 gets the private tips text.
        if (awardType == 0)
            tipsText.setText(R.string.join_award_tips_public);
        else
            tipsText.setText(R.string.join_award_tips_private);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)  {
        super.onSaveInstanceState(savedInstanceState);

        if (!TextUtils.isEmpty(captureId))
            savedInstanceState.putString(captureIdKey, captureId);
        if(picList != null) {
            savedInstanceState.putParcelableArrayList(imageListKey, picList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4098:
                    // Locates the camera photo by the captureId that was saved before the camera
                    // opened; an empty path adds nothing.
                    String path = DialogHelper.getPicPath(1, captureId);
                    if (!TextUtils.isEmpty(path)) {
                        PicItem item = new PicItem(path, ++picIndex);
                        picList.add(item);
                        refreshPicGrid();
                    }
                    break;
                case 4096:
                    // Adds to the existing pictures rather than replacing them.
                    appendSelectedPics();
                    break;
                case 4109:
                    // Replaces the whole list: the index restarts at 0, the placeholder is
                    // re-added first, then each non-blank path gets the next index, so two picks
                    // become items 1 and 2.
                    ArrayList<String> selectedImages = (ArrayList<String>) MemoryDataCenter.getInstance().getValue("senddynamic_select_pic_list");
                    if (selectedImages != null) {
                        picIndex = 0;
                        picList.clear();
                        picList.add(picList.size(), new PicItem("", -1));
                        for (String pic : selectedImages) {
                            if (!TextUtils.isEmpty(pic)) {
                                PicItem item = new PicItem(pic, ++picIndex);
                                picList.add(item);
                            }
                        }
                        refreshPicGrid();
                        // Clearing the cache keeps a later result from adding the same pictures
                        // again.
                        MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
                    }
                    break;
                case 4102:
                    if (intent != null) {
                        String videoPath = intent.getStringExtra("chat_video_path");
                        long videoDuration = intent.getLongExtra("chat_video_duration", 0);

                        // The recorded video goes on to the editor with its duration as a string
                        // and source type 3; no result is awaited here, and video only reaches
                        // this screen as "extra_video" through handleIntent.
                        Intent editIntent = new Intent(this, VideoEditActivity.class);
                        editIntent.putExtra("duration", String.valueOf(videoDuration));
                        editIntent.putExtra("path", videoPath);
                        editIntent.putExtra("VideoFromType", 3);
                        startActivity(editIntent);
                    }
                    break;
            }
        }
    }

    /**
     * The list is created with its placeholder only when nothing was restored, and the adapter is
     * built once around that same list object, so later edits to picList reach the grid through
     * notifyDataSetChanged.
     */
    private void initPicAdapter() {
        if (picList == null) {
            picList = new ArrayList<PicItem>();
            picList.add(picList.size(), new PicItem("", -1));
        }

        if (picAdapter == null) {
            picAdapter = new PicGridAdapter(picList, this);
            picAdapter.setItemSize(getResources().getDimensionPixelSize(R.dimen.pic_size_92dp));
            picAdapter.registerDataSetObserver(new AdapterObserver(this));
            gridView.setAdapter(picAdapter);
            gridView.setOnItemClickListener(new GridItemListener(this));
        }
    }


    // append the picked pictures kept in the selection cache
    private void appendSelectedPics() {
        // The cache is removed only after a non-empty list has been processed. For example, with
        // just the placeholder and picIndex 0, two picked paths are added with indices 1 and 2.
        ArrayList<String> selectedImages = (ArrayList<String>) MemoryDataCenter.getInstance()
                .getValue("senddynamic_select_pic_list");

        if (selectedImages != null && selectedImages.size() > 0) {
            for (String pic : selectedImages) {
                if (!TextUtils.isEmpty(pic)) {
                    PicItem item = new PicItem(pic, ++picIndex);
                    picList.add(item);
                }
            }
            refreshPicGrid();
            MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
        }
    }

    /**
     * The grid is shown only when there is at least one real picture besides the placeholder;
     * otherwise the add-picture text is shown instead.
     */
    private void refreshPicGrid() {
        if (picList != null && picList.size() > 1) {
            gridView.setVisibility(View.VISIBLE);
            addPicText.setVisibility(View.GONE);

            Collections.sort(picList, new PicSortComparator(this));
            // Removes at most one item per call, and it removes whichever item sorts last. For
            // example, the placeholder plus three pictures is 4 items and drops to 3, while the
            // placeholder plus four pictures is 5 items and only drops to 4.
            if (picList.size() > 3) {
                // drop the last item once the grid is full
                picList.remove(picList.size() - 1);
            }
            picAdapter.notifyDataSetChanged();
        }
        else {
            gridView.setVisibility(View.GONE);
            addPicText.setVisibility(View.VISIBLE);
        }
    }

    private void initVideoViews() {
        videoCover = (LoadingImageView) findViewById(R.id.video_cover);
        videoCover.setOnClickListener(this);

        addVideoLayout = findViewById(R.id.add_video_lay);
        showVideoLayout = findViewById(R.id.show_video_lay);

        addVideoLayout.setOnClickListener(this);
    }

    final void refreshVideoView() {
        if (!TextUtils.isEmpty(videoPath)) {
            showVideoLayout.setVisibility(View.VISIBLE);
            addVideoLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(videoCoverPath)) {
                Uri uri;
                if (URLUtil.isNetworkUrl(videoCoverPath))
                    uri = Uri.parse(videoCoverPath);
                else
                    uri = Uri.fromFile(new File(videoCoverPath));
                videoCover.setLoadingImage(uri.toString());
            }
        }
        else {
            showVideoLayout.setVisibility(View.GONE);
            addVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a clip, the duration is shown with a trailing double quote, so 12 reads 12"; any
     * running background animation is stopped and the layout gets the filled background. Without a
     * clip, both views are hidden and the gray add background is used.
     */
    final void refreshVoiceView() {
        Drawable drawable = null;

        if (!TextUtils.isEmpty(voicePath)) {
            voiceAnimView.setVisibility(View.VISIBLE);
            voiceTimeView.setVisibility(View.VISIBLE);
            voiceTimeView.setText(voiceDuration + "\"");
            voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
            voiceAnimation.stop();
            drawable = getResources().getDrawable(R.drawable.shape_voice_bg);
        }
        else {
            voiceAnimView.setVisibility(View.GONE);
            voiceTimeView.setVisibility(View.GONE);
            drawable = getResources().getDrawable(R.drawable.bg_add_voice_gray);
        }

        if (drawable != null)
            ViewCompat.setBackground(voiceLayout, drawable);
    }

    final void showAddPicDialog() {
        String title = getResources().getString(R.string.send_dynamic_add_pic_dlg_title);
        String[] values = getResources().getStringArray(R.array.send_pub_pic_array);
        // What the chosen item does is decided by AddPicDialogListener.
        Dialog dlg = DialogHelper.showListDialog(this, title, values, new AddPicDialogListener(this), true);
        dlg.show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch outside the text field hides the keyboard, and the event is still passed on
        // normally afterwards.
        if (!DialogHelper.isTouchInsideView(ev, contentEdit)) {
            hideKeyboard();
        }

        return super.dispatchTouchEvent(ev);
    }

    View.OnClickListener videoOpListener = new VideoOpDialogListener(this);
    private Animation.AnimationListener animListener = new TypeAnimListener(this);

    @Override
    public void onClick(View v) {
        // Tab clicks only set type and call switchType, which returns early if the tab is already
        // selected.
        switch (v.getId()) {
            case R.id.pic_lay:
                type = 0;
                switchType();
                break;
            case R.id.video_lay:
                type = 1;
                switchType();
                break;
            case R.id.audio_lay:
                type = 2;
                switchType();
                break;
            case R.id.add_pic:
                showAddPicDialog();
                break;
            case R.id.add_video_lay:
            {
                String title = getString(R.string.choose_operation);
                // Uses the same option array as the add-picture dialog, but the choice goes to
                // videoOpListener.
                String[] values = getResources().getStringArray(R.array.send_pub_pic_array);
                Dialog dlg = DialogHelper.showListDialog(this, title, values, videoOpListener, true);
                dlg.show();
            }
            break;
            case R.id.video_cover:
            {
                String title = getResources().getString(R.string.choose_operation);
                String[] values = getResources().getStringArray(R.array.video_cover_op);
                Dialog dlg = DialogHelper.showListDialog(this, title, values, new VideoCoverDialogListener(this), true);
                dlg.show();
            }
            break;
            case R.id.voice_layout:
            {
                if (TextUtils.isEmpty(voicePath)) {
                    // The recorder is added only if the container exists, under the tag that
                    // removeVoiceFragment later looks up, and the container is made visible for
                    // it.
                    if (findViewById(containerId) != null) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        VoiceRecordFragment voiceRecordFragment = VoiceRecordFragment.newInstance(containerId, 1);
                        ft.add(containerId, voiceRecordFragment, "voice_record_frag");
                        ft.commit();
                        findViewById(containerId).setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (recording) stopVoicePlay();
                    else {
                        String title = getResources().getString(R.string.choose_operation);
                        String[] values = getResources().getStringArray(R.array.voice_op);
                        Dialog dlg = DialogHelper.showListDialog(this, title, values, new VoiceOpDialogListener(this), true);
                        dlg.show();
                    }
                }
            }
            break;
            case R.id.btn_send:
                submit();
                break;
        }
    }

    final void startVoiceRecord() {
        recording = true;
        // Records to voicePath, the current clip path, which may still be null.
        MediaManager.getInstance().startRecord(voicePath);
    }

    private void stopVoicePlay() {
        recording = false;
        MediaManager.getInstance().stopRecord();
     }

    /**
     * Only the tab highlight and the sliding sendBg are handled here. Each start and end x is the
     * background's left; for the video and audio tabs, the tab's own left is added to it, so a
     * video tab at 300 with videoBg at 20 gives 320. The 200 ms move runs with animListener
     * attached.
     */
    private void switchType() {
        if (type != lastType) {
            hideKeyboard();
            TranslateAnimation sendAnim = null;
            switch (lastType) {
                case 0:
                    picBg.setVisibility(View.INVISIBLE);
                    if (type == 1) {
                        sendAnim = new TranslateAnimation(picBg.getLeft(),
                                findViewById(R.id.video_lay).getLeft() + videoBg.getLeft(), 0 ,0);
                    }
                    else if (type == 2) {
                        sendAnim = new TranslateAnimation(picBg.getLeft(),
                                findViewById(R.id.audio_lay).getLeft() + voiceBg.getLeft(), 0 ,0);
                    }
                    break;
                case 1:
                    videoBg.setVisibility(View.INVISIBLE);
                    if (type == 0) {
                        sendAnim = new TranslateAnimation(findViewById(R.id.video_lay).getLeft() + videoBg.getLeft(),
                                picBg.getLeft(), 0 ,0);
                    }
                    else if (type == 2) {
                        sendAnim = new TranslateAnimation(findViewById(R.id.video_lay).getLeft() + videoBg.getLeft(),
                                findViewById(R.id.audio_lay).getLeft() + voiceBg.getLeft(), 0 ,0);
                    }
                    break;
                case 2:
                    voiceBg.setVisibility(View.INVISIBLE);
                    if (type == 1) {
                        sendAnim = new TranslateAnimation(findViewById(R.id.audio_lay).getLeft() + voiceBg.getLeft(),
                                findViewById(R.id.video_lay).getLeft() + videoBg.getLeft(), 0 ,0);
                    }
                    else if (type == 0) {
                        sendAnim = new TranslateAnimation(findViewById(R.id.audio_lay).getLeft() + voiceBg.getLeft(),
                                picBg.getLeft(), 0 ,0);
                    }
                    break;
            }

            if (sendAnim != null) {
                sendAnim.setDuration(200);
                sendAnim.setAnimationListener(animListener);
                sendBg.setVisibility(View.VISIBLE);
                sendBg.startAnimation(sendAnim);
            }
        }
    }

    final void updateTypeLayout() {
        // Shows only the current type's layout and refreshes it, then sets the tips top margin to
        // 52, 20 or 76 dp for pictures, video or voice. Any type other than 0 or 1 is treated as
        // voice.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsLayout.getLayoutParams();
        if (type == 0) {
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            refreshPicGrid();
            params.topMargin = DialogHelper.dp2px(this, 52);
        }
        else if (type == 1){
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            refreshVideoView();
            params.topMargin = DialogHelper.dp2px(this, 20);
        }
        else {
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            refreshVoiceView();
            params.topMargin = DialogHelper.dp2px(this, 76);
        }

        // The margin was changed on the existing params object, so the layout is only invalidated
        // and never given new params.
        tipsLayout.invalidate();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    final void confirmExit() {
        // Leaves right away only when the trimmed text is empty, the picture list holds at most
        // the placeholder and there is no video path; otherwise it asks first through
        // ExitListener.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && (picList == null || picList.size() <= 1)
                && TextUtils.isEmpty(videoPath)) {
            finish();
        }
        else {
            String text = getString(R.string.exit_edit);
            ExitListener listener = new ExitListener(this);
            Dialog dlg = DialogHelper.showConfirmDialog(this, null, text,
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    listener, true);
            dlg.show();
        }
    }

    private void submit() {
        // A second tap while a send is running is ignored, so only one request is issued.
        if (sending) return;

        sending = true;
        hideKeyboard();
        showProgress(getString(R.string.on_uploading));

        LocalSendInfo info = new LocalSendInfo();
        info.text = contentEdit.getText().toString().trim();

        if (type == 0) {
            ArrayList<String> pics = new ArrayList<String>();
            if (picList != null && picList.size() > 0) {
                // Placeholder entries have empty paths and are skipped, so picList is left unset
                // when no real picture exists.
                for (PicItem item : picList) {
                    if (!TextUtils.isEmpty(item.path))
                        pics.add(item.path);
                }
            }
            if (pics.size() > 0)
                info.picList = pics;

        }
        else if (type == 1) {
            // The video fields are filled only when a cover path is present.
            if (!TextUtils.isEmpty(videoCoverPath)) {
                info.cover = videoCoverPath;
                info.video = videoPath;
                info.duration = videoDuration;
            }
        }
        else if (type == 2) {
            if (!TextUtils.isEmpty(voicePath)) {
                info.voice = voicePath;
                info.voiceDuration = voiceDuration;
            }

        }

        requestId = ProtocolManager.getInstance().submitJoinAward(awardId, info);
    }



    /**
     * Created as field initialisers so they exist before onCreate attaches them.
     */
    private TextWatcher textWatcher = new JoinAwardTextWatcher(this);
    private ProtocolCallback protocolListener = new JoinAwardProtocolListener(this);
    private MediaCallback mediaListener = new JoinAwardMediaListener(this);

    @Override
    public void onVoiceRecorded(String path, int duration) {
        // The fragment is closed and the title bar rebuilt before the new clip is stored and
        // shown.
        removeVoiceFragment();
        initTitleBar();
        voicePath = path;
        voiceDuration = duration;

        refreshVoiceView();
    }

    @Override
    public void onVoiceCancel() {
        removeVoiceFragment();
        initTitleBar();
    }

    /**
     * Finds the recorder by the tag used in onClick; the container is hidden only when a fragment
     * was actually found.
     */
    private void removeVoiceFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment frag = manager.findFragmentByTag("voice_record_frag");
        if (frag != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(frag);
            ft.commit();
            findViewById(containerId).setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in a fresh animation drawable and starts it; the null check covers calls made
     * before initViews.
     */
    final void startVoiceAnim() {
        if (voiceAnimView != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.award_voice_anim);
            ViewCompat.setBackground(voiceAnimView, drawable);
            voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
            voiceAnimation.start();
        }
    }
}
