package com.netease.engagement.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.util.PriorityItem;
import com.netease.engagement.view.SnowView;
import com.netease.idate.chat.view.ChatSessionCallback;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.d.yixinadd.AvatarPicker;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;

import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * The popups of a chat screen. Popups wait in {@link #popupQueue} in the order of
 * {@link EngagementPopupType} and show one at a time: {@link #fireStarted} is set while one is up,
 * and closing it shows the next.
 */
public class ChatDialogController implements ChatSessionCallback {
    final ChatSessionFragment chatFragment;
    final Handler handler = new Handler();
    /** Ends timed popups (snow, the thanks popup); onStop clears only handler, so these still run. */
    final Handler timedHandler = new Handler();

    public final PriorityBlockingQueue<PriorityItem> popupQueue = new PriorityBlockingQueue<PriorityItem>();
    public String rewardTips;
    public boolean fireStarted;
    boolean delayPosting;

    public AvatarPicker avatarPicker;
    public Dialog avatarDialog;
    public Dialog commonDialog;
    Dialog coinsDialog;
    Dialog timelyDialog;
    Dialog fireDialog;
    Dialog openFireDialog;
    Dialog screenShotDialog;
    Dialog firstGiftDialog;
    Dialog crownDialog;

    public ChatDialogController(ChatSessionFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void onStart() {
        showNextPopup();
    }

    public void onRestart() {
        delayPosting = false;
    }

    public void onStop() {
        delayPosting = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void refresh() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        showNextPopup();
    }

    /** Shows the first queued popup, unless one is up or the screen is stopped. */
    public void showNextPopup() {
        if (!fireStarted && !delayPosting && !popupQueue.isEmpty()) {
            handler.post(new EventQueueRunnable(this));
        }
    }

    /** Sending a paid name card needs coins: offers the coin charge page. */
    public void showPayCardDialog(String uid) {
        coinsDialog = DialogHelper.showMessageDialog(chatFragment.getActivity(),
                chatFragment.getString(R.string.chat_pay_card_tip), R.string.chat_charge_coins,
                new WebOpenClickListener(this), R.string.cancel, null, false);
    }

    /** Queues the popups that new messages call for (gifts, fire, snow) and shows the first. */
    @Override
    public void onMessagesReceived(List<MessageInfo> messages, MessageList messageList, RequestSource source,
                                   ChatItemUserInfo peer) {
        new GiftMessageTask(this, messageList, messages, peer, source).run();
    }

    /** Sending needs more coins than the user has: offers the coin charge page. */
    @Override
    public void showRechargeTip() {
        coinsDialog = DialogHelper.showMessageDialog(chatFragment.getActivity(),
                chatFragment.getString(R.string.coins_not_enough), R.string.chat_charge_coins,
                new WebOpenClickListener(this), R.string.cancel, null, false);
    }

    @Override
    public void showBannedTip(String text) {
        showNotice(text);
    }

    @Override
    public void showBlockState(int state, String text) {
        showNotice(text);
    }

    /** A limit the user's level sets: offers the level table. */
    @Override
    public void showLimitTip(int code, String text) {
        commonDialog = DialogHelper.showListDialog(chatFragment.getActivity(), text, new CharSequence[]{
                chatFragment.getString(R.string.chat_level_table), chatFragment.getString(R.string.confirm)},
                new FallthroughTagClickListener(this));
    }

    /** Closing the notice refreshes the chat's mode. */
    @Override
    public void showNotice(String text) {
        commonDialog = DialogHelper.showListDialog(chatFragment.getActivity(), text,
                new CharSequence[]{chatFragment.getString(R.string.confirm)}, new TagDismissRefreshListener(this));
    }

    /** Tells how the avatar upload ended; closing it refreshes the chat. */
    public void showUploadResultDialog(int code, String message) {
        avatarDialog = DialogHelper.showMessageDialog(chatFragment.getActivity(),
                TextUtils.isEmpty(message) ? chatFragment.getString(R.string.chat_avatar_uploaded) : message,
                R.string.confirm, new ClickDismissRefreshListener(this), -1, null, false);
    }

    boolean showFirstGiftDialog(String rewardUrl, String tips) {
        if (TextUtils.isEmpty(tips)) {
            return false;
        }
        firstGiftDialog = DialogHelper.showMessageDialog(chatFragment.getActivity(), tips, R.string.confirm,
                new ConfirmSendClickListener(this, rewardUrl), -1, new DialogFlagResetListener(this), false);
        return true;
    }

    void showTimelyDialog() {
        timelyDialog = DialogHelper.showMessageDialog(chatFragment.getActivity(), rewardTips,
                R.string.chat_level_table, new LevelTableDismissListener(this), -1,
                new DialogFlagResetListener(this), false);
    }

    void showFireDialog() {
        fireDialog = DialogHelper.showSimpleMessageDialog(chatFragment.getActivity(),
                chatFragment.getString(R.string.chat_fire_message_tip), R.string.confirm,
                new ClickDismissResetListener(this));
    }

    void showOpenFireDialog() {
        openFireDialog = DialogHelper.showSimpleMessageDialog(chatFragment.getActivity(),
                chatFragment.getString(R.string.chat_open_fire_tip), R.string.confirm,
                new ClickDismissResetSecondListener(this));
    }

    void showScreenShotDialog(String nick) {
        screenShotDialog = DialogHelper.showSimpleMessageDialog(chatFragment.getActivity(),
                chatFragment.getString(R.string.chat_fire_screen_shot_tip, nick), R.string.confirm,
                new ClosePopupClickListener(this));
    }

    /** Lets the gift's snow fall over the chat for the time of one snow. */
    void showSnow(String animation) {
        Activity activity = chatFragment.getActivity();
        if (activity == null) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final SnowView snowView = new SnowView(activity, null);
        content.addView(snowView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        snowView.setSize(content.getWidth(), content.getHeight());
        snowView.setSnowImage(animation);
        timedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(snowView);
            }
        }, SnowView.maxDuration);
    }

    /** Shows the thanks for a sent gift for a while, then a level change it brought. */
    void showCrownCompare(String profileUrl, String thanks, long usercp, int intimacy) {
        crownDialog = DialogHelper.showSimpleMessageDialog(chatFragment.getActivity(), thanks, -1, null);
        timedHandler.postDelayed(new DialogCleanupRunnable(this), 3000L);
    }

    void checkLevelUp() {
        LevelUpState state = LevelUpState.getInstance();
        if (state.getType() != null && state.getType() != LevelUpType.None
                && chatFragment.getActivity() != null) {
            DialogHelper.showLevelChangeDialog(chatFragment.getActivity(), state.getType(),
                    state.getLevel(), state.getValue());
            state.reset();
        }
        fireStarted = false;
        showNextPopup();
    }
}
