/*
 * Takes the head item from the controller's popupQueue and shows the matching popup, choosing the
 * case by comparing the item's priority with EngagementPopupType ordinals. Each branch casts the
 * payload to the type its producer stored, such as MessageList, GiftInfo, String or SendMsgResult.
 * Most branches set fireStarted so that further posting waits until a dismiss or timer reset. The
 * special gift, fire message and open-fire branches also record in AppSettings that the tip was
 * shown for this chat partner. An empty queue makes the run a no-op.
 */
package com.netease.engagement.dialog;

import com.netease.engagement.util.PriorityItem;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageList;
import com.netease.service.protocol.meta.SendMsgResult;
import com.netease.util.SystemTonePlayer;

class EventQueueRunnable implements Runnable {
    final ChatDialogController outer;

    EventQueueRunnable(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void run() {
        PriorityItem priorityitem = outer.popupQueue.poll();
        if (priorityitem != null) {
            if (priorityitem.getPriority() == EngagementPopupType.First_Gift.ordinal()) {
                MessageList messagelist = (MessageList) priorityitem.getPayload();
                // fireStarted is set only when showFirstGiftDialog reports true; on false the
                // controller stays idle.
                if (outer.showFirstGiftDialog(messagelist.getRewardUrl(), messagelist.getRewardTips())) {
                    outer.fireStarted = true;
                }
            } else if (priorityitem.getPriority() == EngagementPopupType.Special_Gift.ordinal()) {
                GiftInfo giftinfo = (GiftInfo) priorityitem.getPayload();
                // A DialogDismissReset built from this runnable is handed to the dialog as its
                // dismiss callback.
                DialogHelper.showSpecialGiftDialog(outer.chatFragment.getContext(), giftinfo, new DialogDismissReset(this));
                outer.fireStarted = true;
                // Marks this gift id as shown for otherUid, so later GiftMessageTask runs skip it
                // through isSpecialGiftShown.
                AppSettings.setSpecialGiftShown(outer.chatFragment.getActivity().getApplicationContext(), outer.chatFragment.otherUid, (long) giftinfo.getId());
            } else if (priorityitem.getPriority() == EngagementPopupType.Reward_Tips_Gift.ordinal()) {
                Integer tipsType = (Integer) priorityitem.getPayload();
                outer.showTimelyDialog();
                outer.fireStarted = true;
            } else if (priorityitem.getPriority() == EngagementPopupType.First_Receive_Fire_Message.ordinal()) {
                // Recorded before showing; GiftMessageTask reads isFireMessageTipShown, so this
                // tip is queued at most once per partner.
                AppSettings.setFireMessageTipShown(outer.chatFragment.getActivity(), outer.chatFragment.otherUid);
                outer.showFireDialog();
                outer.fireStarted = true;
            } else if (priorityitem.getPriority() == EngagementPopupType.First_Open_Fire.ordinal()) {
                // Records that the open-fire tip was shown for this partner before the dialog
                // appears.
                AppSettings.setOpenFireTipShown(outer.chatFragment.getActivity(), outer.chatFragment.otherUid);
                outer.showOpenFireDialog();
                outer.fireStarted = true;
            } else if (priorityitem.getPriority() == EngagementPopupType.Fire_Screen_Shot.ordinal()) {
                // Payload is the partner's nick, which GiftMessageTask queues from
                // userInfo.getNick().
                String nick = (String) priorityitem.getPayload();
                outer.showScreenShotDialog(nick);
                outer.fireStarted = true;
            } else if (priorityitem.getPriority() == EngagementPopupType.Snow.ordinal()) {
                // Payload is the animation of the highest-priced animated gift that
                // GiftMessageTask picked from the batch.
                String animation = (String) priorityitem.getPayload();
                outer.showSnow(animation);
                outer.fireStarted = true;
                // Snow is timed: ResetRunnable is posted on the controller's timed handler after
                // 5000 ms (5 s), which a stop does not clear.
                outer.timedHandler.postDelayed(new ResetRunnable(this), 5000L);
            } else if (priorityitem.getPriority() == EngagementPopupType.Gift_Send_Thanks.ordinal()) {
                // This branch leaves fireStarted unchanged.
                SendMsgResult sendmsgresult = (SendMsgResult) priorityitem.getPayload();
                // The sound plays only while the fragment is attached and the current user's
                // gift-sound setting is on.
                if (outer.chatFragment.getActivity() != null && AppSettings.isGiftSoundEnabled(outer.chatFragment.getActivity(), AccountManager.getInstance().getUserIdLong())) {
                    SystemTonePlayer.getInstance(outer.chatFragment.getActivity()).playAsset("date_gift.mp3");
                }
                // The crown comparison is skipped when the fragment has no activity, but the
                // loopback below is still sent.
                if (outer.chatFragment.getActivity() != null) {
                    outer.showCrownCompare(sendmsgresult.getMessageInfo().getProfileUrl(), sendmsgresult.getThanks(), sendmsgresult.getUsercp(), sendmsgresult.getIntimacy());
                }
                // Posts a LoopBack of type 6 through ProtocolManager, with the result's usercp as
                // data, whether or not any UI was shown.
                LoopBack loopback = new LoopBack();
                loopback.setType(6);
                loopback.setData(sendmsgresult.getUsercp());
                ProtocolManager.getInstance().sendLoopBack(loopback);
            }
        }
    }
}
