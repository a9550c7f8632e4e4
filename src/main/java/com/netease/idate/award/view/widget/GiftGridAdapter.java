/*
 * Adapter for one page of a GiftGridView. It reads the gift list, page index, join-limit flag,
 * default gift id and item layout params directly from the grid, and maps position p to list index
 * pageIndex * 8 + p. Each cell shows the gift image, an optional join-limit line, a price bar and
 * a highlight for the default gift. VIP status and level are read once at construction, so later
 * account changes appear only in a new adapter.
 */
package com.netease.idate.award.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardGiftInfo;

public class GiftGridAdapter extends BaseAdapter {

	final GiftGridView gridView;
	private boolean isVip;
	/**
	 * vipLevel stays 0 for non-VIPs and is read only when isVip is true.
	 */
	private int vipLevel;
	private LayoutInflater inflater;
	
	public GiftGridAdapter(GiftGridView giftGridView) {
		this.gridView = giftGridView;
        inflater = (LayoutInflater) gridView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isVip = AccountManager.getInstance().isVip();
        if(isVip){
            vipLevel = AccountManager.getInstance().getVipLevel();
        }
	}

	@Override
	public int getCount() {
		int count = 0;
        // Eight gifts per page, so page 2 starts at list index 16.
        int start = gridView.pageIndex * 8;
        if (gridView.giftInfoList != null) {
            // Counts all entries in the page slice, null ones included. For example, page 1 of 11
            // gifts covers indices 8 to 10, so at most 3.
            int end = Math.min(start + 8, gridView.giftInfoList.size());
            for (int i = start; i < end; i++) {
                count++;
            }
        }
        return count;
	}

	@Override
	public Object getItem(int position) {
		 // Positions outside the list return null instead of throwing.
		 int realPosition = gridView.pageIndex * 8 + position;
	        if (gridView.giftInfoList != null && realPosition >= 0
	                && realPosition < gridView.giftInfoList.size()) {
	            return gridView.giftInfoList.get(realPosition);
	        }
	        return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position within the page, not the list index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
        if (convertView == null) {
            // New cells give their image the grid's shared square layout params, while recycled
            // cells reuse the holder stored in their tag.
            convertView = inflater.inflate(R.layout.view_item_gift_grid, null);
            holder = new GiftViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            holder.image.setLayoutParams(gridView.mItemLayoutParams);
            holder.tagView = (TextView) convertView.findViewById(R.id.choosed_tag);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.gift_price);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // The tag is hidden first so that a recycled cell which showed the default-gift tag does
        // not keep it.
        holder.tagView.setVisibility(View.GONE);

        int realPosition = gridView.pageIndex * 8 + position;
        // Positions past the end of the list render as an empty cell.
        if (realPosition < 0 || realPosition >= gridView.giftInfoList.size()) {
            bindEmpty(holder);
            return convertView;
        }

        AwardGiftInfo giftInfo = gridView.giftInfoList.get(realPosition);
        if (giftInfo == null) {
            bindEmpty(holder);
        } else {
            if(gridView.showJoinLimit){
            	holder.nameView.setText(gridView.getContext().getString(R.string.gift_join_coutn, giftInfo.awardJoinLimit));
                holder.nameView.setVisibility(View.VISIBLE);
            }else{
                holder.nameView.setVisibility(View.GONE);
            }
            GiftImageLoader.load(giftInfo.getId(), holder.image, false);
            holder.priceView.setVisibility(View.VISIBLE);
            // Free gifts get a red bar. With a list price above 0, that price is shown struck
            // through and followed by a text and the times count. Otherwise only a text and the
            // times count are shown.
            if(giftInfo.isFree){
                holder.priceView.setText(gridView.getContext().getResources().getString(R.string.free));
                holder.priceView.setBackgroundResource(R.drawable.bg_info_bar_red_rc_32);
                if(giftInfo.getPrice()>0){
                    String text = String.valueOf(giftInfo.getPrice());
                    String text2 = EngagementApp.getInstance().getResources().getString(R.string.string_1657730676) + giftInfo.getTimes();
                    SpannableString s = new SpannableString(text+text2);
                    // Only the first text.length() characters, which are the price digits, are
                    // struck through. EXCLUSIVE_EXCLUSIVE keeps the span from spreading to
                    // inserted text.
                    s.setSpan (new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.priceView.setText(s);
                }else{
                    holder.priceView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_686186584) + giftInfo.getTimes());
                }
            }else{
                holder.priceView.setBackgroundResource(R.drawable.bg_info_bar_grey_rc_32);
                // VIP level 1 pays getNewVipPrice, any other VIP level pays getVipPrice, and
                // non-VIPs pay getPrice.
                int price = isVip
                        ? (vipLevel == 1 ? giftInfo.getNewVipPrice() : giftInfo.getVipPrice())
                        : giftInfo.getPrice();
                holder.priceView.setText(gridView.getContext().getString(R.string.coin_unit, price));
            }
            // A default id of 0 or less means no gift is highlighted.
            if (gridView.defaultGiftId > 0 && giftInfo.getId() == gridView.defaultGiftId) {
                holder.tagView.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.shape_rec_8px_e4e4e4_fill);
            } else {
                convertView.setBackgroundResource(R.drawable.gridview_gift_selector);
            }

            convertView.setPadding(0, 0, 0, DensityUtils.dip2px(gridView.getContext(), 4.0F));
        }
        return convertView;
	}

	private void bindEmpty(GiftViewHolder holder) {
        // The image, name text and price bar are cleared so an empty slot shows nothing from its
        // previous gift.
        holder.image.setImageBitmap(null);
        holder.tagView.setVisibility(View.GONE);
        holder.nameView.setText("");
        holder.priceView.setVisibility(View.GONE);
    }

}
