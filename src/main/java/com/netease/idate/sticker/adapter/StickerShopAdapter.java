/*
 * List adapter for sticker groups whose rows share one layout but use one of two holders. The
 * holder kind is fixed by the type given at construction: type 0 gets a download holder wired to a
 * DownloadListener, and type 1 gets a select holder wired to a FaceGroupRemoveListener. setGroups
 * copies the given list into the adapter's own list and refreshes the view.
 */
package com.netease.idate.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.engagement.chat.StickerDownloadHolder;
import com.netease.engagement.chat.StickerItemHolder;
import com.netease.engagement.chat.StickerSelectHolder;
import com.netease.idate.sticker.listener.DownloadListener;
import com.netease.idate.sticker.listener.FaceGroupRemoveListener;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.ArrayList;
import java.util.List;

public class StickerShopAdapter extends BaseAdapter {
    private List<FaceGroupShortInfo> groups = new ArrayList<>();
    private int viewType; //type为0或1，决定条目使用的holder
    private DownloadListener groupListView;
    private FaceGroupRemoveListener stickerListView;
    private Context context;

    public StickerShopAdapter(Context context, int type) {
        this.viewType = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FaceGroupShortInfo data = groups.get(i);
        // Each group is stamped with its current row index before binding, so the bound data
        // carries its position.
        data.position = i;
        StickerItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sticker_shop, viewGroup, false);
            // Holders are made only for fresh views, and each gets the listener set at that
            // moment. The matching setter therefore has to run before the first row is drawn.
            holder = createHolder(view, viewType);
            view.setTag(holder);
        } else {
            holder = (StickerItemHolder) view.getTag();
        }

        holder.bind(data);
        return view;
    }

    private StickerItemHolder createHolder(View view, int type) {
        StickerItemHolder holder = null;
        if (type == 0) {
            holder = new StickerDownloadHolder(view, type, groupListView);
        } else if (type == 1) {
            holder = new StickerSelectHolder(view, type, stickerListView);
        }
        return holder;
    }

    public void setGroupListView(DownloadListener groupListView) {
        this.groupListView = groupListView;
    }

    /**
     * The adapter keeps its own copy, so later changes to the caller's list are not shown until
     * setGroups is called again.
     */
    public void setGroups(List<FaceGroupShortInfo> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void setStickerListView(FaceGroupRemoveListener stickerListView) {
        this.stickerListView = stickerListView;
    }
}
