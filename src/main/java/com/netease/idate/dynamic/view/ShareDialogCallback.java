/*
 * Handles the share dialog for a dynamic shown in DynamicDetailFragment. When a channel is chosen,
 * it builds a title, a channel-tagged URL, text and a preview image from the fragment's
 * dynamicInfo. It then either opens the in-app friend share screen or hands everything to the
 * fragment's WeiboShareHelper. Every selection is reported to ShareStatistics afterward, whatever
 * the channel. A selection also sets the fragment's isPlayPending flag, and closing the dialog
 * resumes PlayerCenter.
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

class ShareDialogCallback implements ShareCallback
{
    final DynamicDetailFragment fragment;

    ShareDialogCallback(DynamicDetailFragment dynamicdetailfragment)
    {
        fragment = dynamicdetailfragment;
    }

    /**
     * Reads the fragment's activity and dynamicInfo directly, so both must be present when a
     * channel is picked.
     */
    @Override
    public void onChannelSelected(int channel)
    {
        // The helper is created lazily on the first selection and stored on the fragment, so later
        // selections reuse it; it is created even for channel 0, which never uses it.
        if (fragment.shareHelper == null)
        {
            fragment.shareHelper = WeiboShareHelper.create(fragment.getActivity());
        }
        // The title is the text_share string, a space, the author's nick, a space, then the
        // text_meiliao_dynamic string; it is passed twice to startShare.
        String title = (new StringBuilder()).append(fragment.getActivity().getString(R.string.text_share)).append(" ").append(fragment.dynamicInfo.user.nick).append(" ").append(fragment.getActivity().getString(R.string.text_meiliao_dynamic)).toString();
        // Tags shareOutUrl with the chosen channel; the same tagged URL goes both to the share
        // call and to the statistics report.
        String shareUrl = (new ShareStatistics()).appendChannelParam(fragment.dynamicInfo.shareOutUrl, channel);
        String content;
        String imageUrl;
        // Text and image depend on dynamicInfo.type. Types 0, 1, 2 and 5 fall back to a
        // type-specific string when the text is empty and use the media's own picture (first
        // photo, cover or album art). Type 4 and any unlisted type use the author's 192 portrait.
        if (fragment.dynamicInfo.type == 0)
        {
            content = TextUtils.isEmpty(fragment.dynamicInfo.text) ? fragment.getActivity().getString(R.string.share_image) : fragment.dynamicInfo.text;
            imageUrl = fragment.dynamicInfo.photoInfoList.get(0).getPhotoUrl();
        } else
        if (fragment.dynamicInfo.type == 1)
        {
            content = TextUtils.isEmpty(fragment.dynamicInfo.text) ? fragment.getActivity().getString(R.string.share_video) : fragment.dynamicInfo.text;
            imageUrl = fragment.dynamicInfo.coverUrl;
        } else
        if (fragment.dynamicInfo.type == 2)
        {
            content = TextUtils.isEmpty(fragment.dynamicInfo.text) ? fragment.getActivity().getString(R.string.share_voice) : fragment.dynamicInfo.text;
            imageUrl = fragment.dynamicInfo.coverUrl;
        } else
        if (fragment.dynamicInfo.type == 4)
        {
            // Type 4 uses the text as is, with no fallback string when it is empty.
            content = fragment.dynamicInfo.text;
            imageUrl = fragment.dynamicInfo.user.portraitUrl192;
        } else
        if (fragment.dynamicInfo.type == 5)
        {
            String songContent;
            if (TextUtils.isEmpty(fragment.dynamicInfo.text))
            {
                // The song fallback appends the song name straight after the share_song string,
                // with no space between them.
                songContent = (new StringBuilder()).append(fragment.getActivity().getString(R.string.share_song)).append(fragment.dynamicInfo.getSongInfo().getName()).toString();
            } else
            {
                songContent = fragment.dynamicInfo.text;
            }
            content = songContent;
            imageUrl = fragment.dynamicInfo.getSongInfo().getAlbumPic();
        } else
        {
            String defaultContent;
            if (TextUtils.isEmpty(fragment.dynamicInfo.text))
            {
                defaultContent = fragment.getActivity().getString(R.string.text_share_dynamic);
            } else
            {
                defaultContent = fragment.dynamicInfo.text;
            }
            content = defaultContent;
            imageUrl = fragment.dynamicInfo.user.portraitUrl192;
        }
        // Set on every selection, before either share path starts.
        fragment.isPlayPending = true;
        // Channel 0 skips the helper and passes the whole dynamicInfo to the in-app screen as a
        // ShareEntity of share type 4. A channel other than 0 and 2 to 6 starts no share but is
        // still reported.
        if (channel == 0)
        {
            ShareEntity shareentity = new ShareEntity();
            shareentity.setShareType(4);
            shareentity.setData(fragment.dynamicInfo);
            ShareToDateFriendActivity.start(fragment.getActivity(), shareentity);
        } else
        {
            if (channel == 2)
            {
                // Channels 2 to 6 differ only in the helper's first argument and the eighth flag.
                // The first argument is 0 for channels 2 and 3, 1 for 4 and 5, and 2 for 6; the
                // flag is true only for 3 and 5. The current time in milliseconds is passed as the
                // second argument.
                fragment.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, content, imageUrl, shareUrl, title, false, true, false);
            } else
            if (channel == 3)
            {
                fragment.shareHelper.startShare(0, String.valueOf(System.currentTimeMillis()), title, content, imageUrl, shareUrl, title, true, true, false);
            } else
            if (channel == 4)
            {
                fragment.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, content, imageUrl, shareUrl, title, false, true, false);
            } else
            if (channel == 5)
            {
                fragment.shareHelper.startShare(1, String.valueOf(System.currentTimeMillis()), title, content, imageUrl, shareUrl, title, true, true, false);
            } else
            if (channel == 6)
            {
                fragment.shareHelper.startShare(2, String.valueOf(System.currentTimeMillis()), title, content, imageUrl, shareUrl, title, false, true, false);
            }
        }
        (new ShareStatistics()).reportShareResult(4, channel, shareUrl);
    }

    /**
     * Resumes playback through the PlayerCenter singleton when the dialog is dismissed.
     */
    @Override
    public void onDismiss()
    {
        PlayerCenter.getInstance().resume();
    }
}
