/*
 * Keeps the adapter's selectedPositions in step with one page's checkbox and reports the full list
 * to the selection listener after each change.
 */
package com.netease.idate.dynamic.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.ArrayList;

class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PhotoPagerAdapter browser;
	final int position;
	
	SelectionCheckListener(PhotoPagerAdapter browser, int position){
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("", "positionFinal=="+position);
		if(browser.selectedPositions==null){//这个判断很有必要，这是让选中的position存起来。
			browser.selectedPositions=new ArrayList<Integer>();
		}
		if(isChecked){
			// Checking twice adds the position only once.
			if(!browser.selectedPositions.contains(position)){
				browser.selectedPositions.add(position);
			}
		}
		else{
			if(browser.selectedPositions.contains(position))
			browser.selectedPositions.remove((Integer)position);
		}
		if(browser.selectionListener!=null){
			browser.selectionListener.onSelectionChanged(browser.selectedPositions);
		}
	}
}
