/*
 * Supplies badge rows for a list from the owning detail fragment's userInfo.badgeList. The list is
 * read on every call, so replacing the owner's userInfo changes what the list shows. Each row
 * shows a badge's icon and name, and gets a click listener only for accounts whose sex is not 0.
 */
package com.netease.idate.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserTaskInfo;

class BadgeAdapter extends BaseAdapter {
    final DetailInfoFragment owner;

    BadgeAdapter(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public int getCount() {
        // Missing user info or a missing badge list counts as an empty list, so getView is never
        // asked for a position.
        if (this.owner.userInfo == null || this.owner.userInfo.badgeList == null) {
            return 0;
        }
        return this.owner.userInfo.badgeList.size();
    }

    @Override
    public Object getItem(int i) {
        return (this.owner.userInfo == null || this.owner.userInfo.badgeList == null) ? null : this.owner.userInfo.badgeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        // Reuses the recycled row when the list passes one and inflates a new row only when it
        // does not.
        if (view == null) {
            inflate = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.item_view_female_badge_simple, null);
        } else {
            inflate = view;
        }
        ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.femalebadge_icon);
        UserTaskInfo userTaskInfo = this.owner.userInfo.badgeList.get(i);
        if (userTaskInfo != null) {
            ImageLoader.load(imageView, userTaskInfo.icon);
            ((TextView) ViewFinder.findView(inflate, R.id.femalebadge_title)).setText(userTaskInfo.name);
        }
        // Depends on the signed-in account's sex, not on the profile being shown.
        if (AccountManager.getInstance().getSex() != 0) {
            inflate.setOnClickListener(new BadgeClickListener(this));
        }
        return inflate;
    }
}
