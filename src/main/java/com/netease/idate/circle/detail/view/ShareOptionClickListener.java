/*
 * Handles a tap on one row of a dynamic's option menu. The row's tag is an index into items, and
 * the text at that index is compared with the share, delete and complain labels passed in.
 * Whichever row is tapped, the host's share menu dialog is dismissed afterwards, if it exists.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.setting.view.DynamicComplainFragment;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

/**
 * Feature 对分享选项点击
 */
class ShareOptionClickListener implements View.OnClickListener {
    final CircleDynamicListFragment host;
    final java.lang.String[] items;
    final java.lang.String firstOption;
    final com.netease.service.protocol.meta.DynamicInfo info;
    final java.lang.String secondOption;
    final com.netease.engagement.chat.DynamicItemRenderer sender;
    final java.lang.String thirdOption;

    ShareOptionClickListener(CircleDynamicListFragment host, String[] items, String firstOption, DynamicInfo info, String secondOption, DynamicItemRenderer sender, String thirdOption) {
        this.host = host;
        this.items = items;
        this.firstOption = firstOption;
        this.info = info;
        this.secondOption = secondOption;
        this.sender = sender;
        this.thirdOption = thirdOption;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, because a null tag fails the unboxing cast. An out-of-range
        // index skips every action but still closes the menu.
        int choice = (Integer) view.getTag();
        if (choice >= 0 && choice < items.length) {
            // Labels are matched with equals in order share, delete, complain, so if two labels
            // had the same text the earlier branch would win.
            if (firstOption.equals(items[choice])) {
                //分享
                if (info.type < 6) {
                    // Types below 6 go through the host's channel share. Type 6 and above go
                    // straight to the in-app friend share with share type 4.
                    host.shareDynamic(info);
                } else {
                    ShareEntity entity = new ShareEntity();
                    entity.setShareType(4);
                    entity.setData(info);
                    ShareToDateFriendActivity.start(host.getActivity(), entity);
                }

            } else if (secondOption.equals(items[choice])) {//删除

                // Deletion is handed to the renderer, along with the dynamic id and the
                // presenter's circle id.
                sender.showRemoveDialog(info.id, host.presenter.getCircleId());

            } else if (thirdOption.equals(items[choice])) {//投诉
                // A complaint screen opens only for types other than 6. Choosing complain on type
                // 6 just closes the menu.
                if (info.type != 6) {
                    ActivityLauncher.openDynamicComplain(DynamicComplainFragment.class.getName(), 3,
                            info, host.getActivity());
                }

            }
        }
        if (host.shareMenuDialog != null) {
            host.shareMenuDialog.dismiss();
        }
    }
}
