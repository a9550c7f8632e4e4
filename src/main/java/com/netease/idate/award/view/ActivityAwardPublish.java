/*
 * Lets the user compose and submit an award post: text with @ mentions, pictures or a music item
 * or circle, a chosen gift, a target gender and a public flag. onCreate reads the extras,
 * registers a protocol callback that onDestroy removes, binds the views, then applies the initial
 * gender and mentions and requests the gift list. Text edits, gift selection and picture changes
 * all funnel into updateSendButton, which enables sending only when there is text and a selected
 * gift. submit blocks double sending with the submitting flag, picks at most one media attachment
 * and calls the award creation API. Several helper listener classes call back into the
 * package-private members.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.AtInputListener;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.engagement.view.imageviews.AwardEditText;
import com.netease.engagement.widget.richtext.AwardGiftPopup;
import com.netease.engagement.widget.richtext.GiftSelectListener;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.view.widget.AwardCircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.ImageGridAdapter;
import com.netease.idate.music.view.AwardPublishMusicView;
import com.netease.idate.music.view.MusicSelectListener;
import com.netease.idate.award.view.listener.AwardCircleMenuListener;
import com.netease.idate.search.at.AtSearchActivity;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.BirthdayRewardInfo;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.WebRewardInfo;
import com.netease.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送有奖活动页面
 *
 */
