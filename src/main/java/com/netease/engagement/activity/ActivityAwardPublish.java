/*
 * Hosts a screen where the user writes text of up to 300 characters, attaches pictures and picks a
 * gift, then submits it all through ProtocolManager.sendAward. The chosen gift is not kept in a
 * field. It is read from the shared MemoryDataCenter under "sendaward_sekect_gift_info", which
 * sendAward and confirmExit check and onDestroy clears. Pictures live in picList, shown by a
 * PicGridAdapter. Results arriving in onActivityResult append to or rebuild that list, then
 * sortAndTrimPics reorders it and refreshes the grid. protocolListener is registered in onCreate
 * and unregistered in onDestroy, and the sending flag stops a second submission once a request is
 * issued.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.adapter.PicGridAdapter;
import com.netease.engagement.adapter.PicItem;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.AtTriggerListener;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.engagement.view.imageviews.AwardEditText;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.util.DialogHelper;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements AtTriggerListener so that an @ trigger in the text field opens the person search; the
 * activity itself is also the send button's click listener through onClick.
 */
public class ActivityAwardPublish extends BaseActivity implements AtTriggerListener {
    ScrollView scrollView;
    View sendContainer;
    TextView numTipText;
    AwardEditText selfIntroEdit;
    private TextView sendButton;
    TextView giftNameText;
    TextView selectGiftInfoText;
    ProgressBar loadingBar;
    ViewPager giftPager;
    private CheckBox publicCheckBox;
    android.support.v4.view.PagerAdapter pagerAdapter;
    PagerIndicator giftIndicator;

    private SoftUtilRelativeLayout rootContainer;
    private View spaceView;
    /**
     * Built once on first use in showChargeDialog and reused afterwards, so its title stays the
     * tip passed on that first call.
     */
    private AlertDialog chargeDialog;

    /**
     * Id of the latest protocol request: seeded in initViews from getLastRequestId and overwritten
     * with the id returned by sendAward.
     */
    int requestId;
    private TitleBar titleBar;

    /**
     * Picture slots for the grid; initPicGrid seeds it with one entry holding an empty path and
     * -1, while picked pictures get counter values from 1 upward, and only non-empty paths are
     * ever sent.
     */
    ArrayList<PicItem> picList;
    private PicGridAdapter picAdapter;
    private GridView picGridView;
    /**
     * sortAndTrimPics drops the last entry after sorting when the list grows past this size; the
     * empty-path entry counts toward it.
     */
    private final int maxPicCount = 3;
    /**
     * Set true just before the request is issued; while true, sendAward does nothing, so repeated
     * taps produce one request.
     */
    boolean sending = false;

    /**
     * Enters with a slide-from-bottom animation; finish plays the matching slide-to-bottom exit.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityAwardPublish.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        setContentView(R.layout.activity_award_publish);
        initTitleBar();
        // Paired with the unregister call in onDestroy so the listener does not outlive the
        // screen.
        ProtocolManager.getInstance().registerCallback(protocolListener);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().unregisterCallback(protocolListener);
        // Clearing the shared gift means a later opening of this screen starts with no gift, which
        // sendAward and confirmExit treat as the empty state.
        MemoryDataCenter.getInstance().putValue("sendaward_sekect_gift_info", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish, including the one from confirmExit, gets the slide-to-bottom exit.
        overridePendingTransition(0, R.anim.video_slide_to_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch outside the text field hides the keyboard, and the event is still dispatched
        // so the touched view reacts normally.
        if (!DialogHelper.isTouchInside(ev, selfIntroEdit)) {
            dismissKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initTitleBar() {
        titleBar = createTitleBar();
        titleBar.getRootView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        titleBar.setTitleColor(getResources().getColor(R.color.purple_dark));
        titleBar.setTextColor(getResources().getColor(R.color.black));
        titleBar.setTitle(R.string.send_award_title);
        titleBar.setTitleSize(20);
        titleBar.setLeftIcon(R.drawable.titlebar_a_selector);
        titleBar.setRightButton(-1, R.string.close);
        // Left icon closes via CloseClickListener2; show() must come after all setters.
        titleBar.setLeftClickListener(new CloseClickListener2(this));

        titleBar.show();
    }

    private void initViews() {
        rootContainer = (SoftUtilRelativeLayout) findViewById(R.id.root_container);
        rootContainer.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));

        spaceView = findViewById(R.id.view_space);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        sendContainer = findViewById(R.id.send_container);
        numTipText = (TextView) findViewById(R.id.txt_num_tip);
        selfIntroEdit = (AwardEditText) findViewById(R.id.self_intr_edit);
        // Fills the counter from the current text length, which is 0 for an empty field.
        numTipText.setText(String.format(getString(R.string.send_award_txt_num_tip), selfIntroEdit.getText().length()));
        InputFilter[] editFilters = new InputFilter[1];
        // Caps input at 300 characters; longer pasted text is truncated by the filter.
        editFilters[0] = new InputFilter.LengthFilter(300);
        selfIntroEdit.setFilters(editFilters);
        selfIntroEdit.addTextChangedListener(textWatcher);
        sendButton = (TextView) findViewById(R.id.award_send);

        giftNameText = (TextView) findViewById(R.id.gift_name);
        selectGiftInfoText = (TextView) findViewById(R.id.select_gift_info);
        loadingBar = (ProgressBar) findViewById(R.id.loading);

        giftIndicator = (PagerIndicator) findViewById(R.id.gift_indicator);
        giftPager = (ViewPager) findViewById(R.id.gift_pager);
        giftPager.setOnPageChangeListener(new GiftPageChangeListener2(this));
        sendButton.setOnClickListener(this);

        loadingBar.setVisibility(View.VISIBLE);
        requestId = ProtocolManager.getInstance().getLastRequestId();
        giftPager.requestLayout();
        publicCheckBox = (CheckBox) findViewById(R.id.checkbox_is_public);
        // Builds picList and its adapter here, so the list exists before any activity result can
        // add to it.
        initPicGrid();
        selfIntroEdit.setIATEdit(this);
    }

    /**
     * Created with the activity instance, so it is ready when initViews attaches it.
     */
    private final TextWatcher textWatcher = new SelfIntroTextWatcher(this);

