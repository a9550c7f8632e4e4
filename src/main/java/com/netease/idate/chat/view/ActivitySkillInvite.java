/*
 * Lets the user send a skill-card invite to another user by choosing a gift from a paged list
 * loaded from the server, optionally typing a message, and posting the card. start passes the user
 * id, skill id, skill name, skill index and a from-chat flag, and onCreate finishes at once when
 * the ids or name are missing. Separate listener and callback objects receive this activity and
 * read or write its package-visible fields, such as skillList, selectedGift, pickerDialog and
 * isSending. isSending blocks a second post while one is in flight, and back or close asks for
 * confirmation when there is unsent input.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.widget.ResizeRelativeLayout;
import com.netease.framework.widget.DialogHelper;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.adapter.GiftSelectCallback;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.ChatSkillInfo;
import com.netease.service.helper.DensityUtils;

import java.util.ArrayList;

import net.simonvt.numberpicker.NumberPicker;

public class ActivitySkillInvite extends ActivityEngagementBase {
    /**
     * Set from the account's VIP status at the end of onCreate.
     */
    boolean isTalkable;
    ScrollView scrollView;
    private CustomActionBarView actionBarView;
    ProgressBar loadingBar;

    int skillId;
    private String skillName;
    private int skillIndex;
    private long userId;
    /**
     * While this is null or empty, tapping the skill name does nothing.
     */
    ArrayList<ChatSkillInfo> skillList;
    
    boolean startChat;
    
    TextView skillNameView;
    TextView giftNameView;
    TextView selectGiftInfoView;
    TextView numTipView;

    ViewPager giftPager;
    android.support.v4.view.PagerAdapter giftPagerAdapter;
    PagerIndicator giftIndicator;

    boolean isSending = false;

    private EditText messageEdit;
    private TextView sendButton;

    /**
     * Stays null until a gift is chosen; sendInvite refuses to post without it, and confirmExit
     * counts a chosen gift as unsaved input.
     */
    AwardGiftInfo selectedGift;

    SkillScrollHandler giftSelectionHelper = new SkillScrollHandler(this);
    private final TextWatcher textWatcher = new MessageTextWatcher(this);

	private AlertDialog chargeDialog;
    /**
     * Holds the most recent skill picker dialog; the shared dismissListener is attached to each
     * one.
     */
    AlertDialog pickerDialog = null;
    private DialogInterface.OnDismissListener dismissListener = new SkillDialogDismissListener(this);

    GiftSelectCallback chatListener = new GiftSelectListener(this);

    public static void start(Activity activity, long userId, int skillId, String skillName,int skillIndex,boolean fromChat) {
        Intent intent = new Intent(activity, ActivitySkillInvite.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("skill_id", skillId);
        intent.putExtra("skill_name", skillName);
        intent.putExtra("skill_index", skillIndex);
        intent.putExtra("start_chat", fromChat);
        activity.startActivity(intent);
        // Slides the screen in from the bottom; finish pairs this with a slide back to the bottom.
        activity.overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("user_id", -1);
            skillId = intent.getIntExtra("skill_id", -1);
            skillName = intent.getStringExtra("skill_name");
            // skillIndex defaults to 1 and later picks the skill's style resources by name.
            skillIndex = intent.getIntExtra("skill_index", 1);
            startChat = intent.getBooleanExtra("start_chat", false);
        }

        // A negative id (including the -1 defaults) or an empty name ends the screen before any
        // layout is set, so initViews never runs with missing data.
        if (userId < 0 || skillId < 0 || TextUtils.isEmpty(skillName)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_skill_invite);

        setupActionBar();
        initViews();

        isTalkable = AccountManager.getInstance().isVip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores null under the gift-selection key in the shared memory store when the screen is
        // destroyed.
        MemoryDataCenter.getInstance().putValue("sendaward_sekect_gift_info", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.video_slide_to_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	//当事件不是发生在editvivew和buttonView上时，隐藏软键盘
    	if(!DensityUtils.isTouchInView(ev, messageEdit)
    			&& !DensityUtils.isTouchInView(ev, sendButton) ){
    		hideSoftInput();
    	}
        return super.dispatchTouchEvent(ev);
    }

    private void setupActionBar() {
        actionBarView = getActionBarView();
        actionBarView.setTitle(R.string.skill_invite_title);
        actionBarView.setRightButtonTextAction(getString(R.string.close), new SkillInviteClickListener(this));
    }

    private void initViews() {
        messageEdit = (EditText) findViewById(R.id.self_intr_edit);
        messageEdit.addTextChangedListener(textWatcher);

        numTipView = (TextView) findViewById(R.id.txt_num_tip);
        // Shows the current text length in the tip, for example 0 for an empty field.
        numTipView.setText(String.format(getString(R.string.skill_invite_txt_num_tip), messageEdit.getText().length()));

        sendButton = (TextView) findViewById(R.id.award_send);
        giftNameView = (TextView) findViewById(R.id.gift_name);
        selectGiftInfoView = (TextView) findViewById(R.id.select_gift_info);

        skillNameView = (TextView) findViewById(R.id.chat_skill_name);
        skillNameView.setText(skillName);
        // The index is appended to resource names, so skillIndex 3 looks up bg_talkskill_bg_3 here
        // and info_chatskill_item_text_color_3 below.
        skillNameView.setBackgroundResource(getResources().getIdentifier("bg_talkskill_bg_" + skillIndex, "drawable", getPackageName()));
        skillNameView.setTextColor(getResources().getColor(getResources().getIdentifier("info_chatskill_item_text_color_" + skillIndex, "color", getPackageName())));

        loadingBar = (ProgressBar) findViewById(R.id.loading);

        giftIndicator = (PagerIndicator) findViewById(R.id.gift_indicator);

        giftPager = (ViewPager) findViewById(R.id.gift_pager);
        giftPager.addOnPageChangeListener(new SkillPageChangeListener(this));

        skillNameView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The loading bar is shown before the gift request below is sent.
        loadingBar.setVisibility(View.VISIBLE);
        
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        
        ResizeRelativeLayout rootLayout = (ResizeRelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnResizeListener(new SkillScrollListener(this));
        
        // Gifts are requested once per onCreate; the reply goes to SkillCardRequestCallback, which
        // holds this activity.
        IdateApi.getInstance().getSkillCardGifts(userId, new SkillCardRequestCallback(this));
    }

    void selectGiftPage(int index) {
        giftIndicator.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_send:
                sendInvite();
                break;
            case R.id.chat_skill_name:
                // The size check keeps showSkillPicker from setting a max value of -1 on an empty
                // list.
                if (skillList != null && skillList.size() > 0) {
                    showSkillPicker();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showSkillPicker() {
        View pickerView = getLayoutInflater().inflate(R.layout.view_choose_detail_info_income, null);
        final NumberPicker picker = (NumberPicker) pickerView.findViewById(R.id.picker);
        ((TextView) pickerView.findViewById(R.id.title)).setText(R.string.skill_invite_select);
        TextView cancel = (TextView) pickerView.findViewById(R.id.cancel);
        TextView ok = (TextView) pickerView.findViewById(R.id.ok);
        ImageView up = (ImageView) pickerView.findViewById(R.id.up);
        ImageView down = (ImageView) pickerView.findViewById(R.id.down);

        picker.setMinValue(0);
        // Picker values are list indices from 0 to size-1, and the formatter shows each one as a
        // skill name.
        picker.setMaxValue(skillList.size() - 1);

        // falls back to the last entry when no earlier entry matches the current skill
        int index;
        // For example, with skill ids 5, 8 and 9, a skillId of 8 stops at index 1, while 7 runs to
        // index 2.
        for (index = 0; index < skillList.size() - 1 && skillList.get(index).getId() != skillId; index++) {
        }

        picker.setValue(index);
        picker.setFormatter(new ChatSkillNameProvider(this));

        final AlertDialog dialog = DialogHelper.createDialogBuilder(this).setView(pickerView).create();
        dialog.setOnDismissListener(dismissListener);
        // Stored in a field so code outside this method can reach the open picker.
        pickerDialog = dialog;
        dialog.show();

        cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        ok.setOnClickListener(new SkillPickerConfirmListener(this, picker, dialog));
        // The up arrow is wired to decrement the picker value and the down arrow to increment it.
        up.setOnClickListener(new NumberPickerDecrementListener(this, picker));
        down.setOnClickListener(new NumberPickerIncrementListener(this, picker));
    }

    private void sendInvite() {
        // Taps while a post is in flight are ignored.
        if (isSending) {
            return;
        }

        hideSoftInput();

        // Without a gift nothing is posted, and isSending stays false so a later tap can retry.
        if (selectedGift == null) {
            ToastUtil.showToast(this, getString(R.string.skill_invite_no_gift_tip));
            return;
        }

        isSending = true;

        showLoadingWithMessage(getString(R.string.sending));

        String message = messageEdit.getText().toString().trim();
        // Whitespace-only text becomes null, so null rather than an empty string is passed to
        // postSkillCard.
        if (TextUtils.isEmpty(message)) {
            message = null;
        }
        IdateApi.getInstance().postSkillCard(skillId, selectedGift.getId(), message, userId, new SkillInviteRequestCallback(this));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    final void confirmExit() {
        // Exits at once only when the trimmed message is empty and no gift is chosen; otherwise a
        // confirm dialog is shown first.
        if (TextUtils.isEmpty(messageEdit.getText().toString().trim()) && selectedGift == null) {
            finish();
        } else {
            String message = getString(R.string.exit_edit);
            ExitConfirmListener listener = new ExitConfirmListener(this);
            String cancel = getString(R.string.cancel);
            String ok = getString(R.string.confirm);

            Dialog dialog = DensityUtils.createConfirmDialog(this, null, message, cancel, ok, listener, true, false);
            dialog.show();
        }
    }
    
    void showChargeDialog(final String message) {
    	// The dialog is built once with the first message and then reused, so later calls show it
    	// again with that first text.
    	if (chargeDialog == null) {
    		chargeDialog = com.netease.engagement.dialog.DialogHelper.showCancelableListDialog(this, message, new CharSequence[]{
    				getResources().getString(R.string.go_to_charge)},
    				new SkillInviteWebClickListener(this), true);
    	}
		chargeDialog.show();
	}
}
