/*
 * Handles a tap on one entry of a dynamic's action menu: the tapped view's Integer tag indexes
 * into labels, and the label text at that index decides whether the dynamic in info is shared,
 * hidden or reported. Every tap ends by closing the owning fragment's actionDialog.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.view.View;

import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.setting.view.DynamicComplainFragment;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

class DynamicActionListener implements View.OnClickListener {
    final DynamicInfo info;
    final String[] labels;
    final FriendsDynamicFragment owner;
    final String shareLabel;
    final String hideLabel;
    final String reportLabel;

    DynamicActionListener(FriendsDynamicFragment fragment, String[] items, String child, DynamicInfo info,
            String header, String footer) {
        owner = fragment;
        labels = items;
        shareLabel = child;
        this.info = info;
        hideLabel = header;
        reportLabel = footer;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a view without a tag makes this unboxing throw.
        int tag = (Integer) view.getTag();
        // An out-of-range tag runs no action but still falls through to closing the dialog.
        if (tag >= 0 && tag < labels.length) {
            if (shareLabel.equals(labels[tag])) {
                // Types below 6 open the fragment's channel share dialog; type 6 and above go
                // straight to the in-app friend share screen with share type 4.
                if (info.type < 6) {
                    owner.showShareDialog(info);
                } else {
                    final ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType(4);
                    shareEntity.setData(info);
                    ShareToDateFriendActivity.start(owner.getActivity(), shareEntity);
                }
            } else if (hideLabel.equals(labels[tag])) {
                owner.showHideConfirm(info);
            } else if (reportLabel.equals(labels[tag])) {
                // For type 6 the report label only closes the dialog.
                if (info.type != 6) {
                    ActivityLauncher.openDynamicComplain(DynamicComplainFragment.class.getName(),
                            3, info, owner.getActivity());
                }
            }
        }
        // Runs for every tap, including tags that match no label.
        if (owner.actionDialog != null) {
            owner.actionDialog.dismiss();
        }
    }
}
