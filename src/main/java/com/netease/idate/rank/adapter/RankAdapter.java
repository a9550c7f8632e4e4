/*
 * Backs the single-user ranking list, which grows page by page. appendData adds each page's users
 * and keeps that page's RankListInfo, whose log name the click listener reports. Every row is a
 * RankItemHolder kept in the view's tag. Its click listener reports the tap and opens the tapped
 * user's page, using the context, fromType and logType passed to the constructor.
 */
package com.netease.idate.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.idate.rank.holder.RankItemHolder;
import com.netease.service.protocol.meta.RankListInfo;
import com.netease.service.protocol.meta.RankUserInfo;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {

	private ArrayList<RankUserInfo> userList;
	RankListInfo rankListInfo;
	Context context;
	int fromType;
	int logType;

    private int sourceType;
	public RankAdapter(Context context, int fromType, int sourceType, int logType) {
        this.context = context;
        this.fromType = fromType;
        this.sourceType = sourceType;
        this.logType = logType;
    }
	
	/**
	 * After clear, the next appendData adopts that page's list as the new backing list instead of
	 * appending to the old one.
	 */
	public void clear() {
		if(userList != null) {
			userList.clear();
			userList = null;
		}
	}

	public void appendData(RankListInfo data) {
		// Only the latest page is kept here. RankItemClickListener reads its log name when a row
		// is tapped.
		rankListInfo = data;
		if(userList == null) {
			// The first page's list object becomes the backing list itself, so every later page is
			// added into that same list.
			userList = data.getUserList();
		} else {
			userList.addAll(data.getUserList());
		}
		notifyDataSetChanged();
	}

	public RankUserInfo getUser(int position) {
        return userList.get(position);
    }

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		RankItemHolder holder = null;
		if(convertView != null && convertView.getTag() != null ){
			holder = (RankItemHolder) convertView.getTag();
		};

        // a holder that showed the first rank is not reused
		if(holder == null || (holder != null && holder.getRank() == 1)){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list, parent, false);
			holder = new RankItemHolder(convertView);
            holder.setClickListener(new RankItemClickListener(this));
			convertView.setTag(holder);
		}
		holder.bind(position, getUser(position));
		return convertView;
	}

    @Override
    public int getCount() {
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getUser, this returns null for a position outside the list or when no data has
        // been loaded.
        return userList != null && position >= 0 && position < userList.size() ? userList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
