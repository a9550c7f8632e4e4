/*
 * Feeds a ListView with couple-ranking rows taken from a CPRankListInfo that is handed in through
 * setCpRankListInfo. Each row view is built and filled by a CpRankItemHolder that is stored in the
 * view's tag. Views are recycled whenever the tag already holds a holder.
 */
package com.netease.idate.rank.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.idate.rank.holder.CpRankItemHolder;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.model.meta.CpUserInfo;

public class CpRankAdapter extends BaseAdapter {

	private CPRankListInfo cpRankListInfo;

    public CpRankAdapter() {
	}

    @Override
    public int getCount() {
        // Reports zero rows while no info has been set or its list is null, so the list can be
        // attached before any data arrives.
        return cpRankListInfo != null && cpRankListInfo.getCpRankList() != null ? cpRankListInfo.getCpRankList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cpRankListInfo.getCpRankList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpRankItemHolder holder = null;
        // A recycled view is reused only when it carries a holder tag. Otherwise a new holder
        // inflates a fresh row and tags it.
        if(convertView != null && convertView.getTag() != null ){
            holder = (CpRankItemHolder) convertView.getTag();
        };
		if(holder == null){
			holder = new CpRankItemHolder(parent);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}
        // The holder takes the zero-based position and turns it into the shown rank itself.
        holder.bind(position, cpRankListInfo.getCpRankList().get(position));
        return convertView;
    }

	public void setCpRankListInfo(CPRankListInfo cpRankListInfo) {
		this.cpRankListInfo = cpRankListInfo;
	}
}
