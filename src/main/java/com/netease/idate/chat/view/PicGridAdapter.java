/*
 * Grid adapter for PrivatePictureFragment's pictures, drawing square cells that each carry a
 * checkbox. checkedStates maps a position to its checked state; PicCheckClickListener and
 * PriPicCheckCallback write it, and a missing position reads as false. Cells are recycled through
 * a PicViewHolder kept in each cell's tag.
 */
package com.netease.idate.chat.view;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;

class PicGridAdapter extends BaseAdapter {
    private AbsListView.LayoutParams layoutParams;
    public SparseBooleanArray checkedStates;
    final PrivatePictureFragment fragment;

    public PicGridAdapter(PrivatePictureFragment fragment) {
        this.checkedStates = new SparseBooleanArray();
        this.fragment = fragment;
        // Cells are square with itemWidth on each side, read once when the adapter is built.
        this.layoutParams = new AbsListView.LayoutParams(fragment.itemWidth, fragment.itemWidth);
    }

    @Override
    public int getCount() {
        return this.fragment.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the cell's layout params are set explicitly below.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.grid_photo_upload_item, (ViewGroup) null);
            holder = new PicViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.mIv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.mCb);
            holder.checkBox.setVisibility(View.VISIBLE);
            convertView.setLayoutParams(this.layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        // recycled views need a listener bound to the current position
        holder.checkBox.setOnClickListener(new PicCheckClickListener(this, position, holder));

        // Restores the box from checkedStates, since a recycled view still shows its previous
        // cell's state.
        holder.checkBox.setChecked(this.checkedStates.get(position));
        // The tag tells PicCheckClickListener the position of the clicked box.
        holder.checkBox.setTag(position);
        String picUrl = this.fragment.pictures.get(position).picUrl;
        // The image reloads only when the view's content description is set and differs from this
        // url, ignoring case.
        if ((holder.imageView.getContentDescription() != null)
                && (!picUrl.equalsIgnoreCase(holder.imageView.getContentDescription().toString()))) {
            // The placeholder and a null bitmap clear a recycled view's old picture while the new
            // one loads.
            ViewCompat.setBackground(holder.imageView,
                    this.fragment.getActivity().getResources().getDrawable(R.drawable.bg_photo_placeholder));
            holder.imageView.setImageBitmap(null);
            // The thumbnail is requested at twice the cell width each way, e.g. a 120 px cell asks
            // for 240 by 240.
            ImageLoader.load(holder.imageView, ImageUtil.buildThumbnailUrl(
                    this.fragment.pictures.get(position).picUrl,
                    this.fragment.pictures.get(position).picUrl, this.fragment.itemWidth * 2,
                    this.fragment.itemWidth * 2));
        }

        return convertView;
    }
}
