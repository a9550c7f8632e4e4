/*
 * Lets the user send a skill invitation, with a chosen gift and an optional message, to another
 * user. onCreate reads the target user, skill id, name and index from the Intent and finishes at
 * once if any is invalid. Otherwise it builds the views and asks ProtocolManager for the invite
 * info, keeping the request id in requestId. Results come back through the protocol callback
 * registered in onCreate and removed in onDestroy. Helper listener objects each receive this
 * activity and act through its package-private fields and the two static helpers. Sending is
 * guarded by the sending flag and needs a selected awardGift. Backing out asks for confirmation
 * once anything has been entered or chosen.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.listener.SkillListener;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.widget.ResizeRelativeLayout;
import com.netease.framework.widget.DialogFactory;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.ChatSkillInfo;
import com.netease.service.util.DialogHelper;

import java.util.ArrayList;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 技能邀请
 *
 */
public class ActivitySkillInvite extends BaseActivity {

    /**
     * These public keys name the Intent extras shared by start and onCreate.
     */
    static public String userIdKey = "user_id";
    static public String skillIdKey = "skill_id";
    static public String skillNameKey = "skill_name";
    static public String skillIndexKey = "skill_index";
    static public String startChatKey = "start_chat";

    TextView skillNameText;
    TextView numTipText;
    ProgressBar loadingBar;
    ViewPager giftPager;
    android.support.v4.view.PagerAdapter giftPagerAdapter;
    PagerIndicator giftIndicator;
    ScrollView scrollView;

    private EditText messageEdit;
    private TextView sendButton;
    TextView giftNameText;
    TextView selectGiftInfoText;

    /**
     * Set to true when a send request is issued, so repeated taps on send do not issue more
     * requests while it is true.
     */
    boolean sending = false;

    private com.netease.engagement.widget.TitleBar titleBar;
    private long userId;
    int skillId;

    private String skillName;
    private int skillIndex;
    boolean startChat;
    boolean hasFlag;

    /**
     * Holds the id of the most recent request made here. The info request in initViews sets it,
     * and each send overwrites it.
     */
    int requestId;
    ArrayList<ChatSkillInfo> chatSkills;
    AwardGiftInfo awardGift;
    private AlertDialog chargeDialog;

    /**
     * 供外部监听器切换礼物页
     */
    static void selectGiftPage(ActivitySkillInvite invite, int index) {
        invite.setGiftPage(index);
    }

    /**
     * 供外部监听器弹出充值对话框
     */
    static void openChargeDialog(ActivitySkillInvite invite, String msg) {
        invite.showChargeDialog(msg);
    }

    public static void startDefault(Activity activity, long userId, int skillId, String skillName, boolean startChat) {
        // Uses skill index 1, which is also the default onCreate applies when the extra is
        // missing.
        start(activity, userId, skillId, skillName, 1, startChat);
    }