    private final ProtocolCallback protocolListener = new AwardProtocolListener(this);

    private void setGiftPage(int index) {
        giftIndicator.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_send:
                sendAward();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty trimmed text, then no stored gift,
     * then trimmed text under 3 characters. For example, "  ab " trims to "ab", length 2, and
     * shows the too-short tip. Only after all pass are picture paths collected and the request
     * sent.
     */
    final void sendAward() {
        if (!sending) {
            dismissKeyboard();
            if (TextUtils.isEmpty(selfIntroEdit.getText().toString().trim())) {
                ToastHelper.show(this, getString(R.string.send_award_no_content_tip));
            } else if (MemoryDataCenter.getInstance().getValue("sendaward_sekect_gift_info") == null) {
                ToastHelper.show(this, getString(R.string.send_award_no_gift_tip));
            } else if (selfIntroEdit.getText().toString().trim().length() < 3) {
                ToastHelper.show(this, getString(R.string.send_award_content_too_short));
            } else {
                ArrayList<String> picPathList = new ArrayList<String>();
                // The empty-path entry is skipped, so a list holding it plus two pictures sends
                // two paths.
                if (picList != null && picList.size() > 0) {
                    for (PicItem picItem : picList) {
                        if (!TextUtils.isEmpty(picItem.path)) {
                            picPathList.add(picItem.path);
                        }
                    }
                }
                sending = true;
                showLoading(getString(R.string.award_sending));
                AwardGiftInfo awardGiftInfo = (AwardGiftInfo) MemoryDataCenter.getInstance().getValue("sendaward_sekect_gift_info");
                // Sends the trimmed getEmotText form of the text and the stored gift's id, and
                // keeps the returned request id.
                requestId = ProtocolManager.getInstance().sendAward(selfIntroEdit.getEmotText().toString().trim(), picPathList, awardGiftInfo.id, publicCheckBox.isChecked());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always goes through the same check as leaving with
        // unsaved input.
        confirmExit();
    }

    final void confirmExit() {
        // Finishes at once only when the trimmed text is empty and no gift is stored; if either
        // holds data, a confirm dialog is shown and ExitConfirmListener2 handles the answer.
        if (TextUtils.isEmpty(selfIntroEdit.getText().toString().trim())
                && MemoryDataCenter.getInstance().getValue("sendaward_sekect_gift_info") == null) {
            finish();
        } else {
            String message = getString(R.string.exit_edit);
            ExitConfirmListener2 exitConfirmListener = new ExitConfirmListener2(this);
            AlertDialog dialog = DialogHelper.createConfirmDialog(this, null, message,
                    getString(R.string.cancel), getString(R.string.confirm), exitConfirmListener, true);
            dialog.show();
        }
    }

    private void showChargeDialog(String tip) {
        if (chargeDialog == null) {
            CharSequence[] items = new CharSequence[1];
            items[0] = getResources().getString(R.string.go_to_charge);
            // A one-item list dialog whose single entry is the go-to-charge text;
            // ChargeDialogListener2 handles the tap.
            chargeDialog = DialogHelper.createListDialog(this, tip, items, new ChargeDialogListener2(this), true);
        }
        chargeDialog.show();
    }

    private void initPicGrid() {
        picGridView = (GridView) findViewById(R.id.pic_list);
        picAdapter = new PicGridAdapter(picList, this);
        // A null picList starts as a one-element list holding the empty-path entry; the adapter is
        // then given that list, and sortAndTrimPics refreshes it after each change.
        if (picList == null) {
            picList = new ArrayList<PicItem>();
            picList.add(picList.size(), new PicItem("", -1));
        }
        picAdapter = new PicGridAdapter(picList, this);
        picAdapter.registerDataSetObserver(new PicAdapterObserver(this));
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(new PicItemClickListener(this));
    }

    private void loadSelectedPics() {
        // Appends each non-empty path under "senddynamic_select_pic_list", continuing picCounter.
        // With the counter at 2, two new paths get 3 and 4. It then sorts, trims and removes the
        // shared value so it is not applied twice. A null or empty value changes nothing and is
        // left in place.
        ArrayList<String> pics = (ArrayList<String>) MemoryDataCenter.getInstance().getValue("senddynamic_select_pic_list");
        if (pics != null && pics.size() > 0) {
            for (String path : pics) {
                if (!TextUtils.isEmpty(path)) {
                    picList.add(new PicItem(path, ++picCounter));
                }
            }
            sortAndTrimPics();
            MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
        }
    }

    private void sortAndTrimPics() {
        // Sorts with PicOrderComparator first, so the entry removed below is whichever sorts last.
        // With maxPicCount 3 and 4 entries, one is removed and 3 remain.
        Collections.sort(picList, new PicOrderComparator(this));
        if (picList.size() > maxPicCount) {
            picList.remove(picList.size() - 1);
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Last number given to a picture; each new picture gets ++picCounter, and the 4109 case resets
     * it to 0 before rebuilding.
     */
    int picCounter = 0;

    final void showAddPicDialog() {
        // Options come from send_pub_pic_array; AddPicDialogListener acts on the choice.
        AlertDialog dialog = DialogHelper.createListDialog(this, getResources().getString(R.string.send_dynamic_add_pic_dlg_title),
                getResources().getStringArray(R.array.send_pub_pic_array),
                new AddPicDialogListener(this), true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 4096 appends pictures, 4109 rebuilds the list, 4098
        // adds one picture resolved from pendingPicPath, and 4114 answers the person search
        // started in onAtTrigger.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    loadSelectedPics();
                    break;
                case 4109:
                    ArrayList<String> pics = (ArrayList<String>) MemoryDataCenter.getInstance().getValue("senddynamic_select_pic_list");
                    // Replaces rather than appends. The counter returns to 0, and the list is
                    // cleared and the empty-path entry re-added before the new paths, so two paths
                    // are numbered 1 and 2. A null value keeps the current pictures.
                    if (pics != null) {
                        picCounter = 0;
                        picList.clear();
                        picList.add(picList.size(), new PicItem("", -1));
                        for (String path : pics) {
                            if (!TextUtils.isEmpty(path)) {
                                picList.add(new PicItem(path, ++picCounter));
                            }
                        }
                        sortAndTrimPics();
                        MemoryDataCenter.getInstance().removeValue("senddynamic_select_pic_list");
                    }
                    break;
                case 4098:
                    // An empty or null resolved path adds nothing.
                    String path = DialogHelper.getPickedPath(1, pendingPicPath);
                    if (!TextUtils.isEmpty(path)) {
                        picList.add(new PicItem(path, ++picCounter));
                        sortAndTrimPics();
                    }
                    break;
                case 4114:
                    // Reads the extra from data directly, so this case needs a non-null Intent.
                    // The picked person is inserted into the text, and AtPersonDelayRunnable runs
                    // 500 ms later.
                    SmallPortraitInfo at = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                    if (at != null) {
                        selfIntroEdit.insertAtPerson(at, true);
                        selfIntroEdit.postDelayed(new AtPersonDelayRunnable(this), 500);
                    }
                    break;
                default:
            }
        }
    }


    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onAtTrigger(Editable editTxt) {
        // Request code 4114 makes the chosen person come back through onActivityResult; the
        // Editable argument is not used.
        ActivityAtSearch.start(this, false, -1, 4114);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Asks to hide only while an input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Passed to DialogHelper.getPickedPath when request 4098 returns; starts as null.
     */
    String pendingPicPath = null;
}
