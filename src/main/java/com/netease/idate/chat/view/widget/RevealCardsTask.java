/*
 * Posted by revealCards one second after the won card flips. It flips every card whose tag is not
 * yet marked shown and marks it shown, then shows the action button and hides the hint when they
 * were provided.
 */
package com.netease.idate.chat.view.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.LuckyPairCardInfo;

// 显示卡片任务
class RevealCardsTask implements Runnable {

    final LuckyPairCardView view;

    RevealCardsTask(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for(int i = 0; i< view.cardLayouts.size(); i++) {
            RelativeLayout container = view.cardLayouts.get(i);
            LuckyPairCardInfo cardInfo = (LuckyPairCardInfo) container.getTag();

            // Every tag must hold a LuckyPairCardInfo here. revealCards has already marked the won
            // card shown, so it is skipped.
            if(!cardInfo.isShow()) {
                view.scaleCard(container, true);

                cardInfo.setIsShow(true);
                container.setTag(cardInfo);
            }
        }
        if(view.actionButton != null) {
            view.actionButton.setVisibility(View.VISIBLE);
        }
        if(view.hintText != null) {
            view.hintText.setVisibility(View.GONE);
        }
    }
}
