/*
 * Turns a chosen share channel into a share of one dynamic. It builds a title, a message and a
 * thumbnail from the DynamicInfo, then either opens the in-app friend share screen or calls the
 * host's WeiboShareHelper. It then reports the share through ShareStatistics. The helper is
 * created lazily on the host and reused, and onDismiss resumes the shared media player.
 */
package com.netease.idate.circle.detail.view;

import android.text.TextUtils;

import com.netease.common.share.ShareStatistics;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareCallback;
import com.netease.date.R;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

/**
 * Feature 分享渠道选择回调
 */
class ShareChannelListener implements ShareCallback {
    final CircleDynamicListFragment host;
    final com.netease.service.protocol.meta.DynamicInfo info;

    ShareChannelListener(CircleDynamicListFragment host, DynamicInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onChannelSelected(int channel) {
        // The helper is stored on the host and created only on first use, so later shares reuse
        // the same instance.
        if (host.shareHelper == null) {
            host.shareHelper = WeiboShareHelper.create(host.getActivity());
        }

        // The title is the share label, the author's nick and the dynamic label, separated by
        // single spaces.
        String title = host.getActivity().getString(R.string.text_share) + " " + info.user.nick + " " + host.getActivity().getString(R.string.text_meiliao_dynamic);
        // The report URL is the dynamic's share-out URL with the channel added by ShareStatistics.
        // This same URL is used both as the share link and in the report.
        String reportUrl = new ShareStatistics().appendChannelParam(info.shareOutUrl, channel);

        String msg = null;
        String thumbUrl = null;
        // Each type picks its own fallback message for empty text and its own thumbnail. Type 0
        // uses the first photo, so it needs at least one entry in photoInfoList. Types 1 and 2 use
        // the cover, and type 4 and unlisted types use the author's portrait.
        if (info.type == 0) {
            msg = TextUtils.isEmpty(info.text) ? host.getActivity().getString(R.string.share_image) : info.text;
            thumbUrl = info.photoInfoList.get(0).getPhotoUrl();
        } else if (info.type == 1) {
            msg = TextUtils.isEmpty(info.text) ? host.getActivity().getString(R.string.share_video) : info.text;
            thumbUrl = info.coverUrl;
        } else if (info.type == 2) {
            msg = TextUtils.isEmpty(info.text) ? host.getActivity().getString(R.string.share_voice) : info.text;
            thumbUrl = info.coverUrl;
        } else if (info.type == 4) {
            // Type 4 uses the text exactly as it is, with no fallback when it is empty.
            msg = info.text;
            thumbUrl = info.user.portraitUrl192;
        } else if (info.type == 5) {
            // The type 5 fallback concatenates the song label resource with the song name, with no
            // separator, and the thumbnail is the album picture.
            msg = TextUtils.isEmpty(info.text) ? host.getActivity().getString(R.string.share_song) + info.getSongInfo().getName() : info.text;
            thumbUrl = info.getSongInfo().getAlbumPic();

        } else {
            msg = TextUtils.isEmpty(info.text) ? host.getActivity().getString(R.string.text_share_dynamic) : info.text;
            thumbUrl = info.user.portraitUrl192;
        }
        // This host flag is set for every channel value, including values that match none of the
        // branches below.
        host.resumeVoice = true;
        // Channel 0 shares inside the app with share type 4. Channels 2 to 6 call startShare with
        // the current time as an id string. Any other value starts no share but is still reported.
        if (channel == 0) {
            ShareEntity entity = new ShareEntity();
            entity.setShareType(4);
            entity.setData(info);
            ShareToDateFriendActivity.start(host.getActivity(), entity);
        } else if (channel == 2) {

            // Paired channels differ only in the eighth argument: false for 2 and 4, true for 3
            // and 5. The first argument is 0 for channels 2–3, 1 for 4–5 and 2 for channel 6.
            host.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, msg, thumbUrl, reportUrl, title, false, true, false);
        } else if (channel == 3) {
            host.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, msg, thumbUrl, reportUrl, title, true, true, false);

        } else if (channel == 4) {
            host.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, msg, thumbUrl, reportUrl, title, false, true, false);
        } else if (channel == 5) {
            host.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, msg, thumbUrl, reportUrl, title, true, true, false);
        } else if (channel == 6) {
            host.shareHelper.startShare(2, String.valueOf(System.currentTimeMillis()), title, msg, thumbUrl, reportUrl, title, false, true, false);
        }
        // The report is sent for every channel, with 4 as its first argument, whether or not a
        // share was started.
        ShareStatistics mShareStatistics = new ShareStatistics();
        mShareStatistics.reportShareResult(4, channel, reportUrl);
    }

    @Override
    public void onDismiss() {
        // Closing the channel dialog resumes the shared player, including after a share was
        // chosen.
        PlayerCenter.getInstance().resume();
    }
}
