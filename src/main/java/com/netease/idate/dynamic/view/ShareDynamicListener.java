/*
 * Turns a share-channel choice for one dynamic post into a share action. onChannelSelected builds
 * a title, description, icon URL and channel-tagged target URL from the DynamicInfo. It then
 * either opens ShareToDateFriendActivity (index 0) or passes those values to the fragment's
 * WeiboShareHelper. The result is reported for every index. Dismissing the share dialog resumes
 * PlayerCenter playback.
 */
package com.netease.idate.dynamic.view;

import android.text.TextUtils;

import com.netease.common.share.ShareStatistics;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareCallback;
import com.netease.date.R;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

class ShareDynamicListener implements ShareCallback {
    /**
     * The fragment owns the cached shareHelper and the resumeVoice flag that this callback writes.
     */
    final DynamicGardenFragment fragment;
    final DynamicInfo info;

    ShareDynamicListener(DynamicGardenFragment fragment, DynamicInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onDismiss() {
        PlayerCenter.getInstance().resume();
    }

    @Override
    public void onChannelSelected(int index) {
        // Created on first use and stored on the fragment, so later shares reuse the same helper.
        if (fragment.shareHelper == null) {
            fragment.shareHelper = WeiboShareHelper.create(fragment.getActivity());
        }
        // Example: nick "Amy" gives text_share + " Amy " + text_meiliao_dynamic. info.user must be
        // non-null.
        String title = fragment.getActivity().getString(R.string.text_share) + " " + info.user.nick + " " + fragment.getActivity().getString(R.string.text_meiliao_dynamic);
        String desp;
        String icoUrl;
        // The channel index is added to shareOutUrl through ShareStatistics, and that same URL is
        // reported at the end.
        String targetUrl = new ShareStatistics().appendChannelParam(info.shareOutUrl, index);

        // 0 photo, 1 video, 2 voice, 4 gesture, 5 song
        if (info.type == 0) {
            // Each branch falls back to a type-specific string when the post text is empty. Photo
            // posts use the first photo's URL as icon, so photoInfoList needs at least one entry.
            desp = TextUtils.isEmpty(info.text) ? fragment.getActivity().getString(R.string.share_image) : info.text;
            icoUrl = info.photoInfoList.get(0).getPhotoUrl();
        } else if (info.type == 1) {
            desp = TextUtils.isEmpty(info.text) ? fragment.getActivity().getString(R.string.share_video) : info.text;
            icoUrl = info.coverUrl;
        } else if (info.type == 2) {
            desp = TextUtils.isEmpty(info.text) ? fragment.getActivity().getString(R.string.share_voice) : info.text;
            icoUrl = info.coverUrl;
        } else if (info.type == 4) {
            // Gesture posts use the author's portrait and keep the text as it is, even when empty.
            icoUrl = info.user.portraitUrl192;
            desp = info.text;
        } else if (info.type == 5) {
            // Example: a song post with empty text gives share_song followed directly by the song
            // name, with no separator. The icon is the album picture.
            desp = TextUtils.isEmpty(info.text) ? fragment.getActivity().getString(R.string.share_song) + info.getSongInfo().getName() : info.text;
            icoUrl = info.getSongInfo().getAlbumPic();
        } else {
            // Any other type uses the generic share string and the author's portrait.
            desp = TextUtils.isEmpty(info.text) ? fragment.getActivity().getString(R.string.text_share_dynamic) : info.text;
            icoUrl = info.user.portraitUrl192;
        }

        // Set before the channel branch, so it is set for every index, including indexes that
        // start no share.
        fragment.resumeVoice = true;

        // Index 1 and any index not listed match no branch, so nothing is shared, but the
        // statistics call still runs.
        if (index == 0) {
            ShareEntity entity = new ShareEntity();
            entity.setShareType(4);
            entity.setData(info);
            ShareToDateFriendActivity.start(fragment.getActivity(), entity);
        } else if (index == 2) {
            // Indexes 2 to 6 differ only in the first argument (0, 0, 1, 1, 2) and the first
            // boolean (false for 2, 4 and 6; true for 3 and 5). The current time in milliseconds
            // is passed as a string in second position.
            fragment.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, desp, icoUrl, targetUrl, title, false, true, false);
        } else if (index == 3) {
            fragment.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, desp, icoUrl, targetUrl, title, true, true, false);
        } else if (index == 4) {
            fragment.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, desp, icoUrl, targetUrl, title, false, true, false);
        } else if (index == 5) {
            fragment.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, desp, icoUrl, targetUrl, title, true, true, false);
        } else if (index == 6) {
            fragment.shareHelper.startShare(2, String.valueOf(System.currentTimeMillis()), title, desp, icoUrl, targetUrl, title, false, true, false);
        }
        // The first argument 4 matches the share type set for index 0, and the report is sent for
        // every index.
        new ShareStatistics().reportShareResult(4, index, targetUrl);
    }
}
