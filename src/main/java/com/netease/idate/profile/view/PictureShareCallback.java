/*
 * Builds and starts a share of the profile owner's page once a channel is picked in the share
 * dialog, then reports the share with the channel-tagged URL.
 */
package com.netease.idate.profile.view;

import com.netease.common.share.ShareStatistics;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareCallback;
import com.netease.date.R;

class PictureShareCallback implements ShareCallback {

    final PrivatePhotoFragment owner;

    PictureShareCallback(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChannelSelected(int channel) {
        // Creates the share helper on demand, the same way startShare does.
        if (owner.shareHelper == null) {
            owner.shareHelper = WeiboShareHelper.create(owner.getActivity());
        }

        // The title joins the share label, the user's nick and the personal-page label with single
        // spaces.
        String text = owner.getString(R.string.text_share_private_image_introduce);
        String title = owner.getActivity().getString(R.string.text_share) + " "
                + owner.userInfo.nick + " " + owner.getActivity().getString(R.string.text_personal_page);
        // The shared URL is shareOutUrl with a channel parameter appended by ShareStatistics.
        String url = new ShareStatistics().appendChannelParam(owner.userInfo.shareOutUrl, channel);
        // Channels 2 and 3 pass 0 as the first startShare argument, 4 and 5 pass 1, and 6 passes
        // 2. Within each pair only the eighth argument differs: false for the even channel and
        // true for the odd one.
        if (channel == 2) {
            owner.shareHelper.startShare(0,
                    String.valueOf(System.currentTimeMillis()), title, text,
                    owner.userInfo.portraitUrl192, url,
                    title,
                    false,
                    true, false);
        } else if (channel == 3) {
            owner.shareHelper.startShare(0,
                    String.valueOf(System.currentTimeMillis()), title, text,
                    owner.userInfo.portraitUrl192,
                    url,
                    title,
                    true,
                    true, false);
        } else if (channel == 4) {
            owner.shareHelper.startShare(1,
                    String.valueOf(System.currentTimeMillis()), title, text,
                    owner.userInfo.portraitUrl192,
                    url,
                    title,
                    false,
                    true, false);
        } else if (channel == 5) {
            owner.shareHelper.startShare(1,
                    String.valueOf(System.currentTimeMillis()), title, text,
                    owner.userInfo.portraitUrl192,
                    url,
                    title,
                    true,
                    true, false);
        } else if (channel == 6) {
            owner.shareHelper.startShare(2,
                    String.valueOf(System.currentTimeMillis()), title, text,
                    owner.userInfo.portraitUrl192,
                    url,
                    title,
                    false,
                    true, false);
        }
        // Reported for every channel, including one that matched no branch above and so started no
        // share.
        new ShareStatistics().reportShareResult(1, channel, url);
    }

    @Override
    public void onDismiss() {
        // do nothing
    }
}
