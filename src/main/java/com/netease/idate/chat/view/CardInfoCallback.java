/*
 * Handles the reply to the skill card request that ChatLoopBackHandler sends for loopback type 19.
 * Both outcomes first dismiss the loading dialog shown before the request. If the fragment is
 * still resumed, success stores the card and opens the card dialog, and failure shows the server
 * text as a toast. If it is not resumed, nothing else happens.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.helper.SkillCardDialog;
import com.netease.service.protocol.meta.CardInfo;

class CardInfoCallback extends CheckedCallback<CardInfo> {
    final ChatLoopBackHandler loopBackHandler;

    CardInfoCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onValidData(int i, String str, CardInfo obj) {
        onCardInfoLoaded(i, str, obj);
    }

    protected void onCardInfoLoaded(int i, String str, CardInfo cardInfo) {
        this.loopBackHandler.chatView.dismissLoadingDialog();
        // The card is stored only while resumed. ChatLoopBackHandler later compares its id with
        // pushed messages to close the open card dialog.
        if (this.loopBackHandler.chatView.isResumed()) {
            this.loopBackHandler.chatView.cardInfo = cardInfo;
            SkillCardDialog.showCardDialog(this.loopBackHandler.chatView.getActivity(), cardInfo.getCardInfo());
        }
    }

    @Override
    protected void onError(int i, String str) {
        this.loopBackHandler.chatView.dismissLoadingDialog();
        if (this.loopBackHandler.chatView.isResumed()) {
            ToastUtil.showCustomToast(str);
        }
    }
}
