/*
 * Adapter that shows the selection source as a two-column list, alternating holder types by
 * position parity: even positions use the left holder and odd ones the right. It shows nothing
 * until setSource is given a source.
 */
package com.netease.idate.circle.registerrecommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 圈子推荐列表Adapter
 */
public class CircleRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private CircleSelectionSource source;

	public CircleRecommendAdapter() {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
		// The second argument is the view type from getItemViewType, not a position, so 0 means an
		// even position.
		if (position == 0) {
			return new CircleLeftViewHolder(group);
		} else {
			return new CircleRightViewHolder(group);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHodler, int position) {
		if (getItemViewType(position) == 0) {
			CircleLeftViewHolder holder = (CircleLeftViewHolder) viewHodler;
			holder.bind(source, position);
		} else {
			CircleRightViewHolder holder = (CircleRightViewHolder) viewHodler;
			holder.bind(source, position);
		}
	}
	@Override
	public int getItemCount() {
		// With no source the list is empty.
		return source == null ? 0 : source.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	/**
	 * Does not refresh the list; the caller must notify the adapter, as
	 * RecommendActivity.showCircles does.
	 */
	public void setSource(CircleSelectionSource source) {
		this.source = source;
	}
}
