/*
 * Opens the agreement page through DeepLinkRouter when the chat-skill banner is tapped, using the
 * fragment's host activity.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class BannerClickListener implements View.OnClickListener {
    final ChatSkillChooseFragment fragment;

    BannerClickListener(ChatSkillChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DeepLinkRouter.openAgreementPage(this.fragment.getActivity(), 0);
    }
}
