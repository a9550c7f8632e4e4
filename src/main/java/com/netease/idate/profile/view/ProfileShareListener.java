/*
 * Runs the share chosen in the share dialog for the viewed profile. It builds a caption from the
 * nickname and a link tagged with the channel. Channel 0 opens the in-app share to a friend.
 * Channels 2 to 6 pass the caption, introduction, 192 portrait and link to WeiboShareHelper. Every
 * selection, including an unmatched channel, is then reported to ShareStatistics.
 */
package com.netease.idate.profile.view;

import com.netease.common.share.ShareStatistics;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareCallback;
import com.netease.date.R;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.io.Serializable;

class ProfileShareListener implements ShareCallback {

    final PersonalDataFragment work;

    ProfileShareListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onChannelSelected(int shareChannelId) {
        // The helper is created on the first share and kept on the fragment for later shares.
        if (work.shareHelper == null) {
            work.shareHelper = WeiboShareHelper.create(work.getActivity());
        }
        String text = work.getActivity().getString(R.string.text_share) + " " + work.userInfo.nick + " "
                + work.getActivity().getString(R.string.text_personal_page);
        // The channel is appended to the link, and the same shareOutUrl goes to both the share
        // call and reportShareResult.
        final String shareOutUrl = new ShareStatistics().appendChannelParam(work.userInfo.shareOutUrl,
                shareChannelId);
        
        if (shareChannelId == 0) {
            ShareEntity entity = new ShareEntity();
            entity.setShareType(1);
            entity.setData((Serializable) new SmallPortraitInfo(work.userInfo));
            ShareToDateFriendActivity.start(work.getContext(), entity);
        } else if (shareChannelId == 2) {
            // Channels 2 to 6 differ only in the first argument (0 for 2 and 3, 1 for 4 and 5, 2
            // for 6) and the first boolean (true for 3 and 5). The current time in milliseconds is
            // passed as a string.
            work.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()),
                    text, work.userInfo.introduce, work.userInfo.portraitUrl192, shareOutUrl, text, false, true, false);

        } else if (shareChannelId == 3) {
            work.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()),
                    text, work.userInfo.introduce, work.userInfo.portraitUrl192, shareOutUrl, text, true, true, false);

        } else if (shareChannelId == 4) {
            work.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()),
                    text, work.userInfo.introduce, work.userInfo.portraitUrl192, shareOutUrl, text, false, true, false);

        } else if (shareChannelId == 5) {
            work.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()),
                    text, work.userInfo.introduce, work.userInfo.portraitUrl192, shareOutUrl, text, true, true, false);

        } else if (shareChannelId == 6) {
            work.shareHelper.startShare(2, String.valueOf(System.currentTimeMillis()), text,
                    work.userInfo.introduce, work.userInfo.portraitUrl192, shareOutUrl, text, false, true, false);
        }

        // Reported for any channel id, including 1 or values above 6, which start no share.
        new ShareStatistics().reportShareResult(1, shareChannelId, shareOutUrl);
    }

    @Override
    public void onDismiss() {
    }

}
