/*
 * Fills a list of icon-and-title cells from the finished-badge array in the girl page's detail
 * data. Count and items are read from page.userInfoDetail on every call, so the list follows
 * whatever array is there when notifyDataSetChanged runs. With no detail or no array the list is
 * empty.
 */
package com.netease.idate.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.UserTaskInfo;

class GirlPageBadgeAdapter extends BaseAdapter {
    GirlPageBadgeAdapter(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public int getCount() {
        if (page.userInfoDetail != null && page.userInfoDetail.getFinishBadgeList() != null) {
            return page.userInfoDetail.getFinishBadgeList().length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (page.userInfoDetail != null && page.userInfoDetail.getFinishBadgeList() != null) {
            return page.userInfoDetail.getFinishBadgeList()[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            // Only a null convertView inflates a new cell; recycled cells are rebound in place.
            v = page.inflater.inflate(R.layout.item_view_female_badge_simple, null);
        }
        ImageView mImAuthenticate = (ImageView) ViewFinder.findView(v, R.id.femalebadge_icon);
        // No null check here: this relies on getCount having returned a positive count from the
        // same array, so position always indexes a real badge.
        final UserTaskInfo imageBean = page.userInfoDetail.getFinishBadgeList()[position];
        ImageLoader.load(mImAuthenticate, imageBean.icon);
        ((TextView) ViewFinder.findView(v, R.id.femalebadge_title)).setText(imageBean.name);

        // With viewerRole 0 no click listener is attached. Any other value makes the cell open the
        // badge view for this badge.
        if (page.viewerRole != 0) {
            v.setOnClickListener(new GirlPageBadgeClickListener(this, imageBean));
        }

        return v;
    }

    final FragmentUserPageGirl page;
}