public class ActivityAwardPublish extends ActivityEngagementBase implements AtInputListener,
        GiftSelectListener, MusicSelectListener {

    private CustomActionBarView actionBarView;
    ImageGridAdapter picAdapter;
    private GridView picGrid;
    AwardEditText contentEdit;
    View sendContainer;
    private TextView sendButton;
    TextView contentCounter;
    private CheckBox publicCheckbox;
    private TextView sendTips;
    private View genderArea;
    TextView genderText;

    BirthdayRewardInfo birthdayInfo;

    private TextView rulesLabel;
    private TextView rules;
    private AwardPublishMusicView musicView;

    private ImageView giftImage;
    private View giftArea;
    private boolean vipMode;

    /**
     * Target gender: 0 shows the female label, 1 the male label, 2 no limit, matching the switch
     * in applyInitialState.
     */
    int gender;
    /**
     * Stays -1 unless the circle launcher supplied KEY_SHARE_TYPE.
     */
    int shareType = -1;
    private SoftUtilRelativeLayout rootContainer;

    final private int pageType = 1;
    ScrollView scrollView;
    List<AwardGiftInfo> giftList;
    Dialog musicMenuDialog;
    private AwardGiftInfo giftInfo;
    private CircleInfo circleInfo;
    /**
     * Set to true just before createAward is called; while it is true, submit returns at once.
     */
    boolean submitting = false;
    /**
     * Character count of the editor, kept by refreshContent and read by updateSendButton.
     */
    int contentLength = 0;
    private AlertDialog chargeDialog;
    private final TextWatcher textWatcher = new PublishTextWatcher(this);
    /**
     * Set when the gift area was tapped before any gift list had arrived, after a new gift request
     * has been started.
     */
    boolean giftRequested = false;
    AwardGiftPopup richTextPanel;
    /**
     * Registered with ProtocolManager in onCreate and removed in onDestroy, so the manager holds
     * this activity only while it exists.
     */
    private final ProtocolCallback protocolListener = new PublishLoopBackListener(this);

    private AwardCircleView circleView;

    /**
     * The slide-up entry pairs with the slide-down exit applied in finish.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityAwardPublish.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        //弹窗由下至上出溢出
    }

    public static void startWithBirthday(Activity activity, BirthdayRewardInfo info) {
        Intent intent = new Intent(activity, ActivityAwardPublish.class);
        intent.putExtra("birthday_info", info);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
        //弹窗由下至上出溢出
    }

    /**
     * Unlike the other launchers, this one accepts any Context and sets no transition.
     */
    public static void startWithCircle(Context context, CircleInfo circleInfo,
                                       int circleShareType) {
        Intent intent = new Intent(context, ActivityAwardPublish.class);
        intent.putExtra("KEY_CIRCLE_INFO", circleInfo);
        intent.putExtra("KEY_SHARE_TYPE", circleShareType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        setContentView(R.layout.activity_award_publish);
        setupActionBar();

        // Must run before applyInitialState, which reads birthdayInfo and circleInfo.
        readIntentExtras();

        ProtocolManager.getInstance().addCallback(protocolListener);
        // The views must be bound before applyInitialState, which writes to contentEdit,
        // genderText, circleView and picGrid.
        initViews();

        applyInitialState();

        // onGiftSelected reads vipMode to choose which price to apply.
        vipMode = AccountManager.getInstance().isVip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // richTextPanel exists only after the gift panel has been opened once; its coin text is
        // refreshed each time the screen resumes.
        if (richTextPanel != null) {
            richTextPanel.refreshCoinText();
        }
    }

    private void applyInitialState() {
        // A saved non-negative gender wins. Otherwise a male user gets 0 and any other user gets
        // 1, which the switch below shows as the female and male labels respectively.
        int defaultGender = AppSettings.getAwardGender(this);
        if (defaultGender >= 0) {
            gender = defaultGender;
        } else {
            if (AccountManager.getInstance().isMale()) {
                gender = 0;
            } else {
                gender = 1;
            }
        }

        // Birthday info overrides the gender with the birthday user's sex and pre-fills a mention
        // of that user.
        if (birthdayInfo != null) {
            gender = birthdayInfo.getSex();
            SmallPortraitInfo info = new SmallPortraitInfo();
            info.setNick(birthdayInfo.getNick());
            info.setSex(birthdayInfo.getSex());
            info.setUid(birthdayInfo.getUid());
            // For a WebRewardInfo the mention is added without first inserting "@" at position 0.
            if (!(birthdayInfo instanceof WebRewardInfo)) {
                contentEdit.getText().insert(0, "@");
            }
            contentEdit.addAtUser(info);
        }

        // Values other than 0, 1 and 2 leave genderText as it is.
        switch (gender) {
            case 0:
                genderText.setText(R.string.gender_female);
                break;
            case 1:
                genderText.setText(R.string.gender_male);
                break;
            case 2:
                genderText.setText(R.string.text_no_limit);
                break;
        }

        // A circle attachment takes the place of the picture grid; tapping the circle view is
        // handled by AwardCircleMenuListener, which receives both views.
        if (circleInfo != null) {
            circleView.bindCircleInfo(circleInfo);
            circleView.setVisibility(View.VISIBLE);
            circleView.setOnClickListener(new AwardCircleMenuListener(picGrid, circleView));
            picGrid.setVisibility(View.GONE);
        } else {
            circleView.setVisibility(View.GONE);
        }

        // Starts the gift list request at once; GiftListCallback receives the result.
        loadRules();
    }

    private void readIntentExtras() {
        // A missing extra yields null, which the later checks treat as no birthday or no circle.
        birthdayInfo = (BirthdayRewardInfo) getIntent().getSerializableExtra("birthday_info");
        circleInfo = (CircleInfo) getIntent().getSerializableExtra("KEY_CIRCLE_INFO");
        shareType = getIntent().getIntExtra("KEY_SHARE_TYPE", -1);
    }

    private void setupActionBar() {
        actionBarView = this.getActionBarView();
        actionBarView.hideLeftButton();
        actionBarView.setTitle(R.string.send_award_title);

        actionBarView.setRightButtonIcon(R.drawable.v2_btn_platform_close56x56,
                new PublishSubmitListener(this));
    }

    private void initViews() {
        rootContainer = (SoftUtilRelativeLayout) findViewById(R.id.root_container);
        rootContainer.setOnKeyboardStateChangedListener(new PublishKeyboardListener(this));

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentEdit = (AwardEditText) findViewById(R.id.award_content);
        // Limits the text to 300 characters, so contentLength never exceeds 300.
        contentEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(300)
        });
        contentEdit.addTextChangedListener(textWatcher);
        // Lets the editor call onAtInput on this activity.
        contentEdit.setIATEdit(this);
        contentCounter = (TextView) findViewById(R.id.award_content_counter);
        contentCounter.setText(String.format(getString(R.string.send_award_txt_num_tip),
                contentEdit.getText().length()));

        sendContainer = findViewById(R.id.award_send_container);
        sendButton = (TextView) findViewById(R.id.award_send);
        sendTips = (TextView) findViewById(R.id.award_send_tips);
        rulesLabel = (TextView) findViewById(R.id.award_rules_label);
        // Clicks on these views reach onClick, which dispatches on the view id.
        rulesLabel.setOnClickListener(this);
        rules = (TextView) findViewById(R.id.award_rules);
        sendButton.setOnClickListener(this);
        publicCheckbox = (CheckBox) findViewById(R.id.award_public_checkbox);

        initPicGrid();
        musicView = (AwardPublishMusicView) findViewById(R.id.mAwardPublishMusicView);
        musicView.setMusicInterface(this);

        giftArea = findViewById(R.id.gift_area);
        genderArea = findViewById(R.id.gender_area);
        giftArea.setOnClickListener(this);
        genderArea.setOnClickListener(this);

        giftImage = (ImageView) findViewById(R.id.gift_image);
        genderText = (TextView) findViewById(R.id.gender);

        circleView = (AwardCircleView) findViewById(R.id.mAwardCircleView);

        // At this point contentLength is 0, so the send button starts disabled and the counter
        // hidden.
        updateSendButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.video_slide_to_bottom);
        //弹窗由下层消失过渡
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the editor hides the keyboard, and the event is still dispatched
        // normally.
        if (!DensityUtils.isTouchInView(ev, contentEdit)) {
            hideSoftInput();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_area:
                // With gifts loaded, a new popup is built on each tap and preselects the last
                // saved gift id. Without gifts, a loading view is shown, the list is requested
                // again, and giftRequested records the pending tap.
                if (giftList != null && giftList.size() > 0) {
                    richTextPanel = new AwardGiftPopup(this, giftList);
                    int selectedItem = AppSettings.getAwardGiftId(getApplicationContext());
                    richTextPanel.setDefaultGiftId(selectedItem);
                    richTextPanel.show();
                } else {
                    showLoadingWithMessage("");
                    loadRules();
                    giftRequested = true;
                }
                break;
            case R.id.gender_area:
                DialogHelper.showCancelableListDialog(this,
                        getResources().getString(R.string.award_select_gender_tips),
                        getResources().getStringArray(R.array.award_select_gender_dialog),
                        new GenderClickListener(this), true);
                break;
            case R.id.award_rules_label:
                // isShown is also false when an ancestor is hidden; the label's selected state
                // toggles along with the rules.
                rules.setVisibility(rules.isShown() ? View.GONE : View.VISIBLE);
                rulesLabel.setSelected(rulesLabel.isSelected() != true);
                break;
            case R.id.award_send:
                submit();
                break;
        }
    }

    /**
     * Counts the editor's text, shows the count and re-evaluates the send button.
     */
    final void refreshContent(AwardEditText edit) {
        contentLength = edit.getText().length();
        contentCounter.setText(String.format(getString(R.string.send_award_txt_num_tip), contentLength));
        updateSendButton();
    }

    final void refreshGiftText() {
        if (giftInfo != null) {
            sendTips.setText(getResources().getString(R.string.send_award_select_gift_info,
                    giftInfo.getName(), giftInfo.getPrice(), giftInfo.awardJoinLimit));
        }
    }

    final void updateSendButton() {
        // Empty text disables sending and hides the counter. With text, the counter is shown in
        // colour ct3 and sending is enabled only once a gift is chosen; for example, 12 characters
        // and no gift leaves the button disabled.
        if (contentLength <= 0) {
            contentCounter.setTextColor(getResources().getColor(R.color.c2));
            sendButton.setEnabled(false);
            contentCounter.setVisibility(View.INVISIBLE);
        } else if (contentLength < 1) {
            contentCounter.setTextColor(getResources().getColor(R.color.c2));
            sendButton.setEnabled(false);
            contentCounter.setVisibility(View.VISIBLE);
        } else {
            contentCounter.setTextColor(getResources().getColor(R.color.ct3));
            contentCounter.setVisibility(View.VISIBLE);

            if (giftInfo == null) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        }
    }

    final void submit() {
        if (submitting) {
            return;
        }
        hideSoftInput();

        String content = contentEdit.getText().toString();
        String trimmedContent = content.trim();

        // Text made only of whitespace trims to empty and counts as no content.
        if (TextUtils.isEmpty(trimmedContent)) {
            //提示文字内容为空
            ToastUtil.showToast(this, getString(R.string.send_award_no_content_tip));
        } else if (giftInfo == null) {
            ToastUtil.showToast(this, getString(R.string.send_award_no_gift_tip));
        } else {
            if (trimmedContent.length() < 1) {
                ToastUtil.showToast(this, getString(R.string.send_award_content_too_short));
            } else {
                Long mediaKey = null;
                int mediaType = 0;
                // Music takes priority over a circle. mediaType is 0 with a null key when there is
                // no media, 1 with the music id, or 2 with the circle id.
                if (musicView.getVisibility() == View.VISIBLE
                        && musicView.getMusicItem() != null) {
                    mediaKey = musicView.getMusicItem().getId();
                    mediaType = 1;
                } else if (circleView.getVisibility() == View.VISIBLE
                        && circleView.getCircleInfo() != null) {
                    mediaType = 2;
                    mediaKey = circleView.getCircleInfo().getId();
                }
                submitting = true;
                //提示文字： 发布中……
                showLoadingWithMessage(getString(R.string.award_sending));
                // Sends the trimmed emoticon form of the text, the adapter's picture paths, the
                // gift id, the public flag and the gender; PublishSubmitCallback receives the
                // outcome.
                IdateApi.getInstance().createAward(contentEdit.getEmotText().trim(),
                        picAdapter.getItems(),
                        giftInfo.getId(), publicCheckbox.isChecked(), gender,
                        mediaType, mediaKey, new PublishSubmitCallback(this, this));
            }
        }
    }

    private void loadRules() {
        // The callback keeps a reference to this activity so the gift result can be delivered to
        // it.
        GiftListCallback callback = new GiftListCallback(this, this);
        IdateApi.getInstance().getAwardGifts(callback);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same exit check instead of finishing directly.
        onExitRequested();
    }

    final void onExitRequested() {
        String msg = contentEdit.getText().toString().trim();
        // With no text and no pictures the screen closes at once; any text or picture brings up a
        // confirm dialog. Music and circle attachments are not checked here.
        if (TextUtils.isEmpty(msg) && picAdapter.getDataCount() <= 0) {
            finish();
        } else {
            String alert = getString(R.string.exit_edit);
            ExitEditListener listener = new ExitEditListener(this);
            Dialog dlg = DensityUtils.createConfirmDialog(this, null, alert, getString(R.string.cancel),
                    getString(R.string.confirm), listener, true, false);
            dlg.show();
        }
    }

    /**
     * Linear search that returns the first gift with a matching id, or null for a null list or no
     * match.
     */
    final AwardGiftInfo findGiftById(List<AwardGiftInfo> data, int id) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == id) {
                    return data.get(i);
                }
            }
        }
        return null;
    }

    final void showChargeDialog(String tips) {
        // The dialog is created once and reused, so the tips passed on later calls are not shown.
        if (chargeDialog == null) {
            chargeDialog = DialogHelper.showCancelableListDialog(this,
                    tips,
                    new CharSequence[]{
                            getResources().getString(R.string.go_to_charge)
                    }, new RulesClickListener(this), true);
        }
        chargeDialog.show();
    }

    private void initPicGrid() {
        picGrid = (GridView) findViewById(R.id.pic_list);
        picAdapter = new ImageGridAdapter(this, 3);
        picAdapter.setShowGif(true);
        // The grid's column width is taken from the adapter's item size so that cells and images
        // line up.
        picGrid.setColumnWidth(picAdapter.getItemSize());
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new PublishItemClickListener(this));
    }

    /**
     * A null or empty selection is ignored; each selected path is appended to the grid.
     */
    private void addPics(ArrayList<SelectedItem> items) {
        if (items != null && items.size() > 0) {
            for (SelectedItem item : items) {
                picAdapter.addItem(item.getPath());
            }
        }
    }

    final void showSendOptions() {
        String[] array = getResources().getStringArray(R.array.send_award_item_array);
        showSelectDialog(array);
    }

    final void openAlbum() {
        // Limits the picker to the slots left in the grid; the result comes back under request
        // code 4096.
        int maxLimit = picAdapter.getRemainingCount();
        AlbumExplorer.start(this, 4096, maxLimit);
    }

    private void showSelectDialog(String[] array) {
        DialogHelper.showCancelableListDialog(this, getResources().getString(R.string.award_send_select_dialog_title),
                array, new PublishTagClickListener(this), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    if (data != null) {
                        // The album returns either a list of selected items or a single local
                        // picture URI, whose path is added.
                        if (data.hasExtra("pic_upload_key")) {
                            ArrayList<SelectedItem> uploadData = data
                                    .getParcelableArrayListExtra("pic_upload_key");
                            addPics(uploadData);
                        } else if (data.hasExtra("local_pic_type") && data.getData() != null) {
                            picAdapter.addItem(data.getData().getPath());
                        }
                    }
                    break;
                case 4114:
                    SmallPortraitInfo smallPortraitInfo = (SmallPortraitInfo) data
                            .getSerializableExtra("at_persoon_key");
                    // The chosen user is added as a mention, and a refresh is posted 500 ms later.
                    if (smallPortraitInfo != null) {
                        contentEdit.addAtUser(smallPortraitInfo);
                        contentEdit.postDelayed(new PublishRefreshRunnable(this), 500);
                    }
                    break;
                case 4109:
                    // The returned list replaces all pictures, and the send button is evaluated
                    // again.
                    if (data != null && data.hasExtra("publish_image_list")) {
                        ArrayList<String> photos = data.getStringArrayListExtra("publish_image_list");
                        picAdapter.replaceItems(photos);
                        updateSendButton();
                    }
                    break;
                case 4126: //音乐搜索返回
                    MusicItem musicItem = (MusicItem) data.getSerializableExtra("SELECTED_MUSIC_ITEM");
                    FileLog.logFormat("music_search", "selected music item is %s", String.valueOf(musicItem));
                    // No returned item hides the music view and brings the picture grid back.
                    if (musicItem != null) {
                        musicView.setMusicItem(musicItem);
                        showMusicView(true);
                    } else {
                        showMusicView(false);
                    }
                    MsgRemarkInfo remarkInfo = (MsgRemarkInfo)data.getSerializableExtra("music_remark_info");
                    if (remarkInfo != null) {
                        musicView.setMusicMarkInfo(remarkInfo);
                    }
                    break;
            }
        }
    }

    private void showMusicView(boolean show) {
        // The music view and the picture grid are never shown at the same time.
        if (show) {
            musicView.setVisibility(View.VISIBLE);
            picGrid.setVisibility(View.GONE);
        } else {
            musicView.setVisibility(View.GONE);
            picGrid.setVisibility(View.VISIBLE);
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onAtInput(Editable editable) {
        // When birthday info is present, typing @ does not open the search, which leaves the
        // preset mention as the only one; otherwise the search result returns under 4114.
        if (birthdayInfo == null) {
            AtSearchActivity.startForResult(this, 4114, 1);
            KeyboardUtil.hideKeyboard(contentEdit);
        }
    }


    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onGiftSelected(AwardGiftInfo awardGiftInfo) {
        // A null selection leaves the current gift untouched.
        if (awardGiftInfo == null) {
            return;
        }
        giftInfo = awardGiftInfo;
        // The saved id is what the gift popup preselects next time.
        AppSettings.saveAwardGiftId(this, awardGiftInfo.getId());
        // Type 4 gifts get a suffix appended to their name; the endsWith check keeps it from being
        // added twice when the same gift is chosen again.
        if (giftInfo.getType() == 4)
            if (!giftInfo.getName().endsWith(EngagementApp.getInstance().getResources().getString(R.string.string_30820327)))
                giftInfo.setName(giftInfo.getName() + EngagementApp.getInstance().getResources().getString(R.string.string_30820327));
        // VIP level 1 uses the new VIP price and other VIP levels use the VIP price. Because
        // giftInfo is the same object as awardGiftInfo, this also changes the gift held in
        // giftList.
        if (vipMode) {
            int level = AccountManager.getInstance().getVipLevel();
            int vipPrice = level == 1 ? awardGiftInfo.getNewVipPrice() : awardGiftInfo.getVipPrice();
            giftInfo.setPrice(vipPrice);
        } else {
            giftInfo.setPrice(awardGiftInfo.getPrice());
        }

        if (giftImage != null) {
            GiftImageLoader.load(awardGiftInfo.getId(), giftImage, false);
        }

        // sendTips is bound in initViews, so this check only matters for a selection made before
        // the views exist.
        if (sendTips != null) {
            refreshGiftText();
            updateSendButton();
        }
    }

    @Override
    public void onMusicSelected(MusicItem musicItem) {
        String title = "";
        // Uses an empty title; PublishDialogClickListener handles the chosen menu entry, and the
        // dialog is kept in musicMenuDialog.
        musicMenuDialog = DialogHelper.showListDialog(this, title,
                getResources().getStringArray(R.array.award_music_context_menu),
                new PublishDialogClickListener(this));
        musicMenuDialog.show();
    }
}
