/*
 * Binds recommended users into square avatar cells. Each cell holds only an image, loaded from the
 * user's 192-size portrait URL, or cleared when there is none. Call setAvatarSize before any rows
 * are built, because newly inflated cells take the layout params made there.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.idate.common.adapter.BaseListAdapter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.RecommendUserInfo;

/**
 * advanced user列表adapter
 */

public class AdvancedUserAdapter extends BaseListAdapter {

    private int avatarSize;

    private AbsListView.LayoutParams layoutParams;

    public AdvancedUserAdapter(Context context) {
        super(context);
    }

    /**
     * Builds the square params once and shares them with every newly inflated cell; for example, a
     * size of 120 gives 120 by 120 cells.
     */
    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
        layoutParams = new AbsListView.LayoutParams(avatarSize, avatarSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvancedUserViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_advaced_user, null, false);
            viewHolder = new AdvancedUserViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.advance_imageview);
            // Params are applied only on inflation, so a later size change reaches only cells
            // inflated after it.
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AdvancedUserViewHolder) convertView.getTag();
        }

        RecommendUserInfo userInfo = (RecommendUserInfo) getItem(position);
        if (userInfo != null && userInfo.getPortraitUrl192() != null) {
            ImageLoader.load(viewHolder.avatar, userInfo.getPortraitUrl192());
        } else {
            // Clearing the drawable keeps a recycled cell from showing the previous user's avatar.
            viewHolder.avatar.setImageDrawable(null);
        }
        return convertView;
    }

}
