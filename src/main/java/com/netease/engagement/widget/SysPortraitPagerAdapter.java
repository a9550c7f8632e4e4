package com.netease.engagement.widget;

import android.content.Context;
import android.support.v4.view.ba;
import android.view.View;
import android.view.ViewGroup;

/** 
 * Pages of system portraits, at most 8 portraits (two rows of four) in a page.
*/
public class SysPortraitPagerAdapter extends ba {
	
	final SysPortraitPanel owner;
	
	private int pageCount = 0;
	private Context context;
	
	public SysPortraitPagerAdapter(SysPortraitPanel owner, Context context) {
		super();
        this.owner = owner;
		this.context = context;
		this.updatePages();
	}
	
	/**
	 * Needs owner.indicator to be non-null. A null portraits array leaves pageCount unchanged.
	 */
	private void updatePages() {
		if (owner.portraits != null) {
			 pageCount = Math.round(Float.valueOf(owner.portraits.length).floatValue() / 8);
		}
		// The indicator is shown only for two or more pages. INVISIBLE keeps its space in the
		// layout.
		if (pageCount > 1) {
			owner.indicator.setCount(pageCount);
	        owner.indicator.setCurrentItem(0);
	        owner.indicator.setVisibility(View.VISIBLE);
        } else {
            owner.indicator.setVisibility(View.INVISIBLE);
        }
	}

    @Override
    public void c() {
        // The page count is recomputed before the superclass call.
        this.updatePages();
        super.c();
    }

    @Override
	public int b() {
		return pageCount;
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// Each page gets a new grid over the shared portraits array, so all pages see the same
		// chosen flags.
		SysPortraitGridView gridView = new SysPortraitGridView(context, owner.portraits);
		gridView.setPageNum(position);
		container.addView(gridView);
		gridView.setOnSysPortraitItemSelectListener(owner);
		return gridView;
	}

    
	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
