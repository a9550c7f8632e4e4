/*
 * Four-column grid showing one page of up to eight system portraits. Each pager page gets its own
 * instance over the same portraits array, and pageNum picks which slice its adapter shows.
 * Selection state lives on the shared portrait objects, so choosing one clears the flag on all of
 * them, and then every page in the pager is refreshed.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.service.protocol.meta.SysPortraitInfo;

public class SysPortraitGridView extends GridView {
	
	int pageNum = 0;
	int pageCount = 0;
	int itemCount = 0;
	SysPortraitInfo[] portraits;
	
	RelativeLayout.LayoutParams itemLayoutParams;
	
	private OnItemClickListener itemClickListener = new SysPortraitGridClickListener(this);
	
	private int itemWidth;
	
	private SysPortraitGridAdapter gridAdapter;
	SysPortraitSelectListener portraitSelectListener;
 
	public SysPortraitGridView(Context context, SysPortraitInfo[] portraits) {
		super(context);
		this.portraits = portraits;
		
		this.setSelector(R.drawable.gridview_sysportrait_selector);
		this.setGravity(Gravity.CENTER);
		this.setNumColumns(4);
		
		// itemCount and pageCount are computed once, from the array passed in.
		itemCount = (this.portraits != null) ? this.portraits.length : 0;
		// Rounds up to whole pages of 8, e.g. 16 items gives 2 and 10 items gives 2.
		pageCount = (itemCount + 7) / 8;
		// Each cell is square, with a side equal to the portrait width dimension minus the 20dp
		// margin dimension.
		itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.pripage_sysportrait_width)
					- getContext().getResources().getDimensionPixelSize(R.dimen.info_margin_20dp);
		itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		
		gridAdapter = new SysPortraitGridAdapter(this);
		this.setAdapter(gridAdapter);
		this.setOnItemClickListener(itemClickListener);
	}
	
	void selectPortrait(int position) {
		if (portraits != null) {
			for (int i = 0; i < portraits.length; ++i) {
				// Only one portrait is chosen at a time: every flag is cleared before the one at
				// position is set.
				portraits[i].setChoosed(false);
			}
			portraits[position].setChoosed(true);
		}
	}
	
	void refreshPages(ViewPager viewPager) {
		// Every child of the pager is cast to SysPortraitGridView.
		for (int i = 0; i < viewPager.getChildCount(); ++i) {
			((SysPortraitGridView)viewPager.getChildAt(i)).getAdapter().notifyDataSetChanged();
		}
	}
	
	/**
	 * Must be set before the grid is laid out, because the adapter reads pageNum when it counts
	 * and binds cells.
	 */
	public void setPageNum(int page) {
		pageNum = page;
	}
	
	@Override
	public SysPortraitGridAdapter getAdapter() {
		return (gridAdapter != null) ? gridAdapter : null;
	}

	public void setOnSysPortraitItemSelectListener(
			SysPortraitSelectListener itemSelectListener) {
		this.portraitSelectListener = itemSelectListener;
	}
}
