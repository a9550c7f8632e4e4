/*
 * Pages the panel's portraits, one SysPortraitGridView per page, and keeps the panel's page
 * indicator up to date.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** 
 * Pages of system portraits, at most 8 portraits (two rows of four) in a page.
*/
public class SysPortraitPagerAdapter extends PagerAdapter {
	
	final SysPortraitPanel owner;
	
	private int pageCount = 0;
	private Context context;
	
	public SysPortraitPagerAdapter(SysPortraitPanel owner, Context context) {
		super();
        this.owner = owner;
		this.context = context;
		// Runs in the constructor, so owner.indicator must already be assigned or updatePages
		// throws a NullPointerException.
		this.updatePages();
	}
	
	private void updatePages() {
		// With a null array, pageCount keeps its previous value, which is 0 at first; 17 portraits
		// give (17+7)/8 = 3 pages.
		if (owner.portraits != null) {
			 pageCount = (owner.portraits.length + 7) / 8;
		}
		if (pageCount > 1) {
			owner.indicator.setCount(pageCount);
	        owner.indicator.setCurrentItem(0);
	        owner.indicator.setVisibility(View.VISIBLE);
        } else {
            // With one page or none, the indicator is hidden but keeps its space.
            owner.indicator.setVisibility(View.INVISIBLE);
        }
	}

    @Override
    public void notifyDataSetChanged() {
        // The count is recomputed before the base call so that the pager reads the new getCount.
        this.updatePages();
        super.notifyDataSetChanged();
    }

    @Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the grid view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SysPortraitGridView gridView = new SysPortraitGridView(context, owner.portraits);
		gridView.setPageNum(position);
		container.addView(gridView);
		gridView.setOnSysPortraitItemSelectListener(owner);
		return gridView;
	}

    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
