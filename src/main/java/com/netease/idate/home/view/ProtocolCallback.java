/*
 * Applies live protocol updates to the personal center without a reload. Chat items and type 6
 * loopbacks add to the user's usercp and redraw the level text. A type 18 loopback marks identity
 * verification as in progress. Changes are made to the fragment's userInfo in place, and they can
 * be replaced when refreshUserInfo next takes userInfo from private data.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.LoopBack;

import java.util.List;

class ProtocolCallback extends ResultCallback {
    final PersonalCenterFragment personalCenter;

    ProtocolCallback(PersonalCenterFragment personalCenter) {
        this.personalCenter = personalCenter;
    }

    @Override
    public void onChatItemsResult(int requestID, List<ChatItemInfo> chatItems) {

        // A null or empty list changes nothing.
        if (chatItems == null || chatItems.size() <= 0) {
            return;
        }
        // Adds up the usercp of each message. For example, items carrying 5, 0 and 3 add 8 and
        // redraw the text once.
        int added = 0;
        int value;
        for (ChatItemInfo chatItem : chatItems) {
            value = chatItem.getMessage().getUsercp();
            if (value != 0) {
                added += value;
            }
        }
        // userInfo is dereferenced directly, so this needs refreshUserInfo to have set it already.
        if (added != 0) {
            personalCenter.userInfo.usercp += added;
            personalCenter.levelCharmView.setText(personalCenter.levelCharmText());
        }
    }

    @Override
    public void onLoopBackResult(int requestCode, LoopBack loopBack) {
        if (loopBack != null) {
            switch (loopBack.getType()) {
                case 6:
                    // getData holds an Integer usercp change here, added the same way as for chat
                    // items.
                    personalCenter.userInfo.usercp += (Integer) loopBack.getData();
                    personalCenter.levelCharmView.setText(personalCenter.levelCharmText());
                    break;
                case 18:
                    // These views are assigned only in the gender 0 layout.
                    personalCenter.authIndicatorView.setVisibility(View.INVISIBLE);
                    personalCenter.authValueView
                            .setText(R.string.rec_female_identity_authing);
                    break;
            }
        }
    }

}
