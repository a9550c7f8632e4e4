/*
 * Supplies the portrait cells for one page of a SysPortraitGridView. Each page is a window on the
 * grid view's shared portraits array: page p covers indices p*8 to p*8+7. Each cell shows the
 * portrait image, plus a tag when that portrait is marked chosen.
 */
package com.netease.engagement.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.SysPortraitInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class SysPortraitGridAdapter extends BaseAdapter {
	
	final SysPortraitGridView gridView;
	private LayoutInflater  inflater;
	
	public SysPortraitGridAdapter(SysPortraitGridView gridView) {
		super();
		this.gridView = gridView;
		inflater = (LayoutInflater) gridView.getContext().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Every page but the last is full, and the last holds the remainder; for example, 10 items
		// on 2 pages give 8 cells on page 0 and 10-8=2 on page 1.
		return (gridView.pageNum + 1 < gridView.pageCount) 
				? 8 
				: gridView.itemCount - gridView.pageNum * 8;
	}

	@Override
	public Object getItem(int position) {
		int index = gridView.pageNum * 8 + position;
		// A null array, or a position past the end of the array, yields null.
		return (gridView.portraits != null && index < gridView.portraits.length) ? 
				gridView.portraits[index] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleImageView sysPortrait = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_sysportrait_grid, null);
			sysPortrait = ViewFinder.findView(convertView, R.id.sysportrait);
			// Layout params are set only on newly inflated cells; recycled cells keep the ones
			// they already have.
			sysPortrait.setLayoutParams(gridView.itemLayoutParams);
		} else {
			sysPortrait = ViewFinder.findView(convertView, R.id.sysportrait);
		} 
		
		TextView choosedTag = ViewFinder.findView(convertView, R.id.choosed_tag);
		// The tag is hidden first because a recycled cell may still show it from an earlier
		// portrait.
		choosedTag.setVisibility(View.GONE);
		
		int index = gridView.pageNum * 8 + position;
		if (gridView.portraits != null && index < gridView.portraits.length) {
			SysPortraitInfo portrait = gridView.portraits[index];
			ImageLoader.load(sysPortrait, portrait.getUrl());
			if (portrait.isChoosed()) {
				choosedTag.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
}
