/*
 * Starts the lucky card payment for LuckyPairTwoKindFragment. The session type, sender id and
 * session id are sent as strings.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class SendPocketClickListener implements View.OnClickListener {

    final LuckyPairTwoKindFragment fragment;

    SendPocketClickListener(LuckyPairTwoKindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null view skips the loading message.
        if (view != null) {
            fragment.showLoadingMessage("");
        }
        long sessionId = 0L;
        int sessionType = 1;

        // A positive circleId takes precedence and gives type 2 with the circle id. Otherwise a
        // receiver gets type 0 with the receiver id, and anyone else gets type 1 with the sender
        // id. Example: circleId 0, isReceiver true and receiverId 42 give type 0 and session 42.
        if (fragment.circleId > 0) {
            sessionType = 2;
            sessionId = fragment.circleId;
        }  else if (fragment.isReceiver) {
            sessionId = fragment.receiverId;
            sessionType = 0;
        } else {
            sessionId = fragment.senderId;
        }

        IdateApi.getInstance().payLuckyCard(String.valueOf(sessionType),
                String.valueOf(fragment.senderId), String.valueOf(sessionId),
                new PayLuckyCardCallback(this, fragment));
    }
}