    public static void start(Activity activity, long userId, int skillId, String skillName, int skillIndex, boolean startChat) {
        Intent it = new Intent(activity, ActivitySkillInvite.class);
        it.putExtra(userIdKey, userId);
        it.putExtra(skillIdKey, skillId);
        it.putExtra(skillNameKey, skillName);
        it.putExtra(skillIndexKey, skillIndex);
        it.putExtra(startChatKey, startChat);
        activity.startActivity(it);
        // The slide-from-bottom entry is paired with the slide-to-bottom exit set in finish().
        activity.overridePendingTransition(R.anim.video_slide_from_bottom, R.anim.fake_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra(userIdKey, -1);
            skillId = intent.getIntExtra(skillIdKey, -1);
            skillName = intent.getStringExtra(skillNameKey);
            skillIndex = intent.getIntExtra(skillIndexKey, 1);
            startChat = intent.getBooleanExtra(startChatKey, false);
        }
        // A missing user or skill extra reads as -1, so this check also catches absent extras.
        // Returning before setContentView means no views are built and no request is sent.
        if(userId < 0 || skillId < 0 || TextUtils.isEmpty(skillName)) {
            finish();
            return;
        }


        setContentView(R.layout.activity_skill_invite);
        initTitleBar();
        initViews();
        // Read once at creation and kept in hasFlag for the rest of the screen's life.
        hasFlag = com.netease.service.db.account.AccountManager.getInstance().hasAccountFlag();
        com.netease.service.protocol.ProtocolManager.getInstance().addCallback(protocolListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.netease.service.protocol.ProtocolManager.getInstance().removeCallback(protocolListener);
        // Clears the gift selection shared under this MemoryDataCenter key, so a later screen does
        // not see this screen's choice.
        com.netease.engagement.b.MemoryDataCenter.getInstance().putValue("sendaward_sekect_gift_info", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish() is overridden, every way of closing, including the early finish in
        // onCreate, plays the slide-down exit.
        overridePendingTransition(0, R.anim.video_slide_to_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on the message box or the send button leave the keyboard as it is; any other
        // touch hides it. The event is always passed on to super, so normal dispatch continues.
        if (DialogHelper.isTouchInView(ev, messageEdit)) {
            //点在输入框上面，不需要处理
        } else if (DialogHelper.isTouchInView(ev, sendButton)) {
            //点在发送按钮上，不处理
        } else {
            hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initTitleBar() {
        titleBar = this.getTitleBar();
        titleBar.getView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark));
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        titleBar.setTitle(R.string.skill_invite_title);
        titleBar.setTitleSize(20);
        titleBar.setRightBackground(R.drawable.titlebar_a_selector);
        titleBar.setRightTextColor(getResources().getColor(R.color.purple_dark));
        titleBar.setRightButton(-1, R.string.close);
        titleBar.setTitleBarClickListener(new SkillInviteTitleBarListener(this));
        titleBar.hideLeftButton();
    }

        private void initViews() {
            messageEdit = (EditText) findViewById(R.id.self_intr_edit);
            messageEdit.addTextChangedListener(textWatcher);

            numTipText = (TextView) findViewById(R.id.txt_num_tip);
            numTipText.setText(String.format(getString(R.string.skill_invite_txt_num_tip), messageEdit.getText().length()));

            sendButton = (TextView) findViewById(R.id.award_send);
            giftNameText = (TextView) findViewById(R.id.gift_name);
            selectGiftInfoText = (TextView) findViewById(R.id.select_gift_info);
            skillNameText = (TextView)findViewById(R.id.chat_skill_name);
            skillNameText.setText(skillName);
            // Resources are looked up by name from skillIndex. For example, index 2 picks the
            // drawable bg_talkskill_bg_2 and the color info_chatskill_item_text_color_2.
            skillNameText.setBackgroundResource(getResources().getIdentifier("bg_talkskill_bg_" + skillIndex, "drawable", getPackageName()));
            skillNameText.setTextColor(getResources().getColor(getResources().getIdentifier("info_chatskill_item_text_color_" + skillIndex, "color", getPackageName())));
            loadingBar = (ProgressBar)findViewById(R.id.loading);
            giftIndicator = (PagerIndicator)findViewById(R.id.gift_indicator);
            giftPager = (ViewPager)findViewById(R.id.gift_pager);
            giftPager.setOnPageChangeListener(new GiftPageChangeListener(this));

            // The activity itself is the click listener for both views, and onClick tells them
            // apart by view id.
            skillNameText.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            // The loading bar is shown before the info request and stays visible until some other
            // code hides it.
            loadingBar.setVisibility(View.VISIBLE);
            scrollView = (ScrollView)findViewById(R.id.scrollview);

            ((ResizeRelativeLayout)findViewById(R.id.root_layout)).setOnResizeListener(new ScrollResizeListener(this));

            requestId = com.netease.service.protocol.ProtocolManager.getInstance().requestSkillInviteInfo(userId);
        }

        private void setGiftPage(int index) {
            giftIndicator.setCurrentItem(index);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.award_send:
                    sendGift();
                    break;
                case R.id.chat_skill_name:
                    // The picker needs the skill list, so taps on the skill name do nothing until
                    // chatSkills holds at least one entry.
                    if (chatSkills != null && chatSkills.size() > 0) {
                        showSkillPicker();
                    }
                    break;
                default:
                    break;
            }
        }

    private void showSkillPicker() {
        LayoutInflater inflater = getLayoutInflater();
        View rejectView = inflater.inflate(R.layout.view_choose_detail_info_income, null);
        NumberPicker picker = (NumberPicker) rejectView.findViewById(R.id.picker);
        TextView textView = (TextView) rejectView.findViewById(R.id.title);
        textView.setText(R.string.skill_invite_select);
        TextView cancel = (TextView) rejectView.findViewById(R.id.cancel);
        TextView ok = (TextView) rejectView.findViewById(R.id.ok);
        ImageView up = (ImageView) rejectView.findViewById(R.id.up);
        ImageView down = (ImageView) rejectView.findViewById(R.id.down);
        picker.setMinValue(0);
        // Picker values are positions in chatSkills, from 0 to size-1, and the formatter supplies
        // the text shown for each.
        picker.setMaxValue(chatSkills.size() - 1);
        int i = 0;
        // Looks for the position of the current skillId but stops at the last index, so the value
        // stays within the picker's range. For example, with three skills and no match, i ends at
        // 2.
        for (i = 0; i < chatSkills.size() - 1 && chatSkills.get(i).id != skillId; i++);
        picker.setValue(i);
        picker.setFormatter(new SkillNumberFormatter(this));

        AlertDialog dialog = DialogFactory.createBuilder(this).setView(rejectView).create();
        dialog.setOnDismissListener(dismissListener);
        // The dialog is kept in detailDialog so the listeners given this activity can reach it.
        this.detailDialog = dialog;
        dialog.show();

        cancel.setOnClickListener(new SkillCancelListener(this, dialog));
        ok.setOnClickListener(new SkillOkListener(this, picker, dialog));
        up.setOnClickListener(new SkillUpListener(this, picker));
        down.setOnClickListener(new SkillDownListener(this, picker));
    }

    private void sendGift() {
        // While a send is pending, further taps do nothing.
        if(!sending) {
            hideKeyboard();
            if(awardGift == null) {
                // Without a chosen gift no request is made and sending stays false.
                ToastHelper.show(this, getString(R.string.skill_invite_no_gift_tip));
            } else {
                sending = true;
                showProgressDialog(getString(R.string.sending));
                // The message is trimmed before sending, so text made only of spaces is sent as an
                // empty string.
                requestId = com.netease.service.protocol.ProtocolManager.getInstance()
                        .sendSkillInvite(skillId, awardGift.id, messageEdit.getText().toString().trim(), userId);
            }
        }
    }

        @Override
        public void onBackPressed() {
            confirmExit();
        }

        final void confirmExit() {
            // The screen closes without asking only when the trimmed message is empty and no gift
            // is chosen. For example, a box holding only "  " and no gift closes at once.
            if (TextUtils.isEmpty(messageEdit.getText().toString().trim()) && awardGift == null) {
                finish();
            } else {
                String msg = getString(R.string.exit_edit);
                ExitDialogListener listener = new ExitDialogListener(this);
                DialogHelper.createConfirmDialog(this, null, msg, getString(R.string.cancel),
                        getString(R.string.confirm), listener, true).show();
            }
        }
        
        private final TextWatcher textWatcher = new SkillInviteTextWatcher(this);

        AlertDialog detailDialog = null;

        private DialogInterface.OnDismissListener dismissListener = new DetailDialogDismissListener(this);

        SkillListener skillListener = new SkillChatListener(this);

        GiftSelectListener giftListener = new GiftSelectListener(this);

        /**
         * 网络回调监听
         */
        private final com.netease.service.protocol.ProtocolCallback protocolListener = new SkillInviteProtocolCallback(this);

    private void showChargeDialog(String msg) {
        if (chargeDialog == null) {
            // The dialog is built on the first call only. Later calls show the same dialog, which
            // keeps the message from that first call.
            CharSequence[] items = {getResources().getString(R.string.go_to_charge)};
            chargeDialog = DialogHelper.createListDialog(this, msg, items, new ChargeDialogListener(this), true);
        }
        chargeDialog.show();
    }
}
