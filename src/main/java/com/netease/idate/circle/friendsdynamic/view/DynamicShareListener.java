/*
 * Builds and sends a share of one dynamic once the user picks a channel in the share dialog. It
 * makes a title from the author's nickname, a channel-specific link from shareOutUrl, and a text
 * and image chosen by the dynamic's type. Channel 0 opens the in-app friend share screen, and
 * channels 2 to 6 go to the fragment's lazily created WeiboShareHelper. Every channel is then
 * reported to ShareStatistics, and dismissing the dialog resumes the shared player.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.text.TextUtils;

import com.netease.common.share.ShareStatistics;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareCallback;
import com.netease.date.R;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

class DynamicShareListener implements ShareCallback {
    final DynamicInfo info;
    final FriendsDynamicFragment owner;

    DynamicShareListener(FriendsDynamicFragment fragment, DynamicInfo info) {
        owner = fragment;
        this.info = info;
    }

    @Override
    public void onChannelSelected(int channelId) {
        String imageUrl;
        String content;
        // Created on first use and kept on the fragment, so later shares reuse the same helper.
        if (owner.shareHelper == null) {
            owner.shareHelper = WeiboShareHelper.create(owner.getActivity());
        }
        String title = owner.getActivity().getString(R.string.text_share) + " " + info.user.nick + " "
                + owner.getActivity().getString(R.string.text_meiliao_dynamic);
        // The link is built per channel, and this same url is the one reported at the end.
        String url = new ShareStatistics().appendChannelParam(info.shareOutUrl, channelId);
        String content2;
        String imageUrl2;
        // Types 0, 1 and 2 fall back to a type-specific placeholder when the text is empty; type 0
        // takes the first photo, so photoInfoList must not be empty.
        if (info.type == 0) {
            content2 = (TextUtils.isEmpty(info.text) ? owner.getActivity().getString(R.string.share_image) : info.text);
            imageUrl2 = info.photoInfoList.get(0).getPhotoUrl();
            content = content2;
            imageUrl = imageUrl2;
        } else if (info.type == 1) {
            content2 = (TextUtils.isEmpty(info.text) ? owner.getActivity().getString(R.string.share_video) : info.text);
            imageUrl2 = info.coverUrl;
            content = content2;
            imageUrl = imageUrl2;
        } else if (info.type == 2) {
            content2 = (TextUtils.isEmpty(info.text) ? owner.getActivity().getString(R.string.share_voice) : info.text);
            imageUrl2 = info.coverUrl;
            content = content2;
            imageUrl = imageUrl2;
        } else if (info.type == 4) {
            content = info.text;
            imageUrl = info.user.portraitUrl192;
        } else if (info.type == 5) {
            if (TextUtils.isEmpty(info.text)) {
                content = owner.getActivity().getString(R.string.share_song) + info.getSongInfo().getName();
            } else {
                content = info.text;
            }
            imageUrl = info.getSongInfo().getAlbumPic();
        } else {
            content2 = (TextUtils.isEmpty(info.text) ? owner.getActivity().getString(R.string.text_share_dynamic) : info.text);
            imageUrl2 = info.user.portraitUrl192;
            content = content2;
            imageUrl = imageUrl2;
        }
        // Set before dispatch for every channel, including 0 and ids that no branch below matches.
        owner.pendingVideoResume = true;
        if (channelId == 0) {
            final ShareEntity shareEntity = new ShareEntity();
            shareEntity.setShareType(4);
            shareEntity.setData(info);
            ShareToDateFriendActivity.start(owner.getActivity(), shareEntity);
        } else if (channelId == 2) {
            owner.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title,
                    content, imageUrl, url, title, false, true, false);
        } else if (channelId == 3) {
            owner.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title,
                    content, imageUrl, url, title, true, true, false);
        } else if (channelId == 4) {
            owner.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title,
                    content, imageUrl, url, title, false, true, false);
        } else if (channelId == 5) {
            owner.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title,
                    content, imageUrl, url, title, true, true, false);
        } else if (channelId == 6) {
            owner.shareHelper.startShare(2, String.valueOf(System.currentTimeMillis()), title,
                    content, imageUrl, url, title, false, true, false);
        }
        // Reported right after dispatch for every channel id, whatever the outcome of the share.
        new ShareStatistics().reportShareResult(4, channelId, url);
    }

    @Override
    public void onDismiss() {
        PlayerCenter.getInstance().resume();
    }
}
